package com.veldevio.lib_cmd.ks.oximeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.CommandListener;
import app.device.DeviceSettingListener;
import app.oximeter.sleep.DeviceSettingHelper;

/** The fingertip oximeters' frames as the app reads and writes them (OximeterCmdService). */
@RunWith(RobolectricTestRunner.class)
public class FingertipFramesTest {

    /** What the parsers handed on, one line per call. */
    private static final class Heard implements CommandListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCmdFailed(int cmd) {
            calls.add("failed " + cmd);
        }

        @Override
        public void onCmdSuccess(int cmd) {
            calls.add("success " + cmd);
        }

        @Override
        public void onGetBattery(int percent) {
            calls.add("battery " + percent);
        }

        @Override
        public void onPersonSignGet(int spo2, int pr, float pi, boolean probeOff, boolean fingerOff, int step) {
            calls.add("sign " + spo2 + " " + pr + " " + pi + " " + probeOff + " " + fingerOff);
        }

        @Override
        public void onMotionStateGet(int state) {
            calls.add("motion " + state);
        }

        @Override
        public void onWaveGet(int counter, byte[] data) {
            calls.add("wave " + counter + " " + Arrays.toString(data));
        }
    }

    @Test
    public void the6100PersonSignCarriesPulseRatesAbove127AndTheFingerOff() {
        Heard heard = new Heard();
        OximeterCmdService.INSTANCE.parse6100Data(new byte[]{7, 0x01, 5, 97, (byte) 150, 32, 80, 0}, heard);
        OximeterCmdService.INSTANCE.parse6100Data(new byte[]{7, 0x01, 6, (byte) 0xFF, (byte) 0xFF, 0, 15, 4}, heard);
        assertEquals(Arrays.asList("sign 97 150 3.2 false false", "battery 80",
                "sign -1 -1 0.0 false true", "battery 15"), heard.calls);
    }

    @Test
    public void thePlethFrameHandsOnItsCounterAndSamples() {
        Heard heard = new Heard();
        OximeterCmdService.INSTANCE.parse6100Data(new byte[]{7, 0x02, 9, 10, 20, 30, (byte) 200, 50}, heard);
        assertEquals(Arrays.asList("wave 9 [10, 20, 30, -56, 50]"), heard.calls);
    }

    @Test
    public void the6120MeasureFrameIsLowByteFirstWithPiInHundredthsAndTheLooseFlag() {
        Heard heard = new Heard();
        OximeterCmdService.INSTANCE.parse6120Data(new byte[]{0x18, 95, 0, (byte) 132, 0, 0, 0, 0, (byte) 0xA9, 0x01}, heard);
        OximeterCmdService.INSTANCE.parse6120Data(new byte[]{0x18, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                0, 0x08, 0, 0, 0}, heard);
        assertEquals(Arrays.asList("sign 95 132 4.25 false false", "sign -1 -1 0.0 false true"), heard.calls);
    }

    @Test
    public void the6120SettingIsWrittenAndReadInTheDevicesOrder() {
        DeviceSetting setting = new DeviceSetting();
        setting.setBacklightingLuminance(7);
        setting.setSpoMin(88);
        setting.setSpo2Max(99);
        setting.setPrMin(45);
        setting.setPrMax(130);
        setting.setIsSound(true);
        setting.setIsGravity(false);
        setting.setIsVoiceBroadcast(true);
        setting.setIsAutoOn(false);
        assertArrayEquals(new byte[]{0x0A, 0x04, 7, 88, 45, (byte) 130, (byte) 0x80, 99, 0, (byte) 0x80, 0},
                DeviceSettingHelper.INSTANCE.toOximeter6120Command(setting));

        List<String> read = new ArrayList<>();
        DeviceSettingListener listener = (backTime, luminance, spo2Min, spo2Max, prMin, prMax, sound, gravity, voice, autoOn) ->
                read.add(luminance + " " + spo2Min + "-" + spo2Max + " " + prMin + "-" + prMax + " " + sound + gravity + voice + autoOn);
        OximeterCmdService.INSTANCE.parse6120DeviceSetting(new byte[]{(byte) 0xA1, (byte) 130, 45, 99, 88, 7,
                (byte) 0x80, 0, (byte) 0x80, 0}, listener);
        assertEquals(Arrays.asList("7 88-99 45-130 truefalsetruefalse"), read);
    }
}
