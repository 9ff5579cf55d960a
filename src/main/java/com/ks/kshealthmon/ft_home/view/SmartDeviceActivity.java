/*
 * Lists the smart devices stored locally for the logged-in patient and keeps each row's connection
 * indicator in step with the BLE helper. onCreate calls initData before it subscribes to status
 * updates. The adapter is only created inside refreshData, and only when the patient has at least
 * one device. With no devices the adapter stays null, so both the live updates and the initial
 * status sync are skipped and only the empty view shows. The back button is the only click
 * handled.
 */
package com.ks.kshealthmon.ft_home.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivitySmartDeviceBinding;
import com.ks.kshealthmon.ft_home.view.ui.main.SmartDeviceAdapter;
import com.ks.lib_common.BaseActivity;

import app.data.repository.DeviceDbManager;

import router.RouterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import toast.ToastUtils;

@Route(path = "/ft_home/view/SmartDeviceActivity")
public class SmartDeviceActivity extends BaseActivity implements View.OnClickListener {
    ActivitySmartDeviceBinding binding;
    public static final int CODE_CROP = 1002;


    private SmartDeviceAdapter adapter;
    /**
     * Reused between refreshes: cleared and refilled with the new rows, not replaced.
     */
    private List<DeviceDetail> deviceList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySmartDeviceBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {

                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                View statusView = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams statusLayoutParams = statusView.getLayoutParams();
                statusLayoutParams.height = statusInsets.top;

                statusView.setBackgroundColor(ContextCompat.getColor(statusView.getContext(), R.color.color_transparent));

                v.setPadding(statusInsets.left, v.getPaddingTop(), v.getPaddingRight(), navInsets.bottom);

                return (insets);

            }
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        //初始化界面事件
        initEvent();

        // Must run before the status observer and the sync loop, because it creates the adapter
        // they both use.
        initData();
        BleHelperImpl bleHelper = BleHelperImpl.Companion.getInstance();
        // Observed with this activity as lifecycle owner, so updates arrive only while the screen
        // is active. Boolean.TRUE.equals treats a null connect status as disconnected.
        bleHelper.getDeviceStatusLiveData().observe(this, status -> {
            if (status != null && adapter != null) {
                adapter.updateDeviceStatus(status.getDeviceCode(), Boolean.TRUE.equals(status.getConnectStatus()));
            }
        });

        // 立即同步最新状态
        if (adapter != null) {
            HashMap<String, Boolean> statusMap = bleHelper.getDeviceStatusMap();
            for (String deviceCode : statusMap.keySet()) {
                Boolean status = statusMap.get(deviceCode);
                adapter.updateDeviceStatus(deviceCode, Boolean.TRUE.equals(status));
            }
        }


    }

    private void initData() {
        // Starts in the empty state; refreshData switches to the list only when devices exist.
        binding.rvDevice.setVisibility(View.GONE);
        binding.tvEmpty.setVisibility(View.VISIBLE);

        binding.lyTitle.tvTitle.setText(R.string.smart_device);
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        List<DeviceDetail> devices = DeviceDbManager.INSTANCE.listDevicesByPatient(patientId);
        refreshData(devices);

    }


    /**
     * 初始化界面事件
     */
    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
    }

    /**
     * A null or empty list keeps the empty view. Otherwise the rows are copied into deviceList,
     * and a new adapter and layout manager are attached on every call. For example, two stored
     * devices make the list visible with two rows and hide the empty text.
     */
    private void refreshData(List<DeviceDetail> devices) {
        if (devices != null && devices.size() > 0) {
            if (deviceList == null) {
                deviceList = new ArrayList<>();
            } else {
                deviceList.clear();
            }
            deviceList.addAll(devices);
            adapter = new SmartDeviceAdapter(this);
            adapter.submitList(deviceList);
            binding.rvDevice.setLayoutManager(new LinearLayoutManager(this));
            binding.rvDevice.setAdapter(adapter);
            binding.rvDevice.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);

        } else {
            binding.rvDevice.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        }
    }

    /**
     * Only shows a fixed toast message.
     */
    public void connectDevice(DeviceDetail device) {
        ToastUtils.showText(this, "连接设备");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

}
