package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the buffer queue behind ImageReader (a Robolectric shadow, registered for every run
 * in robolectric.properties; Robolectric's own readers keep no pixels): what is drawn on the
 * reader's surface (lockCanvas, then unlockCanvasAndPost, as the PhoneCamera does) becomes an Image
 * in the reader's format, queued until the app acquires it, and the reader's listener is told as
 * the native side tells it. YUV_420_888 images hold the luma plane and the two chroma planes (each
 * of a quarter of the pixels); other formats one RGBA plane. At most maxImages are queued and
 * held: a frame that finds no free buffer is dropped, as a camera's is.
 */
@Implements(ImageReader.class)
public class StandInImageReader {

    @RealObject
    private ImageReader reader;

    private final Deque<Image> queued = new ArrayDeque<>();
    private int held;
    private Surface surface;

    @Implementation
    protected synchronized Surface getSurface() {
        if (surface == null) {
            surface = new FrameSurface();
        }
        return surface;
    }

    @Implementation
    protected synchronized Image acquireNextImage() {
        Image next = queued.pollFirst();
        if (next != null) {
            held++;
        }
        return next;
    }

    @Implementation
    protected synchronized Image acquireLatestImage() {
        while (queued.size() > 1) {
            queued.pollFirst();
        }
        return acquireNextImage();
    }

    private synchronized boolean queue(Bitmap frame) {
        if (held + queued.size() >= reader.getMaxImages()) {
            return false;
        }
        queued.addLast(new Frame(frame, reader.getImageFormat(), System.nanoTime()));
        return true;
    }

    private synchronized void released() {
        held--;
    }

    /** The reader's surface: a canvas on a bitmap of the reader's size; each post is a frame. */
    private class FrameSurface extends Surface {
        private Bitmap locked;
        private boolean released;

        @Override
        public boolean isValid() {
            return !released;
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public synchronized Canvas lockCanvas(Rect dirty) {
            locked = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
            return new Canvas(locked);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            try {
                if (queue(locked)) {
                    Method post = ImageReader.class.getDeclaredMethod("postEventFromNative", Object.class);
                    post.setAccessible(true);
                    post.invoke(null, new WeakReference<>(reader));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One frame in the reader's format. */
    private class Frame extends Image {
        private final int format;
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        Frame(Bitmap picture, int format, long timestamp) {
            this.format = format;
            this.width = picture.getWidth();
            this.height = picture.getHeight();
            this.timestamp = timestamp;
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            if (format == ImageFormat.YUV_420_888) {
                byte[] y = new byte[width * height];
                byte[] u = new byte[(width / 2) * (height / 2)];
                byte[] v = new byte[u.length];
                for (int row = 0; row < height; row++) {
                    for (int col = 0; col < width; col++) {
                        int p = argb[row * width + col];
                        int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
                        // BT.601, full range
                        y[row * width + col] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                        if (row % 2 == 0 && col % 2 == 0 && row / 2 < height / 2 && col / 2 < width / 2) {
                            int i = (row / 2) * (width / 2) + col / 2;
                            u[i] = (byte) Math.round(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
                            v[i] = (byte) Math.round(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
                        }
                    }
                }
                planes = new Plane[] {new Bytes(y, width, 1), new Bytes(u, width / 2, 1), new Bytes(v, width / 2, 1)};
            } else {
                ByteBuffer rgba = ByteBuffer.allocate(width * height * 4);
                for (int p : argb) {
                    rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
                }
                planes = new Plane[] {new Bytes(rgba.array(), width * 4, 4)};
            }
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            if (mIsImageValid) {
                mIsImageValid = false;
                released();
            }
        }
    }

    private static class Bytes extends Image.Plane {
        private final byte[] data;
        private final int rowStride;
        private final int pixelStride;

        Bytes(byte[] data, int rowStride, int pixelStride) {
            this.data = data;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data);
        }
    }
}
