/*
 * Aliases R.id entries one-for-one under the same names, copied when the class is first loaded, so
 * that code reaches views through this class.
 */
package com.veldevio.lib_ble;

/** Resource ids (id) the code of this package names through ViewIds. */
public final class ViewIds {
    /**
     * An id only finds a view in a layout that declares it: findViewById with an id from another
     * layout returns null.
     */
    public static final int btnMeasureData = R.id.btnMeasureData;
    public static final int ivBleIcon = R.id.ivBleIcon;
    public static final int ivCharge = R.id.ivCharge;
    public static final int ivClose = R.id.ivClose;
    public static final int ivDeviceImg = R.id.ivDeviceImg;
    public static final int ivSetWifi = R.id.ivSetWifi;
    public static final int ivSetting = R.id.ivSetting;
    public static final int ivWifi = R.id.ivWifi;
    public static final int llBattery = R.id.llBattery;
    public static final int llBleStatus = R.id.llBleStatus;
    public static final int llNoDevice = R.id.llNoDevice;
    public static final int llResearch = R.id.llResearch;
    public static final int llSearchingBar = R.id.llSearchingBar;
    public static final int llSetting = R.id.llSetting;
    public static final int llSettingWifi = R.id.llSettingWifi;
    public static final int pbBattery = R.id.pbBattery;
    /**
     * pbBattery and pbBattery2 are separate ids, and a lookup must use the one that the inflated
     * layout declares.
     */
    public static final int pbBattery2 = R.id.pbBattery2;
    public static final int pbLoading = R.id.pbLoading;
    public static final int rvDevice = R.id.rvDevice;
    public static final int tvBatteryTime = R.id.tvBatteryTime;
    public static final int tvBindTitle = R.id.tvBindTitle;
    public static final int tvDeviceBindTips = R.id.tvDeviceBindTips;
    /**
     * tvDeviceName and tvDeviceSn are also the ids behind the row views that DeviceListAdapter
     * sets through its binding.
     */
    public static final int tvDeviceName = R.id.tvDeviceName;
    public static final int tvDeviceNameTitle = R.id.tvDeviceNameTitle;
    public static final int tvDeviceSettingTitle = R.id.tvDeviceSettingTitle;
    public static final int tvDeviceSn = R.id.tvDeviceSn;
    public static final int tvDeviceStatus = R.id.tvDeviceStatus;
    public static final int tvDeviceTips = R.id.tvDeviceTips;
    public static final int tvLessTitle = R.id.tvLessTitle;
    public static final int tvPower = R.id.tvPower;
    public static final int tvResearch = R.id.tvResearch;
    public static final int tvSearchBle = R.id.tvSearchBle;
    public static final int tvSetWifi = R.id.tvSetWifi;
    public static final int tvUnbind = R.id.tvUnbind;
    public static final int vLine = R.id.vLine;
    public static final int vsDeviceSetting = R.id.vsDeviceSetting;

    /**
     * Holder only; never instantiated.
     */
    private ViewIds() {
    }
}
