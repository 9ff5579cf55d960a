/*
 * Maps alarm key strings to integer alarm codes taken from AlarmIds. The map is filled once in the
 * static initializer, and codeOf then only reads it. The keys are the same strings that
 * AlarmKeys.activeKeys produces and AlarmColor checks.
 */
package app.alarm;

import com.veldevio.ft_oxy6888.AlarmIds;

import java.util.HashMap;
import java.util.Map;

public abstract class AlarmCodeMap {
    private static final Map alarmCodes;

    public static int codeOf(String alarmKey) {
        Integer code = (Integer) alarmCodes.get(alarmKey);
        // A key with no entry, such as codeOf("unknown") or a null key, makes get return null and
        // yields 0 instead of throwing on unboxing.
        return code == null ? 0 : code;
    }

    static {

        Map map = new HashMap();
        map.put("low_oxygen_concentration_90", AlarmIds.lowOxygenConcentration90);
        map.put("low_oxygen_concentration_82", AlarmIds.lowOxygenConcentration82);
        map.put("high_system_temperature", AlarmIds.highSystemTemperature);
        map.put("pressure_failure", AlarmIds.pressureFailure);
        map.put("system_error", AlarmIds.systemError);
        map.put("low_battery", AlarmIds.lowBattery);
        map.put("airway_blocked", AlarmIds.airwayBlocked);
        map.put("battery_low", AlarmIds.batteryLow);
        map.put("replace_molecular_sieve_2920h", AlarmIds.replaceMolecularSieve2920h);
        map.put("battery_overheating", AlarmIds.batteryOverheating);
        map.put("battery_failure", AlarmIds.batteryFailure);
        map.put("low_system_temperature", AlarmIds.lowSystemTemperature);
        map.put("replace_molecular_sieve_500h", AlarmIds.replaceMolecularSieve500h);
        // The field is assigned only after every entry is in, so codeOf never sees a partly filled
        // map.
        alarmCodes = map;
    }
}
