/*
 * Shows the bound immunometer device's details and lets the user update its firmware, reset it or
 * unbind it. onCreate loads the patient's latest stored device record to fill in serial number,
 * model and picture, then registers a listener on the shared BLE controller and sends a version
 * query and, 500 ms later, a power query. Replies from the device set firmwareVersion and
 * deviceType. One second after creation, requestFluoInfo uses deviceType to ask the server for the
 * newest firmware, and handleVersionReq compares the two versions and stores the download details.
 * The update label's text decides whether tapping the update row opens the update dialog, and the
 * version and download fields are carried across recreation in the saved instance state.
 */
package com.veldevio.ft_immunometer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.veldevio.ft_immunometer.bean.FluoUnbindDeviceBean;
import com.veldevio.ft_immunometer.bean.ServiceDeviceBean;
import com.veldevio.ft_immunometer.databinding.ActivityDeviceSettingBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.ft_immunometer.utils.JsonUtils;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.ks.lib_common.BaseActivity;

import app.data.repository.DeviceDbManager;
import app.util2.AppManager;
import app.util2.DeviceModels;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import router.RouterHelper;

import okhttp3.ResponseBody;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

//设备信息界面
@Route(path = "/immunometer/DeviceSettingActivity")
public class DevicesSettingActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDeviceSettingBinding binding;
    /**
     * Obtained from FluoBleDeviceController.get() in initBleListener; the same instance sends the
     * version, power and reset commands and the final disconnect.
     */
    private FluoBleDeviceController bleController;
    /**
     * Kept so onDestroy can tell whether the controller's listener is still the one this screen
     * installed.
     */
    private FluoBleDeviceController.DataReturnListener dataListener;

    /**
     * Latest record of type "7" for the logged-in patient, loaded in initData; unbindDevice reads
     * its serial number, MAC address and patient ID from it.
     */
    private DeviceDetail deviceDetail;

    /**
     * Kept as hex text and parsed in base 16 wherever it is shown, so "0102" is displayed as V258.
     */
    private String firmwareVersion;// 当前软件版本号

    private ScannerViewModel scannerViewModel;

    /**
     * Stays -1 until a version reply is parsed, and requestFluoInfo skips the server call while it
     * is negative.
     */
    private int deviceType = -1;//获取升级数据时使用，通过蓝牙返回
    /**
     * Text of the update dialog; it starts as the generic update string and is replaced by the
     * server's update notes.
     */
    private String updateContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceSettingBinding.inflate(getLayoutInflater());

        // The status-bar view takes the status bar's top inset as its height; the root's bottom
        // padding takes the system bars' bottom inset so content stays clear of the gesture area,
        // and its right padding is kept.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            // 1. 获取状态栏和系统栏的Insets
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            View statusBarView = binding.llTitleview.statusBarBackgroundView;
            statusBarView.getLayoutParams().height = systemBarsInsets.top;
            statusBarView.setBackgroundColor(ContextCompat.getColor(statusBarView.getContext(), R.color.com_fl_tb));
            // 2. 处理全面屏手势导航边距 拦截控件内容正好显示在手势导航区域
            v.setPadding(
                    systemBarsInsets.left,
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    navigationInsets.bottom
            );

            return insets;
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        updateContent = getString(R.string.ph_update);
        // initData may call finish() when no device is stored, but the calls after it still run,
        // so the BLE listener is registered either way.
        initEvent();
        initData();
        initBleListener();

        scannerViewModel = createViewModelForJava(ScannerViewModel.class, "SCANNER");
        // The server check is tried only once, one second after creation. It relies on the version
        // reply from initBleListener having set deviceType by then; if the reply is late, this
        // screen makes no check.
        binding.tvFirmwareVersion.postDelayed(() -> {
            requestFluoInfo();
        }, 1000);
    }

    private void requestFluoInfo() {
        if (deviceType < 0) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        // deviceType + 1 is added as integers before the empty string turns it into text, so a
        // deviceType of 2 sends appType "3".
        hashMap.put("appType", deviceType + 1 + "");
        hashMap.put("Authorization", "Bearer " + LoginImpl.Companion.getInstance().getToken());

        // Failures are ignored, leaving the update label as the version reply set it.
        ApiFluo.getFluoInfo(hashMap, new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                handleVersionReq(response);
            }

        });

    }

    /**
     * Download details from the last server reply. They start empty and are handed to
     * DevicesUpdateActivity by showUpdateDialog.
     */
    String fileSize = "";
    String url = "";
    String fileMd5 = "";
    /**
     * Newest firmware version from the server; it is 0 until a reply or a restore sets it.
     */
    private int serverVersion;

    /**
     * Parses the body into ServiceDeviceBean. If the device version is already known, the label
     * switches to go-update when the device version is below currentVersion and to no-update
     * otherwise. The download fields are stored even while firmwareVersion is null, so a restore
     * can redo the comparison. An exception, such as a null body or bad JSON, is printed and stops
     * the method before the download fields are stored.
     */
    private void handleVersionReq(Response response) {
        try {
            String string = ((ResponseBody) response.body()).string();
            ServiceDeviceBean deviceAppVersion = JsonUtils.fromJson(string,ServiceDeviceBean.class);
            ServiceDeviceBean.DataBean data = deviceAppVersion.getData();
            int currentVersion = data.getCurrentVersion();
            data.getCompatibleVersion();
            String newFileSize = data.getFileSize();
            String newUrl = data.getUrl();
            String newFileMd5 = data.getFileMd5();
            updateContent = deviceAppVersion.getData().getUpdateContent();
            if (firmwareVersion != null) {
                // Example: device "0102" gives 258; with currentVersion 300 the label asks for an
                // update, and with 258 or lower it does not.
                int softVersion = Integer.parseInt(firmwareVersion, 16);
                if (softVersion < currentVersion) {
                    binding.tvFirmwareVersion.setText("V" + softVersion);
                    binding.tvFirmwareUpdate.setText(getResources().getString(R.string.flow_setting_go_update));
                } else {
                    binding.tvFirmwareVersion.setText("V" + softVersion);
                    binding.tvFirmwareUpdate.setText(getResources().getString(R.string.flow_setting_no_update));
                }
            }
            fileSize = newFileSize;
            fileMd5 = newFileMd5;
            url = newUrl;
            serverVersion = currentVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is shared, so the listener is cleared only if this screen's listener is
        // still installed; clearing it unconditionally would detach a listener that another screen
        // set later.
        if (bleController != null && bleController.dataReturnListener == dataListener) {
            bleController.setOnDataReturnListener(null);
        }
        super.onDestroy();
    }

    private void initBleListener() {
        bleController = FluoBleDeviceController.get();
        bleController.setOnDataReturnListener(dataListener = new FluoBleDeviceController.DataReturnListener() {

            @Override
            public void onReady() {

            }

            @Override
            public void onDataReceived(byte[] value) {
                // Every branch requires the same start, end and header bytes, and byte 6 selects
                // the reply kind, so each frame must hold at least seven bytes.
                if (value[0] == 0x4b && value[1] == 0x53 /*开头*/
                        && value[4] == 0x04   //主用户消息发送到主设备
                        && value[5] == 0x01   //用户控制命令
                        && value[6] == 0x05   //版本查询
                        && value[value.length - 1] == 0x6D /*结尾*/
                        && value[value.length - 2] == 0x62 /*中间校验*/) {
                    System.out.println(" Utils.byteArray2HexString(value) " + ByteUtils.toHexString(value));
                    String byteArray2HexString = ByteUtils.toHexString(value);
                    // Fields are cut by character position from the hex text: the version at
                    // 14–17, three more version fields at 18–29 and the device type at 30–31, so
                    // the text needs at least 32 characters.
                    firmwareVersion = byteArray2HexString.substring(14, 18);//版本号
                    String substring1 = byteArray2HexString.substring(18, 22);
                    String substring2 = byteArray2HexString.substring(22, 26);
                    String substring3 = byteArray2HexString.substring(26, 30);
                    String substring4 = byteArray2HexString.substring(30, 32);
                    System.out.println("yyVersion " + firmwareVersion);
                    System.out.println("ydVersion " + substring1);
                    System.out.println("sfVersion " + substring2);
                    System.out.println("lcdVersion " + substring3);
                    System.out.println("deviceType " + substring4);

                    int softVersion = Integer.parseInt(firmwareVersion, 16);
                    deviceType = Integer.parseInt(substring4, 16);
                    // A version reply always resets the label to no-update; only a later server
                    // reply can switch it to go-update.
                    binding.tvFirmwareVersion.setText("V" + softVersion);
                    binding.tvFirmwareUpdate.setText(getResources().getString(R.string.flow_setting_no_update));
                } else if (value[0] == 0x4b && value[1] == 0x53 /*开头*/
                        && value[4] == 0x04   //主用户消息发送到主设备
                        && value[5] == 0x01   //用户控制命令
                        && value[6] == 0x13   //电量查询
                        && value[value.length - 1] == 0x6D /*结尾*/
                        && value[value.length - 2] == 0x62 /*中间校验*/) {
                    System.out.println("电量查询 返回  "+ByteUtils.toHexString(value));
                    // The level is read as a signed byte at position 7 and shown as that number
                    // followed by the unit string; rlShape stays hidden until the first power
                    // reply.
                    byte power = value[7];
                    System.out.println("电量查询 返回  power"+power);
                    binding.tvBattery.setText( power+ getResources().getString(R.string.flow_device_battery));
                    binding.rlShape.setVisibility(View.VISIBLE);

                    // 0–50 shows the 1/4 icon and 51–99 the 2/4 icon; every other value, including
                    // 100, shows the 4/4 icon.
                    if (power>=0&&power<=50){
                        Glide.with(DevicesSettingActivity.this)
                                .load(R.mipmap.flow_1_4_battery)
                                .into(binding.ivBattery);
                    }else if(power>50&&power<100){
                        Glide.with(DevicesSettingActivity.this)
                                .load(R.mipmap.flow_2_4_battery)
                                .into(binding.ivBattery);
                    }else{
                        Glide.with(DevicesSettingActivity.this)
                                .load(R.mipmap.flow_4_4_battery)
                                .into(binding.ivBattery);
                    }
                }

                // This check stands apart from the chain above: an end-measurement reply closes
                // this screen.
                if (value[0] == 0x4b && value[1] == 0x53 /*开头*/
                        && value[4] == 0x04   //主用户消息发送到主设备
                        && value[5] == 0x01   //用户控制命令
                        && value[6] == 0x06   //结束测量
                        && value[value.length - 1] == 0x6D /*结尾*/
                        && value[value.length - 2] == 0x62 /*中间校验*/) {
                    finish();
                }


            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void onConnectFailed() {

            }
        });
        // The version query goes out first; the power query follows 500 ms later, posted on
        // tvBattery's queue.
        bleController.versionCheck();
       binding.tvBattery.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleController.checkPowerLevel();
            }
        } ,500);
    }


    /**
     * 显示解绑弹框
     */
    private void showUnbindDialog() {
        // Confirming starts the network unbind; cancelling only dismisses the dialog.
        ConfirmDialogHelper.getInstance().showConfirm(this, getString(R.string.home_unbind), getString(R.string.dialog_title), getString(R.string.dialog_confirm_ok),
                getString(R.string.dialog_confirm_contact), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        unbindDevice();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, false);
    }


    private void showUpdateDialog() {
        ConfirmDialogHelper.getInstance().showConfirm(this, getString(R.string.ph_update), getString(R.string.dialog_title), getString(R.string.dialog_confirm_ok),
                updateContent, (dialogInterface, i) -> {
                    // Hands the MD5, URL and file size from the last server reply to
                    // DevicesUpdateActivity under the "flue_" keys, then closes this screen.
                    Intent i1 = new Intent(DevicesSettingActivity.this, DevicesUpdateActivity.class);
                    i1.putExtra("flue_md5", fileMd5);
                    i1.putExtra("flue_url", url);
                    i1.putExtra("flue_fileSize", fileSize);
                    startActivity(i1);
                    finish();
                }, (dialogInterface, i) -> dialogInterface.dismiss(), false);
    }


    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // Without a network connection nothing is sent and no progress dialog appears.
        if (!AppManager.isNetworkConnected(this)) {
            ToastUtils.show(DevicesSettingActivity.this, R.string.ph_network_error);
            return;
        }

        showDialog();
        Map<String, String> params = new HashMap<String, String>();

        params.put("deviceCode", deviceDetail.getSerialNum());
        params.put("bluetoothAddress", deviceDetail.getMacAddress());
        params.put("patientId", deviceDetail.getPatientID());
        params.put("Authorization", "Bearer " + LoginImpl.Companion.getInstance().getToken());
        ApiFluo.unbindFluoDevice(params, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                hideDialog();
                try {
                    String string = ((ResponseBody) response.body()).string();
                    FluoUnbindDeviceBean unBindBean = JsonUtils.fromJson(string, FluoUnbindDeviceBean.class);
                    // Only code "0" counts as success; any other code shows the server's message.
                    if (unBindBean.getCode().equalsIgnoreCase("0")) {//成功
                        String patientId = LoginImpl.Companion.getInstance().getPatientId();
                        DeviceDbManager manager = DeviceDbManager.INSTANCE;
                        // The record is looked up again instead of reusing deviceDetail. If none
                        // is found or the delete returns false, the screen stays open with no
                        // message and the progress dialog already hidden.
                        DeviceDetail latest = manager.findLatestDeviceByType(patientId, "7");
                        if (latest != null) {
                            scannerViewModel.onDeviceUnbind(latest);
                            //执行删除本地数据库
                            boolean b = manager.deleteDevice(latest);
                            if (b) {
                                // The refresh broadcast goes out before the BLE link is dropped
                                // and the screen closes.
                                Intent refreshIndex = new Intent("refreshFluoIndex_unbind");
                                sendBroadcast(refreshIndex);

                                System.out.println("解绑成功");
                                bleController.disconnect();
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.showError(DevicesSettingActivity.this, unBindBean.getMsg());
                    }
                } catch (IOException e) {
                    // A body read error goes through onFailure, so the user sees the not-bound
                    // toast and hideDialog runs a second time.
                    onFailure(call, e);
                }

            }

            @Override
            public void onFailure(Call call, Throwable e) {
                ToastUtils.show(DevicesSettingActivity.this, R.string.ph_err_not_bind);
                hideDialog();
            }
        });
    }

    private void initData() {
        binding.rlUpdate.setOnClickListener(this);
        binding.tvReset.setOnClickListener(this);
        binding.tvUnbinding.setOnClickListener(this);
        binding.llTitleview.ivBack.setOnClickListener(this);
        binding.llTitleview.tvTitle.setText(getResources().getString(R.string.flow_setting_title));

        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        DeviceDetail latest = DeviceDbManager.INSTANCE.findLatestDeviceByType(patientId, "7");
        deviceDetail = latest;
        if (deviceDetail != null) {
            try {
                binding.tvSn.setText(latest.getSerialNum());
                String deviceModel = latest.getDeviceModel();
                String[] modelNames = DeviceModels.modelNames;
                List<String> strings = Arrays.asList(modelNames);
                // The stored model is either one of DeviceModels.modelNames, which gives its
                // 1-based position, or a number string, which is used as it is.
                int xt = 0;
                if (strings.contains(deviceModel)) {// 设备型号
                    xt = strings.indexOf(deviceModel);
                    xt = xt + 1;
                } else {
                    xt = Integer.parseInt(deviceModel);
                }
                // Example: with three model names, a stored name equal to the second entry gives
                // xt 2 and shows modelNames[1]. A stored "5" is out of range, so the model text is
                // left unchanged while the picture is still loaded for 5. A value that is neither
                // a name nor a number throws NumberFormatException, which skips both.
                if (xt <= modelNames.length && xt > 0) {
                    binding.tvModel.setText(modelNames[xt - 1]);
                }
                Glide.with(this)
                        .load(DeviceModels.getDeviceType(xt))
                        .into(binding.ivCenterImg);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored device there is nothing to show or unbind, so the screen closes.
            ToastUtils.show(this, R.string.flow_setting_not_find_device);
            finish();
        }

    }

    private void initEvent() {
        binding.rlUpdate.setOnClickListener(this);
    }

    private void showResetDialog() {
        ConfirmDialogHelper.getInstance().
                showConfirm(this, getString(R.string.flow_setting_reset),
                        getString(R.string.dialog_title), getString(R.string.dialog_confirm_ok), getString(R.string.flow_setting_reset_content),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming only sends the reset command over BLE; this dialog
                                // does nothing else.
                                bleController.reSetDevice();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
//固件更新
        if (id == R.id.rl_update) {
            // The label text serves as the update flag. Only when it equals the go-update string
            // does the tap open the update dialog, so without a newer server version the tap does
            // nothing.
            if (binding.tvFirmwareUpdate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.flow_setting_go_update))) {
                showUpdateDialog();
            }
        } else if (id == R.id.tv_reset) {//重置
            showResetDialog();
        } else if (id == R.id.tv_unbinding) {//解绑
            showUnbindDialog();
        } else if (id == ViewIds.ivBack) {
            finish();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        firmwareVersion = savedInstanceState.getString("yyVersion"); //收到蓝牙指令和有线上的版本比较
        deviceType = savedInstanceState.getInt("deviceType", -1);
        fileSize = savedInstanceState.getString("fileSize");
        url = savedInstanceState.getString("url");
        fileMd5 = savedInstanceState.getString("fileMd5");
        // A missing serverVersion reads as 0, and a non-negative device version is never below it.
        serverVersion = savedInstanceState.getInt("serverVersion");
        updateContent = savedInstanceState.getString("updateContent");
        if (firmwareVersion != null) {
            int softVersion = Integer.parseInt(firmwareVersion, 16);
            binding.tvFirmwareVersion.setText("V" + softVersion);
        }
        // Same rule as the live path: once a device type was known the label shows no-update, then
        // go-update if the saved device version is below the saved server version.
        if (deviceType >= 0) {
            binding.tvFirmwareUpdate.setText(getString(R.string.flow_setting_no_update));
        }
        // fileSize and url are null only when absent from the bundle; their empty defaults still
        // pass this check.
        if (firmwareVersion != null && fileSize != null && url != null) {
            try {
                int softVersion = Integer.parseInt(firmwareVersion, 16);
                int i = serverVersion;
                if (softVersion < i) {
                    binding.tvFirmwareUpdate.setText(getString(R.string.flow_setting_go_update));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onRestoreInstanceState; firmwareVersion is saved as raw
        // hex text under "yyVersion".
        outState.putString("yyVersion", firmwareVersion);
        outState.putInt("deviceType", deviceType);
        outState.putString("fileSize", fileSize);
        outState.putString("url", url);
        outState.putString("fileMd5", fileMd5);
        outState.putInt("serverVersion", serverVersion);
        outState.putString("updateContent", updateContent);
    }
}
