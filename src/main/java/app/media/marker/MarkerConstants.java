package app.media.marker;

/**
 * Holds one marker, built once from a fixed string and shared by all callers.
 */
public abstract class MarkerConstants {
    private static final h9.h marker = h9.h.e.a("000000ffff");

    /**
     * Returns the same instance on every call.
     */
    public static final h9.h getMarker() {
        return marker;
    }
}
