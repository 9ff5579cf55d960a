package g0;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import s.h;

import u.v_2;

/**
 * Converts drawables by delegating to one of two transcoders.
 *
 * <p>A {@link BitmapDrawable} is handed to the bitmap transcoder with its underlying bitmap, a
 * {@link GifDrawable} is handed to the gif transcoder as it is. Any other drawable gives null.
 */
public final class c_2 implements e_2 {
    private final v.d a;
    private final e_2 b;
    private final e_2 c;

    public c_2(v.d bitmapPool, e_2 bitmapTranscoder, e_2 gifTranscoder) {
        this.a = bitmapPool;
        this.b = bitmapTranscoder;
        c = gifTranscoder;
    }

    private static v_2 b(v_2 toTranscode) {
        return toTranscode;
    }

    @Override
    public v_2 a(v_2 toTranscode, h options) {
        Drawable toTranscodeData = (Drawable) toTranscode.get();
        if (toTranscodeData instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable and wrapped with pool a, so the bitmap
            // transcoder receives a bitmap resource.
            return b.a(b0.f_2.c(((BitmapDrawable) toTranscodeData).getBitmap(), a), options);
        }
        if (toTranscodeData instanceof GifDrawable) {
            // b returns its argument unchanged, so the original drawable resource goes to the gif
            // transcoder.
            return c.a(b(toTranscode), options);
        }
        // Callers must handle null for drawables that are neither bitmap nor gif drawables.
        return null;
    }
}
