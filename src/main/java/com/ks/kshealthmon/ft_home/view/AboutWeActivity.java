package com.ks.kshealthmon.ft_home.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.lib_base.ft_base.service.impl.MainImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityAbout2Binding;
import com.ks.lib_common.BaseActivity;

import java.util.Calendar;

import common.AppChannelHelper;

import app.util2.UrlOpener;

@Route(path = "/ft_home/view/AboutWeActivity")
public class AboutWeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate before initEvent runs, and every later method reads views through it.
     */
    private ActivityAbout2Binding binding;

    /**
     * 数据初始化
     */
    private void initData() {
        binding.lyTitle.tvTitle.setText(R.string.about_mine);
        // For channels the helper reports as hidden, the filing row is removed with GONE. Its
        // listeners are still attached in initEvent, but a GONE view cannot be tapped.
        if (AppChannelHelper.INSTANCE.isHidden(this)) {
            binding.tvBeian.setVisibility(View.GONE);
        } else {
            binding.tvBeian.setText("ICP备案号：苏ICP备20034319号-3A  >");
        }
        // appUrl must be non-null, because contains is called on it directly.
        String appUrl = MainImpl.getInstance().getAppUrl();
        if (!appUrl.contains("exampleapp")) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            String copyRight = getString(R.string.copyright_format, currentYear) + "\n" + appUrl;
            binding.tvCopyrightVeldevio.setText(copyRight);
        } else {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            String copyRight = getString(R.string.copyright_format, currentYear);
            binding.tvCopyrightVeldevio.setText(copyRight);
        }
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        binding.lyTitle.clContain.setBackgroundResource(R.color.color_transparent);
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.tvBeian.setOnClickListener(this);
        // Copies only the registration number, without the label prefix and trailing arrow shown
        // in the row. Returning true consumes the long press, so the normal click does not also
        // open the page.
        binding.tvBeian.setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("label", "苏ICP备20034319号-3A");
                        cm.setPrimaryClip(mClipData);
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back button is matched through the binding's id and the filing row through R.id. Any
        // other view falls through with no action.
        if (v.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        } else if (v.getId() == R.id.tv_beian) {
            UrlOpener.openUrl(this, "https://beian.miit.gov.cn/#/home");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(AboutWeActivity.this, R.color.color_about_title));
        binding = ActivityAbout2Binding.inflate(getLayoutInflater());
        // The status-bar top inset sets the height of the title spacer view. The root's left
        // padding comes from the status-bar inset, and its bottom padding comes from the
        // system-bars inset so content clears the navigation bar. Top and right padding are left
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets sysTop = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets selfNav = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View viewTop = binding.lyTitle.statusBarBackgroundView;
                viewTop.getLayoutParams().height = sysTop.top;
                viewTop.setBackgroundColor(ContextCompat.getColor(viewTop.getContext(), R.color.color_transparent));
                v.setPadding(sysTop.left, v.getPaddingTop(), v.getPaddingRight(), selfNav.bottom);
                return insets;
            }
        });
        // The insets listener is registered before the root is attached, so it is in place for the
        // first insets dispatch.
        setContentView(binding.getRoot());
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the year, the channel check and the URL are read again each
        // time the screen returns.
        initData();
    }
}
