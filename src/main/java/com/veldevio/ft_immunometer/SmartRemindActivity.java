/*
 * Shows and edits four reminder settings for the logged-in patient, keyed by type 1 (start), 2
 * (end), 3 (date) and 4 (measure). Each type has a checkbox and a text line built from a
 * repeat-way string resource and a time. Nothing is wired until calendar permission is held:
 * onStart checks it, then either requests it or runs initEvent followed by initData, which fills
 * the views from RepeatWayDetailBean records in DeviceDbManager. Tapping a row opens
 * RepeatWayDialog for that type and reschedules an enabled reminder on save. Toggling a checkbox
 * stores the open flag, then either schedules through ReminderUtil or deletes that type's calendar
 * events.
 */
package com.veldevio.ft_immunometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.databinding.ActivitySmartRemindBinding;
import com.veldevio.ft_immunometer.utils.CalendarUtil;
import com.veldevio.ft_immunometer.utils.ReminderUtil;
import com.veldevio.ft_immunometer.widget.RepeatWayDialog;
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;
import com.veldevio.lib_base.db.bean.immunometer.RepeatWayDetailBean;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.dialog.AlarmTextDialog;
import app.data.repository.DeviceDbManager;
import app.util2.AppManager;
import toast.ToastUtils;
import router.RouterHelper;

import java.util.Objects;

/**
 * 智能提醒界面
 */
