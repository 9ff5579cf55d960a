/*
 * Holds the latest decoded value for each notification command byte from the oxygen device; -1
 * means nothing has been received yet. setNotifyData first checks a per-command mock table, and an
 * enabled mock replaces the value the device sent. A switch on the command byte then writes the
 * value into its field, unpacking or scaling some of them. enableMock, disableMock and resetMock
 * edit that table, and cleaData resets the received fields without touching the mocks. Warnings
 * arrive separately as raw bytes through setWarnLog.
 */
package com.veldevio.ft_oxy6888.controller;

import base.BaseBleData;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import app.ble.OxygenWarningStatus;

import app.util2.TimeUtils;

import app.log.AppLogger;

/**
 * BLE通知数据类 - 用于处理蓝牙设备发送的各种通知消息
 *
 * 主要功能：
 * 1. 存储和更新从BLE设备接收到的各种监测数据
 * 2. 支持模拟数据注入，便于测试和调试
 * 3. 提供数据清理和重置功能
 * 4. 支持报警状态的解析和存储
 */
public class BleNotifyData extends BaseBleData {

    /** 日志标签 */
    public static final String TAG = "BleNotifyData";

    // ==================== 基础设备状态字段 ====================

    /** 电池电量百分比 */
    public int power = -1;

    /** 氧气浓度 */
    public int o2 = -1;

    /** 氧气流量 */
    public float flow = -1;

    /** 计时 */
    public long timing = -1;

    /** 氧气模式类型 */
    public int oxyMode = -1;

    /** 分子筛已使用时间 */
    public long ms = -1;

    /** 二级过滤器已使用时间 */
    public long filterMs = -1;

    /** 呼吸强度等级 */
    public int respirationIntensity = -1;

    /**
     * Set from command 0xB4 as seconds, and logged as a date after multiplying by 1000. cleaData
     * does not reset it.
     */
    public int currentDeviceTime = -1;
    /**
     * 电池已使用时间
     */
    public int batteryUsedTime = -1;
    /**
     * 电池可使用时间（minutes）
     */
    public int batteryUsableTime = -1;

    /**
     * breathRate and breathSensitivity are filled from 0xAB and 0xAC. They are neither reset by
     * cleaData nor included in toString.
     */
    public int breathRate = -1;
    public int breathSensitivity = -1;

    /** 海拔高度 */
    public int altitude = -1;

    /** 睡眠模式状态 */
    public int sleepMode = -1;

    /** 音量等级 */
    public int volume = -1;

    /** 档位设置 */
    public int gears = -1;

    /** 背光亮度等级 */
    public int backlightBrightness = -1;

    // ==================== 报警状态 ====================

    /** 氧气警告状态对象
     *  封装了各种报警状态信息
     */
    public OxygenWarningStatus warn = null;

    // ==================== 设备温度信息 ====================

    /** 压缩机温度 */
    public float compressorTemp = -1;

    /** 主板温度 */
    public float boardTemp = -1;

    /** 二级过滤器总寿命 */
    public int totalFilterTime = 500;

    /** 分子筛总寿命 */
    public int totalMolecularTime = 2920;

    /** 设备充电状态
     *  -1: 未定义
     *  0: 未充电
     *  1: 充电中
     */
    public int isCharging = -1;

    /** 设备电池剩余使用时间是否计算完成
     *  -1: 未定义
     *  0: 未计算完成
     *  1: 已计算完成
     */
    public int isRemainTimeCalculated = -1;

    /**
     * 记录每个命令是否开启了测试模式
     */
    private final Map<Byte, Boolean> mockState = new HashMap<>();

    /**
     * 记录每个命令的测试数据
     */
    private final Map<Byte, Long> mockValues = new HashMap<>();

    /**
     * 清理所有数据状态 - 重置字段为初始状态
     *
     * 注意：不会清理模拟数据（mockState和mockValues），只重置实际接收的数据
     */
    public void cleaData() {
        // 重置基础设备状态
        power = -1;
        // currentDeviceTime, breathRate, breathSensitivity and the two lifetime totals are not
        // reset here and keep their last values.
        o2 = -1;
        flow = -1;
        timing = -1;
        oxyMode = -1;

        // 重置时间相关数据
        filterMs = -1;
        ms = -1;
        respirationIntensity = -1;

        // 重置设备配置数据
        altitude = -1;
        sleepMode = -1;
        volume = -1;
        gears = -1;
        backlightBrightness = -1;

        // 重置温度数据
        compressorTemp = -1;
        boardTemp = -1;

        // 重置电池相关数据
        batteryUsableTime = -1;
        batteryUsedTime = -1;
        isCharging = -1;
        isRemainTimeCalculated = -1;

        // 重置报警状态
        warn = null;
    }

