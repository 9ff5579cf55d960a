/*
 * Encodes a bitmap into bytes using a chosen format and quality, then releases the input resource
 * once the bytes are written.
 */
package g0;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import s.h;

import u.v_2;

/**
 * Compresses a bitmap resource into a byte array resource.
 */
public class a_2 implements e_2 {
    private final Bitmap.CompressFormat a;
    private final int b;

    /**
     * Uses JPEG with a quality of 100.
     */
    public a_2() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public a_2(Bitmap.CompressFormat compressFormat, int quality) {
        a = compressFormat;
        this.b = quality;
    }

    @Override
    public v_2 a(v_2 toTranscode, h options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) toTranscode.get();
        bitmap.compress(a, b, os);
        // Recycling must come after compress, because the bitmap being read belongs to this input
        // resource.
        toTranscode.recycle();
        return new c0.b_2(os.toByteArray());
    }
}
