/*
 * Holds one fixed byte sequence, decoded from hex once at class load.
 */
package app.media.marker;

import okio.ByteString;

public abstract class MarkerConstants {
    private static final ByteString marker = ByteString.decodeHex("000000ffff");

    public static final ByteString getMarker() {
        return marker;
    }
}
