/*
 * Saves menstrual period data that the device reported back to the server, then reacts to the
 * reply on behalf of ScanDeviceActivity. On success it stores the record locally, announces the
 * change by broadcast and closes the activity. On any other reply it takes the same path as a
 * network failure. That path closes the loading dialog, shows an error and offers a retry that
 * asks the device for its period data again. The retry produces a new period frame and a new save
 * with a fresh callback. The callback reads the activity's package-visible loadingDialog and
 * fluoController, so both must be set up first.
 */
package com.veldevio.ft_immunometer;

import android.content.Intent;

import app.data.repository.DeviceDbManager;

import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

class MenstruationSaveCallback implements Callback {
    private final MenstruationBasicData menstruationData;
    private final ScanDeviceActivity scanActivity;

    MenstruationSaveCallback(ScanDeviceActivity scanActivity, MenstruationBasicData menstruationData) {
        this.scanActivity = scanActivity;
        this.menstruationData = menstruationData;
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        e.printStackTrace();
        // loadingDialog is only created once history sync starts, so it can still be null here.
        if (scanActivity.loadingDialog != null) {
            scanActivity.loadingDialog.dismiss();
        }
        ToastUtils.show(scanActivity, StringRes2.requestFailedMsg);

        // Confirming the dialog re-sends the period sync request to the device instead of
        // repeating the HTTP call.
        ConfirmDialogHelper.getInstance().showConfirmDialog(scanActivity, scanActivity.getResources().getString(StringRes2.retryMsg), "", (dialog, which) -> scanActivity.fluoController.synMenstrualPeriod());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Success needs both a body and the code "0"; a null body or any other code is treated as
        // a failure.
        if (response.body() != null && "0".equals(((ServiceResult) response.body()).getCode())) {
            DeviceDbManager.instance.saveMenstruationBasicData(menstruationData);
            ToastUtils.show(scanActivity, StringRes2.saveSuccessMsg);
            scanActivity.sendBroadcast(new Intent("refreshFluoIndex_update_period"));
            if (scanActivity.loadingDialog != null) {
                scanActivity.loadingDialog.dismiss();
            }
            scanActivity.finish();
        } else {
            // An HTTP response with a business failure is routed through onFailure, so the user
            // sees the same error toast and retry dialog.
            onFailure(call, new IOException(""));
        }
    }
}
