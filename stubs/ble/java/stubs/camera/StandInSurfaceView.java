package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the window system's side of a SurfaceView (Robolectric's shadow gives it no
 * surface): the view's holder has a surface, and a size asked with setFixedSize is made, as the
 * compositor makes it, by telling the holder's callbacks the surface is created (the first time)
 * and changed to that size (on the main thread). What is drawn on the surface is kept on a bitmap of that size
 * until the next frame. Registered for every run in robolectric.properties (shadows=); the camera
 * preview (CameraX's PreviewView) gets its surface this way.
 */
@Implements(SurfaceView.class)
public class StandInSurfaceView extends ShadowSurfaceView {

    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    private static class Holder extends FakeSurfaceHolder {
        private boolean created;
        private volatile int width = 1;
        private volatile int height = 1;
        private final Surface surface = new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override
        public void setFixedSize(int width, int height) {
            this.width = width;
            this.height = height;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!created) {
                    created = true;
                    for (Callback callback : getCallbacks().toArray(new Callback[0])) {
                        callback.surfaceCreated(this);
                    }
                }
                emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            });
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }
    }
}
