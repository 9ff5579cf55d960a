/*
 * Drives the immunometer home page: it fills an ImmunePageInfo from the local database, overlays
 * newer LH and HCG results and the home info fetched over the network, and pushes the result to
 * binding.vpContent. It also follows the bound Bluetooth device through the controller returned by
 * FluoBleDeviceController.get() and a ScannerViewModel, reconnecting when the bound MAC address
 * shows up in scan results and switching the status view between not bound, not connected and
 * connected. onDataReceived dispatches incoming device frames by their command byte: live and
 * historical measurements are uploaded, and a loading dialog tracks how many history records
 * remain. pageInfo is created only in loadPageData, which onStart reaches through initData, so the
 * network callbacks and frame handlers that write to it rely on that having run first.
 */
package com.veldevio.ft_immunometer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldevio.ft_immunometer.bean.FluoParseBean;
import com.veldevio.ft_immunometer.bean.ImmunePageInfo;
import com.veldevio.ft_immunometer.databinding.FragmentImmuneBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.utils.FluoDataParser;
import com.veldevio.ft_immunometer.utils.ReminderUtil;
import com.veldevio.ft_immunometer.widget.OptionDialog;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.bean.immunometer.FluoStructureBean;
import com.veldevio.lib_base.db.bean.immunometer.FluoUpdateBean;
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_ble.BleDeviceModelNames;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.veldevio.lib_ble.widget.BleStatusView;
import com.ks.lib_common.BaseFragment;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.convert.DateUtils2;
import app.data.repository.DeviceDbManager;
import app.util2.DeviceModels;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import router.RouterHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

public class ImmuneFragment extends BaseFragment implements BleStatusView.BleStatusListener, View.OnClickListener, FluoBleDeviceController.DataReturnListener {
    FragmentImmuneBinding binding;
    private ScannerViewModel scannerViewModel;
    private FluoBleDeviceController bleController;
    private String patientId;
    /**
     * MAC of the bound device. Empty means no device, which makes the scan observer in
     * onCreateView skip auto-connecting; NOT_BOUND and the unbind broadcast both clear it.
     */
    private String macAddress = "";

    /**
     * Rebuilt on every loadPageData call; the network callbacks and onDataReceived mutate this
     * same instance and then re-render it.
     */
    private ImmunePageInfo pageInfo;
    MenstruationBasicData menstruationData;
    /**
     * Created on the first count frame that leaves records pending, then reused through show and
     * dismiss.
     */
    private Dialog loadingDialog;


