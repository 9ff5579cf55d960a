/*
 * Lists the logged-in patient's feedback records. Each onResume creates a fresh list and adapter,
 * then requests page 1 of up to 50 records for the current patient id. When the response arrives,
 * the JSON wrapper is parsed and the records fill the list. Tapping a row opens the detail screen
 * through the router with that record as the "FLAG" extra. Network failures and bad responses each
 * show their own toast.
 */
package com.ks.kshealthmon.ft_home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldevio.lib_base.ft_base.model.FeedbackModel;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityFeedbackRecordBinding;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.kshealthmon.ft_home.view.ui.main.FeedbackRecordAdapter;
import com.ks.lib_common.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import router.RouterHelper;
import toast.ToastUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

@Route(path = "/ft_home/view/FeedbackRecordActivity")
public class FeedbackRecordActivity extends BaseActivity implements View.OnClickListener {

    ActivityFeedbackRecordBinding binding;

    /**
     * The adapter and the item-click handler share this list, so row positions index straight into
     * it.
     */
    private List<FeedbackModel> modelList;
    private FeedbackRecordAdapter adapter;

    /**
     * UI数据初始化
     */
    private void initData() {
        // The empty view also shows while a request is still pending, since the list starts empty.
        binding.lvRecord.setEmptyView(binding.tvEmpty);
        binding.lyTitle.tvTitle.setText(R.string.feedback_record);
        // A new list and adapter are built on each resume. Returning from the detail screen
        // therefore reloads the rows rather than keeping the old ones.
        modelList = new ArrayList<>();
        adapter = new FeedbackRecordAdapter(this, modelList);
        binding.lvRecord.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("patientId", LoginImpl.Companion.getInstance().getPatientId());
        // Only the first page of at most 50 records is requested, so any later records are not
        // shown.
        params.put("pageNo", "1");
        params.put("pageSize", "50");
        ApiPatient.downloadFeedBack(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Success is code "0"; any other code reports an error. "data" holds a
                    // JSON object whose "records" field is the list. A null body or a parse error
                    // lands in the catch.
                    JSONObject responseJson = new JSONObject(response.body().string());
                    if ("0".equals(responseJson.getString("code"))) {
                        String dataString = responseJson.getString("data");
                        JSONObject jsonObject = new JSONObject(dataString);
                        String recordsString = jsonObject.getString("records");
                        modelList.clear();
                        Type type = new TypeToken<ArrayList<FeedbackModel>>() {
                        }.getType();
                        // If "records" is JSON null, temp is null and addAll throws. That throw
                        // lands in the catch and shows the data error.
                        List<FeedbackModel> temp = new Gson().fromJson(recordsString, type);
                        modelList.addAll(temp);
                        // Needed so the ListView redraws from the list it shares with the adapter.
                        adapter.notifyDataSetChanged();
                    } else {
                        showLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }

            // Failures are reported to the user.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures use net_error, while non-zero codes and parse problems use
                // data_error through showLoadError.
                ToastUtils.show(FeedbackRecordActivity.this, R.string.net_error);
            }
        });
    }

    /**
     * Used for non-zero response codes and any exception while reading or parsing the body.
     */
    private void showLoadError() {
        ToastUtils.show(this, R.string.data_error);
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.lyTitle.tvRight.setOnClickListener(this);
        binding.lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into modelList, because the adapter was built on the
                // same list.
                FeedbackModel feedbackModel = modelList.get(position);
                // The "FLAG" key must match the Autowired name read by FeedbackDetailActivity.
                RouterHelper.getInstance()
                        .build("/ft_home/view/FeedbackDetailActivity")
                        .withSerializable("FLAG", feedbackModel)
                        .navigation();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackRecordBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                View viewTop = binding.lyTitle.statusBarBackgroundView;
                viewTop.getLayoutParams().height = navInsets.top;
                viewTop.setBackgroundColor(ContextCompat.getColor(viewTop.getContext(), R.color.color_white));
                return insets;
            }
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the records each time the screen returns to the foreground.
        initData();
    }
}
