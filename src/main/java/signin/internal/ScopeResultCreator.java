/*
 * Decodes a ScopeResult from a parcel by reading a string list and a string by field id until the
 * recorded end.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class ScopeResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accountName = null;
        ArrayList scopes = null;
        // Fields may come in any order and unknown ids are skipped. If field 1 is absent, the
        // scopes stay null rather than becoming an empty list; if field 2 is absent, the account
        // name stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    accountName = SafeParcelReader.createString(parcel, header);
                }
            } else {
                scopes = SafeParcelReader.createStringList(parcel, header);
            }
        }
        // Confirms that the loop ended exactly at the object boundary.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ScopeResult(scopes, accountName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScopeResult[size];
    }
}
