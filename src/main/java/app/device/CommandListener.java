/*
 * Callback interface with six void methods, through which an implementer receives command outcomes
 * keyed by an int command code and pushed readings.
 */
package app.device;

/** @noinspection unused*/
public interface CommandListener {
    void onCmdFailed(int cmd);

    void onCmdSuccess(int cmd);

    void onGetBattery(int percent);

    void onPersonSignGet(
        int heart,
        int step,
        float temp,
        boolean ecgOn,
        boolean ppgOn,
        int second
    );

    void onMotionStateGet(int state);

    void onWaveGet(int waveType, byte[] data);
}
