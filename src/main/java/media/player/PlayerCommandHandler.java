/*
 * Runs on the player's HandlerThread and maps each MSG_* command from sendCommand to the matching
 * handle*2 method, so MediaPlayer setup and control happen on that single thread, one message at a
 * time in queue order; unknown codes are ignored.
 */
package media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.log.Logger2;
import playable.Playable;

/**
 * Helper class transfer control command to player thread.
 * See {@link Msg} for details.
 */
class PlayerCommandHandler extends Handler {
    final IflyMediaPlayer owner;

    public PlayerCommandHandler(IflyMediaPlayer owner, Looper looper) {
        // The looper comes from the player's HandlerThread, which fixes the thread these handlers
        // run on.
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case Msg.MSG_START:
                Logger2.debug(IflyMediaPlayer.TAG, "MSG_START");
                // obj is the Playable sent by play2, which rejects null before sending.
                this.owner.handlePlay2((Playable) msg.obj);
                break;
            case Msg.MSG_STOP:
                Logger2.debug(IflyMediaPlayer.TAG, "MSG_STOP");
                this.owner.handleStop2();
                break;
            case Msg.MSG_PAUSE:
                Logger2.debug(IflyMediaPlayer.TAG, "MSG_PAUSE");
                this.owner.handlePause2();
                break;
            case Msg.MSG_RESUME:
                Logger2.debug(IflyMediaPlayer.TAG, "MSG_RESUME");
                this.owner.handleResume2();
                break;
            case Msg.MSG_DESTROY:
                Logger2.debug(IflyMediaPlayer.TAG, "MSG_DESTROY");
                this.owner.handleDestroy2();
                break;
            case Msg.MSG_SEEK_TO:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "MSG_SEEK_TO");
                }
                // arg1 holds the target position in milliseconds.
                this.owner.handleSeekTo2(msg.arg1);
                break;
        }
    }
}