@Route(path = "/immunometer/SmartRemindActivity")
public class SmartRemindActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * View binding created in onCreate; every other method reads views through it, so none of them
     * may run before onCreate.
     */
    ActivitySmartRemindBinding binding;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the calendar request.
     */
    int calendarPermissionRequestCode = 10001;

    /**
     * Shows the calendar permission tip over the root view. It is posted with a 500 ms delay and
     * removed when the permission result arrives, so a result that comes back sooner never shows
     * the tip.
     */
    private final Runnable calendarTipRunnable = () -> showPopupWindow(SmartRemindActivity.this, binding.getRoot(), getString(StringRes2.calendarPermissionTip));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySmartRemindBinding.inflate(getLayoutInflater());
        // Sizes the title bar's status-bar background view to the top status-bar inset and pads
        // the root's bottom by the system-bar inset, keeping its own top and right padding. The
        // insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View view = binding.llTitleview.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = statusBars.top;
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(),  ColorRes2.statusBarColor));
                v.setPadding(statusBars.left, v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
                return insets;
            }
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
    }

    /**
     * Sets the title and fills the four reminder rows; it is called only once calendar permission
     * is known to be granted.
     */
    private void initData() {
        binding.llTitleview.tvTitle.setText(StringRes2.smartRemindTitle);
        loadReminderStates();
    }

    /**
     * Registers this activity as click listener for the four tappable rows and the back button,
     * and as checked-change listener for the four checkboxes. It runs before initData, so a
     * setChecked in loadReminderStates that changes a box's state already reaches
     * onCheckedChanged.
     */
    private void initEvent() {
        binding.tvStartTitle.setOnClickListener(this);
        binding.tvEndTitle.setOnClickListener(this);
        binding.tvDate.setOnClickListener(this);
        binding.tvMeasureTitle.setOnClickListener(this);
        binding.tvMeasureTip.setOnClickListener(this);
        binding.tvReminderTip01.setOnClickListener(this);
        binding.tvReminderTip02.setOnClickListener(this);
        binding.tvReminderTip03.setOnClickListener(this);
        binding.llTitleview.ivBack.setOnClickListener(this);
        binding.chbStart.setOnCheckedChangeListener(this);
        binding.chbEnd.setOnCheckedChangeListener(this);
        binding.chbDate.setOnCheckedChangeListener(this);
        binding.chbMeasure.setOnCheckedChangeListener(this);
    }

    /**
     * 点击事件处理函数
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Objects.requireNonNull throws NullPointerException when no patient id is logged in. The
        // home info found here may be null and is captured by the save listeners below.
        String loginPatientId = LoginImpl.Companion.getInstance().getPatientId();
        Objects.requireNonNull(loginPatientId);
        ImmuneHomeInfo immuneHomeInfo = DeviceDbManager.INSTANCE.findImmuneHomeInfo(loginPatientId);
        int id = v.getId();
        // Rows are matched either by a ViewIds constant or by the bound view's id. The third
        // argument to RepeatWayDialog.show is the reminder type, here 2.
        if (id == ViewIds.tvEndTitle || id == binding.tvReminderTip02.getId()) {
                RepeatWayDialog.show(this, getString(StringRes2.endRemindTitle), 2, getString(StringRes2.endRemindContent), new RepeatWayDialog.OnRepeatWaySaveListener() {
                    @Override
                    public void onSave(RepeatWayDetailBean repeatWayDetailBean) {
                        // The row text is the repeat-way string resource, then the separator, then
                        // the time, the same format loadReminderStates uses.
                        binding.tvReminderTip02.setText(getString(repeatWayDetailBean.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetailBean.getTime());
                        // Only an enabled reminder is rescheduled: the old one for this type is
                        // removed first, then a new one is scheduled from the saved settings. A
                        // disabled row only gets its text updated.
                        if (binding.chbEnd.isChecked()) {
                            ReminderUtil.removeReminder(SmartRemindActivity.this, 2);
                            ReminderUtil.scheduleReminder(SmartRemindActivity.this, immuneHomeInfo, 2);
                        }
                    }
                });
        } else if (id == ViewIds.tvDate || id == binding.tvReminderTip03.getId()) {
                RepeatWayDialog.show(this, getString(StringRes2.dateRemindTitle), 3, getString(StringRes2.dateRemindContent), new RepeatWayDialog.OnRepeatWaySaveListener() {
                    @Override
                    public void onSave(RepeatWayDetailBean repeatWayDetailBean) {
                        binding.tvReminderTip03.setText(getString(repeatWayDetailBean.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetailBean.getTime());
                        if (binding.chbDate.isChecked()) {
                            ReminderUtil.removeReminder(SmartRemindActivity.this, 3);
                            ReminderUtil.scheduleReminder(SmartRemindActivity.this, immuneHomeInfo, 3);
                        }
                    }
                });
        } else if (id == ViewIds.tvMeasureTitle || id == binding.tvMeasureTip.getId()) {
                RepeatWayDialog.show(SmartRemindActivity.this, getString(StringRes2.measureRemindTitle), 4, getString(StringRes2.measureRemindEvent), new RepeatWayDialog.OnRepeatWaySaveListener() {
                    @Override
                    public void onSave(RepeatWayDetailBean repeatWayDetailBean) {
                        binding.tvMeasureTip.setText(getString(repeatWayDetailBean.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetailBean.getTime());
                        if (binding.chbMeasure.isChecked()) {
                            ReminderUtil.removeReminder(SmartRemindActivity.this, 4);
                            ReminderUtil.scheduleReminder(SmartRemindActivity.this, immuneHomeInfo, 4);
                        }
                    }
                });
        } else if (id == binding.tvStartTitle.getId() || id == binding.tvReminderTip01.getId()) {
                RepeatWayDialog.show(SmartRemindActivity.this, getString(StringRes2.startRemindTitle), 1, getString(StringRes2.startRemindContent), new RepeatWayDialog.OnRepeatWaySaveListener() {

                    @Override
                    public void onSave(RepeatWayDetailBean repeatWayDetailBean) {
                        binding.tvReminderTip01.setText(getString(repeatWayDetailBean.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetailBean.getTime());
                        if (binding.chbStart.isChecked()) {
                            ReminderUtil.removeReminder(SmartRemindActivity.this, 1);
                            // For type 1 the new reminder is scheduled one second after the
                            // removal, posted on the checkbox's handler, instead of right away as
                            // for the other types.
                            binding.chbStart.postDelayed(() -> {
                                ReminderUtil.scheduleReminder(SmartRemindActivity.this, immuneHomeInfo, 1);
                            }, 1000);
                        }
                    }

                });
        } else if (id == ViewIds.ivBack) {
                finish();
        }
    }

    /**
     * 复选框的回调
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle needs the patient's home info; without it a toast is shown and the box is
        // forced off.
        DeviceDbManager deviceDbManager = DeviceDbManager.INSTANCE;
        String deviceId = LoginImpl.Companion.getInstance().getPatientId();
        Objects.requireNonNull(deviceId);
        ImmuneHomeInfo immuneHomeInfo = deviceDbManager.findImmuneHomeInfo(deviceId);
        if (immuneHomeInfo == null) {
            ToastUtils.show(this, StringRes2.noImmuneHomeInfoTip);
            // If the box had just been checked, this change re-enters onCheckedChanged once with
            // isChecked false. That call shows the toast again and then stops, because the box is
            // already off.
            buttonView.setChecked(false);
            return;
        }
        // Checkbox ids map to reminder types 1 to 4, the same numbers the row dialogs use.
        int id = buttonView.getId();
        if (id == ViewIds.chbStart) {
            updateReminderState(isChecked, 1, immuneHomeInfo);
        } else if (id == ViewIds.chbEnd) {
            updateReminderState(isChecked, 2, immuneHomeInfo);
        } else if (id == ViewIds.chbDate) {
            updateReminderState(isChecked, 3, immuneHomeInfo);
        } else if (id == ViewIds.chbMeasure) {
            updateReminderState(isChecked, 4, immuneHomeInfo);
        }
    }

    /**
     * 更新提醒的状态
     *
     * @param isChecked  是否选中
     * @param type       提醒的类型
     * @param homeInfo   主页信息
     */
    private void updateReminderState(boolean isChecked, int type, ImmuneHomeInfo homeInfo) {
        // Updates the stored open flag for one type and acts on it, or creates the record with
        // defaults if none exists for this patient and type.
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        RepeatWayDetailBean repeatWayDetail = DeviceDbManager.INSTANCE.findRepeatWayDetail(patientId, type);

        // An existing record keeps its time and repeat way; only the open flag changes before it
        // is saved again.
        if (repeatWayDetail != null) {
            repeatWayDetail.setIsOpenRemind(isChecked);
            DeviceDbManager.INSTANCE.saveRepeatWayDetail(repeatWayDetail);
            if (isChecked) {
                scheduleReminder(type, homeInfo);
            } else {
                showDisabledTip(type);
            }
        } else {
            // The default record uses hour 8, second 0, position 0, the default time string and
            // defaultRepeatWay for every type, including type 4.
            RepeatWayDetailBean statuses = new RepeatWayDetailBean();
            statuses.setPatientId(patientId);
            statuses.setHour(8);
            statuses.setSecond(0);
            statuses.setPosition(0);
            statuses.setTime(getResources().getString(StringRes2.defaultRemindTime));
            statuses.setRepeat(StringRes2.defaultRepeatWay);
            statuses.setCkecked(true);
            if (isChecked) {
                statuses.setOpenRemind(true);
            } else {
                statuses.setOpenRemind(false);
            }
            statuses.setType(type);
            // When saveRepeatWayDetail returns -1, neither scheduling nor calendar cleanup runs,
            // while the checkbox keeps its new state.
            long l = DeviceDbManager.INSTANCE.saveRepeatWayDetail(statuses);
            if (l != -1L) {
                if (isChecked) {
                    scheduleReminder(type, homeInfo);
                } else {
                    showDisabledTip(type);
                }
            }
        }
    }

    /**
     * 安排提醒
     *
     * @param type       提醒类型
     * @param homeInfo   主页信息
     */
    private void scheduleReminder(int type, ImmuneHomeInfo homeInfo) {
        // A null home info schedules nothing and shows nothing.
        if (homeInfo == null) return;
        ReminderUtil.scheduleReminder(this, homeInfo, type);
    }

    /**
     * 关闭提醒后按类型处理对应的日历事件
     *
     * @param type 提醒的类型
     */
    private void showDisabledTip(int type) {
        // Maps the type to its calendar event title and deletes events with that title, so turning
        // a reminder off clears it from the calendar. The record itself was already saved by the
        // caller.
        String calendarTitle = "";
        switch (type) {
            case 1:
                calendarTitle = getResources().getString(StringRes2.startRemindEvent);
                break;
            case 2:
                calendarTitle = getResources().getString(StringRes2.endRemindEvent);
                break;
            case 3:
                calendarTitle = getResources().getString(StringRes2.dateRemindEvent);
                break;
            case 4:
                calendarTitle = getResources().getString(StringRes2.measureRemindEvent);
                break;
        }
        CalendarUtil.deleteEvents(this, calendarTitle);
    }

    /**
     * 加载提醒的状态
     */
    private void loadReminderStates() {
        // One default object is built once and reused. For each type with no stored record, the
        // row shows the default text with the box off, the object's type is set, and that same
        // object is saved. For a found record, the box state and the text come from the record.
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        RepeatWayDetailBean repeatWayDetail1 = DeviceDbManager.INSTANCE.findRepeatWayDetail(patientId, 1);
        RepeatWayDetailBean statuses = new RepeatWayDetailBean();
        statuses.setPatientId(patientId);
        statuses.setHour(8);
        statuses.setSecond(0);
        statuses.setPosition(0);
        statuses.setTime(getResources().getString(StringRes2.defaultRemindTime));
        statuses.setRepeat(StringRes2.defaultRepeatWay);
        boolean openRemind;
        if (repeatWayDetail1 != null) {
            openRemind = repeatWayDetail1.getIsOpenRemind();
            binding.chbStart.setChecked(openRemind);
            binding.tvReminderTip01.setText(getString(repeatWayDetail1.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetail1.getTime());
        } else {
            binding.chbStart.setChecked(false);
            binding.tvReminderTip01.setText(getString(statuses.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + statuses.getTime());
            statuses.setType(1);
            DeviceDbManager.INSTANCE.saveRepeatWayDetail(statuses);
        }
        RepeatWayDetailBean repeatWayDetail2 = DeviceDbManager.INSTANCE.findRepeatWayDetail(patientId, 2);
        if (repeatWayDetail2 != null) {
            openRemind = repeatWayDetail2.getIsOpenRemind();
            binding.chbEnd.setChecked(openRemind);
            binding.tvReminderTip02.setText(getString(repeatWayDetail2.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetail2.getTime());
        } else {
            binding.chbEnd.setChecked(false);
            statuses.setType(2);
            binding.tvReminderTip02.setText(getString(statuses.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + statuses.getTime());
            DeviceDbManager.INSTANCE.saveRepeatWayDetail(statuses);
        }
        RepeatWayDetailBean repeatWayDetail3 = DeviceDbManager.INSTANCE.findRepeatWayDetail(patientId, 3);
        if (repeatWayDetail3 != null) {
            openRemind = repeatWayDetail3.getIsOpenRemind();
            binding.chbDate.setChecked(openRemind);
            binding.tvReminderTip03.setText(getString(repeatWayDetail3.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetail3.getTime());
        } else {
            binding.chbDate.setChecked(false);
            statuses.setType(3);
            binding.tvReminderTip03.setText(getString(statuses.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + statuses.getTime());
            DeviceDbManager.INSTANCE.saveRepeatWayDetail(statuses);
        }
        RepeatWayDetailBean repeatWayDetail4 = DeviceDbManager.INSTANCE.findRepeatWayDetail(patientId, 4);
        if (repeatWayDetail4 != null) {
            openRemind = repeatWayDetail4.getIsOpenRemind();
            binding.chbMeasure.setChecked(openRemind);
            binding.tvMeasureTip.setText(getString(repeatWayDetail4.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + repeatWayDetail4.getTime());
        } else {
            binding.chbMeasure.setChecked(false);
            // Only type 4 switches the shared default to defaultMeasureRepeatWay; it is the last
            // type handled, so the earlier defaults keep defaultRepeatWay.
            statuses.setType(4);
            statuses.setRepeat(StringRes2.defaultMeasureRepeatWay);
            binding.tvMeasureTip.setText(getString(statuses.getRepeat()) + getResources().getString(StringRes2.remindTimeSeparator) + statuses.getTime());
            DeviceDbManager.INSTANCE.saveRepeatWayDetail(statuses);
        }
    }

    @Override
    public void onFilePermissionDenied() {
        // Builds the same dialog as a refused calendar request: the positive button opens this
        // app's settings screen and the negative one closes the activity.
        super.onFilePermissionDenied();
        new AlarmTextDialog.AlarmTextDialogBuilder(this)
                .setMessage(StringRes2.permissionDeniedMessage)
                .setTitle(StringRes2.permissionDeniedTitle)
                .setPositiveListener((dialog, which) -> {
                    AppManager.openAppSettings(getApplicationContext());
                })
                .setNegativeListener((dialog, which) -> {
                    finish();
                })
                .create();
    }

    /**
     * 检查日历权限的函数
     */
    private void checkCalendarPermission() {
        // Both calendar permissions are needed. If either is missing, both are requested and the
        // tip is scheduled; otherwise listeners and data are set up at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
            binding.getRoot().postDelayed(calendarTipRunnable, 500);
            ActivityCompat.requestPermissions(this, perms, calendarPermissionRequestCode);
        } else {
            initEvent();
            initData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the settings screen with permission granted
        // sets up the rows then.
        checkCalendarPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored here.
        if (calendarPermissionRequestCode == requestCode) {
            binding.getRoot().removeCallbacks(calendarTipRunnable);
            dismissPopupWindow();
            // Only the first result, for WRITE_CALENDAR, decides the outcome. On grant the rows
            // are set up; otherwise super is called and the settings-or-finish dialog is built.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initEvent();
                initData();
            } else {
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                new AlarmTextDialog.AlarmTextDialogBuilder(this)
                        .setMessage(StringRes2.permissionDeniedMessage)
                        .setTitle(StringRes2.permissionDeniedTitle)
                        .setPositiveListener((dialog, which) -> {
                            AppManager.openAppSettings(getApplicationContext());
                        })
                        .setNegativeListener((dialog, which) -> {
                            finish();
                        })
                        .create();
            }
        }
    }
}