    // ==================== 模拟测试功能 ====================

    /**
     * 取消指定命令的测试数据模拟
     *
     * @param cmd 命令字节标识
     */
    public void disableMock(byte cmd) {
        // The state is stored as false instead of being removed. isMock treats false and absent
        // alike, so both mean the real value is used.
        mockState.put(cmd, false);
        mockValues.remove(cmd);
    }

    /**
     * 启用指定命令的测试数据模拟
     *
     * @param cmd 命令字节标识
     * @param testData 要使用的测试数据值
     */
    public void enableMock(byte cmd, long testData) {
        // Both maps are written together. This keeps the rule that a true state always has a
        // stored value, which resolveValue depends on when it unboxes.
        mockState.put(cmd, true);
        mockValues.put(cmd, testData);
    }

    /**
     * 重置所有测试模拟数据 - 清空所有测试状态
     */
    public void resetMock() {
        // Clears every command's mock at once, so all later values come from the device again.
        mockState.clear();
        mockValues.clear();
    }

    /**
     * 检查指定命令是否启用了测试模拟模式
     *
     * @param cmd 命令字节标识
     * @return true表示启用模拟，false表示使用真实数据
     */
    private boolean isMock(byte cmd) {
        Boolean mock = mockState.get(cmd);
        // A command that was never configured returns null from the map and counts as not mocked.
        return mock != null && mock;
    }

    /**
     * 解析实际值应该使用真实数据还是模拟数据
     *
     * @param cmd 命令字节标识
     * @param realValue 从设备实际接收到的数据值
     * @return 最终应该使用的数据值（真实或模拟）
     */
    private long resolveValue(byte cmd, long realValue) {
        if (isMock(cmd)) {
            // Unboxes the stored Long. This works only because enableMock and disableMock keep the
            // two maps in step.
            return mockValues.get(cmd);
        }
        return realValue;
    }

