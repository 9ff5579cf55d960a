// Stand-in for the phone's back camera (stubs/), below CameraX on Robolectric's camera2 shadows:
// once given a picture (sees), CameraManager lists one back camera ("0", with the characteristics
// CameraX's camera2 implementation reads), and while a capture session repeats a request
// (StandInCaptureSession) the camera draws the picture, as large as each target surface holds it,
// centred on black, ten frames a second. An ImageReader's surface turns each frame into an Image
// (StandInImageReader); the preview's SurfaceView gets its surface from StandInSurfaceView.
package stubs.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PhoneCamera {

    static final Size FRAME = new Size(640, 480);
    /** The stream map's own name of JPEG. */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;
    private static volatile Bitmap scene;
    private static Thread streaming;
    private static Object streamingFor;

    private PhoneCamera() {
    }

    /** The back camera is there and from now on sees this picture (what it sees can change). */
    public static void sees(Bitmap picture) {
        scene = picture;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        try {
            if (cameras.getCameraIdList().length == 0) {
                shadowOf(cameras).addCamera("0", characteristics());
            }
        } catch (android.hardware.camera2.CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The back camera sees the picture in this image file (PNG, JPEG). */
    public static void sees(File image) throws java.io.IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(image.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (picture == null) {
            throw new IllegalArgumentException("not an image: " + image);
        }
        sees(picture);
    }

    private static CameraCharacteristics characteristics() {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(c);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE,
                new Rect(0, 0, FRAME.getWidth(), FRAME.getHeight()));
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, FRAME)
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, FRAME) // JPEG
                .addOutputSize(FRAME) // PRIVATE
                .build());
        return c;
    }

    /** A session repeats a request to these surfaces: the camera streams frames to them until stopped. */
    static synchronized void stream(Object session, Collection<Surface> targets) {
        stop(streamingFor);
        List<Surface> surfaces = new ArrayList<>(targets);
        Thread frames = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    for (Surface surface : surfaces) {
                        if (surface.isValid()) {
                            draw(surface);
                        }
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // stopped
            }
        }, "stand-in camera");
        frames.setDaemon(true);
        streaming = frames;
        streamingFor = session;
        frames.start();
    }

    static synchronized void stop(Object session) {
        if (streaming != null && streamingFor == session) {
            streaming.interrupt();
            streaming = null;
        }
    }

    static synchronized void stopAll() {
        stop(streamingFor);
        scene = null;
    }

    private static void draw(Surface surface) {
        Canvas canvas;
        try {
            canvas = surface.lockCanvas(null);
        } catch (RuntimeException e) {
            return; // a surface the camera can't draw on (released meanwhile)
        }
        canvas.drawColor(Color.BLACK);
        Bitmap picture = scene;
        if (picture != null) {
            // the whole picture, as large as the frame holds it, in the middle
            float scale = Math.min(canvas.getWidth() / (float) picture.getWidth(),
                    canvas.getHeight() / (float) picture.getHeight());
            int w = Math.round(picture.getWidth() * scale);
            int h = Math.round(picture.getHeight() * scale);
            int left = (canvas.getWidth() - w) / 2;
            int top = (canvas.getHeight() - h) / 2;
            canvas.drawBitmap(picture, null, new Rect(left, top, left + w, top + h), null);
        }
        surface.unlockCanvasAndPost(canvas);
    }
}