    /**
     * Uploads locally stored records first, then sends one request for the latest LH result and
     * one for the latest HCG result. A server result replaces the page's values only when it is
     * newer than the newest local record of that kind, so a fresher local measurement shown by
     * loadPageData is kept. Failures are ignored and the page keeps its local values.
     */
    private void loadLastMeasures(){
        FluoUploadManager.uploadStoredRecords(getContext());

        HashMap<String, String> params = new HashMap<>();
        //患者ID
        params.put("patientId", patientId);
        params.put("checkKindCode", "23");
        params.put("checkTypeCode", "lh_show");

        ApiFluo.getLastMeasureData(params, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                ServiceResult serviceResult = (ServiceResult) response.body();
                if (serviceResult != null
                        && serviceResult.getData() != null
                        && !TextUtils.isEmpty(((FluoUpdateBean) serviceResult.getData()).getTimestamp())) {
                    FluoUpdateBean fluoUpdateBean = (FluoUpdateBean) serviceResult.getData();
                    long time = Long.parseLong(fluoUpdateBean.getTimestamp());


                    //看看本地lh最后一条记录 如果比这个记录早就直接更新
                    List<FluoStructureBean> lhStructures = DeviceDbManager.instance.listFluoStructures(patientId, 1);
                    // Index 0 is taken as the most recent local LH record. With no local records,
                    // or with that record older than the server time, the server value is shown.
                    // Example: local 1000 and server 2000 shows the server value, while equal
                    // times keep the local one.
                    if (lhStructures == null || lhStructures.size() <= 0 || lhStructures.get(0).getTimeStamp() < time) {
                        List<FluoUpdateBean.RecordsBean> records = fluoUpdateBean.getRecords();

                        // Every record with checkTypeCode lh_show rewrites the same fields, so
                        // when several records match, the last one in the list stays. All of them
                        // use the response's single top-level timestamp.
                        for (FluoUpdateBean.RecordsBean record : records) {
                            if ("lh_show".equals(record.getCheckTypeCode())) {
                                pageInfo.setLhName(getString(R.string.lhName));
                                pageInfo.setLhValue(FluoDataParser.getLhLevelText(getContext(), record.getValue()));
                                pageInfo.setLhTime(DateUtils2.INSTANCE.formatMillis(time, "yyyy-MM-dd HH:mm:ss"));
                                binding.vpContent.setData(pageInfo);
                            }
                        }
                    }
                }
            }
        });

        // The same params map is reused with only checkTypeCode changed, to request the HCG
        // result.
        params.put("checkTypeCode", "hcg_show");
        ApiFluo.getLastMeasureData(params, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                ServiceResult serviceResult = (ServiceResult) response.body();
                if (serviceResult != null
                        && serviceResult.getData() != null
                        && !TextUtils.isEmpty(((FluoUpdateBean) serviceResult.getData()).getTimestamp())) {
                    FluoUpdateBean fluoUpdateBean = (FluoUpdateBean) serviceResult.getData();
                    long time = Long.parseLong(fluoUpdateBean.getTimestamp());

                    //看看本地hcg最后一条记录 如果比这个记录早就直接更新
                    List<FluoStructureBean> hcgStructures = DeviceDbManager.instance.listFluoStructures(patientId, 2);
                    // Same newer-than-local rule as for LH, checked against the list stored under
                    // kind 2.
                    if (hcgStructures == null || hcgStructures.size() <= 0 || hcgStructures.get(0).getTimeStamp() < time) {
                        List<FluoUpdateBean.RecordsBean> records = fluoUpdateBean.getRecords();
                        for (FluoUpdateBean.RecordsBean record : records) {
                            if ("hcg_show".equals(record.getCheckTypeCode())) {
                                pageInfo.setHcgValue(FluoDataParser.getHcgLevelText(getContext(), record.getValue()));
                                pageInfo.setHcgName(getString(R.string.hcgName));
                                pageInfo.setHcgTime(DateUtils2.INSTANCE.formatMillis(time, "yyyy-MM-dd HH:mm:ss"));
                                binding.vpContent.setData(pageInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches home info for the logged-in patient. On code "0" it tags the data with this
     * fragment's patientId, renders it, stores it through saveImmuneHomeInfo (the store
     * loadPageData reads with findImmuneHomeInfoByTime) and schedules calendar reminders. Other
     * codes show the server message. A null body is routed to onFailure with an IOException, so it
     * shows the same load-failed toast. Called from loadPageData, from the period-update broadcast
     * and after a successful management switch.
     */
    final void loadHomeInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("patientId", LoginImpl.Companion.getInstance().getPatientId());

        ApiFluo.getHomeInfo(params, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                ToastUtils.showToast(getActivity(), R.string.loadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    if ("0".equals(((ServiceResult) response.body()).getCode())) {
                        ImmuneHomeInfo data = (ImmuneHomeInfo) ((ServiceResult) response.body()).getData();
                        data.setPatientId(patientId);

                        pageInfo.setHomeInfo(data);
                        binding.vpContent.setData(pageInfo);

                        //保存首页信息
                        DeviceDbManager.instance.saveImmuneHomeInfo(data);
                        //添加提醒到日历
                        addToCalendar(data);
                    } else {
                        ToastUtils.showMessage(getActivity(), ((ServiceResult) response.body()).getMsg());
                    }
                } else {
                    onFailure(call, new IOException());
                }
            }
        });
    }

    // 待接收的历史记录条数
    private volatile int pendingRecords;

    private void loadPageData() {

        DeviceDbManager deviceDbManager = DeviceDbManager.instance;
        menstruationData = deviceDbManager.findMenstruationBasicData(patientId);
        if (menstruationData != null) {
            String menstruationManagement = menstruationData.getMenstruationManagement();
            // The stored management option is a string holding an index into
            // R.array.menstruationOptions, the same value ManagementSwitchCallback writes.
            // Example: "2" selects the third entry. With no stored data the label falls back to
            // entry 0.
            binding.tvSwitch.setText(getResources().getStringArray(R.array.menstruationOptions)[Integer.parseInt(menstruationManagement)]);
        } else {
            binding.tvSwitch.setText(getResources().getStringArray(R.array.menstruationOptions)[0]);
        }

        //更新页面
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // A new ImmunePageInfo is built each time, so values left from an earlier visit, including
        // live results, are replaced by what the database now holds.
        pageInfo = new ImmunePageInfo();

        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        long todayStart = dateUtils.todayStartMillis();

        // Throughout the fragment, kind 1 lists are used for LH and kind 2 lists for HCG, and
        // index 0 of each is shown as the latest result.
        ImmuneHomeInfo immuneHomeInfo = deviceDbManager.findImmuneHomeInfoByTime(patientId, todayStart);
        List<FluoStructureBean> lhStructures = deviceDbManager.listFluoStructures(patientId, 1);
        List<FluoStructureBean> hcgStructures = deviceDbManager.listFluoStructures(patientId, 2);
        if (lhStructures != null && !lhStructures.isEmpty()) {
            FluoStructureBean bean = lhStructures.get(0);
            pageInfo.setLhName(getString(R.string.lhName));
            // getFrst is turned into a string and mapped to a level text, while the period text is
            // derived from the whole structure.
            String lhValue = FluoDataParser.getLhLevelText(getContext(), bean.getFrst() + "");
            pageInfo.setLhValue(lhValue);
            String lhResultText = FluoDataParser.getStructureResultText(getContext(), lhStructures.get(0));
            pageInfo.setLhPeriod(lhResultText);
            pageInfo.setLhTime(dateUtils.formatMillis(bean.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Without any LH record the card still gets its name, placeholder texts and a null
            // time.
            pageInfo.setLhValue(getString(R.string.notMeasured));
            pageInfo.setLhName(getString(R.string.lhName));
            pageInfo.setLhPeriod(getString(R.string.notAvailable));
            pageInfo.setLhTime(null);
        }

        if (hcgStructures != null && !hcgStructures.isEmpty()) {
            FluoStructureBean bean = hcgStructures.get(0);
            pageInfo.setHcgName(getString(R.string.hcgName));
            String hcgValue = FluoDataParser.getHcgLevelText(getContext(), bean.getFrst() + "");
            pageInfo.setHcgValue(hcgValue);
            String hcgResultText = FluoDataParser.getStructureResultText(getContext(), hcgStructures.get(0));
            pageInfo.setHcgPeriod(hcgResultText);
            pageInfo.setHcgTime(dateUtils.formatMillis(bean.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            pageInfo.setHcgValue(getString(R.string.notMeasured));
            pageInfo.setHcgName(getString(R.string.hcgName));
            pageInfo.setHcgPeriod(getString(R.string.notAvailable));
            pageInfo.setHcgTime(null);
        }
        pageInfo.setHomeInfo(immuneHomeInfo);
        // When no home info is stored for today's start, nothing is rendered here, and
        // loadHomeInfo renders the page once its response arrives. Otherwise the stored info is
        // rendered immediately.
        if (immuneHomeInfo == null) {
            loadHomeInfo();
        } else {
            pageInfo.setHomeInfo(immuneHomeInfo);
            binding.vpContent.setData(pageInfo);
        }
    }

    public static ImmuneFragment newInstance() {
        return new ImmuneFragment();
    }

    // 设备连接状态枚举
    enum ConnectState {
        /**
         * 未绑定
         */
        NOT_BOUND,
        /**
         * 已绑定 但未连接
         */
        NOT_CONNECT,
        /**
         * 连接
         */
        CONNECT
    }

    DeviceDetail deviceDetail;

    // 更新设备状态
    private void updateDeviceState(ConnectState connectState) {
        // NOT_BOUND hides the calendar entry and clears macAddress. NOT_CONNECT shows the
        // connecting tip and lets the user open the measurement data. CONNECT also enables that,
        // and in addition stops scanning and hides the status tips.
        switch (connectState) {
            case NOT_BOUND:
                binding.bsvVentilator.showNoDevice();
                binding.bsvVentilator.clearDeviceImage();
                binding.tvCalendar.setVisibility(View.GONE);
                macAddress = "";
                break;
            case NOT_CONNECT:
                binding.bsvVentilator.showConnecting();
                binding.tvCalendar.setVisibility(View.VISIBLE);
                binding.bsvVentilator.setMeasureDataClickListener(v -> RouterHelper.getInstance().build("/immunometer/MeasureDataActivity").navigation());
                break;
            default:
                // Scanning only serves to find the bound device, so it stops once the device is
                // connected.
                bleController.stopScan();
                binding.tvCalendar.setVisibility(View.VISIBLE);
                binding.bsvVentilator.hideStatusTips();
                binding.bsvVentilator.setMeasureDataClickListener(v -> RouterHelper.getInstance().build("/immunometer/MeasureDataActivity").navigation());

                // 使用 new Thread 新建一个线程来执行延迟操作
                new Thread(() -> {
                    try {
                        // The battery request goes out one second after connecting, from a
                        // background thread. The null check covers the controller having been
                        // released by onDestroy in the meantime. The reply is handled by the 0x13
                        // branch of onDataReceived.
                        Thread.sleep(1000); // 1000毫秒延迟
                        if (bleController != null) {
                            bleController.checkPowerLevel();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
                break;
        }
    }

    /**
     * Runs on its own thread and watches pendingRecords, which the 0x11 count frame sets and each
     * 0x12 history frame decrements. The loop ends as soon as pendingRecords differs from the
     * snapshot, that is, when a record arrives. If it stays unchanged, the timeout check first
     * passes when count reaches 6, after about seven seconds. It then dismisses a showing dialog
     * and sets the snapshot to -1000 to end the loop. While the dialog is not showing, the thread
     * keeps polling every second.
     */
    private void watchDialogTimeout() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                int tempPendingRecords = pendingRecords;//使用临时变量 避免新的数
                int count = 0;
                // Each new count frame starts another watcher with its own snapshot.
                while (tempPendingRecords == pendingRecords) {
                    try {
                        Thread.sleep(1000);

                        if (count > 5) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                tempPendingRecords = -1000;
                            }
                        }
                        count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * Handles three broadcasts. bind marks the page connected and shows the newly bound device,
     * unbind disconnects and resets to not bound, and update_period reloads the home info. The
     * receiver is registered in initEvent and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equalsIgnoreCase("refreshFluoIndex_bind")) {//有新设备就绑定上了
                    // The state switches to CONNECT before the database lookup. If no device of
                    // type "7" is then found, only the calendar entry is hidden again.
                    updateDeviceState(ConnectState.CONNECT);

                    deviceDetail = DeviceDbManager.instance.findLatestDeviceByType(patientId, "7");
                    if (deviceDetail != null) {
                        macAddress = deviceDetail.getMacAddress();

                        DeviceDetail deviceDetail1 = DeviceDbManager.instance.findDeviceByPatientAndMac(deviceDetail.getPatientID(), macAddress);

                        // The icon index is the model's position in DeviceModels.modelNames plus
                        // one when the model is a listed name, and otherwise the model string
                        // parsed as a number. Any exception leaves it at 0. Example: the first
                        // listed name gives 1, a model of "3" gives 3, and an unlisted non-numeric
                        // name gives 0.
                        int index = 0;
                        try {
                            List<String> stringList = Arrays.asList(DeviceModels.modelNames);
                            index = stringList.contains(deviceDetail1.getDeviceModel()) ? stringList.indexOf(deviceDetail1.getDeviceModel()) + 1 : Integer.parseInt(deviceDetail1.getDeviceModel());
                        } catch (Exception ignored) {

                        }
                        binding.bsvVentilator.setDeviceInfoWithIcon(getString(R.string.deviceName),deviceDetail1.getSerialNum(),getResources().getDrawable(DeviceModels.getDeviceType(index)));


                    } else {
                        binding.tvCalendar.setVisibility(View.GONE);
                    }
                    return;
                }

                if (action.equalsIgnoreCase("refreshFluoIndex_unbind")) {
                    macAddress = "";
                    // macAddress is cleared before disconnecting, so the scan observer does not
                    // reconnect to the old device.
                    bleController.disconnect();

                    updateDeviceState(ConnectState.NOT_BOUND);
                    return;
                }
                if (action.equalsIgnoreCase("refreshFluoIndex_update_period")) {
                    loadHomeInfo();
                }
            }
        }
    };

    private void addToCalendar(ImmuneHomeInfo info) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Reminders are scheduled only while an activity is attached and either calendar
            // permission is granted. Otherwise the call is skipped without asking for permission.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                ReminderUtil.scheduleReminders(activity, info);
            }
        }

    }

    /**
     * Every parsed measurement, live or historical, is handed to FluoUploadManager. The page
     * itself is updated only for live frames.
     */
    private void saveMeasureRecord(FluoParseBean fluoParseBean) {
        FluoUploadManager.uploadParsedResult(getContext(), fluoParseBean);
    }

    private void initData() {
        patientId = LoginImpl.Companion.getInstance().getPatientId();
        // loadPageData creates pageInfo, which the callbacks started by loadLastMeasures then
        // write into, so this order matters.
        loadPageData();

        loadLastMeasures();
    }

    /**
     * Called from onResume and onBlePermissionReady. With a bound device, the page shows CONNECT
     * when the controller is already connected. Otherwise it records the MAC, schedules a connect
     * attempt after ten seconds when Bluetooth permission is present, and shows NOT_CONNECT. The
     * device icon is then resolved the same way as in the bind broadcast.
     */
    private void initDevice() {
        deviceDetail = DeviceDbManager.instance.findLatestDeviceByType(patientId, "7");
        if (deviceDetail != null) {
            if (bleController.isConnect()) {
                updateDeviceState(ConnectState.CONNECT);
            } else {
                macAddress = deviceDetail.getMacAddress();
                if (hasBlePermission()) {
                    System.out.println("initDevice： connectDelay10" + macAddress);
                    bleController.connectDelay(macAddress, 10 * 1000L);
                }
                updateDeviceState(ConnectState.NOT_CONNECT);
            }
            try {
                List<String> stringList = Arrays.asList(DeviceModels.modelNames);
                int index = 0;
                try {
                    index = stringList.contains(deviceDetail.getDeviceModel()) ? stringList.indexOf(deviceDetail.getDeviceModel()) + 1 : Integer.parseInt(deviceDetail.getDeviceModel());
                } catch (NumberFormatException ignored) {
                }

                binding.bsvVentilator.setDeviceInfoWithIcon(getString(R.string.deviceName),deviceDetail.getSerialNum(),getResources().getDrawable(DeviceModels.getDeviceType(index)));


            } catch (Exception e) {
                // An unmappable icon drops the page to NOT_BOUND, even when the device is
                // connected. An unknown model falls back to index 0.
                updateDeviceState(ConnectState.NOT_BOUND);
                e.printStackTrace();
            }
        } else {
            updateDeviceState(ConnectState.NOT_BOUND);
        }

    }

    private void initEvent() {
        binding.tvPeriodAnalysis.setOnClickListener(this);
        binding.tvSmartTip.setOnClickListener(this);
        binding.tvSwitch.setOnClickListener(this);
        binding.bsvVentilator.setOnButtonClickListener(this);
        binding.tvCalendar.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshFluoIndex_bind");
        filter.addAction("refreshFluoIndex_unbind");
        filter.addAction("refreshFluoIndex_update_period");
        // From API 33 the export flag is available, and the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    public void onBtnBindClick() {
        // Gated by checkBleAbility. The device search is started here if it is idle, before
        // ScanDeviceActivity opens.
        if (checkBleAbility()) {
            if (!scannerViewModel.isScanning()) {
                scannerViewModel.startDeviceSearch();
            }
            Intent intent = new Intent(getActivity(), ScanDeviceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onWifiConfigureClick() {
    }

    @Override
    public void onConnectFailed() {
        System.out.println("connectFail 连接失败");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_period_analysis) {// 周期分析
            RouterHelper.getInstance().build("/immunometer/CycleAnalysisActivity").navigation();
        } else if (id == R.id.tv_smart_tip) {// 智能提醒
            RouterHelper.getInstance().build("/immunometer/SmartRemindActivity").navigation();
        } else if (id == R.id.tv_switch) {//管理切换
            // The chosen option index is sent to the server as a string. The label and local data
            // change only in ManagementSwitchCallback, after the server accepts the switch.
            OptionDialog.show(getActivity(), option -> {
                //切换管理选项
                MenstruationBasicData data = new MenstruationBasicData();
                data.setPatientId(patientId);
                data.setMenstruationManagement(String.valueOf(option));
                ApiFluo.switchManagement(data, new ManagementSwitchCallback(this, option));
            });
        } else if (id == R.id.tv_calendar) {//添加/编辑提醒
            RouterHelper.getInstance().build("/immunometer/CalendarActivity").navigation();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentImmuneBinding.inflate(getLayoutInflater());

        scannerViewModel = createViewModel(ScannerViewModel.class, "SCANNER");
        bleController = FluoBleDeviceController.get();
        bleController.setOnDataReturnListener(this);
        initEvent();

        // Auto-connect: the first scan result whose name starts with the device prefix and whose
        // MAC equals the bound macAddress triggers a connect after ten seconds. With an empty
        // macAddress nothing connects.
        observeStateFlow(scannerViewModel.getNeedConnectList(), (List<ScanResult> state) -> {
            for (ScanResult result : state) {
                String deviceName = result.getBleDevice().getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    if (deviceName.startsWith(BleDeviceModelNames.instance.getKsLfName())) {
                        if (!TextUtils.isEmpty(macAddress)) {
                            if (macAddress.equals(result.getBleDevice().getMacAddress())) {
                                bleController.connectDelay(result.getBleDevice().getMacAddress(), 10 * 1000L);
                                break;
                            }
                        }
                    }

                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent. Once the controller is released and set to
        // null, the delayed battery request in updateDeviceState sees null and does nothing.
        getContext().unregisterReceiver(refreshReceiver);
        if (bleController != null) {
            bleController.onDestroy();
            bleController = null;
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onBlePermissionDenied(String connectType) {
        super.onBlePermissionDenied(connectType);
    }

    @Override
    public void onBlePermissionReady() {
        super.onBlePermissionReady();

        if (hasBlePermission()) {
            scannerViewModel.startDeviceSearch();
        }
        // initDevice runs even without permission, in which case it only skips the connect
        // attempt.
        initDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh search starts when the scanner is idle and permission is present. In every other
        // case restartSearch is called.
        if (!scannerViewModel.working() && hasBlePermission()) {
            scannerViewModel.startDeviceSearch();
        } else {
            scannerViewModel.restartSearch();
        }
        // Re-attaches this fragment as the controller's data listener every time it resumes.
        bleController.setOnDataReturnListener(this);

        initDevice();


    }

    @Override
    public void onSetting() {// 设备设置
        RouterHelper.getInstance().build("/immunometer/DeviceSettingActivity").navigation();
    }

    @Override
    public void onStart() {
        super.onStart();
        bleController.checkBleDeviceController();
        // Page data is rebuilt from the database and the server on every start, not only when the
        // fragment is created.
        initData();
    }

    @Override
    public void onDisconnect() {
        DeviceDetail deviceDetail = DeviceDbManager.instance.findLatestDeviceByType(patientId, "7");
        if (deviceDetail != null) {
            // Keeping macAddress set means the scan observer reconnects when the device appears
            // again.
            macAddress = deviceDetail.getMacAddress();
            updateDeviceState(ConnectState.NOT_CONNECT);
        } else {
            updateDeviceState(ConnectState.NOT_BOUND);
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Every frame is compared on the same fixed bytes 0, 1, 4 and 5 and its last two bytes,
        // and byte 6 then selects the handler. The checks are separate ifs, but each tests a
        // different value of byte 6, so a frame enters at most one block.
        System.out.println("onDataReturn ");
        // 软件授权结果上报
        if (data[0] == 0x4B && data[1] == 0x53
                && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x02
                && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            System.out.println("授权码value[07] " + data[7]);

            //授权成功
            if (data[7] == 0x00) {
                // A zero byte 7 leads to CONNECT and a request for the stored history. Any other
                // value drops the link and shows NOT_CONNECT.
                updateDeviceState(ConnectState.CONNECT);
                bleController.getFluoDeviceHistoricalData();
            } else {
                updateDeviceState(ConnectState.NOT_CONNECT);
                bleController.disconnect();
            }
        }
        // 实时设备测量 插入数据库
        if (data[0] == 0x4B && data[1] == 0x53
                && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x10
                && data[data.length - 2] == 0x62 && data[data.length - 1] == 0x6D) {
            // A null parse result skips both the display update and the upload.
            FluoParseBean fluoParseBean = FluoDataParser.parseFluoData(getContext(), data);
            if (fluoParseBean != null) {
                System.out.println("实时设备测量 插入数据库");
                String result = FluoDataParser.getResultText(getContext(), fluoParseBean);

                DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                String time = dateUtils2.formatMillis(fluoParseBean.getTimeStamp(), "yyyy-MM-dd HH:mm:ss");
                // Reagent type 1 updates the LH card and type 2 the HCG card. Other types are only
                // uploaded.
                if (fluoParseBean.getReagentType() == 1) {
                    pageInfo.setLhValue(result);
                    pageInfo.setLhName(getString(R.string.lhName));
                    pageInfo.setLhTime(time);
                    binding.vpContent.getAdapter().notifyDataSetChanged();
                    int viewPageItem = binding.vpContent.getViewPager().getCurrentItem();


                    // The offsets always move forward to a page whose index mod 3 is 1 for LH
                    // results. Example: items 4, 5 and 6 all move to 7.
                    switch (viewPageItem % 3) {
                        case 0:
                            binding.vpContent.getViewPager().setCurrentItem(viewPageItem + 1, true);
                            break;
                        case 1:
                            binding.vpContent.getViewPager().setCurrentItem(viewPageItem + 3, true);
                            break;
                        default:
                            binding.vpContent.getViewPager().setCurrentItem(viewPageItem + 2, true);
                            break;
                    }
                } else if (fluoParseBean.getReagentType() == 2) {
                    pageInfo.setHcgValue(result);
                    pageInfo.setHcgTime(time);
                    pageInfo.setHcgName(getString(R.string.hcgName));
                    binding.vpContent.getAdapter().notifyDataSetChanged();
                    int viewPageItem = binding.vpContent.getViewPager().getCurrentItem();


                    // HCG results always move forward to a page whose index mod 3 is 2. Example:
                    // items 5, 6 and 7 all move to 8.
                    switch (viewPageItem % 3) {
                        case 0:
                            binding.vpContent.getViewPager().setCurrentItem(viewPageItem + 2, true);
                            break;
                        case 1:
                            binding.vpContent.getViewPager().setCurrentItem(viewPageItem + 1, true);
                            break;
                        default:
                            binding.vpContent.getViewPager().setCurrentItem(viewPageItem + 3, true);
                            break;
                    }
                }

                // Live results are uploaded whatever their reagent type.
                saveMeasureRecord(fluoParseBean);
            }
        }

        // 获取仪器总条数
        if (data[0] == 0x4B && data[1] == 0x53
                && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x11
                && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62 && data.length == 37) {
            // Only a 37-byte count frame is accepted. The three parsed ints are the uploaded
            // count, the total count and a status, in the order printed below.
            int[] fLueDeviceCount = FluoDataParser.parseHeaderInts(data);
            System.out.println("获取仪器总条数 fLueDeviceCount  上传条数  " + (fLueDeviceCount[0]));
            System.out.println("获取仪器总条数 fLueDeviceCount 总条数" + (fLueDeviceCount[1]));
            System.out.println("获取仪器总条数 fLueDeviceCount 状态 " + fLueDeviceCount[2]);

            bleController.checkPowerLevel();


            // A non-zero status, or matching counts, means no history is left to receive, so the
            // dialog is dismissed. Otherwise the difference is the number of history frames still
            // expected. Example: 3 uploaded out of 10 sets pendingRecords to 7, shows the
            // calibrating dialog, and each 0x12 frame then counts it down.
            if (fLueDeviceCount[2] != 0) {
                //状态不为0 干掉弹框
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } else if (fLueDeviceCount[0] == fLueDeviceCount[1]) {
                //0.上传成功和接的一样 干掉
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } else {
                // Set before watchDialogTimeout starts, so the watcher's snapshot is this new
                // value.
                pendingRecords = fLueDeviceCount[1] - fLueDeviceCount[0];
                watchDialogTimeout();//超过时间 没数据 就主动干掉
                if (loadingDialog != null)
                    loadingDialog.show();
                else
                    loadingDialog = ConfirmDialogHelper.getInstance().showDialog(getActivity(), getResources().getString(R.string.calibrating), true);

            }
        }
        // 上报历史记录结果
        if (data[0] == 0x4B && data[1] == 0x53
                && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x12 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {

            System.out.println("上报历史记录结果 响应 0x12 ");

            // Each history record is uploaded and then echoed back through yd_HistoricalData, even
            // when parsing returned null.
            FluoParseBean fluoParseBean = FluoDataParser.parseFluoData(getContext(), data);
            if (fluoParseBean != null) {
                //保存记录
                saveMeasureRecord(fluoParseBean);
            }

            //告诉仪器 返回了
            bleController.yd_HistoricalData(data);


            //更新提示
            pendingRecords--;
            // The dialog is dismissed when the count reaches 0. Any change to pendingRecords also
            // ends a running watchDialogTimeout loop.
            if (pendingRecords == 0) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        }

        // 电池电量
        if (data[0] == 0x4B && data[1] == 0x53
                && data[4] == 0x04 && data[5] == 0x01 && data[6] == 0x13 && data[data.length - 1] == 0x6D && data[data.length - 2] == 0x62) {
            // Masking turns the signed byte into a value from 0 to 255, so a raw byte of -56
            // becomes 200.
            int value = (int) data[7] & 0xFF; // 转为无符号字节值
            // 设置电池信息
            binding.bsvVentilator.setBatteryPower(value);
        }
    }
}
