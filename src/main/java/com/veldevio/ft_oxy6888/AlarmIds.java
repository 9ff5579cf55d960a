/*
 * Collects string resource ids of the 6888 package in one place, each read from this package's R.
 * The first thirteen constants are alarm texts. The last eight are dialog, upgrade, download and
 * connection texts. Each constant copies an R field, so renaming a string resource means changing
 * it here.
 */
package com.veldevio.ft_oxy6888;

/**
 * String resource ids of the thirteen 6888 alarm keys (app.alarm.AlarmCodeMap maps keys to them),
 * and the texts of the 6888 upgrade screen.
 */
public final class AlarmIds {
    public static final int lowOxygenConcentration90 = R.string.low_oxygen_concentration_90;
    public static final int lowOxygenConcentration82 = R.string.low_oxygen_concentration_82;
    public static final int highSystemTemperature = R.string.high_system_temperature;
    public static final int pressureFailure = R.string.pressure_failure;
    public static final int systemError = R.string.system_error;
    public static final int lowBattery = R.string.low_battery;
    public static final int airwayBlocked = R.string.airway_blocked;
    /**
     * lowBattery and batteryLow point at two different resources, low_battery and battery_low, so
     * they are not interchangeable.
     */
    public static final int batteryLow = R.string.battery_low;
    public static final int replaceMolecularSieve2920h = R.string.replace_molecular_sieve_2920h;
    public static final int batteryOverheating = R.string.battery_overheating;
    public static final int batteryFailure = R.string.battery_failure;
    public static final int lowSystemTemperature = R.string.low_system_temperature;
    public static final int replaceMolecularSieve500h = R.string.replace_molecular_sieve_500h;
    /**
     * From here on the ids are not alarm texts.
     */
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int dialogMessage = R.string.dialogMessage;
    public static final int dialogConfirm = R.string.dialogConfirm;
    public static final int dialogCancel = R.string.dialogCancel;
    public static final int upgradeRetry = R.string.upgradeRetry;
    public static final int upgradeFinish = R.string.upgradeFinish;
    public static final int downloadRetry = R.string.downloadRetry;
    public static final int bleDisconnected = R.string.bleDisconnected;
    private AlarmIds() {
    }
}
