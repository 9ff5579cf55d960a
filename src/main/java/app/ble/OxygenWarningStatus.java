/*
 * Decodes a 16-byte warning frame into thirteen boolean flags, all at construction time. Seven
 * flags come from bits of byte 11 and six from bits of byte 15, and each is read with readBit. The
 * other bytes are not decoded; they stay only in the stored array that getWarningData and toString
 * expose. The flags never change after construction, and the getters just return them.
 */
package app.ble;

import app.ble.scan.ByteUtils;

/** @noinspection unused*/
public class OxygenWarningStatus {

    /**
     * This is the caller's array itself, not a copy. Later writes to it show in getWarningData and
     * toString but not in the flags, which were decoded once.
     */
    private byte[] warningData;
    //系统信息
    private boolean lowOxygenConcentration90;//低氧浓度（90）
    private boolean lowOxygenConcentration82;//低氧浓度 (82)
    private boolean highSystemTemperature;//系统温度高
    private boolean pressureFailure;//压力故障
    private boolean systemError;//系统错误
    private boolean lowBattery;//电池低电量
    private boolean airwayBlocked;//气道阻塞
    //， 系统状态
    private boolean batteryLow;//电池电量低
    private boolean replaceMolecularSieve2920h;//分子筛使用 2920h 需更
    private boolean batteryOverheating;//电池过热
    private boolean batteryFailure;//电池故障
    private boolean lowSystemTemperature;//系统温度低
    private boolean replaceMolecularSieve500h;//分子筛使用 500h 需更换

    public OxygenWarningStatus(byte[] warningData) {
        // Null, or any length other than 16, is rejected before any indexing, so bytes 11 and 15
        // are always in range.
        if (null==warningData||16 != warningData.length) {
            throw new IllegalArgumentException("警报标识长度必须为16字节");
        }

        this.warningData = warningData;

        // Byte 11 carries the first flag group, with bit 0 as the least significant bit: a value
        // of 0x05 sets lowOxygenConcentration90 and highSystemTemperature.
        byte b3 = warningData[11];

        this.lowOxygenConcentration90 = readBit(b3, 0);
        this.lowOxygenConcentration82 = readBit(b3, 1);
        this.highSystemTemperature = readBit(b3, 2);
        this.pressureFailure = readBit(b3, 3);
        this.systemError = readBit(b3, 4);
        this.lowBattery = readBit(b3, 6);
        this.airwayBlocked = readBit(b3, 7);

        // Byte 15 carries the second group and is read the same way: a value of 0x22 sets
        // replaceMolecularSieve2920h and replaceMolecularSieve500h.
        byte b4 = warningData[15];

        this.batteryLow = readBit(b4, 0);
        this.replaceMolecularSieve2920h = readBit(b4, 1);
        this.batteryOverheating = readBit(b4, 2);
        this.batteryFailure = readBit(b4, 3);
        this.lowSystemTemperature = readBit(b4, 4);
        this.replaceMolecularSieve500h = readBit(b4, 5);
    }

    /**
     * Shifts right by bit and masks the lowest bit. The shift acts on the sign-extended int, and
     * the mask removes the extra bits: for data 0x80 (-128) and bit 7, -128 >> 7 is -1, and -1 & 1
     * is 1, so the result is true.
     */
    private boolean readBit(byte data, int bit) {
        return (data >> bit & 1) == 1 ? true: false;
    }

    public byte[] getWarningData() {
        return warningData;
    }

    public boolean isAirwayBlocked() {
        return airwayBlocked;
    }

    public boolean isBatteryFailure() {
        return batteryFailure;
    }

    public boolean isBatteryLow() {
        return batteryLow;
    }

    public boolean isBatteryOverheating() {
        return batteryOverheating;
    }

    public boolean isHighSystemTemperature() {
        return highSystemTemperature;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isLowOxygenConcentration82() {
        return lowOxygenConcentration82;
    }

    public boolean isLowOxygenConcentration90() {
        return lowOxygenConcentration90;
    }

    public boolean isLowSystemTemperature() {
        return lowSystemTemperature;
    }

    public boolean isPressureFailure() {
        return pressureFailure;
    }

    public boolean isReplaceMolecularSieve2920h() {
        return replaceMolecularSieve2920h;
    }

    public boolean isReplaceMolecularSieve500h() {
        return replaceMolecularSieve500h;
    }

    public boolean isSystemError() {
        return systemError;
    }

    @Override
    public String toString() {
        return "OxyWarning{" +
            "warning=" + ByteUtils.bytesToString(warningData) +
            ", lowOxygenConcentration90=" + lowOxygenConcentration90 +
            ", lowOxygenConcentration82=" + lowOxygenConcentration82 +
            ", highSystemTemperature=" + highSystemTemperature +
            ", pressureFailure=" + pressureFailure +
            ", systemError=" + systemError +
            ", lowBattery=" + lowBattery +
            ", airwayBlocked=" + airwayBlocked +
            ", batteryLow=" + batteryLow +
            ", replaceMolecularSieve2920h=" + replaceMolecularSieve2920h +
            ", batteryOverheating=" + batteryOverheating +
            ", batteryFailure=" + batteryFailure +
            ", lowSystemTemperature=" + lowSystemTemperature +
            ", replaceMolecularSieve500h=" + replaceMolecularSieve500h +
            '}';
    }
}
