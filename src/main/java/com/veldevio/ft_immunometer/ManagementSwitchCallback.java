/*
 * Handles the server reply to a menstruation management switch started from ImmuneFragment's
 * option dialog. On code "0" it updates the fragment's label from R.array.menstruationOptions,
 * writes the new option into any locally held basic data and reloads the home info. Other codes
 * show the server message, and a null body goes through onFailure.
 */
package com.veldevio.ft_immunometer;

import com.veldevio.lib_base.ft_base.net.result.ServiceResult;

import app.data.repository.DeviceDbManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

class ManagementSwitchCallback implements Callback {
    final ImmuneFragment fragment;
    /**
     * Index into R.array.menstruationOptions, stored as its decimal string, which loadPageData
     * parses back.
     */
    final int selectedIndex;

    ManagementSwitchCallback(ImmuneFragment fragment, int selectedIndex) {
        this.fragment = fragment;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();
        ToastUtils.showToast(this.fragment.getContext(), R.string.loadFailed);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() != null) {
            if ("0".equals(((ServiceResult)response.body()).getCode())) {
                ToastUtils.showToast(this.fragment.getContext(), R.string.switchSuccess);
                this.fragment.binding.tvSwitch.setText(this.fragment.getResources().getStringArray(R.array.menstruationOptions)[this.selectedIndex]);
                // 本地可能还没有经期基础数据
                if (this.fragment.menstruationData != null) {
                    this.fragment.menstruationData.setMenstruationManagement(String.valueOf(this.selectedIndex));
                    DeviceDbManager.instance.saveMenstruationBasicData(this.fragment.menstruationData);
                }
                this.fragment.loadHomeInfo();
            } else {
                ToastUtils.showMessage(this.fragment.getContext(), ((ServiceResult)response.body()).getMsg());
            }
        } else {
            this.onFailure(call, new IOException());
        }

    }
}
