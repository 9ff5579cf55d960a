/*
 * Builds and shows an alert dialog with a title, a message and two buttons, where the message can
 * carry tappable agreement links. The nested builder collects texts, colors, listeners and link
 * settings. Its create() inflates the layout, fills the views, wires the buttons and shows the
 * dialog before returning it. In link mode the dialog's buildAgreementText splits and spans the
 * stored message. Each span's click goes through openAgreement, which starts WebViewDialogActivity
 * for a result. The dialog keeps the message and the activity as state that these span handlers
 * read later, and dismiss hides the soft keyboard first.
 */
package com.ks.lib_common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.StringRes2;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.WebViewDialogActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.AgreementConfig;

import app.util2.AppManager;
import app.util2.DensityUtils;
import app.util2.KeyboardUtils;
import toast.ToastUtils;

public class AlarmTextDialog extends AlertDialog {

    /**
     * Raw message text, set by create() before buildAgreementText reads it through getContent().
     */
    String content;
    /**
     * Host activity that the link handlers use for the connectivity check, the toast, the color
     * lookup and startActivityForResult. create() sets it before any span can be tapped.
     */
    Activity activity;

    protected AlarmTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The text before the separator stays plain, and only the text after it is scanned for the two
     * link strings. Example: "Read\nthe A and B" with separator "\n" keeps "Read" plain and
     * searches spans only in "the A and B". Both link strings are matched literally.
     */
    private CharSequence buildAgreementText(String privacy, String privacyKey, String user) {
        // split treats the separator as a regular expression, and limit 2 keeps any later
        // separators inside the second part. create() calls this only when the message contains
        // the separator, so segments[1] exists, though it may be empty.
        String[] segments = getContent().split(user, 2);
        CharSequence message = segments[0];
        SpannableStringBuilder spannable = new SpannableStringBuilder(segments[1]);
        // Handle "PrivacyPolicy"
        String privacyPolicyName = AgreementConfig.getAgreementUrl(getActivity(), "PRIVACY_POLICY");
        // Every literal occurrence gets its own span, so repeated mentions are all clickable.
        // Adding spans leaves the text unchanged, so the matcher's offsets stay valid while the
        // loop runs.
        Matcher matcher = Pattern.compile(privacy, Pattern.LITERAL).matcher(spannable);
        while (matcher.find()) {
            applyClickableSpan(privacy, privacyPolicyName, "PRIVACY_POLICY", spannable, matcher);
        }
        // Handle "UserAgreement"
        String userAgreementName = AgreementConfig.getAgreementUrl(getActivity(), "USER");
        matcher = Pattern.compile(privacyKey, Pattern.LITERAL).matcher(spannable);
        while (matcher.find()) {
            applyClickableSpan(privacyKey, userAgreementName, "USER", spannable, matcher);
        }
        // The separator is put back between the plain part and the spanned part, so with a plain
        // separator such as "\n" the shown text reads as the original message. Appending a Spanned
        // copies its spans, shifted to their new offsets.
        return new SpannableStringBuilder()
                .append(message)
                .append(user)
                .append(spannable);
    }

