/*
 * On MediaPlayer completion, stops the progress ticker and, unless the owner is already IDLE,
 * posts NOTICE_COMPLETE so the main thread calls the listener's onCompletion.
 */
package media.player;

import static media.player.Msg.*;

import android.media.MediaPlayer;
import app.log.Logger2;

/**
 * Handle wrapper for onCompletion.
 */
class CompletionHandler implements MediaPlayer.OnCompletionListener {
    final IflyMediaPlayer owner;

    CompletionHandler(IflyMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger2.debug(IflyMediaPlayer.TAG, "onCompletion");
        this.owner.cancelTicker();
        if (this.owner.getState() != PlaybackState.IDLE) {
            this.owner.sendNotice(NOTICE_COMPLETE, 0);
        }
    }
}
