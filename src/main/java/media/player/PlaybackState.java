package media.player;

/**
 * A state of playback.
 */
enum PlaybackState {
    /**
     * Not playing; set initially, after stop and after an error.
     */
    IDLE,
    /**
     * During playing. PLAY <---> PAUSE, and automatically go to IDLE when stop.
     */
    PLAY,
    /**
     * Pause but not stop.
     */
    PAUSE
}
