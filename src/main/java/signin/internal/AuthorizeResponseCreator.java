/*
 * Reads an AuthorizeResponse back from a parcel by looping over tagged fields up to the end
 * recorded in the object header.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import accounts.ResolveAccountResponse;
import common.ConnectionResult;
import safeparcel.SafeParcelReader;

public final class AuthorizeResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        ConnectionResult mResult = null;
        ResolveAccountResponse localAccount = null;
        // Field 1 is the code, 2 the connection result and 3 the account response; any other id is
        // skipped. Absent fields stay 0 or null, so a parcel holding only field 2 gives code 0,
        // that result and a null account.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);

            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                   if (fieldId != 3) {
                       SafeParcelReader.skipUnknownField(parcel, header);
                   } else {
                       localAccount = (ResolveAccountResponse)SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                   }
                } else {
                    mResult = (ConnectionResult)SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                }
            } else {
                code = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Verifies that the loop consumed the object exactly up to its end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthorizeResponse(code, mResult, localAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthorizeResponse[size];
    }
}
