/*
 * Runs the pairing screen for a Bluetooth device. It either lists scan results or takes a MAC
 * passed in by the router, then connects through the shared FluoBleDeviceController and answers
 * every frame the device sends back. Frames go from the controller's listener into
 * handleDeviceResponse, which steps through auth code entry, server binding, a device status
 * check, history sync and then menstrual period sync. setViewState switches the visible panels and
 * sets the button texts, and the two buttons choose their action from that text. loadingDialog,
 * pendingHistoryCount and periodDataSource carry state between these steps, and
 * MenstruationSaveCallback uses loadingDialog and fluoController.
 */
package com.veldevio.ft_immunometer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.adapter.BleDeviceAdapter;
import com.veldevio.ft_immunometer.bean.FluoBleBean;
import com.veldevio.ft_immunometer.bean.FluoParseBean;
import com.veldevio.ft_immunometer.databinding.ActivityScanDeviceBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.utils.BleProtocol;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.ft_immunometer.utils.FluoDataParser;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_base.model.DeviceModel;
import com.veldevio.lib_ble.BleDeviceModelNames;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.ks.lib_common.dialog.EditTextDialog;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.data.repository.DeviceDbManager;
import app.ui.dialog.ButtonDialog;
import app.util2.DeviceModels;
import app.util2.UrlOpener;

import router.RouterHelper;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/immunometer/ScanDeviceActivity")
public class ScanDeviceActivity extends BaseActivity implements View.OnClickListener {

    ActivityScanDeviceBinding binding;

    /**
     * Filled from the "MAC" extra by router injection. While it is empty the scan list is shown;
     * when it is set, initData tries to connect to the current bind result straight away.
     */
    public String targetMac = "";

    private ScannerViewModel scannerViewModel;
    private BleDeviceAdapter deviceAdapter;
    FluoBleDeviceController fluoController;
    /**
     * Kept so onDestroy can tell whether the controller still holds this screen's listener.
     */
    private FluoBleDeviceController.DataReturnListener dataListener;

    /**
     * Set only after the server confirms the bind. onDestroy uses it to decide whether to drop the
     * scan exception for type "7".
     */
    private boolean bindSucceeded = false;
    /**
     * The code last sent to the device, reused as the authCode field of the bind request.
     */
    String authCode = "";

    /**
     * Index into DeviceModels.modelNames. Values past the end of that array are sent as plain
     * numbers.
     */
    int deviceModelIndex;
    private String deviceName = "";
    private String deviceSn = "";
    private String bluetoothAddress;

    /**
     * Set from the history list frame as the difference between the two counts, then decremented
     * once per history frame; reaching exactly zero ends the sync.
     */
    private int pendingHistoryCount; // 待接收的历史数据条数
    private int[] historyCounts;
    /**
     * 0 means take period data from the device, 1 means keep the app's data. The radio group in
     * showSyncDialog changes it.
     */
    int periodDataSource = 0;
    /**
     * Created in requestHistoricalData, so it is null before the status frame asks for history.
     */
    Dialog loadingDialog;
    private String patientId;

    /**
     * Non-null once a device was chosen; the retry button needs it to reconnect.
     */
    private FluoBleBean selectedDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanDeviceBinding.inflate(getLayoutInflater());

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Status bar insets give the height of the fake status bar view, and system bar
                // insets give the bottom padding.
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                View statusBarView = binding.llTitleview.statusBarBackgroundView;

                // 1. 设置 statusBarBackgroundView 的高度
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarsInsets.top;

                // 2. 设置 statusBarBackgroundView 的背景颜色
                statusBarView.setBackgroundColor(ContextCompat.getColor(statusBarView.getContext(), ColorRes2.colorStatusBar));

                // 3. 设置根视图的 PaddingLeft 和 PaddingBottom，保留原有的 PaddingTop 和 PaddingRight
                v.setPadding(statusBarsInsets.left, v.getPaddingTop(), v.getPaddingRight(), systemBarsInsets.bottom);

