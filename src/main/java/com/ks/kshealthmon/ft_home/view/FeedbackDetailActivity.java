/*
 * Shows a single feedback record. In onCreate the router injects the FeedbackModel extra into
 * flag, then the content view and back handler are set. Each onResume fills the time, type label,
 * message, reply and any attached images from that model. Image paths come as one string,
 * optionally bracketed and comma-separated. Each path is loaded into the matching child of
 * rlImage.
 */
package com.ks.kshealthmon.ft_home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.lib_base.ft_base.model.FeedbackModel;
import com.veldevio.lib_base.ft_base.net.Api;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityFeedbackDetailBinding;
import com.ks.lib_common.BaseActivity;

import router.RouterHelper;

import app.util2.StartPageImages;

@Route(path = "/ft_home/view/FeedbackDetailActivity")
public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener {

    ActivityFeedbackDetailBinding binding;
    /**
     * Filled by RouterHelper.inject in onCreate. initData reads it without a null check, so the
     * screen must be opened with this extra.
     */
    @Autowired(name = "FLAG")
    public FeedbackModel flag;


    /**
     * UI数据初始化
     */
    private void initData() {
        binding.lyTitle.tvTitle.setText(R.string.feedback_detail);
        binding.tvTime.setText(flag.getCreateTime());
        String[] stringArray = getResources().getStringArray(R.array.feedback_type);
        // The feedback type is a 1-based number clamped at the low end. For example, "3" gives
        // index 2, the third entry, and "0" gives index 0. The value must parse as an int, and it
        // must not exceed the array length.
        int index = Math.max(Integer.parseInt(flag.getFeedbackType()) - 1, 0);
        String type = stringArray[index];
        binding.tipType.setText(String.format("%s%s", getString(R.string.feedback_type), type));

        //反馈消息
        binding.tvContent.setText(flag.getFeedbackInfo());

        //回复详情
        if (flag.getProcessDoneTime() != null)
            binding.tvReplyTime.setText(flag.getProcessDoneTime());
        // The reply text is set even when the reply time is absent.
        binding.tvReply.setText(flag.getProcessConclusion());

        //图片
        String feedbackImages = flag.getFeedbackImages();
        if (!TextUtils.isEmpty(feedbackImages)) {
            // Strips the first and last characters when a bracket is present, then removes spaces
            // and splits on commas. For example, "[a.png, b.png]" becomes "a.png,b.png" and then
            // two paths. "[]" yields an empty array and no images.
            String substring = feedbackImages.contains("[") ? feedbackImages.substring(1, feedbackImages.length() - 1) : feedbackImages;
            String replace = substring.replaceAll(" ", "");
            String[] split = replace.isEmpty() ? new String[0] : replace.split(",");
            // Path i goes to the i-th child of rlImage. The layout therefore needs at least as
            // many ImageView children as there are paths.
            for (int i = 0; i < split.length; i++) {
                binding.ivImage1.setVisibility(View.VISIBLE);
                ImageView childAt = (ImageView) binding.rlImage.getChildAt(i);
                childAt.setVisibility(View.VISIBLE);
                // Each image URL is Api.BASE_URL plus the relative path, with icon_heard as the
                // placeholder.
                StartPageImages.loadImage(this, Api.BASE_URL + split[i], childAt, R.mipmap.icon_heard);
            }
        }
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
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
        binding = ActivityFeedbackDetailBinding.inflate(getLayoutInflater());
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
        // Must run before onResume calls initData, which reads flag.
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
        initData();
    }
}
