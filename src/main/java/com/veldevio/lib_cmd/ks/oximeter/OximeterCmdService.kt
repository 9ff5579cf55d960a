/*
 * Turns raw finger-oximeter packets into listener callbacks and builds the authorization requests.
 * Each parse method makes a fresh translator, lets it decode the whole packet, then passes the
 * part it needs to the listener; nothing is kept between calls. Authorization bytes are made
 * through OximeterAuthorize, whose framing comes from KSCommand.build.
 */
package com.veldevio.lib_cmd.ks.oximeter

import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6100Translator
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6120CmdTranslator

import app.log.AppLogger

import app.device.CommandListener
import app.device.DeviceSettingListener

import authorize.AuthorizeListener

import cmdcode.OximeterCmdCode

/**
 * 血氧指夹指令服务类: 提供各种解析
 *
 */
object OximeterCmdService {

    /**
     * 获取授权码<br>
     *
     * @return 授权码指令
     */
    fun getAuthorizeCode(): ByteArray {
        return OximeterAuthorize().getAuthorizeCode().build()
    }

    /**
     * 解析用户血氧信息
     *
     * @param data 待解析数据
     */
    fun parse6100Data(data: ByteArray, iOximeterStatus: CommandListener) {
        val translator = Oximeter6100Translator()
        translator.parse(data)
        val cmd = translator.cmd
        // The translator fills only the field matching cmd, so each branch reads one field and the
        // others stay null.
        if (cmd == OximeterCmdCode.measureCode) {
            val sign = translator.sign
            if (sign != null) {
                // The fifth argument is true only when the alarm value equals 4; the fourth and
                // last arguments are fixed at false and 0.
                iOximeterStatus.onPersonSignGet(
                    sign.spo2, sign.pr, sign.pi,
                    false, sign.alarm == 4, 0
                )
                iOximeterStatus.onGetBattery(sign.battery)
            }
        } else if (cmd == OximeterCmdCode.plethCode) {
            val plethWave = translator.plethWave
            if (plethWave != null) {
                val wave = plethWave.wave
                if (wave != null) {
                    val pleth = plethWave.counter
                    // The counter and the bytes of the wave's backing array are passed on
                    // together.
                    iOximeterStatus.onWaveGet(pleth, wave.array())
                }
            }
        } else if (cmd == OximeterCmdCode.versionCode) {
            // 接收到的是设备信息
            translator.deviceInfo
        }
    }

    /**
     * 解析6100设备配置
     * 只有返回码数据
     *
     * @param data 返回数据
     * @param settingListener 返回监听
     */
    fun parse6100DeviceSetting(data: ByteArray, settingListener: DeviceSettingListener) {
        val translator = Oximeter6100Translator()
        translator.parse(data)
        val setting = translator.setting
        // setting is set only when the reply's cmd is settingCode. Oximeter6100Setting.parse reads
        // just the result byte, so backTime, the limits and the pulse-sound flag passed here keep
        // their initial values of 5, 95, 60, 140 and false. The 0 and 100 arguments are constants.
        if (setting != null) {
            settingListener.onDeviceSettingGet(
                setting.backTime,
                0,
                setting.spo2AlarmMin,
                100,
                setting.prAlarmMin,
                setting.prAlarmMax,
                setting.isPulseSound,      // 脉搏音
                false,      // 四级重力感应功能
                false,      // 语音播报功能
                false       // 自动开关机
            )
        }
    }

    /**
     * 解析6120用户血氧信息
     *
     * @param data 待解析数据
     * @param iOximeterStatus 血氧指夹状态监听
     */
    fun parse6120Data(data: ByteArray, iOximeterStatus: CommandListener) {
        val translator = Oximeter6120CmdTranslator()
        translator.parse(data)

        // 血氧仪设置信息
        translator.setting

        // 人体体征数据
        val sign = translator.sign
        if (sign != null) {
            AppLogger.d("6120", "解析到体征数据")
            // Passes isLoosen in the slot where the 6100 path passes its alarm check.
            iOximeterStatus.onPersonSignGet(sign.spo2, sign.pr, sign.pi, false, sign.isLoosen, 0)
        }
    }

    /**
     * 解析6120血氧仪的设置状态<br>
     *
     * @param data 血氧指夹返回的指令
     * @param settingListener 数据监听
     */
    fun parse6120DeviceSetting(data: ByteArray, settingListener: DeviceSettingListener) {
        // Any exception while decoding is printed and swallowed, so bad input yields no callback,
        // unlike parse6120Data, which lets it propagate.
        try {
            val translator = Oximeter6120CmdTranslator()
            translator.parse(data)

            // 血氧仪设置信息
            val setting = translator.setting
            if (setting != null) {
                settingListener.onDeviceSettingGet(
                    0,
                    setting.backLuminance,
                    setting.spo2AlarmMin,
                    setting.spo2AlarmMax,
                    setting.prAlarmMin,
                    setting.prAlarmMax,
                    setting.isPulseSound,
                    setting.isGravity,
                    setting.isVoiceBroadcast,
                    setting.isAutoOn
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 解析指夹授权<br>
     * 发送获取指夹授权会返回该指令
     *
     * @param data 待解析的数据
     */
    fun parseAuthorizeData(data: ByteArray, iAuthorizeInterface: AuthorizeListener) {
        val authorize = OximeterAuthorize()
        authorize.parse(data)
        // Only keys 3 and 4 reach the listener; any other key is ignored.
        if (authorize.key == OximeterAuthorize.uploadAuthorizeKey) {
            // 设备获取授权码,传出
            iAuthorizeInterface.getAuthorizeCode(authorize.code)
        } else if (authorize.key == OximeterAuthorize.authorizeResultKey) {
            // 授权码校验结果
            if (authorize.result == 1) {
                iAuthorizeInterface.onAuthorizeSuccess()
            } else {
                // Any result other than 1 counts as failure and passes on the code read after the
                // result byte.
                iAuthorizeInterface.onAuthorizeFailed(authorize.code)
            }
        }
    }

    /**
     * 发送授权码至指夹
     *
     * @param code 授权码
     * @return 返回血氧指夹指令
     */
    fun sendAuthorizeCode(code: Int): ByteArray {
        // The code is sent as a 16-bit field, so only its low 16 bits reach the device.
        return OximeterAuthorize().sendAuthorizeCode(code).build()
    }

}
