/*
 * Relays MediaPlayer seek completion to the owner as NOTICE_SEEK_COMPLETE, which MainEventHandler
 * turns into onSeekComplete on the main thread; logging happens only when Logger2 is enabled.
 */
package media.player;

import static media.player.Msg.*;

import android.media.MediaPlayer;
import app.log.Logger2;

/**
 * Handle wrapper for onSeekComplete.
 */
class SeekHandler implements MediaPlayer.OnSeekCompleteListener {
    final IflyMediaPlayer owner;

    SeekHandler(IflyMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (Logger2.isEnabled()) {
            Logger2.debug(IflyMediaPlayer.TAG, "onSeekComplete() mp = " + mp);
        }
        this.owner.sendNotice(NOTICE_SEEK_COMPLETE, 0);
    }
}
