/*
 * Shows an image guide for background-running settings, chosen per phone brand. At creation the
 * device brand is read from Build.BRAND, mapped to a localized brand name, and that name then
 * picks the guide image. Tapping the brand row opens a single-choice list of eight localized
 * names, and a pick re-runs the same name-to-image mapping. Any name the mapping does not
 * recognize shows the Huawei guide.
 */
package com.ks.kshealthmon.ft_home.view;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityCourseBinding;
import com.ks.lib_common.BaseActivity;

public class CourseActivity extends BaseActivity implements View.OnClickListener {
    ActivityCourseBinding binding;
    /**
     * Eight localized brand names for the picker dialog. They are built in initEventAndData before
     * any click can open the dialog.
     */
    private String[] items;

    /**
     * 界面刷新
     *
     * @param brand 品牌
     */
    private void initView(String brand) {
        // The title fills the brand into a format string, and the same text is shown in the brand
        // row.
        binding.tvBrand.setText(brand);
        binding.tvTitle.setText(getString(R.string.brand_back_stage_setting, brand));
        // Matching is by display text in both Chinese and English forms. This relies on each
        // brand_* resource string equaling one of these labels in the active language, and the
        // match is case-sensitive. For example, "OPPO" and "VIVO" match only in upper case.
        switch (brand) {
            case "华为":
            case "Huawei":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_huawei));
                break;
            case "LeTV":
            case "乐视":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_letv));
                break;
            case "OPPO":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_oppo));
                break;
            case "VIVO":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_vivo));
                break;
            case "Meizu":
            case "魅族":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_meizu));
                break;
            case "Samsung":
            case "三星":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_samsung));
                break;
            case "小米":
            case "Xiaomi":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_xiaomi));
                break;
            case "锤子":
            case "Hammer":
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_smartisan));
                break;
            // Covers the can_not_identify_brand text and any label that no case matches, so the
            // screen always has an image.
            default:
                binding.ivSettingStep.setImage(ImageSource.resource(R.mipmap.course_huawei));
                break;
        }
    }

    /**
     * 事件数据初始化
     */
    private void initEventAndData() {
        binding.rlBrand.setOnClickListener(this);
        items = new String[]{getString(R.string.brand_huawei), getString(R.string.brand_xiaomi), getString(R.string.brand_oppo),
                getString(R.string.brand_vivo), getString(R.string.brand_meizu),
                getString(R.string.brand_samsung), getString(R.string.brand_letv), getString(R.string.brand_smartisan)};
        initView(getPhoneBrand());
    }

    /**
     * Maps Build.BRAND to a localized brand name. For example, "HONOR" is lowercased to "honor"
     * and returns the Huawei name. An empty or unlisted brand returns the can-not-identify text.
     */
    private String getPhoneBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) return getString(R.string.can_not_identify_brand);
        else {
            brand = brand.toLowerCase();
            switch (brand) {
                case "huawei":
                case "honor":
                    return getString(R.string.brand_huawei);
                case "xiaomi":
                    return getString(R.string.brand_xiaomi);
                case "oppo":
                    return getString(R.string.brand_oppo);
                case "vivo":
                    return getString(R.string.brand_vivo);
                case "samsung":
                    return getString(R.string.brand_samsung);
                case "leeco":
                case "letv":
                    return getString(R.string.brand_letv);
                case "smartisan":
                    return getString(R.string.brand_smartisan);
                case "meizu":
                    return getString(R.string.brand_meizu);
                default:
                    return getString(R.string.can_not_identify_brand);
            }
        }
    }

    /**
     * 展示dialog
     *
     * @param items 品牌列表
     */
    private void showAlertDialog(String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A checked index of -1 starts with nothing selected. On a tap the dialog closes and the
        // screen is redrawn for items[which].
        builder.setSingleChoiceItems(items, -1, (dialog, which) -> {
            dialog.dismiss();
            initView(items[which]);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Tapping outside the dialog closes it without changing the shown brand.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_brand) {
            showAlertDialog(items);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseBinding.inflate(getLayoutInflater());
        // Only the spacer view is sized to the status-bar top inset and painted white. No padding
        // is applied to the root here.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                View viewTop = binding.includeTitle.statusBarBackgroundView;
                viewTop.getLayoutParams().height = navInsets.top;
                viewTop.setBackgroundColor(ContextCompat.getColor(viewTop.getContext(), R.color.color_white));
                return insets;
            }
        });
        setContentView(binding.getRoot());
        binding.includeTitle.tvTitle.setText(R.string.back_stage_operation_setting);
        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs once per creation, so the detected brand is shown first. A choice from the dialog
        // stays until the activity is recreated.
        initEventAndData();
    }
}
