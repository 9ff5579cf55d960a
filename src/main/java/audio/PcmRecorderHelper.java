/*
 * Owns one PcmRecorder at a time for mono 16-bit capture, recreating it on initRecorder with a
 * sample-rate fallback. It also exposes start, release and leftover-data calls. initRecorder must
 * run before startRecording, which otherwise returns false. releaseRecorder clears the callback
 * and posts the recorder's asynchronous release, and permission checks only log, never request
 * RECORD_AUDIO.
 */
package audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import app.log.Logger2;

public class PcmRecorderHelper {

    public PcmRecorderHelper(Context context) {
        this.context = context;
    }

    private Context context;

    private long startTime;

    private PcmRecorder recorder;

    /**
     * Rate tried first on each initRecorder; a fallback overwrites it, so later calls start from
     * the last rate tried.
     */
    private int sampleRate = 16000;

    /**
     * Asks for a queue of 5, so audio arrives in batches of five 40 ms reads. Any exception, such
     * as AudioRecord rejecting the settings, yields null.
     */
    private PcmRecorder createRecorder(int sampleRate, RecordCallback callback) {
        if (Logger2.isEnabled()) {
            Logger2.info("PcmAudioRecorderHelper", "getRecorder, sampleRate is " + sampleRate);
        }
        PcmRecorder recorder = null;
        try {
            int audioSource = AudioSourceHelper.getAudioSource();
            Logger2.info("PcmAudioRecorderHelper", "getRecorder, AudioSource is " + audioSource);
            recorder = new PcmRecorder(audioSource, (short) 1, (short) 16, sampleRate, 5);
            recorder.setCallback(callback);
            return recorder;
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.debugWithThrowable("PcmAudioRecorderHelper", "getRecorder Exception", e);
            }
            if (recorder != null) {
                recorder.requestStop();
            }
            return null;
        }
    }

    /**
     * Fallback trace from the default 16000: if that fails, the 16000 retry is skipped because the
     * rate already matches, and 8000 is tried next, leaving sampleRate at 8000. startTime is set
     * even when every attempt fails.
     */
    public void initRecorder(RecordCallback callback) {
        releaseRecorder();
        recorder = createRecorder(this.sampleRate, callback);
        Logger2.debug("PcmAudioRecorderHelper", "createDefRecorder");
        if (recorder == null) {
            if (sampleRate != 16000) {
                sampleRate = 16000;
                recorder = createRecorder(16000, callback);
                Logger2.debug("PcmAudioRecorderHelper", "create16KRecorder");
            }
            if (recorder == null && sampleRate != 8000) {
                sampleRate = 8000;
                recorder = createRecorder(8000, callback);
                Logger2.debug("PcmAudioRecorderHelper", "create8KRecorder");
            }
        }
        if (recorder == null) {
            checkPermission();
            Logger2.debug("PcmAudioRecorderHelper", "createRecorder=null");
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns false when there is no recorder or it refuses to start (already recording or
     * uninitialised). The actual start happens later on the recorder's handler thread.
     */
    public boolean startRecording() {
        if (recorder != null && recorder.requestStart()) {
            Logger2.debug("PcmAudioRecorderHelper", "startRecording" + System.currentTimeMillis());
        } else {
            checkPermission();
            Logger2.debug("PcmAudioRecorderHelper", "startRecording error");
            return false;
        }
        return true;
    }

    /**
     * Time of the last initRecorder call, not of the recording start.
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Only logs when RECORD_AUDIO is not granted; it requests nothing and returns nothing.
     */
    public void checkPermission() {
        final int ret = context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(),
                Process.myUid());
        if (ret != PackageManager.PERMISSION_GRANTED) {
            if (Logger2.isEnabled()) {
                Logger2.info("PcmAudioRecorderHelper", "checkRecorderPermission ret = " + ret);
            }
            Logger2.debug("PcmAudioRecorderHelper", "PackageManager.PERMISSION_GRANTED_NOT");
        }
    }

    /**
     * Batched chunks not yet handed to the callback, or null.
     */
    public byte[] getRecordedData() {
        if (recorder == null) {
            return null;
        } else {
            return recorder.drainBuffers();
        }
    }

    /**
     * The callback is cleared first so no further onRecordStart or onAudioData calls reach the
     * caller. The release itself may be deferred 500 ms.
     */
    public void releaseRecorder() {
        if (recorder != null) {
            recorder.setCallback(null);
            recorder.requestStop();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return null != recorder && recorder.isRecording();
    }
}
