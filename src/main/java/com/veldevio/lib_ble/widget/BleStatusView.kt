/*
 * Inflates a Bluetooth device status card and switches its child views between the no-device,
 * connecting, pairing, offline and bound-device states, plus a battery display. Callers drive it
 * through the show* and set* methods. Each method changes only some children, so what is on screen
 * depends on call order; for example, setDeviceInfo hides the bind tips but leaves tvDeviceStatus
 * as the last call set it. Clicks on the bind tip, the settings row and the Wi-Fi row all go to
 * one BleStatusListener. Battery shows either as a bar beside the name or as a block below the SN,
 * with remaining-time text.
 */
package com.veldevio.lib_ble.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.util2.AppManager
import app.util2.ViewUtils

import com.bumptech.glide.Glide
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_ble.ColorRes2
import com.veldevio.lib_ble.DrawableRes2
import com.veldevio.lib_ble.ResIdHolder
import com.veldevio.lib_ble.StringRes2
import com.veldevio.lib_ble.databinding.LayoutBleStatusBinding

import toast.ToastUtils

/**
 * Ble状态页
 */
open class BleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init, so it is set before any public method can be called.
     */
    private lateinit var binding: LayoutBleStatusBinding
    /**
     * Stays null until setOnButtonClickListener is called; until then every forwarded click is a
     * no-op.
     */
    private var listener: BleStatusListener? = null

    init {
        initDataBinding(context)
    }

    /**
     * 绑定数据
     * @param context Context
     */
    private fun initDataBinding(context: Context) {
        val inflater = LayoutInflater.from(getContext())
        // The layout is inflated with this view as parent but not attached, so its root gets
        // LinearLayout params; addView then makes it the card's content.
        binding = LayoutBleStatusBinding.inflate(inflater, this, false)
        addView(binding.root)
        binding.tvDeviceTips.setOnClickListener { view: View ->
            this.onBindButtonClick(context, this, view)
        }
        binding.llSetting.setOnClickListener { view: View ->
            onSettingClick(
                this,
                view
            )
        }
    }

    private fun onBindButtonClick(context: Context, view: BleStatusView, it: View?) {
        // With no network the user gets a toast and the listener is never told about the bind
        // click.
        val network = AppManager.isNetworkConnected(context)
        if (!network) {
            ToastUtils.showToast(context, StringRes2.noNetwork)
            return
        }
        listener?.onBtnBindClick()
    }

    private fun onSettingClick(bleHeader: BleStatusView, view: View?) {
        listener?.onSetting()
    }

    /**
     * 格式化剩余时间的文本（数字用大号，单位用小号）
     */
    private fun formatTimeText(context: Context, hours: Int, minutes: Int): SpannableStringBuilder {
        val hoursUnit = context.getString(StringRes2.hourUnit)
        val minutesUnit = context.getString(StringRes2.minuteUnit)

        // %02d pads to at least two digits, so 5 becomes "05" and 120 stays "120". The spans below
        // use the real lengths, so three-digit hours still line up.
        val hoursValue = String.format("%02d", hours)
        val minutesValue = String.format("%02d", minutes)

        // 组合完整字符串：小时数 + 小时单位 + 分钟数 + 分钟单位
        val fullText = "$hoursValue $hoursUnit $minutesValue $minutesUnit"
        val spannableBuilder = SpannableStringBuilder(fullText)

        // currentPos steps past each part plus one space, so it must match the single-space
        // separators in fullText. With units "h" and "m", 125 minutes gives "02 h 05 m", with
        // spans [0,2) 28, [3,4) 16, [5,7) 28 and [8,9) 16.
        var currentPos = 0

        // 1. 设置小时数（大号字体）
        val hoursValueLength = hoursValue.length
        // The true flag makes 28 and 16 device-independent sizes rather than raw pixels.
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(28, true),
            currentPos,
            currentPos + hoursValueLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        currentPos += hoursValueLength + 1 // 移动到小时单位的位置（含空格）

        // 2. 设置小时单位（小号字体）
        val hoursUnitLength = hoursUnit.length
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(16, true),
            currentPos,
            currentPos + hoursUnitLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        currentPos += hoursUnitLength + 1 // 移动到分钟数的位置（含空格）

        // 3. 设置分钟数（大号字体）
        val minutesValueLength = minutesValue.length
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(28, true),
            currentPos,
            currentPos + minutesValueLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        currentPos += minutesValueLength + 1 // 移动到分钟单位的位置（含空格）

        // 4. 设置分钟单位（小号字体）
        val minutesUnitLength = minutesUnit.length
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(16, true),
            currentPos,
            currentPos + minutesUnitLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableBuilder
    }


    /**
     * 更新电池状态
     */
    private fun updateBatteryStatus(
        pb: ProgressBar,
        power: Int,
        tvTime: TextView?,
        higherThen20: Boolean
    ) {
        // With higherThen20 (the bar below the SN), 5..20 is warn, below 5 is low, and above 20
        // falls through to normal. Without it (the bar beside the name), below 15 is low. Power 10
        // is warn in the first mode and low in the second.
        if (higherThen20 && power in 5..20) {
            pb.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes2.batteryWarn
                )
            )
            // tvTime is null when called from setBatteryPower, so only the bar is recoloured
            // there.
            tvTime?.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.batteryWarn))
            pb.setBackgroundResource(ResIdHolder.resIdSecond)
        } else if (higherThen20 && power < 5) {
            pb.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes2.batteryLow
                )
            )
            tvTime?.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.batteryLow))
            pb.setBackgroundResource(ResIdHolder.resIdFirst)
        } else if (power < 15) {
            pb.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes2.batteryLow
                )
            )
            tvTime?.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.batteryLow))
            pb.setBackgroundResource(ResIdHolder.resIdFirst)
        } else {
            pb.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes2.batteryNormal,
                )
            )
            pb.setBackgroundResource(DrawableRes2.batteryNormalBg,)
            tvTime?.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.batteryNormal,))
        }
        // Progress is set after the tint. ProgressBar clamps it to its own range, while the text
        // views show the raw number.
        pb.progress = power
    }


    /**
     * 设置设备名称和SN
     */
    private fun setDeviceInfo(name: String?, sn: String?) {
        // Resets the name colour, because showNoDevice switches it to the hint colour.
        binding.tvDeviceName.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.deviceName
            )
        )
        // 3. 设备SN（为空时隐藏）
        if (!TextUtils.isEmpty(sn)) {
            binding.tvDeviceSn.visibility = VISIBLE
            binding.tvDeviceSn.text = sn
        } else {
            binding.tvDeviceSn.visibility = GONE
        }
        // 设备名称（为空时置空）
        if (TextUtils.isEmpty(name)) {
            // A null or empty name blanks the text, replacing the no-device name left by
            // showNoDevice.
            binding.tvDeviceName.text = ""
        } else {
            binding.tvDeviceName.text = name
        }
        // 6. 通用状态
        binding.llStatus.layoutParams.apply {
            // Undoes the MATCH_PARENT that showNoDevice sets. The params object is changed in
            // place, with no setLayoutParams call.
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.tvDeviceTips.visibility = GONE
        binding.tvDeviceBindTips.visibility = GONE
        binding.llNoDevice.visibility = GONE
        // The settings row is shown again. tvDeviceStatus, the battery views and btnMeasureData
        // are left as earlier calls set them.
        binding.llSetting.visibility = VISIBLE
    }

    /**
     * 设置状态回调监听器
     */
    fun setOnButtonClickListener(listener: BleStatusListener) {
        // A later call replaces the earlier listener; only one is kept.
        this.listener = listener
    }

    /**
     * 获取布局绑定
     */
    open fun getBinding(): LayoutBleStatusBinding = binding

    /**
     * 显示连接中状态
     */
    open fun showConnecting() {
        // The connecting state hides both battery displays. It leaves the device name, image and
        // measure button untouched.
        binding.tvDeviceStatus.setText(StringRes2.connecting)
        binding.tvDeviceStatus.visibility = VISIBLE
        binding.tvDeviceTips.visibility = GONE
        binding.tvDeviceBindTips.visibility = GONE
        binding.llSetting.visibility = VISIBLE
        binding.llStatus.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.llNoDevice.visibility = GONE
        binding.pbBattery.visibility = GONE
        binding.llBattery.visibility = GONE
        binding.tvBatteryTime.visibility = GONE
        binding.tvPower.visibility = GONE
        binding.llBattery.visibility = GONE
        binding.tvBatteryTime.visibility = GONE
    }

    /**
     * 显示无设备状态
     */
    open fun showNoDevice() {
        // 1. 设置状态文本
        binding.tvDeviceStatus.setText(StringRes2.noDevice)
        binding.tvDeviceStatus.visibility = VISIBLE
        // tvDeviceTips is the clickable bind tip wired in initDataBinding, shown only in this
        // state.
        binding.tvDeviceTips.visibility = VISIBLE
        binding.tvDeviceBindTips.visibility = VISIBLE
        binding.llSetting.visibility = GONE

        // 2. 设备名称相关
        binding.tvDeviceName.setText(StringRes2.noDeviceName)
        binding.tvDeviceName.setTextColor(ContextCompat.getColor(context, ColorRes2.deviceNameHint))
        binding.tvDeviceSn.text = ""
        binding.tvDeviceSn.visibility = GONE

        // 3. 布局调整
        binding.llStatus.layoutParams.apply {
            // The status area fills the card in the empty state; setDeviceInfo and showConnecting
            // return it to WRAP_CONTENT.
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.llNoDevice.visibility = VISIBLE
        binding.pbBattery.visibility = GONE
        binding.tvPower.visibility = GONE
        // The measure button is hidden here and only comes back through
        // setBtnMeasureDataVisibility or setMeasureDataClickListener.
        binding.btnMeasureData.visibility = GONE
        binding.llBattery.visibility = GONE
        binding.tvBatteryTime.visibility = GONE
    }

    /**
     * 清除设备图片
     */
    fun clearDeviceImage() {
        // The setDeviceInfoWithIconUrl path leaves the old image in place when icon is null, so
        // callers clear it here when needed.
        binding.ivDeviceImg.setImageBitmap(null)
    }


    /**
     * 隐藏状态文本
     */
    open fun hideStatusTips() {
        // Unlike showStatusText, this also makes the settings row visible.
        binding.tvDeviceStatus.visibility = GONE
        binding.tvDeviceTips.visibility = GONE
        binding.tvDeviceBindTips.visibility = GONE
        binding.llSetting.visibility = VISIBLE
    }

    /**
     * 显示状态文本
     */
    open fun showStatusText() {
        // The settings row keeps whatever visibility earlier calls gave it.
        binding.tvDeviceStatus.setText(StringRes2.deviceStatus)
        binding.tvDeviceStatus.visibility = VISIBLE
        binding.tvDeviceTips.visibility = GONE
        binding.tvDeviceBindTips.visibility = GONE
    }

    /**
     * 设置设备信息(图片为本地图片)
     */
    open fun setDeviceInfoWithIcon(name: String?, sn: String?, icon: Drawable) {
        binding.ivDeviceImg.setImageDrawable(icon)
        // 核心信息渲染
        setDeviceInfo(name, sn)
    }


    /**
     * 设置设备信息(网络地址为URL)
     */
    open fun setDeviceInfoWithIconUrl(name: String?, sn: String?, icon: String?) {
        icon?.apply {
            // 110 dp is converted to pixels and truncated to Int for Glide's override size.
            val size = ViewUtils.dp2px(binding.root, 110)
            // The icon string is appended to Api.BASE_URL, so it is expected to be a path relative
            // to that base.
            Glide.with(this@BleStatusView)
                .load(Api.BASE_URL + this)
                .override(size.toInt(), size.toInt())
                .into(binding.ivDeviceImg)
        }


        // 核心信息渲染
        setDeviceInfo(name, sn)
    }

    /**
     * 显示配对中状态
     */
    open fun showPairingStatus() {
        binding.tvDeviceStatus.setText(StringRes2.pairing)
        binding.tvDeviceStatus.visibility = VISIBLE
        binding.tvDeviceTips.visibility = GONE
        binding.tvDeviceBindTips.visibility = GONE
        binding.llSetting.visibility = VISIBLE

    }

    /**
     * 显示离线状态
     */
    open fun showOfflineStatus() {
        binding.tvDeviceStatus.setText(StringRes2.offline)
        binding.tvDeviceStatus.visibility = VISIBLE
        binding.tvDeviceTips.visibility = GONE
        binding.tvDeviceBindTips.visibility = GONE
        binding.llSetting.visibility = VISIBLE
    }


    /**
     * 设置电量
     */
    open fun setBatteryPower(power: Int) {
        // 电量显示
        binding.pbBattery.visibility = VISIBLE
        // The bar-beside-name mode, using the below-15 low threshold and no time text.
        binding.tvPower.visibility = VISIBLE
        // 更新电池状态
        updateBatteryStatus(binding.pbBattery, power, null, false)
        // The raw value is shown, so 120 reads "120" even though the bar clamps.
        binding.tvPower.text = power.toString()
    }


    /**
     * 设置电量（剩余时间）
     */
    fun setBatteryTime(timeMinute: Int) {
        // Negative minutes leave the previous text. 125 splits into 2 hours and 5 minutes.
        if (timeMinute >= 0) {
            val hours = timeMinute / 60
            val minutes = timeMinute % 60
            binding.tvBatteryTime.text = formatTimeText(
                binding.root.context,
                hours,
                minutes
            )
        }

    }

    /**
     * 设置sn下方电量
     */
    fun setBatteryPowerBelowSn(power: Int) {
        // Hides the bar beside the name, so only one of the two battery displays is visible.
        binding.pbBattery.visibility = GONE
        binding.tvPower.visibility = GONE

        // tvBatteryTime visibility is left to setBatteryCharge.
        binding.llBattery.visibility = VISIBLE
        // 更新电池状态
        updateBatteryStatus(binding.pbBattery2, power, binding.tvBatteryTime, true)
    }

    /**
     * 设置电池充电状态显示
     * @param isCharging true表示显示充电图标，false显示剩余时间
     */
    fun setBatteryCharge(isCharging: Boolean) {
        // Charging swaps the time text and its title for the charge icon; not charging does the
        // reverse.
        if (isCharging) {
            binding.tvBatteryTime.visibility = GONE
            // 充电状态显示闪电图标，隐藏剩余时间文本
            binding.tvLessTitle.visibility = GONE
            binding.ivCharge.visibility = VISIBLE
        } else {
            binding.tvBatteryTime.visibility = VISIBLE
            // 非充电状态显示剩余时间文本，隐藏闪电图标
            binding.tvLessTitle.visibility = VISIBLE
            binding.ivCharge.visibility = GONE
        }
    }

    /**
     * 设置剩余时间计算状态
     * @param isRemainTimeCalculated true表示已计算剩余时间，false表示计算中
     */
    fun setRemainTimeCalculateStatus(isRemainTimeCalculated: Boolean) {
        // Only false writes the calculating text; true leaves it for a following setBatteryTime to
        // replace.
        if (!isRemainTimeCalculated) binding.tvBatteryTime.text =
            context.getString(StringRes2.calculating,)
    }


    /**
     * 设置设备连接状态
     * @param msg
     */
    fun setDeviceConnectStatus(msg: String) {
        // Any later show* call overwrites this text with its own string resource.
        binding.tvDeviceStatus.text = msg
    }

    /**
     * 设置测量数据按钮可视性
     * @param isVisible
     */
    fun setBtnMeasureDataVisibility(isVisible: Int) {
        // Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
        binding.btnMeasureData.visibility = isVisible
    }

    fun setMeasureDataClickListener(onClickListener: OnClickListener) {
        // Attaching a click handler also makes the button visible.
        setBtnMeasureDataVisibility(VISIBLE)
        binding.btnMeasureData.setOnClickListener(onClickListener)
    }

    open fun setWifiConfigVisible(visible: Boolean) {
        // Hiding also clears the Wi-Fi icon, so showing the row again starts with an empty icon
        // until it is set again.
        binding.llSettingWifi.visibility = if (visible) VISIBLE else GONE
        binding.ivWifi.visibility = if (visible) VISIBLE else GONE
        if (!visible)
            binding.ivWifi.setImageDrawable(null)
        // The handler is reattached on every call, including when the row is hidden.
        binding.llSettingWifi.setOnClickListener {
            onWifiConfigClick(this@BleStatusView, it)
        }
    }

    private fun onWifiConfigClick(wifiStatus: BleStatusView, view: View) {
        // Both arguments are ignored; the click is only forwarded.
        listener?.onWifiConfigureClick()
    }

    /**
     * 按钮点击监听器
     *
     */
    interface BleStatusListener {

        /**
         * Called from the click handlers above, so it runs on the UI thread.
         */
        fun onSetting()
        fun onBtnBindClick()
        fun onWifiConfigureClick()
    }

}
