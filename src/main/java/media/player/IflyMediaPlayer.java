/*
 * Wraps an Android MediaPlayer so that public calls post command messages to a private
 * HandlerThread, whose PlayerCommandHandler runs the handle*2 methods there. Player callbacks and
 * those handlers report back through sendNotice, which queues messages on MainEventHandler so the
 * PlayerListener is called on the main thread. State, the current MediaPlayer and the prepared
 * flag are shared across these threads: single reads and writes synchronize on the instance, while
 * multi-step operations hold lock. The command thread is created lazily by play2 and quit by the
 * destroy command when a player exists.
 */
package media.player;

import static media.player.Msg.*;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import app.log.Logger2;
import playable.Playable;
import playable.UriPlayable;

import java.util.Timer;

/**
 * Media player that runs its commands on a dedicated thread and reports events on the main thread.
 */
public final class IflyMediaPlayer {
    /**
     * Null before the first play2, and again after a destroy that found a player to release.
     */
    private HandlerThread mediaThread;
    /**
     * Posts to mediaThread's looper; sendCommand silently drops commands while this is null.
     */
    private PlayerCommandHandler threadHandler;
    /**
     * Created in the constructor, so notices work before any command thread exists, as play2 needs
     * for a null playable.
     */
    private MainEventHandler eventHandler;  // delivers player events on the main thread

    static final String TAG = "IflyMediaPlayerV2";

    /**
     * Read on the main thread by MainEventHandler and ProgressNotifier; every read site checks for
     * null.
     */
    PlayerListener listener;

    /**
     * Replaced only through setMediaPlayer, which also attaches all six callbacks and clears
     * prepared.
     */
    private MediaPlayer mediaPlayer;  // media player
    private volatile boolean looping = false;
    /**
     * Set by PreparedHandler and cleared by setMediaPlayer, ErrorHandler and handlePlay2 without
     * holding a lock, hence volatile.
     */
    volatile boolean prepared;
    /**
     * Monitor for multi-step player operations, separate from the instance monitor used by the
     * getters and setters; ProgressTask holds it too.
     */
    final Object lock = new Object();

    /**
     * Application context, or null when the constructor got null; passed to Playable.applyTo.
     */
    private Context context;

    /**
     * Applied with setAudioStreamType to every new source in handlePlay2.
     */
    private int streamType = AudioManager.STREAM_MUSIC;

    private PlaybackState state = PlaybackState.IDLE;

    /**
     * A fresh Timer is made on each start because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private Timer tickerTimer;  // schedule timer task
    /**
     * Period between ProgressTask runs, so onProgress arrives about once a second while playing.
     */
    private int tickIntervalMs = 1000;  // 1000ms

