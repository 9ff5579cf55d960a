/*
 * Reacts to phone call state changes during a recording: a ringing incoming call abandons the
 * recording in progress, while idle and off-hook states are ignored.
 */
package voice.train;

import app.log.Logger2;

class CallInterruptListener implements CallStateListener {

    final TrainAudioController controller;

    CallInterruptListener(TrainAudioController controller) {
        this.controller = controller;
    }

    @Override
    public void onIdle(String phoneNumber) {

    }

    @Override
    public void onRinging(String phoneNumber) {
        Logger2.debug("TrainAudioController", "onStateRinging()"
                + "| isRecording = " + controller.recorder.isRecording());

        // Only an active recording is reset, so a call that rings while nothing is being recorded
        // changes nothing here.
        if (controller.recorder.isRecording()) {
            // 正在录音中,取消本次录音
            controller.recorder.resetRecord2();
        }
    }

    @Override
    public void onOffhook(String phoneNumber) {

    }
}
