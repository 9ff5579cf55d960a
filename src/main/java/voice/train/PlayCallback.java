package voice.train;

import log.Logger;
import player.PlayerListener;

class PlayCallback implements PlayerListener {

    final TrainAudioController controller;

    PlayCallback(TrainAudioController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepareStart(){
        Logger.debug("TrainAudioController", "onPrepareStart()");
        controller.notifier.notifyPlayBegin(controller.playingId);
    }

    @Override
    public void onPrepared() {
        Logger.debug("TrainAudioController", "onPrepared()");
    }

    @Override
    public void onSeekComplete() {
        Logger.debug("TrainAudioController", "onSeekComplete()");
    }

    @Override
    public void onError(int errorCode) {

        Logger.debug("TrainAudioController", "onError()| errorCode= " + errorCode);
        controller.notifier.notifyPlayError(controller.playingId, String.valueOf(errorCode),
                "play error");

        controller.playingId = null;
    }

    @Override
    public void onProgress(int currentTime, int totalTime) {
        Logger.debug("TrainAudioController", "onProgress()| currentPosition= " + currentTime + " duration= " + totalTime);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Logger.debug("TrainAudioController", "onBufferingUpdate()| percent= " + percent);
    }

    @Override
    public void onBufferingStart() {
        Logger.debug("TrainAudioController", "onBufferingStart()");
    }

    @Override
    public void onBufferingEnd() {
        Logger.debug("TrainAudioController", "onBufferingEnd()");
    }

    @Override
    public void onPaused() {
        Logger.debug("TrainAudioController", "onPaused()");
    }

    @Override
    public void onResumed() {
        Logger.debug("TrainAudioController", "onResumed()");
    }

    @Override
    public void onStopped() {
        Logger.debug("TrainAudioController", "onStopped()");
        controller.notifier.notifyPlayInterrupted(controller.playingId);
        controller.playingId = null;
    }

    @Override
    public void onCompleted() {
        Logger.debug("TrainAudioController", "onCompleted()");
        controller.notifier.notifyPlayEnd(controller.playingId);
        controller.playingId = null;
    }
}
