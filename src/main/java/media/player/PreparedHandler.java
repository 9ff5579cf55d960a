/*
 * Once prepareAsync completes, marks the owner prepared, starts playback on the owner's current
 * player via handlePlayImpl2, then posts NOTICE_PREPARE so onPrepared fires on the main thread.
 */
package media.player;

import static media.player.Msg.*;

import android.media.MediaPlayer;
import app.log.Logger2;

/**
 * Handle wrapper for onPrepared.
 */
class PreparedHandler implements MediaPlayer.OnPreparedListener {
    final IflyMediaPlayer owner;

    PreparedHandler(IflyMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger2.debug(IflyMediaPlayer.TAG, "onPrepared mp = " + mp);
        this.owner.prepared = true;
        this.owner.handlePlayImpl2(this.owner.getMediaPlayer());
        this.owner.sendNotice(NOTICE_PREPARE, 0);
    }
}
