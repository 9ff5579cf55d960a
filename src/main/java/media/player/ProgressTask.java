/*
 * Runs on the Timer thread each tick; while state is PLAY it samples position and duration under
 * lock and posts a ProgressNotifier to the main thread through MainHandler.
 */
package media.player;

import java.util.TimerTask;
import app.log.Logger2;
import util.MainHandler;

/**
 * Used to push progress information.
 */
class ProgressTask extends TimerTask {
    final IflyMediaPlayer player;

    ProgressTask(IflyMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        synchronized (this.player.lock) {
            if (this.player.getState() == PlaybackState.PLAY) {
                try {
                    int position = this.player.getMediaPlayer().getCurrentPosition();
                    int duration = this.player.getDuration2();
                    MainHandler.get().post(new ProgressNotifier(this, position, duration));
                } catch (Exception e) {
                    Logger2.debugWithThrowable(IflyMediaPlayer.TAG, "run() timer task execution fail", e);
                }
            }
        }
    }
}
