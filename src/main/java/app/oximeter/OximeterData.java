package app.oximeter;

/**
 * One live measure sample of the wrist 6200: SpO2, pulse rate, the signal byte, perfusion index,
 * and the probe-off and finger-out flags of the measure frame.
 */
public class OximeterData {
    private final int spo2;
    private final int pr;
    private final int signal;
    private final float pi;
    private final boolean probeAlarm;
    private final boolean alarm;

    public OximeterData(int spo2, int pr, int signal, float pi, boolean probeAlarm, boolean alarm) {
        this.spo2 = spo2;
        this.pr = pr;
        this.signal = signal;
        this.pi = pi;
        this.probeAlarm = probeAlarm;
        this.alarm = alarm;
    }

    public int getSpo2() {
        return spo2;
    }

    public int getPr() {
        return pr;
    }

    public int getSignal() {
        return signal;
    }

    public float getPi() {
        return pi;
    }

    public boolean isProbeAlarm() {
        return probeAlarm;
    }

    public boolean isAlarm() {
        return alarm;
    }
}