    /**
     * Opens the agreement page in WebViewDialogActivity, passing the url, the key and the title
     * with the 《 and 》 brackets removed. For example, a link string "《Privacy Policy》" becomes the
     * title "Privacy Policy". The result comes back to the host activity under request code 10086.
     */
    private void openAgreement(String title, String url, String agreementKey) {
        // Local files open without network; remote pages need a connection unless a key is given
        if (TextUtils.isEmpty(agreementKey) && (url == null || !url.startsWith("file:///"))
                && !AppManager.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(getActivity(), StringRes2.stringNoNetwork);
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewDialogActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("agreement_key", agreementKey);
        intent.putExtra("titleName", title.replace("《", "").replace("》", ""));
        intent.putExtra("FLAG", "LOGIN");
        getActivity().startActivityForResult(intent, 10086);
    }

    /**
     * Covers the current match with a click span and a link-colored span. A click opens the
     * agreement with the matched string as title, the looked-up URL and the key. Because the only
     * keys passed in are "PRIVACY_POLICY" and "USER", both non-empty, the network check in
     * openAgreement never stops these spans.
     */
    private void applyClickableSpan(final String privacy, final String privacyPolicyName, final String string, SpannableStringBuilder spannable, Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                openAgreement(privacy, privacyPolicyName, string);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Remove default underline
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge of the match out of
        // both spans.
        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(ColorRes2.colorLink)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void dismiss() {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            KeyboardUtils.hideKeyboard(getContext(), getWindow().getDecorView().getWindowToken());
        }
        super.dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    public String getContent() {
        return content;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Holds settings until create() consumes them. The color fields use -1 to keep the layout's
     * own color, and links with linkSeparator only matter when useLinks is true.
     */
    public static class AlarmTextDialogBuilder {
        Activity activity;
        String title;
        String message;
        String positiveText;
        String negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        int positiveTextColor = -1;
        int negativeTextColor = -1;
        boolean cancelable = true;
        boolean negativeVisible = true;
        boolean useLinks = false;
        String[] links;
        String linkSeparator = "\n";
        int titleColor = -1;

        public AlarmTextDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public AlarmTextDialog create() {
            // Without an activity no dialog is built, and callers receive null.
            if (activity == null) {
                return null;
            }
            // Theme 0 lets AlertDialog resolve its default dialog theme from the activity.
            final AlarmTextDialog alarmTextDialog = new AlarmTextDialog(activity, 0);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View inflate = layoutInflater.inflate(LibCommonLayoutIds.layoutAlarmText, null);
            alarmTextDialog.setView(inflate);
            if (null != inflate.getLayoutParams()) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                layoutParams.width = DensityUtils.DensityHelper.dpToPx(activity, 297f);
                inflate.setLayoutParams(layoutParams);
            }
            TextView titleTV = inflate.findViewById(ViewIds.resIdLowerS1);
            TextView messageTV = inflate.findViewById(ViewIds.resIdUpperW0);

            if (null != title) {
                titleTV.setText(title);
            }
            if (-1 != titleColor) {
                titleTV.setTextColor(titleColor);
            }
            alarmTextDialog.setContent(message);
            alarmTextDialog.setActivity(activity);
            // Link mode needs at least two link strings and a message that contains the separator.
            // Otherwise the message view is hidden entirely rather than shown as plain text.
            if (useLinks) {
                if (null != links && links.length > 1 && null != message && message.contains(linkSeparator)) {
                    messageTV.setText(alarmTextDialog.buildAgreementText(links[0], links[1], linkSeparator));
                    // LinkMovementMethod routes taps to the ClickableSpans; without it the spans
                    // would be drawn but do nothing.
                    messageTV.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTV.setHighlightColor(ContextCompat.getColor(activity, ColorRes2.colorHighlight));
                } else {
                    messageTV.setVisibility(View.GONE);
                }
            } else {
                if (null != message) {
                    messageTV.setText(message);
                } else {
                    messageTV.setVisibility(View.GONE);
                }
            }

            TextView positiveTV = inflate.findViewById(ViewIds.resIdLowerF);
            if (null != positiveText) {
                positiveTV.setText(positiveText);
            }
            if (-1 != positiveTextColor) {
                positiveTV.setTextColor(positiveTextColor);
            }
            // Dismisses first, then notifies the listener with which = 1.
            positiveTV.setOnClickListener(v -> {
                alarmTextDialog.dismiss();
                if (null != positiveListener) {
                    positiveListener.onClick(alarmTextDialog, 1);
                }
            });

            TextView negativeTV = inflate.findViewById(ViewIds.resIdLowerB);
            if (negativeVisible) {
                negativeTV.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's slot in the layout.
                negativeTV.setVisibility(View.INVISIBLE);
            }
            if (null != negativeText) {
                negativeTV.setText(negativeText);
            }
            if (-1 != negativeTextColor) {
                negativeTV.setTextColor(negativeTextColor);
            }
            // Notifies first with which = 0 and dismisses afterwards, the reverse order of the
            // positive button.
            negativeTV.setOnClickListener(v -> {
                if (null != negativeListener) {
                    negativeListener.onClick(alarmTextDialog, 0);
                }
                if (null != alarmTextDialog) {
                    alarmTextDialog.dismiss();
                }
            });
            // One flag controls both back-key cancel and outside-touch cancel.
            alarmTextDialog.setCancelable(cancelable);
            alarmTextDialog.setCanceledOnTouchOutside(cancelable);
            // create() shows the dialog itself, so callers get it back already visible.
            alarmTextDialog.show();
            // The view inflated without a parent has no layout params, so the 297 dp width is set
            // on the window, which AlertDialog lays its custom view out to.
            alarmTextDialog.getWindow().setLayout(DensityUtils.DensityHelper.dpToPx(activity, 297f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return alarmTextDialog;
        }

        public AlarmTextDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Index 0 is matched as the privacy-policy string and index 1 as the user-agreement
         * string; further entries are ignored.
         */
        public AlarmTextDialogBuilder setLinks(String[] links) {
            this.links = links;
            return this;
        }

        /**
         * The int overloads resolve the string through the builder's activity, so that activity
         * must be non-null when they are called.
         */
        public AlarmTextDialogBuilder setNegativeText(int strRes) {
            return setNegativeText(activity.getString(strRes));
        }

        public AlarmTextDialogBuilder setNegativeText(String strRes) {
            this.negativeText = strRes;
            return this;
        }

        public AlarmTextDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public AlarmTextDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public AlarmTextDialogBuilder setPositiveText(int strRes) {
            return setPositiveText(activity.getString(strRes));
        }

        public AlarmTextDialogBuilder setPositiveText(String strRes) {
            this.positiveText = strRes;
            return this;
        }

        public AlarmTextDialogBuilder setUseLinks(boolean useLinks) {
            this.useLinks = useLinks;
            return this;
        }


        public AlarmTextDialogBuilder setMessage(int strRes) {
            return setMessage(activity.getString(strRes));
        }

        public AlarmTextDialogBuilder setMessage(String strRes) {
            this.message = strRes;
            return this;
        }

        public AlarmTextDialogBuilder setTitle(int strRes) {
            return setTitle(activity.getString(strRes));
        }

        public AlarmTextDialogBuilder setTitle(String strRes) {
            this.title = strRes;
            return this;
        }

        public AlarmTextDialogBuilder setNegativeVisible(boolean visible) {
            this.negativeVisible = visible;
            return this;
        }
    }
}
