/*
 * Captures PCM from an AudioRecord and hands it to a RecordCallback in 40 ms chunks, optionally
 * batched. requestStart and requestStop post messages to a RecorderHandler, which runs
 * startRecording or release on the handler's thread. Reads come from two paths that share the
 * static LOCK: PositionListener's periodic notifications, and RecordLoop polling on the thread
 * pool. RecordLoop takes over when ReadTimerTask fires or when reads fall more than 80 ms apart,
 * and the volatile stopped flag marks that it owns reading. Five seconds of silence-only capture,
 * or a loop that finds the recorder not recording, is reported through onRecordError.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

import app.log.Logger2;
import thread.ThreadPool;

class PcmRecorder {

    private static final int UPDATE_PERIOD_MS = 40;
    private static final int TIMEOUT_MS = 5_000;

    AudioRecord audioRecord;
    /**
     * Number of 40 ms reads batched into one onAudioData call when it is greater than 1.
     */
    private int queueSize;

    /**
     * Total bytes read since startRecording; a positive value means the first read already
     * succeeded.
     */
    private int bytesRead = 0;

    private Handler handler = new RecorderHandler(this);
    private ArrayBlockingQueue queue;

    /**
     * Time of the previous successful read, or 0 until one has happened; used to spot gaps over 80
     * ms.
     */
    private long lastReadTime;

    RecordCallback callback;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * True while RecordLoop is queued or polling. PositionListener skips reads then, and
     * postReadLoop won't queue a second loop.
     */
    volatile boolean stopped;
    private byte[] mergeBuffer;
    private byte[] readBuffer;

    /**
     * Stays false until a read contains a nonzero byte; until then nothing is delivered and
     * silence time accumulates.
     */
    private boolean hasSound;

    private int silentChecks;
    /**
     * Milliseconds counted as silent, 40 per read before any sound is heard.
     */
    private int silenceMs;
    /**
     * Set by requestStart; requestStop compares against it to decide whether to delay release.
     */
    private long startTime;

    private AudioRecord.OnRecordPositionUpdateListener positionListener = new PositionListener(this);
    private Runnable readRunnable = new RecordLoop(this);

    /**
     * Static, so every PcmRecorder instance and every reader thread synchronises on the same
     * monitor.
     */
    static final byte[] LOCK = new byte[0];

    /**
     * The value passed as bytesPerSample is compared with 16 and divided by 8 when sizing. With
     * 16000 Hz, 1 channel and 16 passed, periodFrames = 16000*40/1000 = 640, buffersizebyte =
     * 640*16*1/8 = 1280 bytes per read, and recordsize = 12800 bytes, which is ten periods of
     * headroom.
     */
    public PcmRecorder(int audioSource, short channelCount, short bytesPerSample, int sampleRate, int queueSize) {
        this.queueSize = queueSize;
        final int periodFrames = sampleRate * UPDATE_PERIOD_MS / 1000;
        final int buffersizebyte = periodFrames * bytesPerSample * channelCount / 8;
        final int recordsize = buffersizebyte * 10;

        final int channels = channelCount == 1 ? AudioFormat.CHANNEL_CONFIGURATION_MONO
                : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        final int encoding = bytesPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT
                : AudioFormat.ENCODING_PCM_8BIT;
        final int minBufferSize = AudioRecord
                .getMinBufferSize(sampleRate, channels, encoding);

        if (Logger2.isEnabled()) {
            final String logContent = "MinBufferSize = " + minBufferSize
                    + ", recordBufferSize = " + recordsize
                    + ", bufferSize = " + buffersizebyte;
            Logger2.warn("PcmRecorder", logContent);
        }

        // Takes the larger of the two, so a negative error code from getMinBufferSize never wins
        // over recordsize.
        final int bufferSize = recordsize < minBufferSize ? minBufferSize : recordsize;
        audioRecord = new AudioRecord(audioSource, sampleRate, channels, encoding, bufferSize);
        audioRecord.setRecordPositionUpdateListener(positionListener);
        // Notifications fire every periodFrames frames, about every 40 ms, and drive
        // PositionListener reads.
        audioRecord.setPositionNotificationPeriod(periodFrames);
        readBuffer = new byte[buffersizebyte];
        // A queueSize of 0 or 1 leaves queue and mergeBuffer null, and each read is delivered
        // straight from readBuffer.
        if (queueSize > 1) {
            mergeBuffer = new byte[buffersizebyte * queueSize];
            queue = new ArrayBlockingQueue(queueSize);
        }
        silenceMs = 0;
    }

    /**
     * Every caller shown holds LOCK. Reads one chunk into readBuffer, and returns at once after
     * release has nulled audioRecord.
     */
    final void readAudioData() {
        if (audioRecord == null) {
            return;
        }
        int readedBytes = this.audioRecord.read(readBuffer, 0, readBuffer.length);

        if (silentChecks < 2) {
            silentChecks++;
        }
        if (readedBytes > 0) {
            // A second successful read shows notifications are flowing, so the 80 ms fallback
            // timer is no longer needed.
            if (bytesRead > 0) {
                cancelReadTimer();
            }

            bytesRead += readedBytes;
            // Scans only until the first nonzero byte; later reads skip the scan entirely.
            if (!hasSound) {
                for (int i = 0; i < readedBytes; i++) {
                    if(readBuffer[i] != 0) {
                        hasSound = true;
                        break;
                    }
                }
                // Report an error once nothing but silence has been read for TIMEOUT_MS
                silenceMs += UPDATE_PERIOD_MS;
                // 125 silent reads × 40 ms = 5000 ms triggers the error, and the return skips
                // delivery of that chunk.
                if(silenceMs >= TIMEOUT_MS) {
                    callback.onRecordError();
                    return;
                }
            }
            final long cur = System.currentTimeMillis();
            // A gap over 80 ms (two periods) means notifications are lagging, so reading is handed
            // to RecordLoop. A lastReadTime of 0 skips this check on the first read.
            if (!stopped && lastReadTime > 0 && cur - lastReadTime > 80) {
                postReadLoop();
            }
            lastReadTime = cur;

            if (hasSound) {
                // The chunk is copied because the next read overwrites readBuffer. With the
                // helper's queueSize of 5 and 1280-byte reads, every fifth read delivers 6400
                // bytes, which is 200 ms at 16 kHz.
                if (queueSize > 1) {
                    byte[] data = new byte[readedBytes];
                    System.arraycopy(readBuffer, 0, data, 0, readedBytes);
                    queue.add(data);
                    // Draining as soon as queueSize chunks are held keeps the bounded queue from
                    // filling, so add never throws here. mergeBuffer is reused on every delivery,
                    // so callbacks must copy any data they keep.
                    if (queue.size() >= queueSize) {
                        int totalSize = 0;
                        while (!queue.isEmpty()) {
                            byte[] b = (byte[]) queue.poll();
                            if (b != null) {
                                System.arraycopy(b, 0, this.mergeBuffer, totalSize, b.length);
                                totalSize += b.length;
                            }
                        }
                        if (callback != null) {
                            callback.onAudioData(mergeBuffer, totalSize);
                        }
                    }
                } else if (callback != null) {
                    // readBuffer is passed directly and is overwritten by the next read.
                    callback.onAudioData(readBuffer, readedBytes);
                }
            }
        } else {
            // Zero or negative read results also count as 40 ms of silence until sound is heard.
            if(!hasSound) {
                silenceMs += UPDATE_PERIOD_MS;
                if (silenceMs >= TIMEOUT_MS) {
                    callback.onRecordError();
                }
            }
        }
    }

    /**
     * Runs on the handler thread after requestStart. It resets per-session state and calls
     * onRecordStart before the AudioRecord starts. It then does the first read and arms the
     * fallback timer under LOCK, so no notification-driven read can interleave.
     */
    final void startRecording() {
        lastReadTime = 0;
        bytesRead = 0;
        silentChecks = 0;
        hasSound = false;

        if (Logger2.isEnabled()) {
            Logger2.debug("PcmRecorder", "AudioPlayer create and release");
        }
        if (callback != null) {
            callback.onRecordStart();
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("PcmRecorder", "startRecording really");
        }

        // A failed start is only logged. The timer then fires, and RecordLoop, finding the
        // recorder not recording, reports onRecordError.
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            if (Logger2.isEnabled())
                Logger2.debugWithThrowable("PcmRecorder", "startRecording IllegalStateException", e);
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("PcmRecorder", "startRecording readRecordData");
        }
        synchronized (LOCK) {
            readAudioData();
            startReadTimer();
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("PcmRecorder", "startRecording success");
        }
    }

    /**
     * One-shot: ReadTimerTask fires once after 80 ms unless a second successful read cancels it
     * first. Clearing stopped lets PositionListener reads through.
     */
    private void startReadTimer() {
        timer = new Timer();
        stopped = false;
        timerTask = new ReadTimerTask(this);
        timer.schedule(timerTask, 80);
    }

    /**
     * Cancelling ends the Timer's thread. A cancelled Timer can't be rescheduled, which is why
     * startReadTimer builds a fresh one each time.
     */
    private void cancelReadTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Queues at most one RecordLoop at a time: stopped is set under LOCK before submitting, and
     * RecordLoop clears it when it exits.
     */
    final void postReadLoop() {
        synchronized (LOCK) {
            if (!stopped) {
                stopped = true;
                ThreadPool.execute(readRunnable);
            }
        }
    }

    /**
     * Runs on the handler thread via requestStop. Nulling audioRecord under LOCK is what makes
     * readAudioData, PositionListener and RecordLoop stop reading.
     */
    final void release() {
        if (Logger2.isEnabled()) {
            Logger2.debug("PcmRecorder", "release");
        }
        synchronized (LOCK) {
            cancelReadTimer();
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    public void setCallback(RecordCallback recordCallback) {
        callback = recordCallback;
    }

    /**
     * Returns the queued chunks not yet delivered, concatenated in arrival order, and empties the
     * queue; returns null when batching is off or nothing is pending. Sizes are summed first so
     * the result is exact: three 1280-byte chunks yield 3840 bytes.
     */
    public byte[] drainBuffers() {
        synchronized (LOCK) {
            if (queue != null) {
                int queueSize = queue.size();
                if (queueSize > 0) {
                    int totalSize = 0;
                    for (Object item : queue) {
                        byte[] b = (byte[]) item;
                        if (b != null) {
                            totalSize += b.length;
                        }
                    }
                    byte[] readBuffer = new byte[totalSize];
                    int offset = 0;
                    while (!queue.isEmpty()) {
                        byte[] b = (byte[]) queue.poll();
                        if (b != null) {
                            System.arraycopy(b, 0, readBuffer, offset, b.length);
                            offset += b.length;
                        }
                    }
                    return readBuffer;
                }
            }
        }
        return null;
    }

    /**
     * Only queues the start. Returns false if audioRecord is null, uninitialised (state 0) or
     * already recording.
     */
    public boolean requestStart() {
        if (Logger2.isEnabled()) {
            Logger2.debug("PcmRecorder", "startRecording");
        }
        if (audioRecord != null && audioRecord.getState() != 0) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            handler.sendEmptyMessage(0);
            startTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Release is delayed a full 500 ms when stop comes within 500 ms of requestStart: a stop 100
     * ms after start releases at about 600 ms. Without a prior requestStart, startTime is 0, so
     * release is posted immediately.
     */
    public void requestStop() {
        long diff = System.currentTimeMillis() - startTime;
        if (diff < 500) {
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            handler.sendEmptyMessage(1);
        }
    }


    public boolean isRecording() {
        return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }


}
