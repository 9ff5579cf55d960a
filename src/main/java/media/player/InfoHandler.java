/*
 * Translates MediaPlayer info events: buffering start and end become NOTICE_BUFFERING_START and
 * NOTICE_BUFFERING_END for the main thread, and every other code is left unhandled.
 */
package media.player;

import static media.player.Msg.*;

import android.media.MediaPlayer;
import app.log.Logger2;

/**
 * Handle wrapper for onInfo.
 */
class InfoHandler implements MediaPlayer.OnInfoListener {
    final IflyMediaPlayer owner;

    InfoHandler(IflyMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger2.debug(IflyMediaPlayer.TAG, "onInfo() what = " + what + ", extra = " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "onInfo() buffering start");
                }
                this.owner.sendNotice(NOTICE_BUFFERING_START, 0);
                // Returning true tells MediaPlayer this info event was handled.
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "onInfo() buffering end");
                }
                this.owner.sendNotice(NOTICE_BUFFERING_END, 0);
                return true;
            default:
                // Any other info code is ignored and reported as not handled by returning false.
                return false;
        }
    }
}
