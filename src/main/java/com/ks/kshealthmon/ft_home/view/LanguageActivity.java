/*
 * Lets the user pick the app language from the app_language string array and stores the chosen
 * position under "language_selected" in EncryptedPrefs. The field select holds the highlighted
 * position. The Save action in the title bar is visible only while select differs from the stored
 * position. Saving is refused while the oximeter service reports a measurement in progress.
 * Otherwise a changed choice is written, the app's launch activity is started in a fresh task, and
 * the process exits.
 */
package com.ks.kshealthmon.ft_home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActiviyLanguageBinding;
import com.ks.kshealthmon.ft_home.view.ui.main.LanguageAdapter;
import com.ks.lib_common.BaseActivity;

import java.util.Arrays;
import java.util.List;

import router.RouterHelper;

import toast.ToastUtils;

import app.util2.DebounceUtils;
import app.util2.EncryptedPrefs;

@Route(path = "/com/ks/kshealthmon/LanguageActivity")
public class LanguageActivity extends BaseActivity {
    ActiviyLanguageBinding binding;
    private LanguageAdapter adapter;
    private int select;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterHelper.getRouter().inject(this);
        binding = ActiviyLanguageBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Only the status-bar top inset matters here: the spacer under the title is sized
                // to it and painted white, and no padding is applied to the root.
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // 调整状态栏
                View statusBarBaseView = binding.includeTitle.statusBarBackgroundView;
                statusBarBaseView.getLayoutParams().height = statusBarInsets.top;
                statusBarBaseView.setBackgroundColor(ContextCompat.getColor(statusBarBaseView.getContext(),
                        R.color.color_white));
                return insets;
            }
        });
        setContentView(binding.getRoot());
        binding.includeTitle.tvTitle.setText(R.string.language_title);
        binding.includeTitle.tvRight.setText(R.string.save);
        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.includeTitle.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSave();
            }
        });
        initEventAndView();
    }

    private void initEventAndView() {
        binding.lvLanguage.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the row that is already highlighted changes nothing.
            if (adapter != null && position != select) {
                // Example: stored position 0, the user taps 2, and Save appears; the user then
                // taps 0, and Save hides again because that matches what is stored.
                if (EncryptedPrefs.getInstance().getInt("language_selected", 0) == position) {
                    binding.includeTitle.tvRight.setVisibility(View.INVISIBLE);
                } else {
                    binding.includeTitle.tvRight.setVisibility(View.VISIBLE);
                }
                select = position;
                adapter.setSelected(position);
            }
        });
        List<String> data = Arrays.asList(getResources().getStringArray(R.array.app_language));
        // The stored value is a position in the app_language array, and it defaults to 0 when
        // nothing has been saved.
        select = EncryptedPrefs.getInstance().getInt("language_selected", 0);
        adapter = new LanguageAdapter(this, data, select);
        binding.lvLanguage.setAdapter(adapter);
        // Save stays hidden until a row other than the stored one is chosen.
        binding.includeTitle.tvRight.setVisibility(View.INVISIBLE);//默认不可点
    }

    void clickSave() {
        // Repeated rapid taps on Save are ignored.
        if (DebounceUtils.isRapidClick()) return;
        // A language change is blocked during a measurement, and a long toast explains why.
        if (OximeterServiceImpl.Companion.getInstance().isMeasuring()) {
            ToastUtils.showMessage(this, getString(R.string.measuring_pls_no_change_language), Toast.LENGTH_LONG);
            return;
        }
        //如果选中的跟之前不一样
        if (EncryptedPrefs.getInstance().getInt("language_selected", 0) != select) {
            EncryptedPrefs.getInstance().putInt2("language_selected", select);
            // The launcher intent with CLEAR_TASK and NEW_TASK starts the app again from its entry
            // activity in a new task, dropping the current back stack.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The process is ended whether or not the choice changed.
        System.exit(0);
        finish();
    }


}
