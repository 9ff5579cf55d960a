package com.ks.lib_common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The tappable agreement name in an agreement text: a tap asks the screen to open the agreement's
 * page with the name as its title. The screen is held until release(), which the screen calls in
 * onDestroy.
 */
public class AgreementSpan extends ClickableSpan {

    private IAgreement agreement;
    private final String text;
    private final String url;
    private final String key;

    public AgreementSpan(IAgreement agreement, String text, String url, String key) {
        this.agreement = agreement;
        this.text = text;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (agreement != null) {
            agreement.gotoUrl(text, url, key);
        }
    }

    /** The colour comes from the text's own colour span; no underline. */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }

    public void release() {
        agreement = null;
    }
}
