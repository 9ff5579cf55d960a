/*
 * Shows a verification-code dialog that counts down once per second on the main thread and closes
 * itself when the count reaches zero. setIconRes and setHintVisibility fill fields that only
 * onCreate reads, so they take effect only if called before the first show(). The listeners are
 * read when a button or the code widget fires. show() relies on super.show() creating the dialog
 * first, so the binding exists before it opens the keyboard and starts the timer. The back key and
 * outside touches are blocked, so the dialog closes through cancel, the timeout or a dismiss()
 * call from code.
 */
package com.ks.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ks.lib_common.StringRes2;
import com.ks.lib_common.databinding.LayoutAuthorizeDialogBinding;
import com.ks.lib_common.widget.VerifyEditText;

public class AuthorizeDialog extends Dialog {
    LayoutAuthorizeDialogBinding binding;
    EditTextDialog.EditTextDialogBuilder.TextConfirmListener confirmListener;
    EditTextDialog.EditTextDialogBuilder.CancelListener cancelListener;
    EditTextDialog.EditTextDialogBuilder.TimeoutListener timeoutListener;
    /**
     * Seconds left. Each tick lowers it and nothing in this class sets it back, so a later show()
     * continues from the remaining value.
     */
    private int countdownSeconds = 59;
    private String hintPrefix = "";
    private int hintVisibility = View.GONE;
    private int iconRes;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run lowers the count and writes it after the hint prefix. Starting from 59, the hint
     * reads "58 s" after the first second. On the 59th tick the count hits 0, the dialog is
     * dismissed and then onTimeout fires. Ticks stop as soon as the dialog is no longer showing.
     */
    private final Runnable countdownTask=new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                countdownSeconds--;
                String text = String.format(hintPrefix + "(%s s)", countdownSeconds);
                binding.tvHint.setText(text);

                if (countdownSeconds > 0) {
                    handler.postDelayed(this,1000);
                } else {
                    dismiss();
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                    }
                }
            }
        }
    };
    public AuthorizeDialog (Context context) {
        super(context);
    }

    private void startCountdown() {
        handler.postDelayed(countdownTask, 1000);
    }


    @Override
    public void dismiss() {

        super.dismiss();
        // Removes any queued tick so the timer cannot run after the dialog has closed.
        handler.removeCallbacks(countdownTask);
    }

    public void setHintVisibility(int hintVisibility) {
        this.hintVisibility = hintVisibility;
    }


    public void setTimeoutListener(EditTextDialog.EditTextDialogBuilder.TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public void setConfirmListener(EditTextDialog.EditTextDialogBuilder.TextConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(EditTextDialog.EditTextDialogBuilder.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setIconRes(int res) {
        iconRes = res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutAuthorizeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hintPrefix = getContext().getString(StringRes2.hintPrefix);

        if (iconRes != -1) {
            binding.ivTips.setImageResource(iconRes);
        } else {
            binding.ivTips.setImageDrawable(null);
        }
        binding.vtShortMessage.requestFocus();
        // The code widget confirms on its own when it reports a valid entry, so confirmListener
        // can be called both from here and from the OK button. Neither path dismisses the dialog.
        binding.vtShortMessage.setVerifyCallback(new VerifyEditText.VerifyCallback() {
            @Override
            public void onVerifyResult(boolean verifyOk, String content) {
                if (verifyOk) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(content);
                    }
                }
            }
        });
        binding.btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            this.dismiss();
        });
        binding.btnOk.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(binding.vtShortMessage.getContent());
            }
        });
        binding.tvHintText.setVisibility(hintVisibility);
        setCanceledOnTouchOutside(false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;//拦截物理按钮
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void show() {
        // super.show() must come first because on first show it runs onCreate, which creates the
        // binding used on the next line.
        super.show();
        binding.vtShortMessage.showSoftInput();
        startCountdown();
    }

}