                return insets;
            }
        });

        // Injection has to run before initData, because initData reads targetMac to choose between
        // direct connect and scan mode.
        RouterHelper.getRouter().inject(this);
        setContentView(binding.getRoot());

        scannerViewModel = createViewModelForJava(ScannerViewModel.class, "SCANNER");

        LoginImpl login = LoginImpl.Companion.getInstance();
        patientId = login.getPatientId();

        initEvent();

        initData();

        scannerViewModel.getDeviceList().observe(this, new Observer<ArrayList<ScanResult>>() {
            @Override
            public void onChanged(ArrayList<ScanResult> list) {
                // Scan results are ignored when a target MAC was given, so only the direct-connect
                // path is active in that mode.
                if (TextUtils.isEmpty(targetMac) && list != null && list.size() > 0) {
                    for (ScanResult sr : list) {
                        //过滤掉其它蓝牙设备
                        String deviceName = sr.getScanRecord().getDeviceName();
                        if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith(BleDeviceModelNames.instance.getKsLfName())) {
                            // The first matching device swaps the scanning panel for the list
                            // (state 1); later results only add rows.
                            if (deviceAdapter.deviceCount() <= 0) {
                                setViewState(1);
                            }
                            deviceAdapter.parseScanResult(sr);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (!bindSucceeded) {
            // Undoes the addExceptType("7") made in bindDevice when binding did not finish, so
            // scanning treats that device type as before.
            scannerViewModel.removeExceptType("7");
        }
        // Cleared only while still this screen's: a page that took the controller over keeps it.
        if (fluoController != null && fluoController.dataReturnListener == dataListener) {
            fluoController.setOnDataReturnListener(null);
        }
        super.onDestroy();
    }

    /**
     * Sets up the device list, registers this screen's listener on the shared controller, and then
     * either connects directly or shows the initial scan view.
     */
    private void initData() {
        deviceAdapter = new BleDeviceAdapter(this);
        binding.recyclerView.setAdapter(deviceAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        deviceAdapter.setOnDeviceClickListener((v, data) -> selectDevice(data));

        fluoController = FluoBleDeviceController.get();
        // onConnectFailed and onDisconnect both go to state 3, which shows the failure panel and
        // the retry button.
        fluoController.setOnDataReturnListener(dataListener = new FluoBleDeviceController.DataReturnListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onDataReceived(byte[] value) {
                handleDeviceResponse(value);
            }

            @Override
            public void onConnectFailed() {
                setViewState(3);

            }

            @Override
            public void onDisconnect() {
                setViewState(3);

            }
        });

        if (!TextUtils.isEmpty(targetMac)) {
            ScanResult sr = scannerViewModel.getCurrentBindScanResult();
            if (sr != null) {
                // If the bind scan result parses into a device it is connected at once and state 0
                // is skipped; otherwise the normal scan view is shown.
                FluoBleBean jkjkl = deviceAdapter.parseScanResult(sr);
                if (jkjkl != null) {
                    selectDevice(jkjkl);
                    return;
                }
            }
        }

        setViewState(0);
    }

    private void initEvent() {
        binding.btnConnectDevice.setOnClickListener(this);
        binding.btnGoBuy.setOnClickListener(this);
        binding.llTitleview.ivBack.setOnClickListener(this);

        ((AnimationDrawable) binding.ivScanPic.getBackground()).start();
        ((AnimationDrawable) binding.ivPoint.getBackground()).start();
    }

    /**
     * Stores the chosen device's identity for the bind request and for retries, stops scanning and
     * starts a delayed connect. State 2 then disables the connect button while the connection is
     * pending.
     */
    private void selectDevice(FluoBleBean deviceData) {
        selectedDevice = deviceData;
        bluetoothAddress = deviceData.getMac();
        deviceSn = deviceData.getDeviceSn();
        deviceName = deviceData.getDeviceName();
        deviceModelIndex = deviceData.getModel();
        fluoController.stopScan();
        fluoController.connectDelay(bluetoothAddress, 5000);
        setViewState(2);
    }

    /**
     * Each branch needs a different value in byte 6 (0x01, 0x02, 0x05, 0x11, 0x12, 0x15), so a
     * frame matches at most one branch even though they are separate ifs. The length check covers
     * the reads of bytes 0 to 6 that every branch makes.
     */
    private void handleDeviceResponse(byte[] value) {
        byte[] data = value;
        if (data == null || data.length < 7) {
            return;
        }
        // 解析
        System.out.println("解析下发values " + ByteUtils.toHexString(value));

        //绑定
        if (data[0] == 0x4B && data[1] == 0x53 && data[2] == 0x03 && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x01 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            showAuthCodeDialog();
        }

        //鉴权码反馈
        if (data.length > 7 && data[0] == 0x4B && data[1] == 0x53 && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x02 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            System.out.println("value[07] " + data[7]);

            if (data[7] == 0x00) {//0x00 鉴权成功
                saveNewDevice();
            } else if (data[7] == 0x01) { // 重新输入密码
                showAuthCodeDialog();
                ToastUtils.show(this, StringRes2.authCodeErrorMsg);
            } else {
                fluoController.disconnect();
            }
        }

        //0x05 响应：判断设备状态
        if (data.length >= 13 && data[0] == 0x4B && data[1] == 0x53 && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x05 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            if (Integer.parseInt(ByteUtils.toHexString(data).substring(22, 26), 16) == 0) {
                fluoController.setBoot(true);
                new ButtonDialog(this, LayoutIds.layoutButtonDialog, getString(StringRes2.syncDialogTitle), "", getString(StringRes2.syncDialogLeft), getString(StringRes2.syncDialogRight), null, v -> {
                    RouterHelper.getRouter().build("/immunometer/DeviceSettingActivity").navigation();
                    finish();
                }).show();
            } else {
                fluoController.setBoot(false);
                requestHistoricalData();

                // 同步时间
                fluoController.setDeviceTimeSyn();
            }
        }

        //接收清单返回
        if (data[0] == 0x4B && data[1] == 0x53 && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x11 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            //两个计数相等代表没有待同步的数据
            if (data.length == 37) {
                historyCounts = FluoDataParser.parseHeaderInts(data);
                int historyCount = historyCounts[0];
                int count = historyCounts[1];
                if (historyCount == count) {
                    loadingDialog.dismiss();
                    showSyncDialog();
                } else {
                    pendingHistoryCount = count - historyCount;
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            }
        }

        //返回历史数据
        if (data[0] == 0x4B && data[1] == 0x53 && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x12) {
            FluoParseBean fb = FluoDataParser.parseFluoData(this, data);
            if (fb != null) {
                saveParsedData(fb);
            }
            fluoController.yd_HistoricalData(data);

            // 每收到一条历史数据都自减计数（无论是否有效、是否解析成功）
            pendingHistoryCount--;
            if (pendingHistoryCount == 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showSyncDialog();
            }
        }

        //经期数据
        if (data[0] == 0x4B && data[1] == 0x53 && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x15 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            System.out.println("同步经期数据的 响应 0x15");
            String[] periodData = FluoDataParser.parseDateInfo(data);
            if (periodData == null) {
                return;
            }
            System.out.println("periodData " + Arrays.toString(periodData));
            // periodData[1] is the start date, [2] the duration in days and [3] the cycle length.
            // The timestamp is the start date plus the duration; for example, 5 days adds 5 ×
            // 86,400,000 = 432,000,000 ms. The 1000L factor makes the sum a long.
            MenstruationBasicData menstruationBasicData = DeviceDbManager.instance.findMenstruationBasicData(patientId);
            menstruationBasicData.setMenstruationDuration(periodData[2]);
            menstruationBasicData.setTimestamp("" + (Integer.parseInt(periodData[2]) * 86400 * 1000L + ByteUtils.parseMillis(periodData[1], "yyyy-MM-dd")));
            menstruationBasicData.setMenstruationPeriod(periodData[3]);
            // The callback saves the record locally only after the server accepts it, then closes
            // this screen.
            ApiFluo.saveMenstruationBasicData(menstruationBasicData,new MenstruationSaveCallback(this, menstruationBasicData));
        }
    }

    private void openConfigLink() {
        // Opens the related config link only when a related record exists and its link is not
        // empty; otherwise the tap does nothing.
        RelatedDataModel related = DeviceDbManager.instance.findRelatedDataByType("COMMODITY_IMMUNE_ANALYZER");
        if (related != null && !TextUtils.isEmpty(related.getConfLink())) {
            UrlOpener.openUrl(this, related.getConfLink());
        }
    }

    private void openFeedbackPage() {
        RouterHelper.getRouter().build("/ft_home/view/FeedbackActivity").navigation();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. It leaves only by timeout (failure
     * state), cancel (disconnect and close) or a confirmed code.
     */
    private void showAuthCodeDialog() {
        AuthorizeDialog dialog = new AuthorizeDialog(this);
        dialog.setCancelable(false);
        dialog.setHintVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTimeoutListener(new EditTextDialog.EditTextDialogBuilder.TimeoutListener() {
            @Override
            public void onTimeout() {
                setViewState(3);
            }
        });
        dialog.setCancelListener(new EditTextDialog.EditTextDialogBuilder.CancelListener() {
            @Override
            public void onCancel() {
                System.out.println("onCancel");
                fluoController.disconnect();
                finish();
            }
        });
        dialog.setConfirmListener(new EditTextDialog.EditTextDialogBuilder.TextConfirmListener() {
            @Override
            public void onConfirm(String data) {
                System.out.println("onEditTextBack");
                // Codes shorter than 4 characters keep the dialog open and show the error toast.
                if (data == null || data.length() < 4) {
                    ToastUtils.show(ScanDeviceActivity.this, StringRes2.authCodeErrorMsg);
                } else {
                    sendAuthCode(data);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void saveNewDevice() {
        //app 绑定设备
        System.out.println("updateDataAndSave 绑定设备");
        bindDevice();
    }

    /**
     * Sends the code as a 16-bit big-endian value in bytes 7 and 8 of the frame template;
     * fillSumByte then produces the frame to write. For example, "1234" is 0x04D2, so 0x04 and
     * 0xD2 are sent. Only the low 16 bits of the number are kept.
     */
    private void sendAuthCode(String authCode) {
        if (authCode == null || TextUtils.isEmpty(authCode)) {
            return;
        }
        this.authCode = authCode;
        int code = Integer.parseInt(authCode);
        byte high = (byte) ((code >> 8) & 0xFF); // 高位字节
        byte low = (byte) (code & 0xFF);         // 低位字节

        byte[] value = BleProtocol.ksFrameType2;
        value[7] = high;
        value[8] = low;
        value[9] = 0x00;
        byte[] newData = ByteUtils.fillSumByte(value);
        System.out.println("newData length " + newData.length);
        fluoController.writeData(newData);
    }

    /**
     * Builds the bind request from the values saved in selectDevice and sendAuthCode. On success
     * it stores a DeviceDetail, tells other screens by broadcast, runs a version check and marks
     * the bind as done.
     */
    private void bindDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceName", deviceName);
        map.put("deviceCode", deviceSn);
        map.put("deviceTypeCode", "7");
        // For example, index 2 with five names gives modelNames[2], while index 9 gives "9".
        map.put("deviceModel", deviceModelIndex < DeviceModels.modelNames.length ? DeviceModels.modelNames[deviceModelIndex] : ("" + deviceModelIndex));
        map.put("bluetoothAddress", bluetoothAddress);
        map.put("deviceAliasName", getResources().getString(StringRes2.deviceAliasName));
        map.put("authCode", authCode);
        map.put("patientId", patientId);
        map.put("firmwareVersion", "");
        map.put("Authorization", "Bearer " + LoginImpl.Companion.getInstance().getToken());

        // Added before the request so the bound type is excluded from scanning; onDestroy removes
        // it again if the bind never succeeds.
        scannerViewModel.addExceptType("7");
        ApiFluo.bindFluoDevice(map, new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                ToastUtils.show(ScanDeviceActivity.this, StringRes2.requestFailedMsg);
                setViewState(3);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null body or a wrong data type throws here and is routed to onFailure, which
                // shows the same toast and failure state as a network error.
                try {
                    ServiceResult result = (ServiceResult) response.body();
                    String code = result.getCode();
                    if ("0".equals(code)) {
                        DeviceModel data = (DeviceModel) result.getData();
                        DeviceDetail detail = new DeviceDetail();
                        detail.setPatientID(patientId);
                        detail.setDeviceId(data.getId());
                        detail.setDeviceAlias(data.getDeviceAliasName());
                        detail.setDeviceModel(data.getDeviceModel());
                        detail.setDeviceImg(data.getDeviceImage());
                        detail.setDeviceName(data.getDeviceName());
                        detail.setDeviceType(data.getDeviceTypeCode());
                        detail.setAuthorizeCode(data.getAuthCode());
                        detail.setBindTime(ByteUtils.parseDateTime(data.getBindTime()));
                        detail.setMacAddress(data.getBluetoothAddress());
                        detail.setSerialNum(deviceSn);
                        DeviceDbManager.instance.saveDevice(detail);
                        sendBroadcast(new Intent("refreshFluoIndex_bind"));
                        fluoController.versionCheck();
                        scannerViewModel.addNewBindDevice(detail);
                        bindSucceeded = true;
                    } else {
                        System.out.println("服务器 绑定失败");
                        ToastUtils.showMessage(ScanDeviceActivity.this, result.getMsg());
                        setViewState(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Asks where period data should come from. Confirming with "device" starts the period sync,
     * whose 0x15 reply is handled in handleDeviceResponse; confirming with "app" closes the
     * screen.
     */
    private void showSyncDialog() {
        final Dialog dialog = new Dialog(this, ResValues.syncDialogStyle);

        View contentView = View.inflate(this, LayoutIds.layoutSyncDialog, null);
        dialog.setContentView(contentView);
        RadioGroup rgPeriodSource = contentView.findViewById(ViewIds.rgPeriodSource);
        rgPeriodSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == ViewIds.rbSyncDevice) {
                    System.out.println("同步设备数据");
                    periodDataSource = 0;
                } else {
                    periodDataSource = 1;
                    System.out.println("使用app数据");
                }
            }
        });

        View btnDeviceSetting = contentView.findViewById(ViewIds.btnSyncConfirm);
        btnDeviceSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (periodDataSource == 0) {
                    // The loading dialog is shown again while waiting for the device's period
                    // frame; MenstruationSaveCallback dismisses it.
                    fluoController.synMenstrualPeriod();
                    dialog.dismiss();
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(ResValues.dialogAnimStyle);

        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        //放在show的后面
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btnConnectDevice) {
            handleConnectClick();
        } else if (id == ViewIds.btnGoBuy) {
            handleBuyClick();
        } else if (id == ViewIds.ivBack) {
            fluoController.stopScan();
            fluoController.disconnect();
            finish();
        }
    }

    /**
     * The action depends on the button's current text: state 4 sets it to the connect text, which
     * restarts the scan view and clears the list, and state 3 sets it to the retry text, which
     * reconnects to the last selected address.
     */
    private void handleConnectClick() {
        String connectText = getResources().getString(StringRes2.connectBtnText);
        String retryText = getResources().getString(StringRes2.retryBtnText);
        String btnText = binding.btnConnectDevice.getText().toString();
        if (btnText.equalsIgnoreCase(connectText)) {
            binding.ivScanPic.setVisibility(View.VISIBLE);
            setViewState(5);
            deviceAdapter.clearDevices();
        } else if (btnText.equalsIgnoreCase(retryText)) {
            if (selectedDevice != null) {
                setViewState(2);
                fluoController.stopScan();
                fluoController.connectDelay(bluetoothAddress, 5000);
            } else {
                ToastUtils.show(this, StringRes2.noDeviceMsg);
                // Retry with no device ever selected has nothing to reconnect to, so the screen
                // closes.
                finish();
            }
        }
    }

    /**
     * State 3 replaces the buy text with the feedback text, so after a failure the same button
     * opens the feedback page.
     */
    private void handleBuyClick() {
        fluoController.stopScan();
        String btnText = binding.btnGoBuy.getText().toString();
        String purchaseText = getResources().getString(StringRes2.buyBtnText);
        String feedbackText = getResources().getString(StringRes2.feedbackButtonText);
        if (btnText.equalsIgnoreCase(purchaseText)) {
            openConfigLink();
        } else if (btnText.equalsIgnoreCase(feedbackText)) {
            openFeedbackPage();
        }
    }

    /**
     * The state numbers are set by the callers: 0 initial scan, 1 device list, 2 connecting, 3
     * failure, 4 list with the connect button, 5 scan animation. Only states 3 and 4 set the
     * connect button's text, and only state 3 sets the other button's text.
     */
    private void setViewState(int state) {
        switch (state) {
            case 0: //初始状态
                binding.llScanContent.setVisibility(View.VISIBLE);
                binding.llScanEmpty.setVisibility(View.GONE);
                binding.rlListContent.setVisibility(View.GONE);
                binding.llTipContent.setVisibility(View.GONE);
                binding.llConnectFail.setVisibility(View.GONE);
                binding.btnConnectDevice.setVisibility(View.INVISIBLE);
                binding.btnGoBuy.setVisibility(View.VISIBLE);
                break;
            case 1: //取消扫码界面
                binding.llScanContent.setVisibility(View.GONE);
                binding.llScanEmpty.setVisibility(View.GONE);
                binding.rlListContent.setVisibility(View.VISIBLE);
                binding.llTipContent.setVisibility(View.GONE);
                binding.llConnectFail.setVisibility(View.GONE);
                binding.btnConnectDevice.setVisibility(View.INVISIBLE);
                binding.btnGoBuy.setVisibility(View.VISIBLE);
                break;
            case 2: //连接中，显示提示
                binding.llScanContent.setVisibility(View.GONE);
                binding.llScanEmpty.setVisibility(View.GONE);
                binding.rlListContent.setVisibility(View.GONE);
                binding.llTipContent.setVisibility(View.VISIBLE);
                binding.llConnectFail.setVisibility(View.GONE);
                binding.btnConnectDevice.setVisibility(View.VISIBLE);
                binding.btnConnectDevice.setBackground(getResources().getDrawable(DrawableIds.drawableBtnDisabled));
                binding.btnConnectDevice.setClickable(false);
                binding.btnGoBuy.setVisibility(View.INVISIBLE);
                break;
            case 3: //显示连接失败
                binding.llScanContent.setVisibility(View.GONE);
                binding.llScanEmpty.setVisibility(View.GONE);
                binding.rlListContent.setVisibility(View.GONE);
                binding.llTipContent.setVisibility(View.GONE);
                binding.llConnectFail.setVisibility(View.VISIBLE);
                binding.btnConnectDevice.setVisibility(View.VISIBLE);
                binding.btnConnectDevice.setText(getResources().getString(StringRes2.retryBtnText));
                binding.btnConnectDevice.setBackground(getResources().getDrawable(DrawableIds.drawableBtnEnabled));
                binding.btnConnectDevice.setClickable(true);
                binding.btnGoBuy.setVisibility(View.VISIBLE);
                binding.btnGoBuy.setText(getResources().getString(StringRes2.feedbackButtonText));

                // State 3 also ends any history or period loading and drops the connection, so
                // every failure path leaves the device disconnected.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                fluoController.disconnect();
                break;
            case 4: //扫码详情列表展示界面
                binding.llScanContent.setVisibility(View.GONE);
                binding.llScanEmpty.setVisibility(View.GONE);
                binding.rlListContent.setVisibility(View.VISIBLE);
                binding.llTipContent.setVisibility(View.GONE);
                binding.llConnectFail.setVisibility(View.GONE);
                binding.btnConnectDevice.setVisibility(View.VISIBLE);
                binding.btnConnectDevice.setText(getResources().getString(StringRes2.connectBtnText));
                binding.btnConnectDevice.setBackground(getResources().getDrawable(DrawableIds.drawableBtnEnabled));
                binding.btnConnectDevice.setClickable(true);
                binding.btnGoBuy.setVisibility(View.VISIBLE);
                break;
            case 5: //显示扫码动画界面
                binding.llScanContent.setVisibility(View.VISIBLE);
                binding.llScanEmpty.setVisibility(View.GONE);
                binding.rlListContent.setVisibility(View.GONE);
                binding.llTipContent.setVisibility(View.GONE);
                binding.llConnectFail.setVisibility(View.GONE);
                binding.pbLoading.setVisibility(View.VISIBLE);
                binding.tvSearchBle.setText(getResources().getString(StringRes2.searchingText));
                binding.btnConnectDevice.setVisibility(View.INVISIBLE);
                binding.btnGoBuy.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void saveParsedData(FluoParseBean fb) {
        FluoUploadManager.uploadParsedResult(this, fb);
    }

    /**
     * loadingDialog is created here, before the request, because the history list and history
     * frame branches show and dismiss it. The request is posted 100 ms later on the view's message
     * queue.
     */
    private void requestHistoricalData() {
        loadingDialog = ConfirmDialogHelper.getInstance().showLoadingDialog(this, getResources().getString(StringRes2.loadingMsg), false);
        binding.llScanContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                //同步历史数据
                fluoController.getFluoDeviceHistoricalData();
            }
        }, 100);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the title back button: it stops scanning, disconnects and closes the
        // screen, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fluoController.stopScan();
            fluoController.disconnect();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
