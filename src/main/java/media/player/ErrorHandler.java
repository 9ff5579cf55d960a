/*
 * Handles a MediaPlayer error by clearing prepared, cancelling the ticker, resetting the failing
 * player and posting NOTICE_ERROR with the what code; MainEventHandler then sets IDLE and calls
 * onError.
 */
package media.player;

import static media.player.Msg.*;

import android.media.MediaPlayer;
import app.log.Logger2;

/**
 * Handle wrapper for onError.
 */
class ErrorHandler implements MediaPlayer.OnErrorListener {
    final IflyMediaPlayer owner;

    ErrorHandler(IflyMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.debug(IflyMediaPlayer.TAG, "onError what = " + what);
        this.owner.prepared = false;
        this.owner.cancelTicker();
        if (mp != null) {
            mp.reset();
        }
        this.owner.sendNotice(NOTICE_ERROR, what);
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }
}
