/*
 * Rebuilds a TextRecord from a parcel written as an object header followed by id-tagged fields. It
 * reads fields until the end position returned by validateObjectHeader, stores ids 1 to 14 as
 * strings and skips any other id, then checks that the end was reached exactly. Fields missing
 * from the parcel stay null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * A concrete {@link Parcelable.Creator} implementation that reads {@link TextRecord} objects while unmarshaling.
 *
 */
public final class TextRecordCreator implements Parcelable.Creator
{

	/**
	 * Reads a {@link TextRecord} from the given {@link android.os.Parcel}.
	 */
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		String field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14;     
		// The returned value is the parcel position where this object's fields end, and it bounds
		// the loop below.
		int i = ParcelReader.validateObjectHeader(parcel); 
		field1 = field2 = field3 = field4 = field5 = field6 = field7 = field8 = field9 = field10 = field11 = field12 = field13 = field14 = null;

		while(parcel.dataPosition() < i)
		{
			// Each field header yields an id, and the same header value is passed on so that its
			// field is read or skipped.
			int j = ParcelReader.readHeader(parcel), k = ParcelReader.getFieldId(j);

			switch (k)
			{
				// A repeated id overwrites the earlier value, so the last occurrence wins.
				case 1: field1 = ParcelReader.createString(parcel, j); continue;
				case 2: field2 = ParcelReader.createString(parcel, j); continue;
				case 3: field3 = ParcelReader.createString(parcel, j); continue;
				case 4: field4 = ParcelReader.createString(parcel, j); continue;
				case 5: field5 = ParcelReader.createString(parcel, j); continue;
				case 6: field6 = ParcelReader.createString(parcel, j); continue;
				case 7: field7 = ParcelReader.createString(parcel, j); continue;
				case 8: field8 = ParcelReader.createString(parcel, j); continue;
				case 9: field9 = ParcelReader.createString(parcel, j); continue;
				case 10: field10 = ParcelReader.createString(parcel, j); continue;
				case 11: field11 = ParcelReader.createString(parcel, j); continue;
				case 12: field12 = ParcelReader.createString(parcel, j); continue;
				case 13: field13 = ParcelReader.createString(parcel, j); continue;
				case 14: field14 = ParcelReader.createString(parcel, j); continue;
				// Unknown ids are skipped rather than failing, so parcels carrying extra fields
				// can still be read.
				default: ParcelReader.skipUnknownField(parcel, j);
				break;
			}
		} 

		// Verifies that reading stopped exactly at the end position computed at the start.
		ParcelReader.ensureAtEnd(parcel, i);

		TextRecord loc = new TextRecord(field1, field2, field3, field4, field5, field6, field7, 
				field8, field9, field10, field11, field12, field13, field14);

		return loc;
	}

	/**
	 * This method creates an array of {@link TextRecord} objects.
	 * 
	 * @param size	The size of the array.
	 * 
	 * @return	TextRecord[]
	 */
	@Override
	public Object[] newArray(int size)
	{
		// The array elements are all null, as Parcelable.Creator expects from newArray.
		return new TextRecord[size];
	}
}
