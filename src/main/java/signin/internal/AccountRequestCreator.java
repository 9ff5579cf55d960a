/*
 * Rebuilds an AccountRequest from a parcel by walking tagged fields up to the object's end, so the
 * order of fields does not matter.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import accounts.ResolveAccountRequest;
import safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int requestId = 0;
        ResolveAccountRequest resolveAccountRequest = null;
        // Unknown ids are skipped so that newer writers stay readable. A missing field keeps its
        // default, so a parcel holding only field 1 = 5 yields id 5 and a null account. A repeated
        // id keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    resolveAccountRequest = (ResolveAccountRequest)SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                }
            } else {
                requestId = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that the read stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest(requestId, resolveAccountRequest);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountRequest[size];
    }
}
