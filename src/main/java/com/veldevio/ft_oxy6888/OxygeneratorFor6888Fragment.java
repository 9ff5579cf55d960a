/*
 * Runs the screen for a Bluetooth oxygen concentrator. It picks one of three layouts (connected,
 * stored but not connected, no device), shows live readings pushed in through refreshLayoutData,
 * and plots a sliding breathing-amplitude chart while saving the day's samples. It also writes
 * setting commands back to the device. Lifecycle and BLE callbacks (onStart, onDeviceReady,
 * onDisconnected, onBleStatusChanged, bind results) all lead to initDevice, which reloads the
 * stored device and applies a layout through resetLayout. Authorization either sends the stored
 * code or queries the device and asks for a four-character code. Fields holding -1 mark an unknown
 * band, so colours are applied again only when a band changes.
 */
package com.veldevio.ft_oxy6888;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.veldevio.ft_oxy6888.adapter.WarningAdapter;
import com.veldevio.ft_oxy6888.controller.BleNotifyData;
import com.veldevio.ft_oxy6888.controller.Oxy6888CmdController;
import com.veldevio.ft_oxy6888.databinding.FragmentFor6888Binding;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.bean.oxygenerator.BreathingMovementBean;
import com.veldevio.lib_base.db.model.PersonInfoModel;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl;
import com.veldevio.lib_ble.BaseBleFragment;
import com.veldevio.lib_ble.BleDeviceModelNames;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.veldevio.lib_ble.device.BleDeviceController;
import com.veldevio.lib_ble.widget.BleStatusView;
import com.ks.lib_common.chart.LineChartInViewPager;
import com.ks.lib_common.chart.TimeAxisFormatter;
import com.ks.lib_common.chart.ChartMarkerView;
import com.ks.lib_common.dialog.AlarmTextDialog;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.ks.lib_common.dialog.EditTextDialog;
import com.ks.lib_common.widget.TimePickerDialog;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import app.alarm.AlarmColor;
import app.alarm.AlarmKeys;
import app.alarm.SieveComponent;
import app.ble.BleProtocolConstants;
import app.ble.OxygenWarningStatus;
import app.convert.DateUtils2;
import app.data.repository.DeviceDbManager;
import app.ui.dialog.ActionDialog;
import common.AppChannelHelper;
import app.log.AppLogger;
import app.util2.TextFormatter.TextFormatUtils;
import model.DeviceWarning;
import toast.ToastUtils;
import app.util2.ByteUtils;
import app.util2.DashPathUtils;
import app.util2.DebounceUtils;
import app.util2.TextFormatter;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 制氧机示例
 *
 */
public class OxygeneratorFor6888Fragment extends BaseBleFragment implements View.OnClickListener {

    /**
     * Returns the view model created in onCreateView, so it is null if the base class asks for it
     * before that point.
     */
    @Override
    @Nullable
    public ScannerViewModel getScannerModel() {
        return scannerViewModel;
    }

    @Override
    public void onServiceDiscoverSuccess() {
        super.onServiceDiscoverSuccess();
    }

    // 氧浓度预警温域
    private int NUM_OXY_CONCENTRATION_WARM = 82;
    /**
     * Together with the 82 threshold above, this splits oxygen readings into three bands in
     * updateOxygenConcentration: 82 and up is normal, 50 to 81 is warning, and below 50 uses the
     * risk colours.
     */
    private int NUM_OXY_CONCENTRATION_RISK = 50;
    // 图标显示范围
    private int MAX_VISIBLE_COUNT = 11; // X轴显示数据的数量
    /**
     * Width of the visible x window, in entries, for both charts. onPressureChanged trims the live
     * data set once it holds more than this plus one, so it keeps 11 points, the same count
     * curveValue keeps through MAX_VISIBLE_COUNT.
     */
    private int MAX_DATA_COUNT = 10;
    /**
     * Number of x-axis labels requested from the charting library in initPressureRTGraph.
     */
    private int LABEL_SIZE = 5;
    /**
     * Grid and axis line width in dp, turned into pixels with ViewUtils.dpToPx against the root
     * view.
     */
    private float WIDTH_GRID_LINE = 0.25f;
    private float TEXT_SIZE_OF_LABEL = 10f; // 图表刻度文字大小
    private float WIDTH_LINE_OF_PRESSURE = 2; // 图表点与点连成线的宽度
    /**
     * Lowest y-axis ceiling for both charts. When the largest sample is below 20 the axis stays at
     * 20; otherwise it becomes that maximum plus 10, so a peak of 35 gives an axis up to 45.
     */
    private float DEFAULT_MAX = 20f;
    /**
     * Last gear level the device reported, or -1 after resetLayout. The gear bar listener compares
     * against it so that choosing the reported level again sends no command, and refreshLayoutData
     * skips unchanged reports.
     */
    private int currentGears = -1;
    /**
     * Last volume level the device reported, or -1 after resetLayout; refreshLayoutData moves the
     * volume bar only when a report differs from it.
     */
    private int currentVolume = -1;
    private int curveX = 10;
    private int curveY = 6;
    /**
     * Rolling window of the newest live breathing samples, capped at MAX_VISIBLE_COUNT entries.
     * Its maximum sets the live chart's y-axis ceiling, so the ceiling falls again once a tall
     * sample leaves the window.
     */
    private CopyOnWriteArrayList<Integer> curveValue = new CopyOnWriteArrayList<>();
    /**
     * Arrival times in epoch milliseconds, parallel to curveValue and trimmed together with it so
     * both lists stay aligned index by index. resetLayout passes this list to the live formatter
     * and marker when the connected layout is entered.
     */
    CopyOnWriteArrayList<Long> xScale = new CopyOnWriteArrayList<Long>();
    /**
     * Identifier of the logged-in patient, read in initData. It keys both the device lookup in
     * initDevice and the stored breathing record.
     */
    private String patientId;
    /**
     * Latest stored device of type "8" for this patient, reloaded on every initDevice call. Null
     * selects the unbound layout and makes sendRequestAuthorize query the device instead of
     * sending a stored code.
     */
    private DeviceDetail deviceDetail;
    /**
     * Today's breathing record. Live samples are appended to its parallel movement and time lists;
     * it is saved on every tenth sample and each time initDevice finds a stored device that is not
     * ready.
     */
    private BreathingMovementBean movementBean;
    /**
     * Layout last applied by resetLayout. It is null until the first call, so that call always
     * proceeds. initDevice reads it to decide whether authorization is kept.
     */
    LayoutState currentLayout;
    /**
     * Start of today in milliseconds, set in initData and used as the day key of the stored
     * record.
     */
    private long startDateTime;
    /**
     * Count of live samples since the fragment was created; every multiple of 10 triggers a
     * database save.
     */
    private long dataNum;
    FragmentFor6888Binding binding;

    /**
     * Band from updateUsableTime for the molecular sieve (0 normal to 3 risk), or -1 when unknown.
     * Taps on the row open the maintenance dialog only at band 2 or higher.
     */
    private int currentMolecularUsableRange = -1;

    /**
     * Band from updateUsableTime for the filter, or -1 when unknown. As with the molecular row,
     * taps open the dialog only at band 2 or higher.
     */
    private int currentFilterUsableTimeRange = -1;
    /**
     * Warning texts that filterWarningTips has already returned while their fault is still active.
     * An entry is removed when its fault clears, and the whole list is emptied on disconnect, so a
     * recurring fault is reported again.
     */
    private List<String> theListOfHadShowed = new ArrayList<>();

    /**
     * Label formatter for the live chart, created once in initView and reused across layout
     * changes. onPressureChanged advances its offset by one each time the oldest point is dropped;
     * resetLayout resets that offset.
     */
    private TimeAxisFormatter timeValueFormatter = null;
    /**
     * Tap marker for the live chart. Its time offset moves in step with timeValueFormatter.
     */
    private ChartMarkerView mv = null;
    /**
     * Label formatter for the history chart. showPressureHistory gives it the stored record's
     * timestamps.
     */
    private TimeAxisFormatter historyFormatter = null;
    /**
     * Tap marker for the history chart, given the same stored timestamps as historyFormatter.
     */
    private ChartMarkerView mvHistory = null;

    /**
     * Created in onCreateView under the key "SCANNER" and returned by getScannerModel.
     */
    ScannerViewModel scannerViewModel;
    /**
     * Command channel to the device, created by createCmdController in onCreate or on demand by
     * createBleDevice. Handlers call it directly, so onCreate must have run before any of them.
     */
    Oxy6888CmdController bleController;

    /**
     * Code-entry dialog. displayAuthorizationDialog builds it on first use, and
     * dismissAuthorizationDialog sets it to null so the next display builds a new one.
     */
    AuthorizeDialog authorizeDialog;

    // 制氧机界面一级菜单
    enum LayoutState {
        // 已配对，已连接
        CONNECT,
        // 已配对，未连接
        NOT_CONNECT,
        // 未配对
        UN_BIND
    }

    //最后一次的氧浓度所在范围
    private int lastOxyConcentrationRange = -1;
    // 可用时间所在范围及等级：正常，警告，提示，风险
    private final int WARM_RANGE = 80, TIPS_RANGE = 40, RISK_RANGE = 20, NORMAL_RANGE_LEVEL = 0, WARM_RANGE_LEVEL = 1, TIPS_RANGE_LEVEL = 2, RISK_RANGE_LEVEL = 3;