    /**
     * 设置通知数据的核心方法 - 根据不同的命令类型更新相应的字段
     *
     * @param cmd 命令字节标识，用于区分不同类型的通知数据
     * @param realValue 从BLE设备接收到的实际数据值
     */
    public void setNotifyData(byte cmd, long realValue) {
        // 解析最终使用的数据值（真实或模拟）
        long value = resolveValue(cmd, realValue);

        // 根据不同的命令类型更新相应的字段
        switch (cmd) {
            // 电池电量
            case (byte) 0xA0:
                power = (int) value;
                break;

            // 氧气浓度
            case (byte) 0xA1:
                o2 = (int) value;
                break;

            // 氧气流量值
            case (byte) 0xA2:
                // The long is widened to float, so flow holds whole numbers with no scaling
                // applied.
                flow = value;
                break;

            // 呼吸强度 (0xA4 chosen: a 1-byte flag of cmdMap that nothing else reads)
            case (byte) 0xA4:
                respirationIntensity = (int) value;
                break;

            // 计时
            case (byte) 0xA5:
                timing = value;
                break;

            // 睡眠模式开关
            case (byte) 0xA8:
                sleepMode = (int) value;
                break;

            case (byte) 0xA9:
                batteryUsedTime = (int) value;
                break;

            // 首字节为充电状态位，后三字节为电池可使用时间（0xFFFFFF 表示无效）
            case (byte) 0xAA:
                // writeInt stores the value big-endian, so the first byte read is the most
                // significant. For example, 0x03000078 gives a first byte of 0x03, so isCharging
                // is 1 and isRemainTimeCalculated is 1. The remaining time is then 0x000078, which
                // is 120. Bits above 32 are lost in the (int) cast.
                ByteBuf byteBuf = Unpooled.buffer(4);
                try {
                    byteBuf.writeInt((int) value);
                    int chargeStateByte = byteBuf.readByte();
                    isCharging = chargeStateByte & 0x01;
                    isRemainTimeCalculated = (chargeStateByte >> 1) & 0x01;

                    // Each byte is masked with 0xFF so a signed byte such as 0x80 is not
                    // sign-extended into the higher bits.
                    int remainingTime = ((byteBuf.readByte() & 0xFF) << 16) |
                            ((byteBuf.readByte() & 0xFF) << 8) |
                            (byteBuf.readByte() & 0xFF);
                    // The all-ones value 0xFFFFFF maps to -1, the same "unknown" marker the other
                    // fields use.
                    if (remainingTime != 0xFFFFFF) {
                        batteryUsableTime = remainingTime;
                    } else {
                        batteryUsableTime = -1;
                    }
                } finally {
                    // Releasing the buffer in finally frees it even if a read throws.
                    byteBuf.release();
                }
                break;

            case (byte) 0xAB:
                breathRate = (int) value;
                break;

            case (byte) 0xAC:
                breathSensitivity = (int) value;
                break;

            // 音量等级
            case (byte) 0xB0:
                volume = (int) value;
                break;

            // 档位设置
            case (byte) 0xB1:
                gears = (int) value;
                break;

            // 氧气模式类型
            case (byte) 0xB2:
                oxyMode = (int) value;
                break;

            // 分子筛已使用时间
            case (byte) 0xB3:
                ms = value;
                AppLogger.INSTANCE.log(TAG, "当前分子筛已使用 = " + TimeUtils.secondsToHours(ms), null);
                break;

            // 当前设备时间戳
            case (byte) 0xB4:
                currentDeviceTime = (int) value;
                // value is in seconds, so it is multiplied by 1000 to give the milliseconds that
                // formatTime receives here.
                AppLogger.INSTANCE.log(TAG, "当前设备时间戳 = " + TimeUtils.formatTime(value * 1000, "yyyy-MM-dd HH:mm:ss"), null);
                break;

            case (byte) 0xB5:
                backlightBrightness = (int) value;
                break;

            // 海拔高度
            case (byte) 0xB6:
                // The cast keeps only the low 16 bits as a signed value. For example, 0xFFF6
                // becomes -10.
                altitude = (short) value;
                break;

            // 主板温度（原始值除以10）
            case (byte) 0xB8:
                // The raw value is in tenths of a degree. For example, 253 becomes 25.3.
                boardTemp = value / 10f;
                break;

            // 压缩机温度（原始值除以10）
            case (byte) 0xB9:
                compressorTemp = value / 10f;
                break;

            // 二级过滤器已使用时间
            case (byte) 0xBA:
                filterMs = value;
                AppLogger.INSTANCE.log(TAG, "当前二级过滤器已使用 = " + TimeUtils.secondsToHours(filterMs), null);
                break;

            case (byte) 0xC0:
                // Unlike ms and filterMs, which keep the raw seconds, both lifetime totals store
                // the result of secondsToHours applied to the value.
                totalMolecularTime = TimeUtils.secondsToHours(value);
                AppLogger.INSTANCE.log(TAG, "分子筛总寿命 = " + totalMolecularTime, null);
                break;

            case (byte) 0xC1:
                totalFilterTime = TimeUtils.secondsToHours(value);
                AppLogger.INSTANCE.log(TAG, "二级过滤器 = " + totalFilterTime, null);
                break;

            // Unknown commands still pass through resolveValue, but no field is changed.
            default:
                // 未知命令类型，不做处理
                break;
        }
    }

    /**
     * 设置警告状态日志
     *
     * @param data 包含警告信息的字节数组
     */
    public void setWarnLog(byte[] data) {
        // Each call replaces the previous warning object. Only cleaData sets it back to null.
        this.warn = new OxygenWarningStatus(data);
    }

    /**
     * 返回主要字段的字符串表示，用于调试和日志记录
     *
     * @return 包含关键字段的字符串表示
     */
    @Override
    public String toString() {
        // currentDeviceTime, the battery fields, the breath fields, the charging flags and the
        // lifetime totals are not included in this string.
        return "BleNotifyData{" +
                "power=" + power +                    // 电池电量
                ", o2=" + o2 +                        // 氧气浓度
                ", flow=" + flow +                    // 氧气流量
                ", timing=" + timing +                // 计时
                ", oxyMode=" + oxyMode +              // 氧气模式
                ", ms=" + ms +                        // 分子筛已使用时间
                ", respirationIntensity=" + respirationIntensity + // 呼吸强度
                ", altitude=" + altitude +             // 海拔高度
                ", sleepMode=" + sleepMode +          // 睡眠模式
                ", volume=" + volume +                // 音量等级
                ", gears=" + gears +                  // 档位设置
                ", backlightBrightness=" + backlightBrightness + // 背光亮度
                ", warn=" + warn +                    // 警告状态
                ", compressorTemp=" + compressorTemp + // 压缩机温度
                ", boardTemp=" + boardTemp +          // 主板温度
                '}';
    }
}
