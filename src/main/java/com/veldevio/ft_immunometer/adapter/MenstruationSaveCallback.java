/*
 * Retrofit callback for the menstruation save started by ViewPagerDingYueAdapter; it reads that
 * adapter's activity and basicData fields, and takes toast contexts from the tapped view. The
 * dialog is hidden on every outcome when an activity exists.
 */
package com.veldevio.ft_immunometer.adapter;

import android.view.View;

import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_home.HomeImpl;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;

import app.data.repository.DeviceDbManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

class MenstruationSaveCallback implements Callback {
    final ViewPagerDingYueAdapter adapter;
    final View view;

    MenstruationSaveCallback(ViewPagerDingYueAdapter viewPagerDingYueAdapter, View button) {
        adapter = viewPagerDingYueAdapter;
        view = button;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showShort(view.getContext(), StringRes2.save_failed);
        if(adapter.activity != null){
            adapter.activity.hideDialog();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(adapter.activity != null){
            adapter.activity.hideDialog();
        }
        // A missing body, as Retrofit gives for a non-2xx response, is reported as a failed save.
        if (response.body() == null) {
            ToastUtils.showShort(view.getContext(), StringRes2.save_failed);
            return;
        }
        // Code "0" stores the same basicData locally, marks the upload completed, refreshes the
        // bound device list and closes the activity; other codes show the server message.
        if ("0".equals(((ServiceResult) response.body()).getCode())) {
            DeviceDbManager.INSTANCE.saveMenstruationBasicData(adapter.basicData);
            ToastUtils.showShort(adapter.activity, StringRes2.save_success);
            HomeImpl.Companion.getInstance().setUploadCompleted();
            if(adapter.activity != null){
                ScannerViewModel scannerViewModel = adapter.activity.createViewModelForJava(ScannerViewModel.class, "SCANNER");
                scannerViewModel.refreshBindingDeviceList();
                adapter.activity.finish();
            }
        } else {
            ToastUtils.showMessage(view.getContext(), ((ServiceResult) response.body()).getMsg());
        }
    }
}