    /**
     * Tick counts of the gear and volume bars, read from the views in initView; the gear count is
     * read again in initDevice after the labels change. updateGearsControl and updateVolumeControl
     * divide 100 by these, so they must be non-zero.
     */
    private int gearsSize, volumeSize;
    /**
     * Colours resolved once in initView. The four shades of each set fill a gauge's four arc
     * segments; the number uses shade 4, except in the risk set, where it uses shade 3.
     */
    private int oxyColor1, oxyColor2, oxyColor3, oxyColor4;// 正常色系
    private int oxyWarnColor1, oxyWarnColor2, oxyWarnColor3, oxyWarnColor4;// 警告色系
    private int oxyRiskColor1, oxyRiskColor2, oxyRiskColor3, oxyRiskColor4;// 风险色系
    private int flowColor1, flowColor2, flowColor3, flowColor4;// 流量色系

    /**
     * One-shot flags for the automatic maintenance dialog of each component. resetLayout sets them
     * true and showComponentWarnDialog clears them with compareAndSet, so the dialog opens by
     * itself at most once per layout change, while taps can still open it.
     */
    private final AtomicBoolean showFixMolecularTips = new AtomicBoolean(false), showFixFilterTips = new AtomicBoolean(false);
    /**
     * Background for the usable-time block, applied in the disconnected layout.
     */
    private Drawable layerBgMain;
    /**
     * Created in initView. It holds the sorted warnings built by handleDeviceWarnings.
     */
    private WarningAdapter warningAdapter;
    /**
     * Set true by authorizationSuccess. initDevice clears it whenever the current layout is not
     * CONNECT, and shows the connected layout only when it is set and the link is up.
     */
    private boolean isAuthorizationStatus;

    /**
     * 是否已发送获取授权码的指令
     */
    private boolean isSendGetAuthorizationCodee;

    private boolean isShowShopping;

    private int currentMolecularUsableTime;
    private int currentFilterUsableTime;

    /**
     * Styles a usable-time row for a band from updateUsableTime. Band 0 gets the normal colour and
     * no icon; band 1 the warning colour and no icon; band 2 the warning colour plus a warning
     * icon; band 3 the risk colour plus a risk icon. Any other value changes nothing.
     */
    private void applyTimeRangeUI(
            int range,
            TextView titleView,
            TextView valueView,
            LinearProgressIndicator indicator
    ) {
        switch (range) {
            case 0:
                int normalColor = ColorRes2.usable_time_normal;
                valueView.setTextColor(ContextCompat.getColor(requireContext(), normalColor));
                indicator.setIndicatorColor(ContextCompat.getColor(requireContext(), normalColor));
                // Clears any icon left from band 2 or 3, since a row can move back up to a better
                // band.
                titleView.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                int warnColor = ColorRes2.usable_time_warn;
                valueView.setTextColor(ContextCompat.getColor(requireContext(), warnColor));
                indicator.setIndicatorColor(ContextCompat.getColor(requireContext(), warnColor));
                titleView.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                Drawable warnIcon = ContextCompat.getDrawable(requireContext(), DrawableRes2.ic_usable_time_warn);
                // setCompoundDrawables draws a drawable using the bounds it already has, so the
                // icon gets its intrinsic size first.
                if (warnIcon != null) {
                    warnIcon.setBounds(
                            0, 0,
                            warnIcon.getIntrinsicWidth(),
                            warnIcon.getIntrinsicHeight()
                    );
                }
                titleView.setCompoundDrawables(null, null, warnIcon, null);
                int riskWarnColor = ColorRes2.usable_time_warn;
                valueView.setTextColor(ContextCompat.getColor(requireContext(), riskWarnColor));
                indicator.setIndicatorColor(ContextCompat.getColor(requireContext(), riskWarnColor));
                break;
            case 3:
                int riskColor = ColorRes2.usable_time_risk;
                valueView.setTextColor(ContextCompat.getColor(requireContext(), riskColor));
                indicator.setIndicatorColor(ContextCompat.getColor(requireContext(), riskColor));
                Drawable riskIcon = ContextCompat.getDrawable(requireContext(), DrawableRes2.ic_usable_time_risk);
                if (riskIcon != null) {
                    riskIcon.setBounds(
                            0, 0,
                            riskIcon.getIntrinsicWidth(),
                            riskIcon.getIntrinsicHeight()
                    );
                }
                titleView.setCompoundDrawables(null, null, riskIcon, null);
                break;
        }
    }

    /**
     * Empties a chart and detaches its data. The next resetData call returns early while data is
     * present, so this lets it build a fresh data set with the current styling.
     */
    private void clearChart(BarLineChartBase<LineData> barLineChartBase) {
        LineData data = barLineChartBase.getData();
        if (data != null) {
            barLineChartBase.clearValues();
            barLineChartBase.getData().notifyDataChanged();
            barLineChartBase.notifyDataSetChanged();
        }
        barLineChartBase.setData(null);
    }

    /**
     * 撤销鉴权弹框
     */
    private void dismissAuthorizationDialog() {
        // The timeout listener is removed before dismissing, so a timeout firing afterwards cannot
        // disconnect a device that has just authorized.
        if (authorizeDialog != null) {
            authorizeDialog.setTimeoutListener(null);
            authorizeDialog.dismiss();
            authorizeDialog = null;
        }
        // With the flag cleared, the next showAuthorizationDialog call queries the device for a
        // code again instead of opening the dialog.
        isSendGetAuthorizationCodee = false;
    }

