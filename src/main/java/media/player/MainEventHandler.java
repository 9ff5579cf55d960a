/*
 * Runs on the main looper and turns each NOTICE_* message from sendNotice into the matching
 * PlayerListener callback. Every case checks the listener for null at delivery time, so a listener
 * replaced or cleared with setListener affects notices already queued. Only NOTICE_ERROR changes
 * player state, forcing IDLE before onError; unknown codes fall through the switch and are
 * ignored.
 */
package media.player;

import static media.player.Msg.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.log.Logger2;

/**
 * Helper class to process player message in main thread.
 */
class MainEventHandler extends Handler {
    final IflyMediaPlayer owner;

    public MainEventHandler(IflyMediaPlayer owner) {
        // Bound to the main looper whichever thread constructs the player, so callbacks always
        // reach the listener on the main thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so this call has no effect on the dispatch
        // below.
        super.handleMessage(msg);
        switch (msg.what) {
            // Sent by PreparedHandler after playback has already been started.
            case NOTICE_PREPARE:
                Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_PREPARE");
                if (this.owner.listener != null) {
                    this.owner.listener.onPrepared();
                }
                break;
            case NOTICE_PREPARE_START:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_PREPARE_START");
                }
                if (this.owner.listener != null) {
                    this.owner.listener.onPrepareStart();
                }
                break;
            case NOTICE_COMPLETE:
                Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_COMPLETE");
                if (this.owner.listener != null) {
                    this.owner.listener.onCompletion();
                }
                break;
            case NOTICE_ERROR:
                // Holds a MediaPlayer error code from ErrorHandler, or ERROR_ILLEGAL_ARG or
                // ERROR_START_FAIL from the player itself.
                int arg1 = msg.arg1;
                Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_ERROR errorCode = " + arg1);
                // With IDLE set, stop2 sends no stop command and ProgressTask stops reporting
                // until the next prepare starts playback.
                this.owner.setState(PlaybackState.IDLE);
                if (this.owner.listener != null) {
                    this.owner.listener.onError(arg1);
                }
                break;
            case NOTICE_STOP:
                Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_STOP");
                if (this.owner.listener != null) {
                    this.owner.listener.onStopped();
                }
                break;
            case NOTICE_PAUSE:
                Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_PAUSE");
                if (this.owner.listener != null) {
                    this.owner.listener.onPaused();
                }
                break;
            case NOTICE_RESUME:
                Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_RESUME");
                if (this.owner.listener != null) {
                    this.owner.listener.onResumed();
                }
                break;
            case NOTICE_BUFFERING_START:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_BUFFERING_START");
                }
                if (this.owner.listener != null) {
                    this.owner.listener.onBufferingStart();
                }
                break;
            case NOTICE_BUFFERING_END:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_BUFFERING_END");
                }
                if (this.owner.listener != null) {
                    this.owner.listener.onBufferingEnd();
                }
                break;
            case NOTICE_BUFFERING_UPDATE:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_BUFFERING_UPDATE");
                }
                if (this.owner.listener != null) {
                    // arg1 is the buffering percent passed through from BufferingHandler.
                    this.owner.listener.onBufferingUpdate(msg.arg1);
                }
                break;
            case NOTICE_SEEK_COMPLETE:
                if (Logger2.isEnabled()) {
                    Logger2.debug(IflyMediaPlayer.TAG, "NOTICE_SEEK_COMPLETE");
                }
                if (this.owner.listener != null) {
                    this.owner.listener.onSeekComplete();
                }
                break;
        }
    }
}
