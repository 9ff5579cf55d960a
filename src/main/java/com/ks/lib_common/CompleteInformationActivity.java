/*
 * Shows a screen that the back key cannot close; its confirm button is the only way out. onCreate
 * inflates the layout and lets the router fill patientId from the intent before wiring the button.
 * The click opens the add-member route with that patient id and flags marking it as a
 * non-returning, complete-information flow, then finishes this screen. If no PATIENT_ID extra was
 * given, the empty string is forwarded.
 */
package com.ks.lib_common;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ks.lib_common.databinding.ActivityCompleteInformationBinding;

import router.RouterHelper;

@Route(path = "/lib_common/CompleteInformationActivity")
public class CompleteInformationActivity extends BaseActivity {

    String patientId = "";
    ActivityCompleteInformationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCompleteInformationBinding.inflate(getLayoutInflater());
        RouterHelper.getRouter().inject(this);
        setContentView(binding.getRoot());
        initEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is swallowed. Key repeats from a held-down key, which have
        // a non-zero repeat count, fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 什么都不做，屏蔽返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回
    }
    private void initEvent() {
        binding.confirmBtn.setOnClickListener(v -> {
            RouterHelper.getRouter()
                    .route("/ft_home/view/AddMemberActivity")
                    .withInt("titleName", StringRes2.addMemberTitle)
                    .withString("PATIENT_ID", patientId)
                    .withBoolean("NOT_RETURN", true)
                    .withBoolean("COMPLETE_INFORMATION", true)
                    .navigation();
            // Finishing right after navigating removes this screen from the back stack, so the
            // add-member page cannot return to it.
            finish();
        });
    }
}
