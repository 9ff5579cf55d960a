/*
 * Picks the AudioRecord input source from the device's build properties. Each getAudioSource call
 * recomputes the static audioSource: it starts from VOICE_RECOGNITION, switches to
 * VOICE_COMMUNICATION when the hardware name starts with "mt65", and switches to MIC when the
 * lowercased model contains "htc t3". The result is then logged.
 */
package audio;

import android.media.MediaRecorder;
import android.os.Build;

import app.log.Logger2;

abstract class AudioSourceHelper {

    private static int audioSource = -1;

    private static boolean htcT3 = false;

    /**
     * Nothing is cached between calls, because detection overwrites audioSource every time.
     */
    public static int getAudioSource() {
        detectAudioSource();
        return audioSource;
    }

    private static void detectAudioSource() {
        audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        final String cpuInfo = Build.HARDWARE;
        final String model = Build.MODEL.toLowerCase();
        if (cpuInfo.startsWith("mt65")) {
            audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }
        // This test runs after the hardware test, so a device matching both ends up with MIC.
        if (model.contains("htc t3")) {
            audioSource = MediaRecorder.AudioSource.MIC;
            htcT3 = true;
        }

        Logger2.debug("AudioSourceGrayControl",
                "checkAudioSource "
                        + ("MODEL=" + model + " CPU=" + cpuInfo + " ret=" + audioSource));
    }

}
