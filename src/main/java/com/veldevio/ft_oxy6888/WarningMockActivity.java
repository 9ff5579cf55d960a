/*
 * Debug screen that feeds test data to the oxygen device's command controller. The Generate button
 * gathers the checked warning checkboxes into key strings and passes them to mockByKeys. The Mock
 * button reads four number fields, checks each one's range, and sets or turns off the mock for one
 * command byte per field. Each tap gets the controller through Oxy6888CmdController.get with the
 * BLE client and an empty callback. A field that is blank, out of range or not a number turns its
 * mock off, so one tap sets the state of all four fields.
 */
package com.veldevio.ft_oxy6888;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.veldevio.ft_oxy6888.controller.Oxy6888CmdController;
import com.veldevio.ft_oxy6888.databinding.ActivityWarningMockBinding;
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl;
import com.ks.lib_common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;

import app.util2.TimeUtils;

public class WarningMockActivity extends BaseActivity {

    private ActivityWarningMockBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWarningMockBinding.inflate(getLayoutInflater());

        // The listener is registered before setContentView, so it is in place when the root view
        // is first attached and insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                View statusBarBackgroundView = binding.llTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams lp = statusBarBackgroundView.getLayoutParams();
                // Sizes the spacer in the title bar to the status bar's top inset, so the title
                // content sits below the status bar. The insets are returned unconsumed, so child
                // views still receive them.
                lp.height = statusBars.top;
                statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(statusBarBackgroundView.getContext(), ColorIds.statusBarBackground));
                return insets;
            }
        });

        setContentView(binding.getRoot());

        binding.btnGenerate.setOnClickListener(v -> applyWarningKeysMock());

        binding.btnMock.setOnClickListener(v -> applyValueMocks());
    }

    /**
     * 开始警告生成
     */
    private void applyWarningKeysMock() {
        // The keys follow the fixed order of the checks in collectCheckedWarningKeys. An empty
        // list is passed on when no box is checked.
        List<String> keys = collectCheckedWarningKeys();

        // The callback lambda is empty, so any data it delivers on this screen is discarded.
        Oxy6888CmdController.get(BleHelperImpl.Companion.a().getRxBleClient(), d -> {
        }).mockByKeys(keys);
    }

    /**
     * 应用其它字段模拟
     */
    private void applyValueMocks() {
        Oxy6888CmdController cmd = Oxy6888CmdController.get(BleHelperImpl.Companion.a().getRxBleClient(), d -> {
        });

        // 分子筛寿命
        String molecularSieveStr = binding.etMolecularSieve.getText().toString().trim();
        // A blank field clears any earlier mock for 0xB3 rather than leaving the old value active.
        if (!TextUtils.isEmpty(molecularSieveStr)) {
            try {
                long longNum = Long.parseLong(molecularSieveStr);
                // The range 0 to 2920 hours is inclusive. For example, "3000" shows a toast and
                // turns the mock off.
                if (longNum < 0 || longNum > 2920) {
                    ToastUtils.show(this, "分子筛寿命必须在 0~2920 小时之间");
                    cmd.disableMock((byte) 0xB3);
                } else {
                    // The user enters hours, but the value is converted to seconds before it is
                    // mocked. The (int) cast cannot overflow because the value is at most 2920.
                    cmd.mockValue((byte) 0xB3, TimeUtils.hoursToSeconds((int) longNum));
                }
            } catch (Exception e) {
                // Input that Long.parseLong rejects lands here, such as "12.5" or "abc", and the
                // mock is turned off.
                ToastUtils.show(this, "分子筛寿命请输入合法数字");
                cmd.disableMock((byte) 0xB3);
            }
        } else {
            cmd.disableMock((byte) 0xB3);
        }

        // 过滤器寿命
        String hepaStr = binding.etFilter.getText().toString().trim();
        if (!TextUtils.isEmpty(hepaStr)) {
            try {
                // This field is parsed as a float, so fractional hours such as "12.5" are
                // accepted, unlike the other three fields.
                float doubleNum = Float.parseFloat(hepaStr);
                if (doubleNum < 0 || doubleNum > 500) {
                    ToastUtils.show(this, "过滤器寿命必须在 0~500 小时之间");
                    cmd.disableMock((byte) 0xBA);
                } else {
                    cmd.mockValue((byte) 0xBA, TimeUtils.hoursToSeconds(doubleNum));
                }
            } catch (Exception e) {
                ToastUtils.show(this, "过滤器寿命请输入合法数字");
                cmd.disableMock((byte) 0xBA);
            }
        } else {
            cmd.disableMock((byte) 0xBA);
        }

        // 电池可使用时间
        String batteryUsableStr = binding.etBatteryTime.getText().toString().trim();
        if (!TextUtils.isEmpty(batteryUsableStr)) {
            try {
                // The minutes are mocked as the whole raw value with no conversion. Since 1440
                // fits in the low three bytes, decoding it as BleNotifyData does for 0xAA gives a
                // zero first byte (not charging, time not calculated) and a remaining time equal
                // to mins. For example, 120 gives 120.
                long mins = Long.parseLong(batteryUsableStr);
                if (mins < 0 || mins > 1440) {
                    ToastUtils.show(this, "电池可使用时间必须在 0~1440 分钟之间");
                    cmd.disableMock((byte) 0xAA);
                } else {
                    cmd.mockValue((byte) 0xAA, mins);
                }
            } catch (Exception e) {
                ToastUtils.show(this, "电池可使用时间请输入合法数字");
                cmd.disableMock((byte) 0xAA);
            }
        } else {
            cmd.disableMock((byte) 0xAA);
        }

        // 电池电量
        String batteryStr = binding.etBattery.getText().toString().trim();
        if (!TextUtils.isEmpty(batteryStr)) {
            try {
                long batteryNum = Long.parseLong(batteryStr);
                // The battery level is a percentage, and 0 and 100 are both allowed.
                if (batteryNum < 0 || batteryNum > 100) {
                    ToastUtils.show(this, "电量必须在 0~100之间");
                    cmd.disableMock((byte) 0xA0);
                } else {
                    cmd.mockValue((byte) 0xA0, batteryNum);
                }
            } catch (Exception e) {
                ToastUtils.show(this, "电池电量请输入合法数字");
                cmd.disableMock((byte) 0xA0);
            }
        } else {
            cmd.disableMock((byte) 0xA0);
        }
    }

    /**
     * Each checked box adds its fixed key string once, in declaration order. Unchecked boxes add
     * nothing, so the result can be empty.
     */
    private List<String> collectCheckedWarningKeys() {
        List<String> keys = new ArrayList<>();

        if (binding.cbLowOxygen90.isChecked()) keys.add("low_oxygen_concentration_90");
        if (binding.cbLowOxygen82.isChecked()) keys.add("low_oxygen_concentration_82");
        if (binding.cbHighTemp.isChecked()) keys.add("high_system_temperature");
        if (binding.cbPressureFailure.isChecked()) keys.add("pressure_failure");
        if (binding.cbSystemError.isChecked()) keys.add("system_error");
        if (binding.cbLowBattery.isChecked()) keys.add("low_battery");
        if (binding.cbAirwayBlocked.isChecked()) keys.add("airway_blocked");
        if (binding.cbBatteryLow.isChecked()) keys.add("battery_low");
        if (binding.cbReplace2920.isChecked()) keys.add("replace_molecular_sieve_2920h");
        if (binding.cbBatteryOverheat.isChecked()) keys.add("battery_overheating");
        if (binding.cbBatteryFailure.isChecked()) keys.add("battery_failure");
        if (binding.cbLowSystemTemp.isChecked()) keys.add("low_system_temperature");
        if (binding.cbReplace500.isChecked()) keys.add("replace_molecular_sieve_500h");

        return keys;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
