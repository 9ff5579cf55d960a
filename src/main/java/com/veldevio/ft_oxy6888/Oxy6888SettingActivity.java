/*
 * Runs the settings screen for one oximeter model over Bluetooth LE. It shows the device's serial
 * number, model, backlight, sleep mode, firmware, hardware and usage time, and sends commands
 * through a shared Oxy6888CmdController. Setup runs in a fixed order: read the intent extras,
 * register the switch and click listeners and the decode listener, then write the first command.
 * Raw replies fill in the usage and version fields. A version reply starts a server check for
 * newer firmware, whose file details are kept for the update dialog. Button handlers build byte
 * commands from a template, and unbinding clears local state before the screen closes.
 */
package com.veldevio.ft_oxy6888;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.veldevio.ft_oxy6888.controller.Oxy6888CmdController;
import com.veldevio.ft_oxy6888.controller.Oxy6888Command;
import com.veldevio.ft_oxy6888.databinding.ActivityFor6888SettingBinding;
import com.veldevio.ft_oxy6888.network.ApiOxy6888;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.model.DeviceUnbindModel;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_base.net.result.UpdateDeviceVersion;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl;
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl;
import com.veldevio.lib_ble.BaseDeviceSettingActivity;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.ks.lib_common.dialog.AlarmTextDialog;
import com.ks.lib_common.dialog.BackLightBrightnessDialog;
import com.polidea.rxandroidble2.RxBleConnection;

import app.ble.BleProtocolConstants;
import app.data.repository.DeviceDbManager;
import app.util2.AppManager;
import app.util2.ByteUtils;
import app.util2.DebounceUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

