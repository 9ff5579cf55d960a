/*
 * Twelve playback callbacks covering preparation, buffering, pause and resume, seeking, errors,
 * completion and progress; any concrete implementing class must supply every one, as none has a
 * default body.
 */
package media.player;

/** What IflyMediaPlayer reports, on the main thread. */
public interface PlayerListener {

    void onPrepareStart();

    void onPrepared();

    void onCompletion();

    void onError(int errorCode);

    void onStopped();

    void onPaused();

    void onResumed();

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onProgress(int currentTime, int totalTime);
}