    /**
     * Listener objects are built once per instance and reattached to each new MediaPlayer by
     * setMediaPlayer.
     */
    private MediaPlayer.OnCompletionListener completionListener = new CompletionHandler(this);
    private MediaPlayer.OnErrorListener errorListener = new ErrorHandler(this);
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedHandler(this);
    private MediaPlayer.OnInfoListener infoListener = new InfoHandler(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingHandler(this);
    private MediaPlayer.OnSeekCompleteListener seekListener = new SeekHandler(this);

    /**
     * Create an instance of IflyMediaPlayer.
     *
     * @param context The context.
     */
    public IflyMediaPlayer(Context context, PlayerListener listener) {
        // Keeping the application context instead of the given one avoids holding a shorter-lived
        // context such as an Activity.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        eventHandler = new MainEventHandler(this);
        this.listener = listener;
        Logger2.debug(TAG, "IflyMediaPlayer() <init>");
    }

    /**
     * Cancel time ticker handler.
     */
    final void cancelTicker() {
        // Repeated calls do nothing after the first, because the field is nulled after cancelling.
        Logger2.debug(TAG, "cancelTimeTicker()");
        if (tickerTimer != null) {
            tickerTimer.cancel();
            tickerTimer = null;
        }
    }

    /**
     * Control stop internal handler.
     */
    final void handleStop2() {
        // Runs on the command thread and from handlePlay2, and acts only when playing or paused,
        // leaving an IDLE player untouched.
        Logger2.debug(TAG, "handleStop()");
        cancelTicker();
        synchronized (lock) {
            if ((getMediaPlayer() != null && getMediaPlayer().isPlaying()) || getState() == PlaybackState.PAUSE) {
                try {
                    // The old player is released rather than stopped and replaced by a fresh one
                    // with callbacks attached, which also clears prepared.
                    getMediaPlayer().release();  // stop MediaPlayer
                    sendNotice(NOTICE_STOP, 0);
                    setMediaPlayer(new MediaPlayer());
                } catch (Exception e) {
                    Logger2.error(TAG, "", e);
                }
                // IDLE is set even if release threw, though then no NOTICE_STOP is sent.
                setState(PlaybackState.IDLE);
            }
        }
    }

    /**
     * Destroy all internal handler.
     */
    final void handleDestroy2() {
        // Releases the player, then quits the command thread and clears threadHandler so later
        // commands are dropped and the next play2 builds a new thread; with no player it only logs
        // and the thread stays.
        Logger2.debug(TAG, "handleDestroy()");
        cancelTicker();
        synchronized (lock) {
            try {
                if (getMediaPlayer() != null) {
                    getMediaPlayer().release();  // stop MediaPlayer
                    setMediaPlayer(null);
                    setState(PlaybackState.IDLE);
                    mediaThread.quit();
                    mediaThread = null;
                    threadHandler = null;
                } else {
                    Logger2.info(TAG, "release but mediaplayer is empty");
                }
            } catch (Exception e) {
                Logger2.debug(TAG, "stop error");
            }
        }
    }

    /**
     * Pause playback internal handler.
     */
    final void handlePause2() {
        // The ticker is cancelled in every case, even when nothing is playing and so nothing gets
        // paused.
        cancelTicker();
        Logger2.debug(TAG, "handlePause()");
        synchronized (lock) {
            if (getMediaPlayer() != null) {
                if (getMediaPlayer().isPlaying()) {
                    try {
                        getMediaPlayer().pause();
                        setState(PlaybackState.PAUSE);
                        sendNotice(NOTICE_PAUSE, 0);
                    } catch (Exception e) {
                        Logger2.error(TAG, "", e);
                    }
                }
            } else {
                Logger2.info(TAG, "pause but mediaplayer is empty");
            }
        }
    }

    /**
     * Resume playback internal handler.
     */
    final void handleResume2() {
        // Resumes only from PAUSE, restarting the ticker after the state is PLAY so ProgressTask,
        // which checks for PLAY, reports again.
        Logger2.debug(TAG, "handleResume()");
        synchronized (lock) {
            if (getMediaPlayer() != null) {
                if (getState() == PlaybackState.PAUSE) {
                    try {
                        getMediaPlayer().start();
                        setState(PlaybackState.PLAY);
                        sendNotice(NOTICE_RESUME, 0);
                        startTicker();
                    } catch (Exception e) {
                        Logger2.error(TAG, "", e);
                    }
                }
            } else {
                Logger2.info(TAG, "resume but mediaplayer is empty");
            }
        }
    }

    /**
     * Create the media player.
     */
    private void initMediaPlayer2() {
        // A failed release is logged and the old reference is dropped anyway before the new player
        // is made.
        Logger2.debug(TAG, "initMediaPlayer()");
        if (getMediaPlayer() != null) {
            try {
                getMediaPlayer().release();
            } catch (Exception e) {
                Logger2.error(TAG, "", e);
            }
            setMediaPlayer(null);
        }
        setMediaPlayer(new MediaPlayer());
    }

    /**
     * Create media thread and register command message.
     */
    private void initMediaThread2() {
        // The thread must be started before getLooper is called, since an unstarted HandlerThread
        // has no looper; priority is one above normal.
        Logger2.debug(TAG, "initMediaThread()");
        mediaThread = new HandlerThread(TAG);
        mediaThread.setPriority(Thread.NORM_PRIORITY + 1);
        mediaThread.start();
        threadHandler = new PlayerCommandHandler(this, mediaThread.getLooper());
    }

    /**
     * Getter for state. Thread safe.
     */
    synchronized final PlaybackState getState() {
        return state;
    }

    /**
     * Getter for mediaPlayer. Thread safe.
     */
    synchronized final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Seek to the desire time. Asynchronous.
     */
    final void handleSeekTo2(int msec) {
        // Seeks only when a player exists and state is not IDLE; SeekHandler later reports
        // completion as NOTICE_SEEK_COMPLETE.
        Logger2.debug(TAG, "handleSeekTo()");
        synchronized (lock) {
            if (getMediaPlayer() == null) {
                Logger2.info(TAG, "resume but mediaplayer is empty");
            } else if (getState() != PlaybackState.IDLE) {
                getMediaPlayer().seekTo(msec);
            }
        }
    }

    /**
     * Send notice to the main event loop.
     *
     * @param what
     * @param arg
     */
    final void sendNotice(int what, int arg) {
        // Callable from any thread: the message is queued on the main looper. For example
        // ErrorHandler sends what NOTICE_ERROR with arg1 holding the MediaPlayer error code.
        final Message m = eventHandler.obtainMessage();
        m.what = what;
        m.arg1 = arg;
        eventHandler.sendMessage(m);
    }

    /**
     * Send command to player thread.
     *
     * @param what better be msg_xxx
     * @param obj
     * @param arg
     */
    private void sendCommand(int what, Object obj, int arg) {
        // Commands are dropped without any notice while no command thread exists, such as before
        // the first play2.
        if (threadHandler != null) {
            final Message message = threadHandler.obtainMessage();
            message.what = what;
            message.obj = obj;
            message.arg1 = arg;
            threadHandler.sendMessage(message);
        }
    }

    /**
     * Player start.
     *
     * @param mp
     */
    final void handlePlayImpl2(MediaPlayer mp) {
        // Called by PreparedHandler once prepareAsync finishes; PLAY is set before the ticker
        // starts so its first run, at delay 0, already reports progress.
        Logger2.debug(TAG, "handlePlayImpl()");
        mp.start();
        setState(PlaybackState.PLAY);
        startTicker();
    }

    /**
     * Set the state of player.
     *
     * @param state
     */
    synchronized final void setState(PlaybackState state) {
        this.state = state;
    }

    /**
     * Setter for mediaPlayer. Thread safe.
     */
    synchronized private void setMediaPlayer(MediaPlayer mp) {
        // Every new player gets the same six listeners, and prepared is reset even for null, so no
        // player counts as prepared until PreparedHandler runs.
        mediaPlayer = mp;
        if (mp != null) {
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnSeekCompleteListener(seekListener);
        }
        prepared = false;
    }

    /**
     * Start playback internal handler.
     *
     * @param playable  what to play
     */
    final void handlePlay2(Playable playable) {
        // Runs on the command thread for MSG_START: ensure a player, stop current playback, reset,
        // apply source, stream type and looping, then prepareAsync; playback itself starts in
        // PreparedHandler.
        Logger2.debug(TAG, "handlePlay() playable = " + playable);
        if (getMediaPlayer() == null) {
            initMediaPlayer2();
        }
        synchronized (lock) {
            // handleStop2 re-enters lock, which Java monitors allow; if it ran, getMediaPlayer now
            // returns a fresh player.
            handleStop2();  // stop first
            try {
                // reset returns the player to its idle state so a new data source can be set.
                getMediaPlayer().reset();
                playable.applyTo(context, getMediaPlayer());
                getMediaPlayer().setAudioStreamType(streamType);
                getMediaPlayer().setLooping(looping);
                prepared = false;
                // Returns at once; PreparedHandler or ErrorHandler reports the outcome later.
                this.getMediaPlayer().prepareAsync();
                sendNotice(NOTICE_PREPARE_START, 0);
            } catch (Exception e) {
                Logger2.error(TAG, "", e);
                sendNotice(NOTICE_ERROR, ERROR_START_FAIL);
            }
        }
    }

    /**
     * Start the ticker timer task.
     */
    private void startTicker() {
        // Cancelling first keeps at most one ProgressTask schedule active; with a 1000 ms interval
        // the first tick runs at once and then every second.
        Logger2.debug(TAG, "startTimeTicker()");
        if (this.tickerTimer != null) {
            this.tickerTimer.cancel();
            this.tickerTimer = null;
        }
        this.tickerTimer = new Timer();
        this.tickerTimer.schedule(new ProgressTask(this), 0, this.tickIntervalMs);
    }

    /**
     * Stop playback.
     */
    public void stop2() {
        // Checked on the caller's thread: while IDLE, including during a pending prepare, no
        // MSG_STOP is sent.
        Logger2.debug(TAG, "stop()");
        if (getState() == PlaybackState.IDLE) {
            Logger2.debug(TAG, "stop but mediaplayer not play");
        } else {
            sendCommand(Msg.MSG_STOP, null, 0);
        }
    }

    /**
     * Setter for listener.
     *
     * @param listener
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Start playback.
     *
     * @param playable  what to play; null reports an error
     */
    public void play2(Playable playable) {
        // A null playable becomes an ERROR_ILLEGAL_ARG notice without starting a thread; otherwise
        // the thread is created on first use and MSG_START carries the playable in obj.
        Logger2.debug(TAG, "play() playable = " + playable);
        if (playable == null) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "play() playable can't be null");
            }
            sendNotice(NOTICE_ERROR, ERROR_ILLEGAL_ARG);
        } else {
            if (this.mediaThread == null) {
                this.initMediaThread2();
            }
            this.sendCommand(Msg.MSG_START, playable, 0);
        }
    }

    /**
     * Start playback.
     *
     * @param filepath  file to play
     */
    public void playByFile2(String filepath) {
        // TextUtils.isEmpty rejects both null and empty paths; any other text is parsed as a Uri
        // and handed to play2.
        Logger2.debug(TAG, "playByFile() filePath = " + filepath);
        if (TextUtils.isEmpty(filepath)) {
            Logger2.info(TAG, "playByFile() filePath is empty");
            sendNotice(NOTICE_ERROR, ERROR_ILLEGAL_ARG);
        } else {
            play2(new UriPlayable(Uri.parse(filepath)));
        }
    }

    /**
     * Destroy MediaPlayer and player thread.
     */
    public void destroy2() {
        // Handled later on the command thread; with no command thread the request is dropped.
        Logger2.debug(TAG, "destroy()");
        sendCommand(Msg.MSG_DESTROY, null, 0);
    }

    /**
     * Check if is playing.
     *
     * @return true if player is playing, false if player not work
     */
    public boolean isPlaying2() {
        // True only when state is not IDLE and the MediaPlayer itself reports playing, so PAUSE
        // yields false.
        Logger2.debug(TAG, "isPlaying()");
        synchronized (lock) {
            return getState() != PlaybackState.IDLE && getMediaPlayer() != null && getMediaPlayer().isPlaying();
        }
    }

    /**
     * Get the duration of playable.
     *
     * @return ms of duration
     */
    public int getDuration2() {
        // Returns 0 without a player; ProgressTask calls this each tick while already holding
        // lock, which is re-entered here.
        int duration;
        synchronized (lock) {
            // These checks only log; the duration is read below whenever a player exists.
            if (getState() == PlaybackState.IDLE) {
                Logger2.debug(TAG, "getMediaDuration() mediaState = IDLE");
            }
            if (getMediaPlayer() == null) {
                Logger2.debug(TAG, "getMediaDuration() mediaPlayer is empty");
                duration = 0;
            } else {
                duration = getMediaPlayer().getDuration();
            }
        }
        Logger2.debug(TAG, "getMediaDuration() duration = " + duration);
        return duration;
    }
}
