/*
 * Runs recorder start and release on the Looper of the thread that built the PcmRecorder: message
 * 0 starts recording, 1 releases, and any other message is ignored. The no-argument Handler
 * constructor requires that thread to have a Looper.
 */
package audio;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {

    final PcmRecorder owner;

    RecorderHandler(PcmRecorder recorder) {
        super();
        owner = recorder;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                owner.startRecording();
                break;
            case 1:
                owner.release();
                break;
        }
    }
}
