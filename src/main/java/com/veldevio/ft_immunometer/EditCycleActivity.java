/*
 * Lets the user pick menstrual-cycle days on a date picker and upload them. On start, initData
 * fills the picker from the locally stored list for the logged-in patient. It falls back to a
 * server fetch only when nothing is stored and the network is up. Pressing save sends the picker's
 * selected days to the server; only after a success code does it store the list locally as
 * uploaded, delete the patient's cached home info and close. The title's right button only
 * confirms the picker, and the back icon closes without saving.
 */
package com.veldevio.ft_immunometer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.databinding.ActivityEditCycleBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.widget.OnDateChangedListener;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationList;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.BaseActivity;

import app.data.repository.DeviceDbManager;
import app.util2.AppManager;

import router.RouterHelper;
import toast.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/immunometer/EditCycleActivity")
public class EditCycleActivity extends BaseActivity implements OnDateChangedListener, View.OnClickListener {

    /**
     * Assigned in onCreate before initEvent and initData run; every other method reaches the views
     * through it, so none of them may run before onCreate.
     */
    ActivityEditCycleBinding binding;


    /**
     * Local data wins over the server: the remote request runs only when the stored list is
     * missing or empty. When offline with nothing stored, the picker starts with no days selected
     * and no message is shown.
     */
    private void initData() {
        binding.pickerView.setOnDateChangedListener(this);
        binding.pickerView.setController(this);

        binding.llTitleview.tvTitle.setText(StringRes2.title);
        binding.llTitleview.tvRight.setText(StringRes2.done);
        binding.llTitleview.tvRight.setTextColor(ContextCompat.getColor(this, ColorRes2.primary));
        MenstruationList menstruationList = DeviceDbManager.instance.findMenstruationList(LoginImpl.Companion.getInstance().getPatientId());
        if (menstruationList != null && menstruationList.getTimestampList().size() > 0) {
            binding.pickerView.setSelectedDays(menstruationList.getTimestampList());
        } else {
            if (AppManager.isNetworkConnected(this)) {
                HashMap<String, String> param = new HashMap<>();
                param.put("patientId", LoginImpl.Companion.getInstance().getPatientId());
                ApiFluo.getPeriodList(param, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        ToastUtils.show(EditCycleActivity.this, StringRes2.loadFailed);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.body() == null) {
                            ToastUtils.show(EditCycleActivity.this, StringRes2.loadFailed);
                            return;
                        }
                        // A code of "0" means success, and a successful reply whose list is null
                        // or empty leaves the picker untouched; any other code shows the server's
                        // own message.
                        if ("0".equals(((ServiceResult) response.body()).getCode())) {
                            MenstruationList data = (MenstruationList) ((ServiceResult) response.body()).getData();
                            if (data != null && data.getTimestampList().size() > 0) {
                                binding.pickerView.setSelectedDays(data.getTimestampList());
                            }
                        } else {
                            ToastUtils.showError(EditCycleActivity.this, ((ServiceResult) response.body()).getMsg());
                        }
                    }
                });
            }
        }

    }

    private void initEvent() {
        binding.llTitleview.tvRight.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.llTitleview.ivBack.setOnClickListener(this);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {

    }


    /**
     * Dispatches by view id among the three views registered in initEvent; clicks from any other
     * view match no branch and do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == binding.llTitleview.tvRight.getId()) {
            binding.pickerView.confirm();
        } else if (id == binding.btnSave.getId()) {
            // The network check comes before showDialog, so going offline returns here without
            // ever opening the progress dialog.
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, StringRes2.noNetwork);
                return;
            }
            showDialog();
            // The list sent is built fresh for the logged-in patient from whatever days the picker
            // reports at the moment of the click.
            MenstruationList menstruationList = new MenstruationList();
            menstruationList.setPatientId(LoginImpl.Companion.getInstance().getPatientId());
            menstruationList.setTimestampList(binding.pickerView.getSelectedDays());

            // Every outcome (failure, empty body, error code, success) calls hideDialog, so the
            // dialog opened above is closed on each path.
            ApiFluo.savePeriodList(menstruationList, new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtils.show(EditCycleActivity.this, StringRes2.loadFailed);
                    hideDialog();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.body() == null) {
                        ToastUtils.show(EditCycleActivity.this, StringRes2.loadFailed);
                        hideDialog();
                        return;
                    }
                    if ("0".equals(((ServiceResult) response.body()).getCode())) {
                        // The list is marked uploaded and stored locally only after the server
                        // accepts it, so the stored copy that initData prefers is one the server
                        // has; the patient's cached home info is deleted before the screen closes.
                        menstruationList.setIsUpload(true);
                        DeviceDbManager.instance.saveMenstruationList(menstruationList);

                        DeviceDbManager.instance.deleteImmuneHomeInfo(LoginImpl.Companion.getInstance().getPatientId());
                        ToastUtils.show(EditCycleActivity.this, StringRes2.saveSuccess);
                        hideDialog();
                        finish();
                    } else {
                        ToastUtils.showError(EditCycleActivity.this, ((ServiceResult) response.body()).getMsg());
                        hideDialog();
                    }
                }
            });


        } else if (id == binding.llTitleview.ivBack.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditCycleBinding.inflate(getLayoutInflater());
        // Applies system bar insets by hand: the title bar's spacer view takes the top status bar
        // inset as its height. The root gets left padding from the status bar inset and bottom
        // padding from the system bar inset, and keeps its existing top and right padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View statusBarBackgroundView = binding.llTitleview.statusBarBackgroundView;
                statusBarBackgroundView.getLayoutParams().height = statusBars.top;
                statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(statusBarBackgroundView.getContext(), com.ks.lib_common.CommonColorRes.statusBar));
                v.setPadding(statusBars.left, v.getPaddingTop(), v.getPaddingRight(), navigationBars.bottom);

                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });
        // Router injection, then content, then listeners, then data; initData can start a network
        // request, so it runs last, once the views are attached and wired.
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        initEvent();
        initData();
    }


}
