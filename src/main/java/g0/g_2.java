package g0;

import s.h;

import u.v_2;

/** A transcoder that returns the given resource unchanged. */
public class g_2 implements e_2 {
    /**
     * A single shared instance is enough, because this transcoder holds no state.
     */
    private static final g_2 a = new g_2();

    /** Returns the shared instance. */
    public static e_2 b() {
        return a;
    }

    @Override
    public v_2 a(v_2 toTranscode, h options) {
        return toTranscode;
    }
}
