package g0;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import s.h;

import u.v_2;

/** Converts a {@link GifDrawable} resource into a byte array resource. */
public class d implements e_2 {

    @Override
    public v_2 a(v_2 toTranscode, h options) {
        // c gives the drawable's buffer. o0.a_2.e turns it into the byte array that is then
        // wrapped as the result.
        ByteBuffer byteBuffer = ((GifDrawable) toTranscode.get()).c();
        return new c0.b_2(o0.a_2.e(byteBuffer));
    }
}
