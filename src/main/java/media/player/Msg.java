package media.player;

/**
 * Message codes exchanged between the player, its command thread and the main thread.
 */
final class Msg {
    // commands handled on the player thread
    static final int MSG_START = 1;
    static final int MSG_STOP = 2;
    static final int MSG_PAUSE = 3;
    static final int MSG_RESUME = 4;
    static final int MSG_DESTROY = 5;
    static final int MSG_SEEK_TO = 6;

    // notices delivered on the main thread
    static final int NOTICE_PREPARE = 200;
    static final int NOTICE_COMPLETE = 201;
    static final int NOTICE_ERROR = 202;
    static final int NOTICE_STOP = 203;
    static final int NOTICE_PAUSE = 204;
    static final int NOTICE_RESUME = 205;
    static final int NOTICE_BUFFERING_START = 206;
    static final int NOTICE_BUFFERING_END = 207;
    static final int NOTICE_BUFFERING_UPDATE = 208;
    static final int NOTICE_SEEK_COMPLETE = 209;
    static final int NOTICE_PREPARE_START = 210;

    // error codes sent with NOTICE_ERROR
    static final int ERROR_ILLEGAL_ARG = 32769;
    /**
     * These travel in arg1 of NOTICE_ERROR, next to the MediaPlayer error codes that ErrorHandler
     * forwards unchanged.
     */
    static final int ERROR_START_FAIL = 32770;

    /**
     * Holds constants only and is never instantiated.
     */
    private Msg() {
    }
}
