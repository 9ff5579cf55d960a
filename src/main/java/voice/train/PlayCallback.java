/*
 * Relays media player events for the current playback to the page, tagging each event with the
 * controller's playingId. Only start, error, stop and completion reach the page; the other events
 * are just logged. Error, stop and completion clear playingId, so the id no longer names a
 * playback in progress.
 */
package voice.train;

import app.log.Logger2;
import media.player.PlayerListener;

class PlayCallback implements PlayerListener {

    final TrainAudioController controller;

    PlayCallback(TrainAudioController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepareStart(){
        Logger2.debug("TrainAudioController", "onPrepareStart()");
        // playAudio sets playingId before it creates the player, so the id is already available
        // when preparation starts.
        controller.notifier.notifyPlayBegin(controller.playingId);
    }

    @Override
    public void onPrepared() {
        Logger2.debug("TrainAudioController", "onPrepared()");
    }

    @Override
    public void onSeekComplete() {
        Logger2.debug("TrainAudioController", "onSeekComplete()");
    }

    @Override
    public void onError(int errorCode) {

        Logger2.debug("TrainAudioController", "onError()| errorCode= " + errorCode);
        controller.notifier.notifyPlayError(controller.playingId, String.valueOf(errorCode),
                "play error");

        // Cleared after notifying, because the notification needs the id that is being dropped.
        controller.playingId = null;
    }

    @Override
    public void onProgress(int currentTime, int totalTime) {
        Logger2.debug("TrainAudioController", "onProgress()| currentPosition= " + currentTime + " duration= " + totalTime);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Logger2.debug("TrainAudioController", "onBufferingUpdate()| percent= " + percent);
    }

    @Override
    public void onBufferingStart() {
        Logger2.debug("TrainAudioController", "onBufferingStart()");
    }

    @Override
    public void onBufferingEnd() {
        Logger2.debug("TrainAudioController", "onBufferingEnd()");
    }

    @Override
    public void onPaused() {
        Logger2.debug("TrainAudioController", "onPaused()");
    }

    @Override
    public void onResumed() {
        Logger2.debug("TrainAudioController", "onResumed()");
    }

    @Override
    public void onStopped() {
        Logger2.debug("TrainAudioController", "onStopped()");
        // A stop is reported to the page as an interruption, distinct from the notifyPlayEnd sent
        // on natural completion.
        controller.notifier.notifyPlayInterrupted(controller.playingId);
        controller.playingId = null;
    }

    @Override
    public void onCompletion() {
        Logger2.debug("TrainAudioController", "onCompleted()");
        controller.notifier.notifyPlayEnd(controller.playingId);
        controller.playingId = null;
    }
}
