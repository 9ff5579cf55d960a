/*
 * Relays recorder outcomes for one recording to the page. Cancel, finish and error each end the
 * recording: they clear recordingId and stop the call monitor before notifying, so the next
 * startRecord begins with a fresh monitor.
 */
package voice.train;

import app.log.Logger2;
import app.audio.RecordListener;

class RecordCallback implements RecordListener {

    final TrainAudioController controller;

    RecordCallback(TrainAudioController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(String requestId) {
        controller.notifier.notifyRecordBegin(requestId);
    }

    @Override
    public void onCancel(String requestId) {
        controller.recordingId = null;
        controller.stopCallMonitor();
        Logger2.debug("TrainAudioController", "onRecordCancel()| id= " + requestId);
        // Cancellation reaches the page as a record error with code 613 and description
        // 'canceled', not as a record end.
        controller.notifier.notifyRecordError(requestId, "613", "canceled");
    }

    @Override
    public void onFinish(String requestId, String filePah) {
        controller.recordingId = null;
        controller.stopCallMonitor();
        controller.notifier.notifyRecordEnd(requestId, filePah);
    }

    @Override
    public void onError(String requestId, String errorCode) {
        controller.recordingId = null;
        controller.stopCallMonitor();
        controller.notifier.notifyRecordError(requestId, errorCode, "record error");
    }
}