public class Oxy6888SettingActivity extends BaseDeviceSettingActivity
        implements View.OnClickListener {

    /**
     * Shared controller that sends writes and reports decoded replies; it is obtained in onCreate,
     * and its decode listener is cleared in onDestroy.
     */
    Oxy6888CmdController cmdController;
    ActivityFor6888SettingBinding binding;
    private int sleepMode;
    private int backlightBrightness;
    /**
     * Firmware build number from the last version reply, compared against the server's current
     * version; it stays 0 until a reply arrives.
     */
    private long firmwareVersion;
    /**
     * The file hash, URL, size and release notes below are set only when the server reports a
     * newer version, and showUpdateDialog passes them on to the update screen.
     */
    private String fileMd5;
    private String fileUrl;
    private String fileSize;
    private String updateContent;
    private DeviceUnbindModel deviceUnbindModel;
    private DeviceDetail deviceDetail;
    private ScannerViewModel scannerModel;
    /**
     * Sends a sleep-mode command when the user toggles the switch. When the link is down it turns
     * the switch back off; that nested callback changes nothing, because the switch is then
     * already off.
     */
    private CompoundButton.OnCheckedChangeListener sleepSwitchListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
                    if (!cmdController.isConnected()) {
                        ToastUtils.showToast(switchView.getContext(), StringRes2.bleDisconnected);
                        binding.swSleep.setChecked(false);
                    } else {
                        byte[] cmd = new Oxy6888Command()
                                .switchSleepMode(isChecked).build();
                        cmdController.writData(cmd);
                    }
                }
            };
    private void updateSleepSwitch(int backlightBrightness) {
        // A brightness of 0 means sleep on; any other value, for example 3, means sleep off.
        boolean shouldEnableSleep = backlightBrightness == 0;
        if (binding.swSleep.isChecked() != shouldEnableSleep) {
            // The listener is detached while the state is set in code, so the change does not echo
            // back to the device as a new command.
            binding.swSleep.setOnCheckedChangeListener(null);
            binding.swSleep.setChecked(shouldEnableSleep);
            binding.swSleep.setOnCheckedChangeListener(sleepSwitchListener);
        }
    }

    private void checkFirmwareUpdate() {
        HashMap<String, String> header = new HashMap<>();
        header.put("appType", "2");
        // The server call carries the login token as a bearer header. On failure it only logs, and
        // a null body or a code other than "0" leaves the label unchanged.
        header.put("Authorization", "Bearer " + LoginImpl.Companion.getInstance().getToken());
        ApiOxy6888.getDeviceInfo(header, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d("lpj", "onFailure: " + t.toString());
            }
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResult<UpdateDeviceVersion> result = (ServiceResult<UpdateDeviceVersion>) response.body();
                if (result != null && "0".equals(result.getCode())) {
                    UpdateDeviceVersion update = result.getData();
                    // For example, a server version of 260 against a device build of 258 marks an
                    // update as available; equal or lower versions show the up-to-date text.
                    if (update.getCurrentVersion() > firmwareVersion) {
                        //有新版本
                        binding.tvFirmwareUpdate.setText(StringRes2.checkUpdate);
                        binding.tvFirmwareUpdate.setTextColor(getResources().getColor(ColorRes2.mainColor));
                        fileMd5 = update.getFileMd5();
                        fileUrl = update.getUrl();
                        fileSize = update.getFileSize();
                        updateContent = update.getUpdateContent();
                    } else {
                        //当前已是最新版本
                        binding.tvFirmwareUpdate.setText(StringRes2.currentIsLatest);
                        binding.tvFirmwareUpdate.setTextColor(getResources().getColor(ColorRes2.mainColor));
                    }
                }
            }
        });
    }

    private void readIntentExtras() {
        setTvRightVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            // sleepMode defaults to 0 and brightness defaults to 1, so with no extras the sleep
            // switch starts off.
            sleepMode = intent.getIntExtra("SLEEP_MODEL", 0);
            backlightBrightness = intent.getIntExtra("BACKLIGHT", 1);
        }
        updateSleepSwitch(backlightBrightness);
    }

    private void openDeviceLog() {
        // The log screen is not opened while the controller reports a log sync in progress.
        if (cmdController.isSyncLog()) {
            ToastUtils.showMessage(this, getString(StringRes2.tvExchangeOver));
        } else {
            Intent intent = new Intent(this, LogViewActivity.class);
            intent.putExtra("SN", deviceDetail.getSerialNum());
            startActivity(intent);
        }
    }

    private void showUpdateDialog() {
        ConfirmDialogHelper.getInstance().showDialog(
                this, getString(StringRes2.updateFirmwareTitle),
                updateContent, getString(StringRes2.updateImmediately),
                getString(StringRes2.dialogCancel), (dialog, which) -> {
                    Intent intent = new Intent(this, Oxy6888UpdateActivity.class);
                    intent.putExtra("FILE_SIZE", fileSize);
                    intent.putExtra("FILE_MD5", fileMd5);
                    intent.putExtra("FILE_URL", fileUrl);
                    startActivity(intent);
                    // The settings screen closes once the update screen has been started.
                    finish();
                }, (dialog, which) -> {
                    dialog.dismiss();
                }, false);
    }

    private void initData() {
        binding.tvDeviceCode.setText(deviceDetail.getSerialNum());
        String productName = deviceDetail.getDeviceModel();
        // Shows the brightness read from the intent until the device reports a new value through
        // onValueChanged.
        binding.tvBacklightBrightness.setText(String.valueOf(backlightBrightness));
        binding.tvProductName.setText(productName);
        // This first write goes out after initEvent has registered the decode listener, so replies
        // from this point on reach this screen.
        cmdController.writData(BleProtocolConstants.cmdSetUnit);
    }

    private void initEvent() {

        // Attached here after readIntentExtras has set the starting state, so that starting state
        // sends no command.
        binding.swSleep.setOnCheckedChangeListener(sleepSwitchListener);

        binding.tvBacklightBrightnessName.setOnClickListener(this);
        binding.tvBacklightBrightness.setOnClickListener(this);
        binding.tvPowerOff.setOnClickListener(this);
        binding.tvFactoryDataReset.setOnClickListener(this);
        binding.tvFirmwareUpdate.setOnClickListener(this);
        binding.tvFirmVersionTitle.setOnClickListener(this);
        binding.tvDeviceLogTitle.setOnClickListener(this);


        this.cmdController.setOnBleDecodeListener(new Oxy6888CmdController.DecodeListener() {
            @Override
            public void onStateChanged(boolean sleep) {
                // The device's sleep state is applied with the listener detached, so it is not
                // written back to the device.
                binding.swSleep.setOnCheckedChangeListener(null);
                binding.swSleep.setChecked(sleep);
                binding.swSleep.setOnCheckedChangeListener(sleepSwitchListener);
            }
            @Override
            public void onValueChanged(int value) {
                backlightBrightness = value;
                binding.tvBacklightBrightness.setText(String.valueOf(backlightBrightness));
                updateSleepSwitch(value);
            }
            @Override
            public void onBleStatusChanged(RxBleConnection.RxBleConnectionState status) {
            }
            @Override
            public void onRawDataReceived(byte[] data) {
                // Byte 6 picks the reply type, and each branch checks the length before reading
                // the payload bytes.
                switch (data[6]) {
                    case (byte)0xA6:
                        if (data.length > 12) {
                            int first = 0xFF & (int)data[7];
                            int second = 0xFF & (int)data[8];
                            int third = 0xFF & (int)data[9];
                            int last = 0xFF & (int)data[10];
                            // Big-endian 32-bit value from bytes 7 to 10. The first byte is
                            // widened to long before the shift by 24, so a high bit does not make
                            // the result negative. For example, 00 00 1C 1F gives 7199, and
                            // integer division by 3600 shows 1.
                            long useTime = (((long) first) << 24) | (second << 16) | (third << 8) | last;
                            binding.tvUseTimeForAll.setText(String.valueOf(useTime/3600L));
                        }
                        // Writes the battery query next; this write happens even when the reply is
                        // too short to parse.
                        cmdController.writData(BleProtocolConstants.cmdQueryBattery);
                        break;
                    case 0x05:
                        if (data.length > 19) {
                            int hwMaj = 0xFF & (int) data[7];
                            int hwMin = 0xFF & (int) data[8];
                            int swMaj = 0xFF & (int) data[9];
                            int swMin = 0xFF & (int) data[10];
                            int patch = 0xFF & (int) data[11];
                            int first = 0xFF & (int) data[12];
                            int second = 0xFF & (int) data[13];
                            int third = 0xFF & (int) data[14];
                            int last = 0xFF & (int) data[15];
                            // Builds the build number the same big-endian way from bytes 12 to 15.
                            Oxy6888SettingActivity.this.firmwareVersion = (((long) first) << 24) | (second << 16) | (third << 8) | last;
                            // For example, with software bytes 1, 2, 3 and a build of 258, the
                            // label reads "1.2.3(258)".
                            binding.tvFirmVersion.setText(String.format("%d.%d.%d(%d)", swMaj, swMin, patch, firmwareVersion));
                            binding.tvHardwareVersion.setText(MessageFormat.format("{0}.{1}", hwMaj, hwMin));
                            // The server check runs only after a version has been parsed, so the
                            // comparison uses the device's real build number.
                            Oxy6888SettingActivity.this.checkFirmwareUpdate();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both view models are created before super.onCreate, so getDeviceUnbindViewModel and
        // getScannerModel already return them when the base onCreate runs.
        deviceUnbindModel = createViewModelForJava(DeviceUnbindModel.class, DeviceUnbindModel.class.getName());
        scannerModel = createViewModelForJava(ScannerViewModel.class, "SCANNER");
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, which is expected to bind the layout through
        // onSettingLayoutInflate before the setup calls below use binding.
        cmdController = Oxy6888CmdController.get(BleHelperImpl.Companion.getInstance().getRxBleClient(),
                status -> {
                });
        readIntentExtras();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops later replies from updating this screen's views after it is
        // destroyed.
        cmdController.setOnBleDecodeListener(null);
    }

    @Override
    public void onDeviceUnbindSuccess() {
        // After a successful unbind, the screen disconnects, removes the patient's stored
        // breathing records, clears the device's measuring flag, and closes.
        cmdController.disconnect();
        hideDialog();
        String userId = LoginImpl.Companion.getInstance().getPatientId();
        DeviceDbManager.INSTANCE.deleteBreathingMovements(userId);
        if (OximeterServiceImpl.Companion.getInstance() != null) {
            OximeterServiceImpl.Companion.getInstance().setMeasureStatus(deviceDetail.getMacAddress(), false);
        }
        finish();
    }

    @Override
    public void onFilePermissionDenied() {
        // If the user denies file permission, a dialog offers the app settings or closes the
        // screen.
        super.onFilePermissionDenied();
        new AlarmTextDialog.AlarmTextDialogBuilder(this)
                .setMessage(StringRes2.permissionDeniedMessage)
                .setTitle(StringRes2.permissionDeniedTitle)
                .setPositiveListener((dialog, which) -> {
                    // 提供一个按钮来允许用户打开设置页面
                    AppManager.openAppSettings(Oxy6888SettingActivity.this);
                })
                .setNegativeListener((dialog, which) -> {
                    finish();
                })
                .create(); // 显示对话框
    }

    @Override
    public void onFilePermissionGet() {
        super.onFilePermissionGet();
        // Once file permission is granted, the update dialog is shown.
        showUpdateDialog();
    }

    @Override
    public void onClick(View v) {
        // The log entry is handled first, so it works without a connection; every other control
        // requires a live link and passes a rapid-click check.
        if (v == binding.tvDeviceLogTitle) {
            openDeviceLog();
            return;
        }
        if (!cmdController.isConnected()) {
            ToastUtils.showToast(this, StringRes2.bleDisconnected);
            return;
        }
        if (DebounceUtils.isRapidClick())
            return;
        int viewId = v.getId();
        if (viewId == IdRes.brightnessNameView ||
                viewId == IdRes.brightnessValueView) {
            BackLightBrightnessDialog.BackLightBrightnessDialogBuilder
                    backLightBrightnessDialogBuilder = new BackLightBrightnessDialog.BackLightBrightnessDialogBuilder(this);
            backLightBrightnessDialogBuilder.setOnBrightnessSelectedListener(effectValue -> {
                        // A value above 0 turns sleep off and 0 turns it on, matching the rule in
                        // updateSleepSwitch; this command is sent before the brightness command.
                        if (effectValue > 0) {
                            byte[] cmd = new Oxy6888Command()
                                    .switchSleepMode(false).build();
                            cmdController.writData(cmd);
                        } else {
                            byte[] cmd = new Oxy6888Command()
                                    .switchSleepMode(true).build();
                            cmdController.writData(cmd);
                        }
                        byte brightness = (byte) effectValue;
                        // Works on a copy, so the shared template stays unchanged for later
                        // commands.
                        byte[] cmdSetSieveTimer = Arrays.copyOf(
                                BleProtocolConstants.cmdSetSieveTimer,
                                BleProtocolConstants.cmdSetSieveTimer.length);
                        // The value is cast to a byte, so only its low 8 bits are sent.
                        cmdSetSieveTimer[cmdSetSieveTimer.length - 4] = brightness;
                        cmdSetSieveTimer[cmdSetSieveTimer.length - 5] = (byte) 0xB5;
                        // The checksum is recomputed because two bytes of the template have
                        // changed.
                        byte[] fillChecksum = ByteUtils.fillChecksum(cmdSetSieveTimer);
                        cmdController.writData(fillChecksum);
                        binding.tvBacklightBrightness.setText(String.valueOf(effectValue));
                    }
            );
            backLightBrightnessDialogBuilder.setDegreeText(ArrayRes2.brightnessUnitText);
            // Opens the dialog at the last known brightness.
            backLightBrightnessDialogBuilder.setProgress(backlightBrightness);
            backLightBrightnessDialogBuilder
                    .setTitle(getString(StringRes2.brightnessDialogTitle));
            backLightBrightnessDialogBuilder.create();
        } else if (viewId == IdRes.powerOffView) {
            AlarmTextDialog.AlarmTextDialogBuilder alarmTextDialogBuilder = new AlarmTextDialog.AlarmTextDialogBuilder(this);
            alarmTextDialogBuilder.setTitle(StringRes2.powerOffTitle);
            alarmTextDialogBuilder.setMessage(StringRes2.powerOffMessage);
            alarmTextDialogBuilder.setPositiveListener((di, ei) -> {
                // Same template as for brightness, with a different code byte and a value byte of
                // 0.
                byte[] cmdSetSieveTimer = Arrays.copyOf(BleProtocolConstants.cmdSetSieveTimer,
                        BleProtocolConstants.cmdSetSieveTimer.length);
                cmdSetSieveTimer[cmdSetSieveTimer.length - 4] = 0;
                cmdSetSieveTimer[cmdSetSieveTimer.length - 5] = (byte) 0xA3;
                byte[] fillChecksum = ByteUtils.fillChecksum(cmdSetSieveTimer);
                cmdController.writData(fillChecksum);
                // The device's measuring flag is cleared once the command has been written.
                if (OximeterServiceImpl.Companion.getInstance() != null) {
                    OximeterServiceImpl.Companion.getInstance().setMeasureStatus(deviceDetail.getMacAddress(), false);
                }
            });
            alarmTextDialogBuilder.create();
        } else if (viewId == IdRes.factoryResetView) {
            AlarmTextDialog.AlarmTextDialogBuilder alarmTextDialogBuilder = new AlarmTextDialog.AlarmTextDialogBuilder(this);
            alarmTextDialogBuilder.setTitle(StringRes2.factoryResetTitle);
            alarmTextDialogBuilder.setMessage(StringRes2.factoryResetMessage);
            alarmTextDialogBuilder.setPositiveListener((dialogInterface, ber) -> {
                // Confirming the reset writes the status-query constant and clears the device's
                // measuring flag.
                cmdController.writData(BleProtocolConstants.cmdQueryStatus);
                if (OximeterServiceImpl.Companion.getInstance() != null) {
                    OximeterServiceImpl.Companion.getInstance().setMeasureStatus(deviceDetail.getMacAddress(), false);
                }
            });
            alarmTextDialogBuilder.create();
        } else if (viewId == IdRes.firmwareUpdateView ||
                viewId == IdRes.firmwareVersionTitleView) {
            // The update dialog opens only while the label shows the "update available" text.
            if (getString(StringRes2.checkUpdate).equals(binding.tvFirmwareUpdate.getText().toString())) {
                showUpdateDialog();
            }
        }
    }

    @Override
    public int getSettingLayoutRes() {
        // Supplies the layout that the base class inflates, and onSettingLayoutInflate then binds
        // it.
        return DimenRes.settingLayout;
    }

    @Override
    public void onSettingLayoutInflate(@Nullable View view) {
        binding = ActivityFor6888SettingBinding.bind(view);
    }

    @Override
    public boolean canBack() {
        // Back navigation is always allowed on this screen.
        return true;
    }

    @Override
    public void onSave() {

    }

    @Override
    public DeviceUnbindModel getDeviceUnbindViewModel() {
        return this.deviceUnbindModel;
    }

    @Override
    public DeviceDetail getDeviceDetail() {
        // The device is looked up by type "8" for the current patient and cached. If no device is
        // found, the lookup runs again on the next call.
        if (this.deviceDetail == null) {
            String userId = LoginImpl.Companion.getInstance().getPatientId();
            this.deviceDetail = DeviceDbManager.INSTANCE
                    .findLatestDeviceByType(userId, "8");
        }
        return this.deviceDetail;
    }

    @Override
    public ScannerViewModel getScannerModel() {
        return this.scannerModel;
    }

    @Override
    public String getTitleName() {
        return getString(StringRes2.titleName);
    }
}
