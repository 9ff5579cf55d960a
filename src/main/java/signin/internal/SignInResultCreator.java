/*
 * Rebuilds a SignInResult from a parcel, reading tagged fields in any order until the end set in
 * the object header.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int resultCode = 0;
        Intent intent = null;
        // Field 1 is the result code, 2 the version and 3 the Intent; other ids are skipped.
        // Missing fields keep their defaults, so a parcel holding only field 1 = -1 yields result
        // code -1, version 0 and a null Intent.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                } else {
                    version = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                resultCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Verifies that the loop stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResult(resultCode, version, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
