/*
 * Carries one position and duration sample, in milliseconds, from the timer thread to the main
 * thread, where it calls onProgress if a listener is set.
 */
package media.player;

/**
 * Runs push progress action.
 */
class ProgressNotifier implements Runnable {
    final ProgressTask task;
    final int position;
    final int duration;

    ProgressNotifier(ProgressTask task, int position, int duration) {
        this.task = task;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (this.task.player.listener != null) {
            this.task.player.listener.onProgress(this.position, this.duration);
        }
    }
}