    /**
     * 显示设备配对弹框
     */
    private void displayAuthorizationDialog() {
        // The dialog and its three listeners are built once and reused until
        // dismissAuthorizationDialog drops them.
        if (authorizeDialog == null) {
            authorizeDialog = new AuthorizeDialog(getContext());
            authorizeDialog.setConfirmListener(new EditTextDialog.EditTextDialogBuilder.TextConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    int authorizeCodeSize = 4;
                    // Only a code of exactly four characters is sent to the device; any other
                    // length shows the auth_code_error toast instead.
                    if (text.length() == authorizeCodeSize) {
                        bleController.sendAuthCode(text);
                    } else {
                        ToastUtils.showToast(getContext(), StringRes2.auth_code_error);
                    }
                }
            });
            authorizeDialog.setCancelListener(new EditTextDialog.EditTextDialogBuilder.CancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the code entry disconnects the device, and the timeout below does
                    // the same.
                    bleController.disconnect();
                }
            });
            authorizeDialog.setTimeoutListener(new EditTextDialog.EditTextDialogBuilder.TimeoutListener() {
                @Override
                public void onTimeout() {
                    bleController.disconnect();
                }
            });
        }
        authorizeDialog.show();
    }

    /**
     * 根据设备的错误码筛选出要显示的错误信息，已经显示的不再显示，有新增的才显示
     */
    @Nullable
    private String filterWarningTips(OxygenWarningStatus oxyWarnBean) {
        // Returns at most one new warning per call. Faults are checked in a fixed order: high
        // temperature, pressure, system error, low battery, battery overheating, battery failure,
        // low temperature. An active fault that was already shown is skipped, and a cleared fault
        // is forgotten. Example: with high temperature already shown and pressure newly active,
        // the call returns the pressure text; the next call, with both still active, returns null.
        String highTemperatureTips = getString(StringRes2.warn_high_temperature);
        String pressureTips = getString(StringRes2.warn_pressure_failure);
        String systemErrorTips = getString(StringRes2.warn_system_error);

        String lowBatteryTips = getString(StringRes2.warn_low_battery);
        String batteryOveredTips = getString(StringRes2.warn_battery_overheating);
        String batteryFaultTips = getString(StringRes2.warn_battery_failure);

        String lowTemperatureTips = getString(StringRes2.warn_low_temperature);

        if (oxyWarnBean.isHighSystemTemperature()) {
            if (!theListOfHadShowed.contains(highTemperatureTips)) {
                theListOfHadShowed.add(highTemperatureTips);
                return highTemperatureTips;
            }
        } else {
            theListOfHadShowed.remove(highTemperatureTips);
        }
        if (oxyWarnBean.isPressureFailure()) {
            if (!theListOfHadShowed.contains(pressureTips)) {
                theListOfHadShowed.add(pressureTips);
                return pressureTips;
            }
        } else {
            theListOfHadShowed.remove(pressureTips);
        }
        if (oxyWarnBean.isSystemError()) {
            if (!theListOfHadShowed.contains(systemErrorTips)) {
                theListOfHadShowed.add(systemErrorTips);
                return systemErrorTips;
            }
        } else {
            theListOfHadShowed.remove(systemErrorTips);
        }
        if (oxyWarnBean.isLowBattery()) {
            if (!theListOfHadShowed.contains(lowBatteryTips)) {
                theListOfHadShowed.add(lowBatteryTips);
                return lowBatteryTips;
            }
        } else {
            theListOfHadShowed.remove(lowBatteryTips);
        }
        if (oxyWarnBean.isBatteryOverheating()) {
            if (!theListOfHadShowed.contains(batteryOveredTips)) {
                theListOfHadShowed.add(batteryOveredTips);
                return batteryOveredTips;
            }
        } else {
            theListOfHadShowed.remove(batteryOveredTips);
        }
        if (oxyWarnBean.isBatteryFailure()) {
            if (!theListOfHadShowed.contains(batteryFaultTips)) {
                theListOfHadShowed.add(batteryFaultTips);
                return batteryFaultTips;
            }
        } else {
            theListOfHadShowed.remove(batteryFaultTips);
        }
        if (oxyWarnBean.isLowSystemTemperature()) {
            if (!theListOfHadShowed.contains(lowTemperatureTips)) {
                theListOfHadShowed.add(lowTemperatureTips);
                return lowTemperatureTips;
            }
        } else {
            theListOfHadShowed.remove(lowTemperatureTips);
        }
        // Reached only when no active fault is new; by then every inactive fault has also been
        // removed from the list.
        return null;
    }

    /**
     * Falls back to the default device name when the stored alias is null or empty.
     */
    private String getDeviceName(DeviceDetail deviceDetail) {
        String alias = deviceDetail.getDeviceAlias();
        if (TextUtils.isEmpty(alias)) {
            return getString(StringRes2.default_device_name);
        } else {
            return deviceDetail.getDeviceAlias();
        }
    }

    /**
     * Rebuilds the whole warning list from one status. Each active key from AlarmKeys gets its
     * colour from AlarmColor, the list is sorted by level, highest first, and the recycler is
     * hidden when nothing is active. Unlike filterWarningTips, it keeps no memory of what was
     * shown.
     */
    private void handleDeviceWarnings(OxygenWarningStatus oxyWarnBean) {
        // 收集所有需要展示的设备警告信息
        List<String> strings = AlarmKeys.activeKeys(oxyWarnBean);

        // 根据警告信息生成对应的警告数据对象
        List<DeviceWarning> deviceWarnings = new ArrayList<>();
        for (String string : strings) {
            int color = AlarmColor.colorOf(string);
            DeviceWarning deviceWarning = new DeviceWarning(string, color);
            deviceWarnings.add(deviceWarning);
        }

        // 按照警告级别进行排序
        Collections.sort(deviceWarnings, new Comparator<DeviceWarning>() {
            @Override
            public int compare(DeviceWarning o1, DeviceWarning o2) {
                // o2 minus o1 puts higher levels first; for levels 3 and 1 the result is 2, so the
                // level-3 entry comes ahead.
                return o2.level - o1.level;
            }
        });

        // 根据警告数据对象列表的大小来决定是否显示警告列表
        if (deviceWarnings.isEmpty()) {
            // Returns before setItems, so the adapter keeps its previous items while the list is
            // hidden.
            this.binding.rvWarn.setVisibility(View.GONE);
            return;
        } else {
            this.binding.rvWarn.setVisibility(View.VISIBLE);
        }
        warningAdapter.setItems(deviceWarnings);
    }


    /**
     * Loads today's breathing record for the logged-in patient, or creates one with today's start,
     * the patient id and empty movement and time lists. It must run before initDevice and before
     * any sample reaches onPressureChanged, which append to and save movementBean.
     */
    private void initData() {
        // 获取当前用户的唯一标识符
        patientId = LoginImpl.Companion.getInstance().getPatientId();

        // 获取当前日期的开始时间戳
        startDateTime = DateUtils2.INSTANCE.todayStartMillis();

        // 从数据库中获取当前日期的呼吸运动数据
        movementBean = DeviceDbManager.INSTANCE.findBreathingMovement(patientId, startDateTime);

        // 如果数据库中没有当前日期的呼吸运动数据，则创建一个新的数据对象
        if (movementBean == null) {
            movementBean = new BreathingMovementBean();
            movementBean.setStartDayTime(startDateTime);
            movementBean.setPatientId(patientId);
            movementBean.setMovement(new ArrayList<>());
            movementBean.setTime(new ArrayList<>());
        }
    }


    /**
     * Reloads the latest type "8" device for the patient and picks the layout. CONNECT is used
     * only when the link is up and authorization has succeeded; NOT_CONNECT, which also saves
     * today's record, is used when a device is stored but not ready; UN_BIND is used when no
     * device is stored. Many callbacks call this, and resetLayout ignores a repeat of the current
     * layout.
     */
    private void initDevice() {
        // Authorization is dropped whenever the screen is not in the connected layout, so every
        // route back to CONNECT must pass through authorizationSuccess again.
        if (currentLayout != LayoutState.CONNECT) {
            isAuthorizationStatus = false;
        }
        // 从数据库中获取当前用户的设备信息
        deviceDetail = DeviceDbManager.INSTANCE.findLatestDeviceByType(patientId, "8");

        // 如果获取到了设备信息
        if (deviceDetail != null) {
            // 获取设备型号，并根据型号设置评定文本
            String model = deviceDetail.getDeviceModel();
            if (!TextUtils.isEmpty(model)) {
                // Gear labels depend on the model prefix. gearsSize is read again after the labels
                // change because updateGearsControl divides by it. An exception here is swallowed,
                // leaving the previous labels and tick count.
                try {
                    BleDeviceModelNames deviceModelNames = BleDeviceModelNames.instance;
                    if (model.startsWith(deviceModelNames.getKsp6Prefix()) || model.startsWith(deviceModelNames.getVigourM6Name()) || model.startsWith(deviceModelNames.getVigourS6Name())) {
                        binding.pbGears.setDegreeText(ArrayRes2.gears_degree_ksp6);
                    } else {
                        binding.pbGears.setDegreeText(ArrayRes2.gears_degree);
                    }
                    gearsSize = binding.pbGears.tickCount();
                } catch (Exception ignored) {
                }
            }

            // 获取设备名称，并设置图标
            String deviceName = getDeviceName(deviceDetail);
            String serialNum = deviceDetail.getSerialNum();
            binding.bsvOxy.setDeviceInfoWithIcon(deviceName, serialNum, ContextCompat.getDrawable(requireContext(), ImageRes.ic_device_oxygenerator));

            // 判断当前设备的连接状态和授权状态
            boolean isConnected = bleController.isConnected();
            if (isConnected && isAuthorizationStatus) {
                // The controller gets the stored serial before the layout switches to CONNECT.
                bleController.setDeviceNo(deviceDetail.getSerialNum());
                resetLayout(LayoutState.CONNECT);

            } else {
                resetLayout(LayoutState.NOT_CONNECT);
                // Saving here writes out samples collected since the last tenth-sample save
                // whenever the device is not ready.
                DeviceDbManager.INSTANCE.saveBreathingMovement(movementBean);
            }
        } else {
            // 如果没有获取到设备信息，则重置授权状态，显示未绑定的界面
            isSendGetAuthorizationCodee = false;
            // The query flag is cleared just above, so the next showAuthorizationDialog queries
            // the device again. The empty name and serial below wipe the status view's old device
            // text.
            resetLayout(LayoutState.UN_BIND);
            binding.bsvOxy.setDeviceInfoWithIcon("", "", getResources().getDrawable(ImageRes.ic_device_oxygenerator));
            binding.bsvOxy.showNoDevice();

        }
    }

    /**
     * Connects the controls to BLE writes and dialogs. The gear and volume bars copy the
     * cmdSetSieveTimer template, patch a value and a selector byte near its end, refill the
     * checksum and send it. Every view in a usable-time row opens the maintenance dialog through
     * onClick. The status view's buttons start pairing or open the settings screen.
     */
    private void initEvent() {
        binding.pbGears.setOnSeekBarChangeListener((progress, isSmart) -> {
            // Smart mode is sent as gear 0; otherwise the bar progress is cast to a byte, so it
            // must stay within -128 to 127.
            byte curGears = isSmart ? (byte) 0 : (byte) progress;
            if (curGears == currentGears) {
                return;
            }
            // The template is copied so the shared constant is never modified. The value goes four
            // bytes from the end and the selector five bytes from the end, then fillChecksum
            // completes the frame.
            byte[] cmd = Arrays.copyOf(BleProtocolConstants.cmdSetSieveTimer, BleProtocolConstants.cmdSetSieveTimer.length);
            cmd[cmd.length - 4] = curGears;
            cmd[cmd.length - 5] = -79;
            byte[] finalCmd = ByteUtils.fillChecksum(cmd);
            bleController.writData(finalCmd);
            Log.d("OxyGears", "changeListener: 档位 Progress:" + progress + ", isSmart: " + isSmart);
        });

        binding.pbGears.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppCompatSeekBar seekBar = (AppCompatSeekBar) v;
                // Maps the touch x position linearly across the padded track. With 20 px left
                // padding, a 400 px inner width, a max of 100 and a touch at x 220, progress is
                // (220 - 20) * 100 / 400 = 50.
                int progress = (int) event.getX();
                int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                progress = (progress - seekBar.getPaddingLeft()) * seekBar.getMax() / width;

                AppLogger.INSTANCE.log("OxyTrace", "progress = " + progress, null);
                seekBar.setProgress(progress);       //滑动时显示当前进度
                // Returning false leaves the event to the seek bar's own handling after the
                // progress has been set.
                return false;
            }
        });

        // Builds the same frame as the gear command with a different selector byte. Unlike the
        // gear listener, it sends every change without comparing against currentVolume.
        binding.pbVolume.setOnSeekBarChangeListener((curVolume) -> {
            byte[] cmd = Arrays.copyOf(BleProtocolConstants.cmdSetSieveTimer, BleProtocolConstants.cmdSetSieveTimer.length);
            cmd[cmd.length - 4] = (byte) curVolume;
            cmd[cmd.length - 5] = -80;
            byte[] finalCmd = ByteUtils.fillChecksum(cmd);
            bleController.writData(finalCmd);
        });
        binding.pbVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppCompatSeekBar seekBar = (AppCompatSeekBar) v;
                int progress = (int) event.getX();
                int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                progress = (progress - seekBar.getPaddingLeft()) * seekBar.getMax() / width;

                seekBar.setProgress(progress);       //滑动时显示当前进度
                return false;
            }
        });

        binding.clTime.setOnClickListener(this);
        binding.bsvOxy.setOnButtonClickListener(new BleStatusView.BleStatusListener() {
            @Override
            public void onBtnBindClick() {
                // Pairing looks for devices whose names match either of the two known prefixes.
                findAndBindDevice(new String[]{BleDeviceModelNames.instance.getKspPrefix(), BleDeviceModelNames.instance.getVigourName()});
            }

            @Override
            public void onSetting() {
                // The settings screen receives the last sleep mode and backlight values the device
                // reported; both are 0 until the first report arrives.
                Intent intent = new Intent(getContext(), Oxy6888SettingActivity.class);
                intent.putExtra("SLEEP_MODEL", sleepModel);
                intent.putExtra("BACKLIGHT", backlight);
                startActivity(intent);
            }

            @Override
            public void onWifiConfigureClick() {

            }
        });

        // All views of each usable-time row share onClick, so a tap anywhere on the row is handled
        // the same way.
        binding.clMolecular.setOnClickListener(this::onClick);
        binding.tvMolecularUsableTimeTitle.setOnClickListener(this::onClick);
        binding.pbMolecularUsableHour.setOnClickListener(this::onClick);
        binding.tvMolecularUsableTime.setOnClickListener(this::onClick);
        binding.tvMolecularUsableHour.setOnClickListener(this::onClick);
        binding.clFilter.setOnClickListener(this::onClick);
        binding.tvFilterUsableTimeTitle.setOnClickListener(this::onClick);
        binding.pbFilterUsableHour.setOnClickListener(this::onClick);
        binding.tvFilterUsableTime.setOnClickListener(this::onClick);
        binding.tvFilterUsableHour.setOnClickListener(this::onClick);
    }


    /**
     * Applies the shared look of both charts: no description, legend or zoom; a dashed grid; a
     * bottom x axis labelled by the given formatter and starting at 1; a left y axis from 0 to
     * DEFAULT_MAX; no right axis; and a window fixed at MAX_DATA_COUNT. Only the history chart is
     * made draggable. The live chart is set up again on each switch to CONNECT, which puts its y
     * ceiling back to 20.
     */
    private void initPressureRTGraph(LineChartInViewPager mChart, ValueFormatter timeValueFormatter, MarkerView mv, boolean mainDragEnabled) {


        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true); // 启用触摸事件
        mChart.setDragDecelerationFrictionCoef(0.9f); // 设置拖动减速摩擦系数

        mChart.getDescription().setEnabled(false);

        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);// 设置是否启用图表图例（label 标签）

        mChart.setDragEnabled(mainDragEnabled);// 是否可以拖拽
        mChart.setScaleEnabled(false);// 是否可以缩放
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(true);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_background));
        mChart.setGridBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_background));
        mChart.setScaleXEnabled(false);
        // A granularity of 2 keeps at least two x units between axis labels.
        mChart.getXAxis().setGranularity(2);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);// 设置图例标签的形式
        l.setTextSize(TEXT_SIZE_OF_LABEL);// 设置图例标签文本的大小
        l.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_legend_text));// 设置图例标签文本的颜色
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); // 设置图例标签垂直对齐方式
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);// 设置图例标签水平对齐方式
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);// 设置图例标签的排列方向
        l.setDrawInside(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(TEXT_SIZE_OF_LABEL);
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_legend_text));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 坐标轴的位置：顶部，底部，两端
        xAxis.setDrawGridLines(false);// 是否在图表上绘制图表背景的网格线
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_grid));
        xAxis.setAxisLineWidth(ViewUtils.dpToPx(binding.getRoot(), WIDTH_GRID_LINE));
        xAxis.setGridColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_grid));
        xAxis.setGridLineWidth(ViewUtils.dpToPx(binding.getRoot(), WIDTH_GRID_LINE));
        xAxis.setGridDashedLine(DashPathUtils.createDashPathEffect());
        xAxis.enableGridDashedLine(20, 5, 0);
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_axis_text));// 设置 x 轴标签的颜色
        xAxis.setLabelCount(LABEL_SIZE);// 要绘制的标签的数量
        // With the minimum at 1, an entry at x 0 falls outside the drawn range.
        xAxis.setAxisMinimum(1f);// 设置一个最小的值
        xAxis.setValueFormatter(timeValueFormatter);// 用于控制标签的值的字符串的格式化程序
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(DEFAULT_MAX);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_grid));
        leftAxis.setAxisLineWidth(ViewUtils.dpToPx(binding.getRoot(), WIDTH_GRID_LINE));
        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_grid));
        leftAxis.setGridLineWidth(ViewUtils.dpToPx(binding.getRoot(), WIDTH_GRID_LINE));
        leftAxis.setGridDashedLine(DashPathUtils.createDashPathEffect());
        leftAxis.enableGridDashedLine(20, 5, 0);
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_axis_text));
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        // Setting the minimum and maximum to the same value fixes the visible window at exactly 10
        // x units.
        mChart.setVisibleXRangeMinimum(MAX_DATA_COUNT); // 设置x轴最小显示value的数量
        mChart.setVisibleXRangeMaximum(MAX_DATA_COUNT); // 设置x轴最大显示value的数量
    }


    /**
     * Creates the objects later code relies on: tick counts, both time formatters and markers,
     * gauge colours, the usable-time background and the warning adapter. Formatters and markers
     * are built only if missing, so they survive a view rebuild. onCreateView calls this before
     * setting up the charts, because initPressureRTGraph needs the formatters and markers.
     */
    private void initView() {
        binding.pbGears.setDegreeText(ArrayRes2.gears_degree);
        binding.pbVolume.setDegreeText(ArrayRes2.volume_degree);
        // The gear tick count and the segment count returned by updateSegments serve as divisors
        // in updateGearsControl and updateVolumeControl.
        gearsSize = binding.pbGears.tickCount();
        volumeSize = binding.pbVolume.updateSegments();
        if (timeValueFormatter == null) {
            timeValueFormatter = new TimeAxisFormatter(false, 1);
        }
        if (historyFormatter == null) {
            historyFormatter = new TimeAxisFormatter(false, 1);
        }
        if (mv == null) {
            mv = new ChartMarkerView(requireActivity(), LayoutIds.chart_marker, DrawableRes2.bg_marker);
            mv.setTimeFormatRes(StringRes2.marker_time_format);
            mv.setValueFormatRes(StringRes2.marker_value_format);
        }

        if (mvHistory == null) {
            mvHistory = new ChartMarkerView(requireActivity(), LayoutIds.chart_marker, DrawableRes2.bg_marker);
            mvHistory.setTimeFormatRes(StringRes2.marker_time_format);
            mvHistory.setValueFormatRes(StringRes2.marker_value_format);
        }
        oxyColor1 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_normal_1);
        oxyColor2 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_normal_2);
        oxyColor3 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_normal_3);
        oxyColor4 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_normal_4);

        oxyWarnColor1 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_warn_1);
        oxyWarnColor2 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_warn_2);
        oxyWarnColor3 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_warn_3);
        oxyWarnColor4 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_warn_4);

        oxyRiskColor1 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_risk_1);
        oxyRiskColor2 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_risk_2);
        oxyRiskColor3 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_risk_3);
        oxyRiskColor4 = ContextCompat.getColor(requireContext(), ColorRes2.oxy_risk_4);

        flowColor1 = ContextCompat.getColor(requireContext(), ColorRes2.flow_1);
        flowColor2 = ContextCompat.getColor(requireContext(), ColorRes2.flow_2);
        flowColor3 = ContextCompat.getColor(requireContext(), ColorRes2.flow_3);
        flowColor4 = ContextCompat.getColor(requireContext(), ColorRes2.flow_4);
        layerBgMain = ContextCompat.getDrawable(requireContext(), DrawableRes2.layer_bg_main);
        binding.rvWarn.setLayoutManager(new LinearLayoutManager(requireContext()));
        warningAdapter = new WarningAdapter(requireContext());
        binding.rvWarn.setAdapter(warningAdapter);
    }


    public static OxygeneratorFor6888Fragment newInstance() {
        OxygeneratorFor6888Fragment instance = new OxygeneratorFor6888Fragment();
        return instance;
    }

    @NonNull
    @Override
    public PersonInfoModel getPersonInfoViewModel() {
        return null;
    }

    /**
     * Replaces the first data set's entries with the given values at x 0, 1, 2 and so on, then
     * scrolls to the end. [12, 0, 30] becomes the points (0, 12), (1, 0.1), (2, 30). The chart
     * must already have data, which showPressureHistory ensures through resetData.
     */
    private void notifyPressureChanged(LineChartInViewPager mChart, List<Integer> data) {

        LineData lineData = mChart.getData();
        if (lineData.getDataSetCount() > 0) {

            ILineDataSet mDataSet = lineData.getDataSetByIndex(0);
            mDataSet.clear();
            for (int i = 0; i < data.size(); i++) {
                // A zero is plotted as 0.1, the same substitution onPressureChanged makes for live
                // samples.
                float value = data.get(i) != 0 ? data.get(i) : 0.1f;
                mDataSet.addEntry(new Entry(mDataSet.getEntryCount(), value));
            }
            lineData.notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
            mChart.setVisibleXRange(MAX_DATA_COUNT, MAX_DATA_COUNT);
            mChart.moveViewToX(lineData.getEntryCount());
        }
    }

    /**
     * 画呼吸运动图，数据为设备采集到的呼吸幅度值
     *
     * @param pressure 呼吸幅度值
     */
    private void onPressureChanged(int pressure) {
        // Adds one live sample. It updates the y ceiling from the rolling window, appends a point,
        // and once the set holds more than 11 points drops the oldest, shifts every x left by one
        // and advances the label and marker offsets, so the chart slides. The sample and its time
        // also go into today's record.
        long nowTime = System.currentTimeMillis();
        curveValue.add(pressure);
        // Uses the window's maximum, so a peak of 35 sets the ceiling to 45, while a window
        // peaking at 15 keeps 20.
        int max = Collections.max(curveValue);
        if (max < DEFAULT_MAX) {
            binding.chartRecord.getAxisLeft().setAxisMaximum(DEFAULT_MAX);
        } else {
            binding.chartRecord.getAxisLeft().setAxisMaximum(max + 10);
        }
        xScale.add(nowTime);
        // Keeps curveValue and xScale at 11 entries each and aligned with each other.
        if (curveValue.size() > MAX_VISIBLE_COUNT) {
            curveValue.remove(0);
            xScale.remove(0);
        }
        timeValueFormatter.setTimestamps(null);
        mv.setTimes(null);
        // The CONNECT layout leaves the live chart without data through clearChart, so the first
        // sample after it builds an empty data set here.
        if (binding.chartRecord.getData() == null) {
            resetData(binding.chartRecord, 0);
        }
        LineData lineData = binding.chartRecord.getData();
        if (lineData.getDataSetCount() > 0) {

            ILineDataSet mDataSet = lineData.getDataSetByIndex(0);

            float value = pressure != 0 ? pressure : 0.1f;
            mDataSet.addEntry(new Entry(mDataSet.getEntryCount(), value));
            // After the 12th sample the set holds x 0 to 11. The oldest point is removed and x 1
            // to 11 become 0 to 10, which keeps the set at 11 points.
            if (mDataSet.getEntryCount() > MAX_DATA_COUNT + 1) {
                regulateEntryPosition(mDataSet);
                timeValueFormatter.addOffset(1);
                mv.addTimeOffset(1);

            }
            lineData.notifyDataChanged();
            binding.chartRecord.notifyDataSetChanged();
            binding.chartRecord.setVisibleXRange(MAX_DATA_COUNT, MAX_DATA_COUNT);

            // Once more than 10 points exist, the view is pinned at x 0, which after the shifting
            // shows the newest window. Before that, it scrolls to the entry count.
            if (lineData.getEntryCount() > MAX_DATA_COUNT) {
                binding.chartRecord.moveViewToX(0);

            } else {
                binding.chartRecord.moveViewToX(lineData.getEntryCount());
            }

        }
        movementBean.getMovement().add(pressure);
        movementBean.getTime().add(nowTime);
        dataNum++;
        // A save on every tenth sample means at most nine samples are held only in memory;
        // initDevice saves the record whenever it finds the device not ready.
        if (dataNum % 10 == 0) {
            DeviceDbManager.INSTANCE.saveBreathingMovement(movementBean);
        }
    }

    /**
     * 理顺xy轴
     *
     * @param mDataSet
     */
    private void regulateEntryPosition(ILineDataSet mDataSet) {
        // After index 0 is removed, every remaining x is decreased by one so that x stays equal to
        // the index and new entries can keep using getEntryCount as their x.
        mDataSet.removeFirst(); // 将index为0的点移除
        for (int index = 0; index < mDataSet.getEntryCount(); index++) {
            Entry e = mDataSet.getEntryForIndex(index); // 重新计算X坐标的偏移量
            e.setX(e.getX() - 1);
        }
    }

    /**
     * Builds the chart's single "Pressure" line data set with size placeholder points, but only
     * when the chart has no data. A chart that still has data is left untouched, so callers run
     * clearChart or chart.clear first when they need a fresh, restyled set.
     */
    private void resetData(LineChartInViewPager mChart, int size) {
        if (mChart.getData() != null) {
            return;
        }
        List<Entry> mEntryList = new CopyOnWriteArrayList<>();
        // Placeholders have y -1, below the left axis minimum of 0 set in initPressureRTGraph.
        for (int i = 0; i < size; i++) {
            mEntryList.add(new Entry(i, -1));
        }
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setEntries(mEntryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet mDataSet;
            mDataSet = new LineDataSet(mEntryList, "Pressure");
            mDataSet.setMode(LineDataSet.Mode.LINEAR); // 控制该数据集曲线形状
            mDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            mDataSet.setColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_line));
            mDataSet.setValueTextColor(ColorTemplate.getHoloBlue());
            mDataSet.setCircleColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_background));
            mDataSet.setLineWidth(WIDTH_LINE_OF_PRESSURE);// 设置线宽
            mDataSet.setCircleRadius(3f);// 设置焦点圆心的大小
            mDataSet.setFillAlpha(65);// 设置填充线下阴影的透明度
            mDataSet.setDrawValues(false);// 是否在折现上显示数据大小
            mDataSet.setFillColor(ColorTemplate.getHoloBlue());// 设置填充线下阴影的颜色
            mDataSet.setHighLightColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_line));// 点击该点时的十字线的显示颜色
            mDataSet.setDrawCircleHole(false); // 设置每个圆点的中心是否有孔
            LineData mLineData = new LineData(mDataSet);
            mLineData.setValueTextColor(ContextCompat.getColor(requireContext(), ColorRes2.chart_legend_text));
            mLineData.setValueTextSize(9f);
            mChart.setData(mLineData);
        }
        // Clears any highlighted point left from earlier data.
        mChart.highlightValue(null);
    }

    /**
     * 重置布局状态，根据当前制氧机的连接情况、授权情况等显示不同的UI界面
     *
     * @param layout 制氧机当前的状态
     */
    private void resetLayout(LayoutState layout) {
        // A repeated call for the current layout does nothing, including the field resets at the
        // end, so gauge bands and tip flags survive a CONNECT-to-CONNECT call.
        if (currentLayout == layout) {
            return;
        }
        switch (layout) {
            case CONNECT:
                // 设备已连接，显示设备在线状态
                binding.bsvOxy.hideStatusTips();
                // 显示设备相关信息
                binding.clTime.setVisibility(View.VISIBLE);
                binding.clFlow.setVisibility(View.VISIBLE);
                binding.llGearsVolume.setVisibility(View.VISIBLE);
                binding.llUsableTime.setVisibility(View.VISIBLE);
                // 初始化各项数据显示
                binding.tvTime.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.text_main));
                binding.tvModel.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.text_main));
                binding.pbFilterUsableHour.setProgress(0);
                binding.pbMolecularUsableHour.setProgress(0);
                binding.pbGears.setEnabled(true);
                binding.pbVolume.setEnabled(true);
                Drawable rightDrawable = ContextCompat.getDrawable(requireContext(), DrawableRes2.ic_time_enabled);
                binding.tvTimeTitle.setCompoundDrawables(null, null, rightDrawable, null);

                // Live buffers and label offsets start empty each time the connected layout is
                // entered.
                curveValue.clear();
                xScale.clear();
                timeValueFormatter.setTimestamps(xScale);
                timeValueFormatter.resetOffset();

                mv.setTimes(xScale);

                // The history chart is cleared, then the live chart is restyled, given 10
                // placeholders and cleared again. This leaves it without data, so the first sample
                // builds a fresh set in onPressureChanged.
                clearChart(binding.chartHistory);
                initPressureRTGraph(binding.chartRecord, timeValueFormatter, mv, false);

                resetData(binding.chartRecord, 10);
                clearChart(binding.chartRecord);
                // 实时呼吸运动图为空
                super.onDeviceReady();
                // 清空警告列表
                warningAdapter.setItems(new ArrayList<>());
                binding.rvWarn.setVisibility(View.GONE);
                break;
            case NOT_CONNECT:
                // 未连接状态，显示设备序列号和型号等基本信息
                binding.bsvOxy.showConnecting();
                binding.clTime.setVisibility(View.VISIBLE);
                binding.clFlow.setVisibility(View.VISIBLE);
                binding.llGearsVolume.setVisibility(View.VISIBLE);
                binding.llUsableTime.setVisibility(View.VISIBLE);
                // 初始化数据显示
                binding.navRegulationFlow.setNumberColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.navRegulationFlow.setStartColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.navRegulationFlow.setEndColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.navRegulationFlow.setMColor1(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_1));
                binding.navRegulationFlow.setMColor2(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_2));
                binding.navRegulationFlow.setMColor3(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_3));
                binding.navRegulationFlow.setMColor4(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_4));


                // Both gauges go to disabled colours here. lastOxyConcentrationRange is reset to
                // -1 below, so the next oxygen reading counts as a band change and repaints them;
                // the flow gauge is repainted on every reading.
                binding.navOxyConcentration.setNumberColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.navOxyConcentration.setStartColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.navOxyConcentration.setMColor1(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_1));
                binding.navOxyConcentration.setMColor2(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_2));
                binding.navOxyConcentration.setMColor3(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_3));
                binding.navOxyConcentration.setMColor4(ContextCompat.getColor(requireContext(), ColorRes2.arc_disabled_4));

                // The bars are disabled and zeroed. currentGears and currentVolume go back to -1
                // below, so the first report after reconnecting repositions them.
                binding.pbGears.setEnabled(false);
                binding.pbGears.setProgress(0);
                binding.pbVolume.setEnabled(false);
                binding.pbVolume.setProgress(0);

                binding.tvTime.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.tvModel.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.tvMolecularUsableTime.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.tvFilterUsableTime.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.text_disabled));
                binding.llUsableTime.setBackground(layerBgMain);
                binding.tvMolecularUsableTimeTitle.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.usable_time_title_disabled));

                binding.tvTime.setText(StringRes2.timing_none);
                binding.tvModel.setText(StringRes2.value_none);
                binding.tvMolecularUsableTime.setText(StringRes2.value_none);
                binding.tvFilterUsableTime.setText(StringRes2.value_none);
                Drawable icon = ContextCompat.getDrawable(requireContext(), DrawableRes2.ic_time_disabled);
                binding.tvTimeTitle.setCompoundDrawables(null, null, icon, null);

                binding.pbFilterUsableHour.setProgress(0);
                binding.pbMolecularUsableHour.setProgress(0);

                // The live chart loses its data, and today's stored curve is shown in the history
                // chart instead.
                clearChart(binding.chartRecord);
                showPressureHistory(movementBean);

                binding.navOxyConcentration.setNumber(-1);
                binding.navRegulationFlow.setNumber(-1);

                warningAdapter.setItems(new ArrayList<>());
                binding.rvWarn.setVisibility(View.GONE);
                break;
            case UN_BIND:
                // 未绑定状态，显示未绑定提示信息

                binding.bsvOxy.showNoDevice();
                // Rows are hidden rather than reset, so their last values stay in the views until
                // another layout shows them.
                binding.bsvOxy.clearDeviceImage();
                binding.clTime.setVisibility(View.GONE);
                binding.clFlow.setVisibility(View.GONE);
                binding.llGearsVolume.setVisibility(View.GONE);
                binding.llUsableTime.setVisibility(View.GONE);
                binding.rvWarn.setVisibility(View.GONE);
                break;
        }
        // 设置各个属性的值为默认值
        lastOxyConcentrationRange = -1;
        // These resets run on every real layout change. Bands go back to -1 so colours are applied
        // again on the next reading, both maintenance tips are re-armed to pop up once more, and
        // gear and volume are marked unknown.
        currentMolecularUsableRange = -1;
        currentFilterUsableTimeRange = -1;
        currentFilterUsableTime = currentMolecularUsableTime = -1;
        showFixMolecularTips.set(true);
        showFixFilterTips.set(true);
        binding.tvFilterUsableTimeTitle.setCompoundDrawables(null, null, null, null);
        binding.tvMolecularUsableTimeTitle.setCompoundDrawables(null, null, null, null);

        // initDevice reads this value on its next call to decide whether the authorization flag is
        // kept.
        currentLayout = layout;

        currentGears = currentVolume = -1;
    }

    /**
     * 展示组件维护提示弹框
     *
     * @param component 组件类型
     * @param manual    是否手工弹出
     */
    private void showComponentWarnDialog(SieveComponent component, boolean manual) {
        // The component's flag is consumed atomically. An automatic call shows the dialog only if
        // it flips the flag from true to false; a manual call shows it anyway and also consumes
        // the flag, which blocks a later automatic popup until resetLayout re-arms it.
        boolean shouldShow = false;
        if (component == SieveComponent.MOLECULAR) {
            shouldShow |= showFixMolecularTips.compareAndSet(true, false);
        } else {
            shouldShow |= showFixFilterTips.compareAndSet(true, false);
        }
        if (!shouldShow) {
            if (!manual) {
                return;
            }
        }

        String title, message;
        if (component == SieveComponent.MOLECULAR) {
            title = ContextCompat.getString(requireContext(), StringRes2.molecular_tips_title);
            message = ContextCompat.getString(requireContext(), StringRes2.molecular_tips_message);
        } else {
            title = ContextCompat.getString(requireContext(), StringRes2.filter_tips_title);
            message = ContextCompat.getString(requireContext(), StringRes2.filter_tips_message);
        }

        ActionDialog actionDialog = new ActionDialog(getContext(), title, message, 40, null);
        actionDialog.setCancelTransparent(false);
        if (AppChannelHelper.INSTANCE.isRestricted(requireContext())) {
            actionDialog.setCancelEnabled(false);
        }
        if (component == SieveComponent.MOLECULAR) {
            actionDialog.update(getString(StringRes2.molecular_tips_title), ContextCompat.getString(requireContext(), StringRes2.molecular_tips_message), 40);
            binding.tvMolecularUsableTimeTitle.setClickable(true);
        } else {
            actionDialog.update(getString(StringRes2.filter_tips_title), ContextCompat.getString(requireContext(), StringRes2.filter_tips_message), 40);
            binding.tvFilterUsableTimeTitle.setClickable(true);
        }

        actionDialog.setCommitText(getString(StringRes2.tips_commit));
        if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    /**
     * Shows today's stored curve in the history chart and hides the live chart. Timestamps go to
     * the history marker and formatter before the empty check, so an empty record still replaces
     * them. The y ceiling follows the live rule: a peak below 20 gives 20, otherwise the peak plus
     * 10.
     */
    private void showPressureHistory(BreathingMovementBean bean) {
        // chart.clear drops the old data set so that resetData, which skips charts that still have
        // data, builds a new empty set.
        if (binding.chartHistory.getData() != null && binding.chartHistory.getData().getEntryCount() > 0) {
            binding.chartHistory.clear();
        }
        resetData(binding.chartHistory, 0);
        binding.chartHistory.setVisibility(View.VISIBLE);
        binding.chartRecord.setVisibility(View.GONE);
        mvHistory.setTimes(bean.getTime());
        historyFormatter.setTimestamps(bean.getTime());
        if (bean.getMovement() == null || bean.getMovement().isEmpty()) {
            return;
        }
        int max = Collections.max(bean.getMovement());
        if (max < DEFAULT_MAX) {
            binding.chartHistory.getAxisLeft().setAxisMaximum(DEFAULT_MAX);
        } else {
            binding.chartHistory.getAxisLeft().setAxisMaximum(max + 10);
        }
        notifyPressureChanged(binding.chartHistory, bean.getMovement());
    }

    /**
     * Last dialog built by showWarn; onPause dismisses it and sets this field to null.
     */
    private Dialog alarmDialog;

    /**
     * 创建并显示警报对话框，显示指定的警报信息。
     *
     * @param message 警报信息
     */
    private void showWarn(String message) {

        // Builds a non-cancelable alarm dialog with only a confirm button and keeps it in
        // alarmDialog, so onPause can dismiss it.
        AlarmTextDialog.AlarmTextDialogBuilder alarmTextDialogBuilder = new AlarmTextDialog.AlarmTextDialogBuilder(requireActivity());
        alarmTextDialogBuilder.setMessage(message)
                .setTitle(StringRes2.alarm_title)
                .setPositiveText(getString(StringRes2.alarm_confirm))
                .setCancelable(false)
                .setNegativeVisible(false)
                .setPositiveListener((dialog, which) -> {
                    // 点击确定后的回调，不需要处理
                });

        alarmDialog = alarmTextDialogBuilder.create();
    }

    /**
     * 更新背光亮度状态。
     *
     * @param data 背光亮度状态
     */
    private void updateBacklightBrightnessState(int data) {
        // Stored only so onSetting can pass it to the settings screen.
        this.backlight = data;
    }

    private int sleepModel;

    /**
     * 更新休眠状态。
     *
     * @param data 休眠状态
     */
    private void updateSleepModeState(int data) {
        // Stored only so onSetting can pass it to the settings screen.
        this.sleepModel = data;
    }

    private int backlight;

    /**
     * 更新电池电量。
     *
     * @param data 电池电量
     */
    private void updateBatteryPower(int data) {
        binding.bsvOxy.setBatteryPowerBelowSn(data);

    }

    /**
     * 更新电池可用时间。
     *
     * @param data 电池可用时间
     */
    private void updateBatteryUsableTime(int data) {
        binding.bsvOxy.setBatteryTime(data);
    }

    /**
     * 更新分子筛可用时间和过滤器可用时间，并返回对应的UI类型。
     *
     * @param usableHour       可用时间（小时）
     * @param totalUsableTime  总可用时间
     * @param UsableTimeRange  上次的分子筛/过滤器可用时间范围
     * @param usableTimeTitle  可用时间标题
     * @param usableTimeValue  可用时间值
     * @param usableTimeProgress 可用时间进度
     * @return 对应的UI类型（0:正常,1:警告,2:提示,3:风险）
     */
    private int updateUsableTime(float usableHour, int totalUsableTime, int UsableTimeRange, final
            TextView usableTimeTitle, final TextView usableTimeValue, final LinearProgressIndicator usableTimeProgress) {
        // Bands by remaining hours: 80 or more is 0, 40 to under 80 is 1, 20 to under 40 is 2, and
        // under 20 is 3. For example, 35.7 hours gives band 2.
        int bullUsedRangeType;
        if (usableHour >= WARM_RANGE) {
            bullUsedRangeType = NORMAL_RANGE_LEVEL;
        } else if (usableHour >= TIPS_RANGE) {
            // 40 ~ 80
            bullUsedRangeType = WARM_RANGE_LEVEL;
        } else if (usableHour >= RISK_RANGE) {
            // 20 ~ 40
            bullUsedRangeType = TIPS_RANGE_LEVEL;
        } else {
            // < 20
            bullUsedRangeType = RISK_RANGE_LEVEL;
        }
        // Progress is usable hours over the total, times 100. Any remaining time that rounds down
        // to 0% is shown as 1%, so the bar never looks empty while time remains. For instance,
        // 35.7 of 1000 gives (int) 3.57 = 3, while 0.5 of 1000 gives 0 and is shown as 1.
        int progress = (int) (usableHour / totalUsableTime * 100);
        usableTimeProgress.setProgress((int) (usableHour > 0 && progress == 0 ? 1 : progress));
        // The value is floored to one decimal, so 35.79 becomes 35.7. Values of 1 or more print
        // with no decimals, and smaller ones print with one, so 0.46 shows as 0.4.
        double precision = Math.floor(usableHour * 10) / 10;
        if (precision >= 1) {
            usableTimeValue.setText(String.format("%.0f", precision));
        } else {
            usableTimeValue.setText(String.format("%.1f", precision));
        }
        // Colours and icons are applied again only on a band change. The caller stores the
        // returned band and passes it back as the previous band next time.
        if (bullUsedRangeType != UsableTimeRange) {
            applyTimeRangeUI(bullUsedRangeType, usableTimeTitle, usableTimeValue, usableTimeProgress);
        }
        return bullUsedRangeType;
    }

    /**
     * 更新呼吸强度。
     *
     * @param data 呼吸强度
     */
    private void updateRespirationIntensity(int data) {
        onPressureChanged(data);
    }

    /**
     * 更新氧气模式显示。
     *
     * @param data 氧气模式
     */
    private void updateOxygenModeDisplay(int data) {
        // oxyMode 1 to 3 maps to indexes 0 to 2 of the oxy_mode array; refreshLayoutData passes
        // only values in that range.
        final String[] oxyModelArray = getResources().getStringArray(ArrayRes2.oxy_mode);
        binding.tvModel.setText(oxyModelArray[data - 1]);
    }

    /**
     * 更新计时显示。
     *
     * @param data 计时值
     */
    private void updateTimingDisplay(long data) {

        // Seconds are rounded up to whole minutes by adding 59 before dividing. 3601 becomes 3660,
        // shown as 1 hour 1 minute, while 3600 becomes 3659, still 1 hour 0 minutes.
        if (data > 0) {
            data += 59;
            int hour = (int) (data / 3600);
            int minute = (int) ((data - hour * 3600) / 60);
            Spanned time = TextFormatter.INSTANCE.format(getString(StringRes2.timing_format, TextFormatUtils.format(hour), TextFormatUtils.format(minute)));
            binding.tvTime.setText(time);
        } else {
            binding.tvTime.setText(StringRes2.timing_none);
        }
    }

    /**
     * 更新氧气浓度显示。
     *
     * @param data 氧气浓度值
     */
    private void updateOxygenConcentration(int data) {
        // Examples: 85 gives band 0, 60 gives band 1, and 45 gives band 2. The bands reuse the
        // usable-time level constants, but only 0 to 2 occur here.
        int range = data >= NUM_OXY_CONCENTRATION_WARM ? NORMAL_RANGE_LEVEL : data >= NUM_OXY_CONCENTRATION_RISK ? WARM_RANGE_LEVEL : TIPS_RANGE_LEVEL;
        // Colours are set only when the band changes; the number is updated on every reading.
        if (range != lastOxyConcentrationRange) {
            binding.navOxyConcentration.setNumber(data);
            switch (range) {
                case 0:
                    binding.navOxyConcentration.setNumberColor(oxyColor4);
                    binding.navOxyConcentration.setMColor1(oxyColor1);
                    binding.navOxyConcentration.setMColor2(oxyColor2);
                    binding.navOxyConcentration.setMColor3(oxyColor3);
                    binding.navOxyConcentration.setMColor4(oxyColor4);
                    break;
                case 1:
                    binding.navOxyConcentration.setNumberColor(oxyWarnColor4);
                    binding.navOxyConcentration.setMColor1(oxyWarnColor1);
                    binding.navOxyConcentration.setMColor2(oxyWarnColor2);
                    binding.navOxyConcentration.setMColor3(oxyWarnColor3);
                    binding.navOxyConcentration.setMColor4(oxyWarnColor4);
                    break;
                case 2:
                    binding.navOxyConcentration.setNumberColor(oxyRiskColor3);
                    binding.navOxyConcentration.setMColor1(oxyRiskColor1);
                    binding.navOxyConcentration.setMColor2(oxyRiskColor2);
                    binding.navOxyConcentration.setMColor3(oxyRiskColor3);
                    binding.navOxyConcentration.setMColor4(oxyRiskColor4);
                    break;
                default:
                    break;
            }
            lastOxyConcentrationRange = range;
        } else {
            binding.navOxyConcentration.setNumber(data);
        }
    }

    /**
     * 更新流量调节。
     *
     * @param data 流量调节值
     */
    private void updateFlowRegulation(float data) {
        // The reading is divided by 10 for display, so 25 shows as 2.5. Flow colours are applied
        // on every reading, replacing the disabled ones set by NOT_CONNECT.
        binding.navRegulationFlow.setNumber(data / 10);
        binding.navRegulationFlow.setNumberColor(flowColor4);
        binding.navRegulationFlow.setMColor1(flowColor1);
        binding.navRegulationFlow.setMColor2(flowColor2);
        binding.navRegulationFlow.setMColor3(flowColor3);
        binding.navRegulationFlow.setMColor4(flowColor4);
    }

    /**
     * 更新档位控制。
     *
     * @param data 档位值
     */
    private void updateGearsControl(int data) {
        currentGears = data;
        // Maps a level to bar progress in equal steps. With 5 ticks the step is round(100 / 5) =
        // 20, so level 3 gives 60; with 3 ticks the step is round(33.3) = 33, so level 3 gives 99.
        int progress = Math.round(100.0f / gearsSize);
        progress *= data;
        binding.pbGears.setProgress(progress);
    }

    /**
     * 更新音量控制。
     *
     * @param data 音量值
     */
    private void updateVolumeControl(int data) {
        currentVolume = data;
        // This uses integer division, so with 3 segments the step is 33 and level 2 gives 66.
        int progress = 100 / volumeSize;
        progress *= data;
        binding.pbVolume.setProgress(progress);
    }

    /**
     * 查询设备获取到授权码进行鉴权，返回成功后回调进行设备绑定
     *
     */

    public void authorizationSuccess() {
        // The query flag is read before dismissAuthorizationDialog clears it. It is true when
        // sendRequestAuthorize or showAuthorizationDialog had to ask the device for its info, and
        // that choice decides below whether the connected device is bound as a new one.
        boolean queriedCode = isSendGetAuthorizationCodee;
        //解除授权码弹框
        dismissAuthorizationDialog();
        //绑定
        isAuthorizationStatus = true;

        AppLogger.INSTANCE.log("OxyTrace", "POC->authorizationSuccess", null);

        // Model numbers map to display names by offset from getDefaultLimit: a model equal to the
        // limit takes index 0, and the limit plus 2 takes index 2. A model outside the array keeps
        // its number as the name.
        int connectedModel = bleController.getConnectedModel();
        String name = String.valueOf(connectedModel);
        BleDeviceModelNames deviceModelNames = BleDeviceModelNames.instance;
        String[] strings = deviceModelNames.getKnownDeviceNames();
        int index = connectedModel - deviceModelNames.getDefaultLimit();
        if (index >= 0 && index < strings.length) {
            name = strings[index];
        }
        // A stored device authorized with its stored code goes straight to the connected layout.
        // Otherwise the connected device is bound under its serial and the mapped name, and
        // bindDeviceSuccess or bindDeviceError then reloads the screen.
        if (deviceDetail != null && !queriedCode) {
            // Switching to CONNECT before initDevice stops initDevice from clearing the
            // authorization flag that was just set.
            resetLayout(LayoutState.CONNECT);
            initDevice();
        } else {
            // The logs queried next belong to this device, before its bind answer sets it again.
            bleController.setDeviceNo(bleController.getConnectedSerialNum());
            bindBleDevice(bleController.getConnectedSerialNum(), name, null);
        }

    }

    /**
     * 绑定失败
     *
     * @param throwable 绑定失败异常
     */
    @Override
    public void bindDeviceError(@NonNull Throwable throwable) {
        // Reloads the layout for whatever device is stored, then shows the error message.
        initDevice();
        ToastUtils.showToast(getContext(), throwable.getMessage());
    }

    /**
     * 绑定成功回调
     */
    @Override
    public void bindDeviceSuccess() {
        // As in authorizationSuccess, CONNECT is set before initDevice so the authorization flag
        // survives the reload.
        resetLayout(LayoutState.CONNECT);
        initDevice();
    }

    @Nullable
    @Override
    public BleDeviceController createBleDevice() {
        // Creates the controller on demand, so a request arriving before onCreate still gets one.
        if (bleController == null) {
            createCmdController();
        }
        return bleController;
    }

    @Override
    public void createCmdController() {
        if (bleController == null) {
            bleController = Oxy6888CmdController.get(BleHelperImpl.Companion.getInstance().getRxBleClient(), this);
        }
    }

    @Nullable
    @Override
    public BleStatusView getBleStatusView() {
        // Returns null until onCreate has inflated the binding.
        if (binding!=null){
            return binding.bsvOxy;
        }else {
            return  null;
        }

    }

    @NonNull
    @Override
    public String getDeviceType() {
        // Matches the type key initDevice uses for its device lookup.
        return "8";
    }

    @Override
    public void onBleStatusChanged(@NonNull RxBleConnection.RxBleConnectionState newState) {
        // The controller learns the new state after the base class has handled it. On CONNECTED it
        // starts listening for notifications; on DISCONNECTED the screen reloads from the stored
        // device.
        super.onBleStatusChanged(newState);
        bleController.setBleStatusChanged(newState);
        if (RxBleConnection.RxBleConnectionState.CONNECTED.name().equals(newState.name())) {
            bleController.initNotifyListener();
        } else if (RxBleConnection.RxBleConnectionState.DISCONNECTED.name().equals(newState.name())) {
            initDevice();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before anything else, which also limits duplicate
        // maintenance dialogs.
        if (DebounceUtils.isRapidClick()) {
            return;
        }
        int id = v.getId();
        if (v == binding.clTime) {
            if (bleController.isConnected()) {
                // The timer picker opens only while connected. The chosen hh:mm is converted to
                // seconds and written big-endian into bytes 7 to 10 of a copy of cmdSetAlarm, then
                // the checksum is filled. For example, 01:30 gives 5400 seconds, written as bytes
                // 0, 0, 21, 24.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), getString(StringRes2.timing_dialog_title), (time) -> {
                    String[] split = time.split(":");
                    int hour = Integer.parseInt(split[0]);
                    int minute = Integer.parseInt(split[1]);
                    int seconds = (hour * 3600) + (minute * 60);
                    byte[] cmd = Arrays.copyOf(BleProtocolConstants.cmdSetAlarm, BleProtocolConstants.cmdSetAlarm.length);
                    cmd[7] = (byte) (seconds >> 24 & 0xFF);
                    cmd[8] = (byte) (seconds >> 16 & 0xFF);
                    cmd[9] = (byte) (seconds >> 8 & 0xFF);
                    cmd[10] = (byte) (seconds & 0xFF);
                    byte[] finalCmd = ByteUtils.fillChecksum(cmd);
                    bleController.writData(finalCmd);
                });
                // Hours are capped at 12, and the picker starts at 00:00.
                timePickerDialog.setMaxHour(12);
                timePickerDialog.showWithTime("00:00");
            }
        } else if (v == binding.clMolecular
                || v == binding.pbMolecularUsableHour
                || v == binding.tvMolecularUsableTimeTitle
                || v == binding.tvMolecularUsableTime
                || v == binding.tvMolecularUsableHour) {
            // Taps open the dialog only in band 2 or 3, which means under 40 hours. Manual calls
            // show it whatever the one-shot flag holds.
            if (currentMolecularUsableRange >= 2) {
                showComponentWarnDialog(SieveComponent.MOLECULAR, true);
            }

        } else if (v == binding.clFilter
                || v == binding.pbFilterUsableHour
                || v == binding.tvFilterUsableTimeTitle
                || v == binding.tvFilterUsableTime
                || v == binding.tvFilterUsableHour) {
            if (currentFilterUsableTimeRange >= 2) {
                showComponentWarnDialog(SieveComponent.FILTER, true);
            }
        }
    }

    @Override
    public void onConnectedFailed(@NonNull Throwable throwable) {
        super.onConnectedFailed(throwable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding and controller are created before super.onCreate, so both already exist if
        // the base class asks for getBleStatusView or createBleDevice during creation.
        binding = FragmentFor6888Binding.inflate(getLayoutInflater());

        createCmdController();
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before super.onCreateView so getScannerModel is non-null by then. The order
        // after it matters: initView makes the formatters and markers that initPressureRTGraph
        // uses, and initData loads movementBean before onStart calls initDevice.
        scannerViewModel = createViewModel(ScannerViewModel.class, "SCANNER");
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initPressureRTGraph(binding.chartRecord, timeValueFormatter, mv, false);
        initPressureRTGraph(binding.chartHistory, historyFormatter, mvHistory, true);
        initEvent();
        initData();
        // Both charts start with 10 placeholder points.
        resetData(binding.chartRecord, 10);
        resetData(binding.chartHistory, 10);
        return binding.getRoot();
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();

        // Reloads the device and layout; the connected layout still depends on authorization
        // having succeeded.
        initDevice();

    }

    @Override
    public void onDisconnected(@NonNull RxBleDevice device) {

        super.onDisconnected(device);
        // Forgetting shown warnings lets faults that are still active be reported again after
        // reconnecting. The code dialog is closed and its query flag reset before the layout
        // reloads.
        theListOfHadShowed.clear();
        dismissAuthorizationDialog();
        initDevice();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dropping the reference after dismissing lets the dialog be collected.
        if (alarmDialog != null) {
            alarmDialog.dismiss();
            alarmDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reads the stored device again, so the layout matches the current record and
        // connection.
        initDevice();
    }

    /**
     * 查询设备，自动更新界面，setting界面修改设置
     */
    public void refreshLayoutData(BleNotifyData data) {
        // Notifications are ignored while disconnected. Below, a field under 0 counts as absent
        // and is skipped, with two exceptions: batteryUsableTime is always applied, and oxyMode
        // must be 1 to 3. Gears and volume are also skipped when unchanged.
        if (!bleController.isConnected()) {
            return;
        }
        if (data.isCharging >= 0) {
            binding.bsvOxy.setBatteryCharge(data.isCharging == 1);
        }

        if (data.isRemainTimeCalculated >= 0) {
            binding.bsvOxy.setRemainTimeCalculateStatus(data.isRemainTimeCalculated == 1);
        }
        updateBatteryUsableTime(data.batteryUsableTime);
        if (data.power >= 0) {
            updateBatteryPower(data.power);
        }
        if (data.o2 >= 0) {
            updateOxygenConcentration(data.o2);
        }
        if (data.flow >= 0) {
            updateFlowRegulation(data.flow);
        }
        if (data.gears >= 0 && data.gears != currentGears) {
            updateGearsControl(data.gears);
        }
        if (data.volume >= 0 && data.volume != currentVolume) {
            updateVolumeControl(data.volume);
        }
        if (data.oxyMode > 0 && data.oxyMode < 4) {
            updateOxygenModeDisplay(data.oxyMode);
        }
        if (data.timing >= 0) {
            updateTimingDisplay(data.timing);
        }
        if (data.ms >= 0) {
            // The ms value is divided by 3600 to get hours: 144000 gives 40 hours, band 1, while
            // 143999 falls just under 40 hours into band 2 and triggers the one-time automatic
            // maintenance dialog.
            float usableHour = data.ms / 3600f;
            currentMolecularUsableRange = updateUsableTime(usableHour, data.totalMolecularTime, currentMolecularUsableRange, binding.tvMolecularUsableTimeTitle, binding.tvMolecularUsableTime, binding.pbMolecularUsableHour);
            // The automatic dialog opens only below 40 hours and only while the component's
            // one-shot flag is still armed.
            if (usableHour < TIPS_RANGE) {
                if (showFixMolecularTips.get()) {
                    showComponentWarnDialog(SieveComponent.MOLECULAR, false);
                }
            }
        }
        if (data.filterMs >= 0) {
            float usableHour = data.filterMs / 3600f;
            currentFilterUsableTimeRange = updateUsableTime(usableHour, data.totalFilterTime, currentFilterUsableTimeRange, binding.tvFilterUsableTimeTitle, binding.tvFilterUsableTime, binding.pbFilterUsableHour);
            if (usableHour < TIPS_RANGE) {
                if (showFixFilterTips.get()) {
                    showComponentWarnDialog(SieveComponent.FILTER, false);
                }
            }
        }
        // Any notification while connected swaps the history chart out for the live chart.
        binding.chartHistory.setVisibility(View.GONE);
        binding.chartRecord.setVisibility(View.VISIBLE);
        if (data.respirationIntensity >= 0) {
            updateRespirationIntensity(data.respirationIntensity);
        }
        if (data.sleepMode >= 0) {
            updateSleepModeState(data.sleepMode);
        }
        if (data.backlightBrightness >= 0) {
            updateBacklightBrightnessState(data.backlightBrightness);
        }
        if (data.warn != null) {
            // A null warn leaves the current warning list as it is.
            handleDeviceWarnings(data.warn);

        }
    }

    @Override
    public void sendRequestAuthorize() {
        // With no stored device, no stored code, or the unbound layout, the device is asked for
        // its info with a delay of 1000 and the query flag is set, so authorizationSuccess later
        // binds it as a new device. Otherwise the stored code is sent directly.
        super.sendRequestAuthorize();
        if (deviceDetail == null || TextUtils.isEmpty(deviceDetail.getAuthorizeCode()) || currentLayout == LayoutState.UN_BIND) {
            bleController.writeDataDelay(BleProtocolConstants.cmdQueryInfo, 1000);
            isSendGetAuthorizationCodee = true;
        } else {
            bleController.sendAuthCode(deviceDetail.getAuthorizeCode());
        }


    }

    /**
     * 显示鉴权弹框，未收到设备的授权码则进行请求，否则弹出授权码弹框
     *
     * @param isDialogAlreadyOpen 是否在获取授权码前就已经打开了授权码输入弹框
     */
    public void showAuthorizationDialog(boolean isDialogAlreadyOpen) {
        // The first call queries the device and sets the flag. A later call, once the query is
        // out, opens the code dialog, or, if the dialog was already open, shows the
        // auth_code_error toast instead.
        if (!isSendGetAuthorizationCodee) {
            isSendGetAuthorizationCodee = true;
            bleController.writeDataDelay(BleProtocolConstants.cmdQueryInfo, 1000);
        } else {
            if (isDialogAlreadyOpen) {
                ToastUtils.showToast(getContext(), StringRes2.auth_code_error);
            } else displayAuthorizationDialog();
        }

    }
}
