/*
 * Fallback that fires 80 ms after startRecording when notifications haven't yet produced a second
 * read, switching reading to RecordLoop through postReadLoop.
 */
package audio;

import java.util.TimerTask;

import app.log.Logger2;

class ReadTimerTask extends TimerTask {

    final PcmRecorder owner;

    ReadTimerTask(PcmRecorder recorder) {
        owner = recorder;
    }

    @Override
    public void run() {
        Logger2.debug("PcmRecorder", "startReadTimer");
        this.owner.postReadLoop();
    }
}
