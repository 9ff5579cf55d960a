/*
 * Turns the boolean flags of an OxygenWarningStatus into a list of alarm key strings, one for each
 * flag that is set. AlarmCodeMap and AlarmColor look up these strings, so the literals must match
 * theirs exactly.
 */
package app.alarm;

import java.util.ArrayList;
import java.util.List;

import app.ble.OxygenWarningStatus;

public abstract class AlarmKeys {
    public static List activeKeys(OxygenWarningStatus status) {
        // A new mutable list is built on every call, so callers may change it without affecting
        // later results.
        List result = new ArrayList();
        // A null status gives an empty list rather than an exception.
        if (status != null) {
            // The order of these checks fixes the order of the list. For example, a status with
            // only the low-battery and airway-blocked flags set yields ["low_battery",
            // "airway_blocked"].
            if (status.isLowOxygenConcentration90()) {
                result.add("low_oxygen_concentration_90");
            }
            if (status.isLowOxygenConcentration82()) {
                result.add("low_oxygen_concentration_82");
            }
            if (status.isHighSystemTemperature()) {
                result.add("high_system_temperature");
            }
            if (status.isPressureFailure()) {
                result.add("pressure_failure");
            }
            if (status.isSystemError()) {
                result.add("system_error");
            }
            if (status.isLowBattery()) {
                result.add("low_battery");
            }
            if (status.isAirwayBlocked()) {
                result.add("airway_blocked");
            }
            // This flag and the low-battery flag each add their own key, so both strings can
            // appear in one list.
            if (status.isBatteryLow()) {
                result.add("battery_low");
            }
            if (status.isReplaceMolecularSieve2920h()) {
                result.add("replace_molecular_sieve_2920h");
            }
            if (status.isBatteryOverheating()) {
                result.add("battery_overheating");
            }
            if (status.isBatteryFailure()) {
                result.add("battery_failure");
            }
            if (status.isLowSystemTemperature()) {
                result.add("low_system_temperature");
            }
            if (status.isReplaceMolecularSieve500h()) {
                result.add("replace_molecular_sieve_500h");
            }
        }
        return result;
    }
}
