package stubs.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera's side of a capture session: Robolectric's CameraCaptureSessionImpl
 * shadow, which accepts requests and sends no frames, extended so that a repeating request makes
 * the PhoneCamera stream frames to the request's surfaces until another one replaces it or the
 * session closes. Registered for every run in robolectric.properties (shadows=).
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
public class StandInCaptureSession extends ShadowCameraCaptureSessionImpl {

    @RealObject
    private CameraCaptureSession session;

    @Implementation(minSdk = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
                                      Handler handler) throws CameraAccessException {
        int sequence = super.setRepeatingRequest(request, callback, handler);
        PhoneCamera.stream(session, request.getTargets());
        return sequence;
    }

    @Implementation(minSdk = Build.VERSION_CODES.P)
    @Override
    protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor,
                                            CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        int sequence = super.setSingleRepeatingRequest(request, executor, callback);
        PhoneCamera.stream(session, request.getTargets());
        return sequence;
    }

    @Implementation(minSdk = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void close() {
        PhoneCamera.stop(session);
        super.close();
    }

    /** A session a test left open streams no more into the next test. */
    @Resetter
    public static void reset() {
        PhoneCamera.stopAll();
    }
}
