/*
 * Holds a mixed payload of scalars, strings, points, byte data and nested parcelable parts, and
 * marshals it through ParcelWriter. Each value is written with a numeric field id inside an object
 * header, and CREATOR is the reading side. The constructor only assigns its arguments, so nulls
 * and shared arrays are stored as given.
 */
package app.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * A parcel data model.
 */
public final class ParcelPayload extends ParcelableBase
{
	public double ratio;

	public boolean enabled;

	public byte[] data;

	public PayloadPaging paging;

	public PayloadFilter filter;

	public PayloadMeta meta;

	public String title;

	public Point[] points;

	public PayloadConfig config;

	public int count;

	public PayloadExtras extras;

	public PayloadSource source;

	public String subtitle;

	public PayloadRange range;

	public int code;

	public PayloadOptions options;

	public PayloadSort sort;

	public static final Parcelable.Creator<ParcelPayload> CREATOR = new ParcelPayloadCreator();
	
	public ParcelPayload(int code, String title, String subtitle, 
			int count, Point[] points, PayloadMeta meta, PayloadExtras extras, PayloadOptions options, PayloadConfig config, PayloadFilter filter, PayloadSort sort, PayloadRange range, 
			PayloadPaging paging, PayloadSource source, byte[] data, boolean enabled, double ratio) {
		this.code = code;
		this.title = title;
		this.data = data;
		this.subtitle = subtitle;
		this.count = count;
		this.points = points;
		this.enabled = enabled;
		this.ratio = ratio;

		this.meta = meta;
		this.extras = extras;
		this.options = options;
		this.config = config;
		this.filter = filter;
		this.sort = sort;
		this.range = range;
		this.paging = paging;
		this.source = source;
	}

	@Override
	public void writeToParcel(Parcel out, int flags){
		// The position returned here must be passed to finishObjectHeader at the end so that the
		// object is closed around all the fields written in between.
		int start = ParcelWriter.beginObjectHeader(out);
		// Field ids run from 2 to 18, one per member, so changing an id changes the written
		// layout.
		ParcelWriter.writeInt(out, 2, this.code);
		ParcelWriter.writeString(out, 3, this.title, false);
		ParcelWriter.writeString(out, 4, this.subtitle, false);
		ParcelWriter.writeInt(out, 5, this.count);

		ParcelWriter.writeTypedArray(out, 6, this.points, flags, false);
		ParcelWriter.writeParcelable(out, 7, this.meta, flags, false);
		ParcelWriter.writeParcelable(out, 8, this.extras, flags, false);
		ParcelWriter.writeParcelable(out, 9, this.options, flags, false);
		ParcelWriter.writeParcelable(out, 10, this.config, flags, false);
		ParcelWriter.writeParcelable(out, 11, this.filter, flags, false);
		ParcelWriter.writeParcelable(out, 12, this.sort, flags, false);
		ParcelWriter.writeParcelable(out, 13, this.range, flags, false);
		ParcelWriter.writeParcelable(out, 14, this.paging, flags, false);
		ParcelWriter.writeParcelable(out, 15, this.source, flags, false);

		ParcelWriter.writeByteArray(out, 16, this.data, false);
		ParcelWriter.writeBoolean(out, 17, this.enabled);
		ParcelWriter.writeDouble(out, 18, this.ratio);

		ParcelWriter.finishObjectHeader(out, start);
	}
}
