/*
 * This is the first step of account cancellation. It shows the agreement message, in which each
 * occurrence of the agreement link text becomes a colored clickable span that opens
 * WebViewActivity. The url comes from AgreementConfig, then from the device database under the
 * same key, and at click time from the default agreement url if it is still empty. When the web
 * view returns RESULT_OK for request 10086, the text is marked activated and isAgreement is set.
 * After that, tapping the text toggles activation. The next button routes to LogoutTwoActivity
 * only while the text is activated; otherwise a hint toast is shown.
 */
package com.ks.kshealthmon.ft_home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityLogout1Binding;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewActivity;

import app.data.repository.DeviceDbManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.AgreementConfig;

import toast.ToastUtils;

import router.RouterHelper;

import res.ColorRes2;

@Route(path = "/ft_home/view/LogoutOneActivity")
public class LogoutOneActivity extends BaseActivity implements View.OnClickListener {
    ActivityLogout1Binding binding;
    /**
     * This becomes true only after the agreement page returns RESULT_OK, and it gates the
     * tap-to-toggle behaviour of the agreement text in onClick.
     */
    private boolean isAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogout1Binding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // The spacer under the title is sized to the status-bar top and left transparent,
                // and the root's bottom padding follows all system bars.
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
        // Listeners and link spans are set once here, while the title is set in onResume.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This detaches the link movement method set in initEvent before the binding reference is
        // released.
        binding.tvAgreement.setMovementMethod(null);
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        binding.lyTitle.tvTitle.setText(R.string.logout_account);
    }

    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        // Besides the link spans, the whole text view has a click listener, which handles the
        // agree toggle in onClick.
        binding.tvAgreement.setOnClickListener(this);
        binding.tvAgreement.setText(checkAutoLink());
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // This sets the color LinkMovementMethod uses to highlight a link while it is pressed.
        binding.tvAgreement.setHighlightColor(ContextCompat.getColor(this, ColorRes2.COLOR_HIGHLIGHT));
    }


    private CharSequence checkAutoLink() {
        String agreementStr = getResources().getString(R.string.account_cancellation_agreement_msg);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(agreementStr);
        // The lookup goes configured url first, then the stored related-data value. It can still
        // end empty, which gotoUrl covers with the default url.
        String url = AgreementConfig.getAgreementUrl(this, "ACCOUNT_CANCEL");
        if (TextUtils.isEmpty(url)) {
            url = DeviceDbManager.INSTANCE.getRelatedDataValue("ACCOUNT_CANCEL");
        }

        // The link text resource is matched literally, so characters such as '(' or
        // '.' in a translation are taken as plain text. Each match gets its own link, and no match
        // leaves the text plain.
        String regex = getResources().getString(R.string.account_cancellation_agreement);
        Pattern pattern = Pattern.compile(regex, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(stringBuilder);
        // Spans are added to the same builder the matcher reads. Spans do not change the
        // characters, so later match offsets stay valid.
        while (matcher.find()) {
            setClickableSpan(regex, url, stringBuilder, matcher);
        }
        return stringBuilder;
    }

    private void setClickableSpan(String textStr, String url, SpannableStringBuilder stringBuilder, Matcher matcher) {
        // 设置指定string的点击事件
        int start = matcher.start();
        int end = matcher.end();
        // The underline is turned off here, and the link color comes from the separate
        // ForegroundColorSpan below.
        ClickableSpan clickableSpan_user_agreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoUrl(textStr, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The builder is not edited after this, so the exclusive flags only keep any future
        // inserted text at the edges out of the span.
        stringBuilder.setSpan(clickableSpan_user_agreement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置指定string的颜色
        ForegroundColorSpan colorSpan_app_name = new ForegroundColorSpan(
                getResources().getColor(ColorRes2.COLOR_LINK)
        );
        stringBuilder.setSpan(colorSpan_app_name, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void gotoUrl(String textStr, String url) {
        // The default url is always looked up but is used only when the url given to the span is
        // empty.
        String defUrl = AgreementConfig.getDefaultAgreementUrl(this, "ACCOUNT_CANCEL");
        if (TextUtils.isEmpty(url)) {
            url = defUrl;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("agreement_key", "ACCOUNT_CANCEL");
        // The page title is the matched link text, and the agreement key and FLAG "LOGOUT" go to
        // the web view with it.
        intent.putExtra("titleName", textStr);
        intent.putExtra("FLAG", "LOGOUT");
        // onActivityResult below checks request code 10086 to learn whether the user agreed.
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves both flags unchanged, so backing out of the page does not
        // count as agreeing.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {//点击了同意
            binding.tvAgreement.setActivated(true);
            isAgreement = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        } else if (v.getId() == binding.btnNext.getId()) {
            // The activated state of the agreement text is the consent check, and it can only
            // become true after the page returned OK.
            if (binding.tvAgreement.isActivated()) {
                RouterHelper.getRouter().build("/ft_home/view/LogoutTwoActivity").navigation();
                // This screen is finished so that going back from step two does not return here.
                finish();
            } else {
                ToastUtils.show(this, R.string.logout_hint5);
            }
        } else if (v.getId() == binding.tvAgreement.getId()) {
            // Before agreeing on the page, tapping the text only shows the hint. Afterwards each
            // tap flips activation, so un-agreeing makes the next button refuse again.
            if (!isAgreement) {
                ToastUtils.show(this, R.string.logout_hint5);
            } else {
                binding.tvAgreement.setActivated(!binding.tvAgreement.isActivated());
            }
        }
    }

}
