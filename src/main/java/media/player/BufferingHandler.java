/*
 * Forwards MediaPlayer buffering progress to the owning player, which queues it as
 * NOTICE_BUFFERING_UPDATE with the percent in arg1; the percent is logged only when Logger2 is
 * enabled.
 */
package media.player;

import static media.player.Msg.*;

import android.media.MediaPlayer;
import app.log.Logger2;

/**
 * Handle wrapper for onBufferingUpdate.
 */
class BufferingHandler implements MediaPlayer.OnBufferingUpdateListener {
    final IflyMediaPlayer owner;

    BufferingHandler(IflyMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (Logger2.isEnabled()) {
            Logger2.debug(IflyMediaPlayer.TAG, "onBufferingUpdate() percent = " + percent);
        }
        this.owner.sendNotice(NOTICE_BUFFERING_UPDATE, percent);
    }
}
