/*
 * Shows a help screen that lists device-parameter descriptions and FAQ entries read from the local
 * device database, with a header row (id -1) before each group. The rows are rebuilt into allList
 * in onResume through initData. The item click listener, attached once in onCreate, reads allList
 * at click time, so its positions match the current adapter rows. Tapping a non-header row opens
 * WebViewActivity with the row's conf value as the url. The back icon finishes the screen and the
 * next button routes to FeedbackActivity.
 */
package com.ks.kshealthmon.ft_home.view;

import android.content.Intent;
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
import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityHelpBinding;
import com.ks.kshealthmon.ft_home.view.ui.main.HelpAdapter;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewActivity;

import app.data.repository.DeviceDbManager;

import router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ft_home/view/HelpActivity")
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    ActivityHelpBinding binding;
    private List<RelatedDataModel> deviceList;
    private List<RelatedDataModel> faqList;
    private List<RelatedDataModel> allList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Only the status-bar top inset sizes the transparent spacer under the title,
                // while the root's bottom padding comes from all system bars so the list clears
                // the navigation area.
                Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 调整状态栏
                View statusBarBaseView = binding.lyTitle.statusBarBackgroundView;
                statusBarBaseView.getLayoutParams().height = systemBarInsets.top;
                statusBarBaseView.setBackgroundColor(ContextCompat.getColor(statusBarBaseView.getContext(),
                        com.ks.kshealthmon.ft_home.R.color.color_transparent));
                v.setPadding(systemBarInsets.left, v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
                return insets;

            }
        });
        RouterHelper.getRouter().inject(this);
        setContentView(binding.getRoot());
        // Listeners are attached once here; the rows themselves are filled in onResume, so the
        // item handler must look up allList when clicked rather than hold an earlier list.
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up database changes made while another screen was in
        // front, such as the web view started below.
        initData();
    }

    private void initData() {
        binding.lyTitle.tvTitle.setText(R.string.help);
        DeviceDbManager databaseHelper = DeviceDbManager.INSTANCE;
        deviceList = databaseHelper.listRelatedDataByKind("DEVICE_PARAM_DESC");
        faqList = databaseHelper.listRelatedDataByKind("FAQ");
        // Example: with 2 device rows and 3 FAQ rows, allList holds 7 entries: header at 0,
        // devices at 1 to 2, header at 3, FAQs at 4 to 6.
        allList = new ArrayList<>();
        allList.add(new RelatedDataModel(-1, getString(R.string.device_param_desc)));
        allList.addAll(deviceList);
        allList.add(new RelatedDataModel(-1, getString(R.string.faq)));
        allList.addAll(faqList);
        HelpAdapter adapter = new HelpAdapter(this, allList);
        binding.listView.setAdapter(adapter);
    }

    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allList directly, which is valid because the adapter was
                // built from this same list.
                RelatedDataModel md = allList.get(position);
                // Header rows carry id -1 and are ignored, so only real entries open a page.
                if (md.getId() != -1) {
                    Intent intent = new Intent(HelpActivity.this, WebViewActivity.class);
                    intent.putExtra("url", md.getConfValue());
                    // FAQ rows all share one fixed title, while other rows use their own type name
                    // as the page title.
                    if ("FAQ".equals(md.getConfKindCode())) {
                        intent.putExtra("titleName", getString(R.string.faq));
                    } else {
                        intent.putExtra("titleName", md.getConfTypeName());
                    }

                    intent.putExtra("FLAG", "LOGIN");
                    intent.putExtra("is_help_page", true);
                    // Request code 10086 is the same one LogoutOneActivity checks for its
                    // agreement result.
                    startActivityForResult(intent, 10086);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id decides the action.
        if (v.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        } else if (v.getId() == binding.btnNext.getId()) {
            RouterHelper.getRouter().build("/ft_home/view/FeedbackActivity").navigation();
        }
    }

}
