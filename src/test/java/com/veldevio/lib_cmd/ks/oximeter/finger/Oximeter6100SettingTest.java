/*
 * Checks Oximeter6100Setting's byte layout: build writes the back time, SpO2 lower limit, pulse
 * rate lower and upper limits in that order, then 0x80 with pulse sound on or 0 with it off; parse
 * reads a one-byte reply of 1 as true and 0 as false.
 */
package com.veldevio.lib_cmd.ks.oximeter.finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Oximeter6100SettingTest {

    @Test
    public void buildWritesLimitsThenPulseSoundFlag() {
        Oximeter6100Setting setting = new Oximeter6100Setting();
        setting.setBackTime(3);
        setting.setSpo2AlarmMin(90);
        setting.setPrAlarmMin(50);
        setting.setPrAlarmMax(150);
        setting.setPulseSound(true);
        // 150 does not fit a signed byte, so it is cast and is stored as -106.
        assertArrayEquals(new byte[] {3, 90, 50, (byte) 150, (byte) 0x80}, setting.build());
        setting.setPulseSound(false);
        assertArrayEquals(new byte[] {3, 90, 50, (byte) 150, 0}, setting.build());
    }

    @Test
    public void parseReadsTheResultByte() {
        Oximeter6100Setting setting = new Oximeter6100Setting();
        setting.parse(new byte[] {1});
        assertTrue(setting.getResult());
        setting.parse(new byte[] {0});
        assertFalse(setting.getResult());
    }
}
