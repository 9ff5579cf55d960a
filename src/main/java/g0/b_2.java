package g0;

import android.content.res.Resources;

import b0.c0_2;

import o0.j_2;

import s.h;

import u.v_2;

/**
 * Wraps a bitmap resource into a drawable resource backed by the given {@link Resources}.
 */
public class b_2 implements e_2 {
    private final Resources a;

    /**
     * resources goes through j_2.d before it is kept. Every conversion then uses this one
     * instance.
     */
    public b_2(Resources resources) {
        a = (Resources) j_2.d(resources);
    }

    @Override
    public v_2 a(v_2 toTranscode, h options) {
        return c0_2.c(a, toTranscode);
    }
}
