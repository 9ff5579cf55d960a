/*
 * Builds a single-line input dialog from a builder whose fields hold optional texts, colors,
 * length and pattern limits, and callbacks; -1 means unset for the numeric options. create()
 * inflates the layout, wires the views from those fields and returns the dialog without showing
 * it. Confirm checks the input against the pattern and length limits and marks the hint with the
 * error color on failure. On success it calls the back listener and text callback and optionally
 * dismisses. An optional countdown updates the hint every second and raises a timeout callback,
 * and dismissing hides the soft keyboard before closing.
 */
package com.ks.lib_common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

import java.util.regex.Pattern;

import app.util2.DensityUtils;
import app.util2.KeyboardUtils;

public class EditTextDialog extends AlertDialog {
    protected EditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides the keyboard using the decor view's token while the window is still attached, then
     * closes the dialog.
     */
    @Override
    public void dismiss() {
        if(getWindow()!=null&&getWindow().getDecorView()!=null)
            KeyboardUtils.hideKeyboard(getContext(),getWindow().getDecorView().getWindowToken());
        super.dismiss();
    }

    public static class EditTextDialogBuilder {
        Activity activity;
        String title;
        int iconRes = -1;
        String countdownLabel;
        /**
         * Color resource id resolved through ContextCompat.getColor. In contrast, confirmColor and
         * cancelColor are color ints passed straight to setTextColor.
         */
        int countdownColor = -1;
        String confirmText;
        String cancelText;
        String defaultInput;
        int confirmColor = -1;
        int cancelColor = -1;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean dismissOnConfirm = true;
        boolean countdownEnabled = false;
        /**
         * Seconds remaining. startCountdown lowers this builder field itself, so dialogs created
         * from the same builder share it.
         */
        int countdownSeconds = 0;
        BackListener backListener;
        TextConfirmListener textCallback;
        int minLength = -1;
        int maxLength = -1;
        String inputPattern;
        int inputType = InputType.TYPE_CLASS_TEXT;
        CancelListener cancelListener;
        TimeoutListener timeoutListener;

        /**
         * Schedules one tick a second later on a new main-looper Handler. Each tick lowers
         * countdownSeconds and writes countdownLabel + "(n s)" into the hint. It chains the next
         * tick only while time remains, a timeout listener is set and the dialog is showing. With
         * 3 seconds the hint shows 2, 1, 0 and onTimeout runs on the third tick if the dialog is
         * still showing; the dialog itself is not dismissed.
         */
        private void startCountdown(Dialog dialog, TextView label) {
            if (countdownSeconds > 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdownSeconds--;
                        String text = String.format(countdownLabel + "(%s s)", countdownSeconds);
                        label.setText(text);
                        if (countdownSeconds > 0 && timeoutListener != null && dialog.isShowing()) {
                            startCountdown(dialog, label);
                        } else {
                            if (timeoutListener != null && dialog.isShowing())
                                timeoutListener.onTimeout();
                        }
                    }
                }, 1000);
            }
        }

        public EditTextDialogBuilder(Activity a) {
            activity = a;
        }

        /**
         * Returns null when no activity was given. View setup uses the builder fields as they are
         * now. The click, text-change and countdown handlers read this builder's fields when they
         * run, so later setter calls still change validation and callbacks.
         */
        public EditTextDialog create() {
            if (activity == null) return null;
            // Theme id 0 lets AlertDialog resolve the default alert dialog theme from the context.
            EditTextDialog dialog = new EditTextDialog(activity, 0);
            View view = LayoutInflater.from(activity).inflate(LibCommonLayoutIds.layoutEditTextDialog, null);
            dialog.setView(view);
            // The view is inflated without a parent, so it may have no layout params; the 297dp
            // width is applied only when it does.
            if (view.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = DensityUtils.Companion.dp2px(dialog.getContext(), 297.0F);
                view.setLayoutParams(layoutParams);
            }
            TextView titleView = view.findViewById(ViewIds.resIdLowerS1);
            TextView hintView = view.findViewById(ViewIds.resIdUpperT0);
            ImageView imageView = view.findViewById(ViewIds.resIdUpperK);
            if (title != null)
                titleView.setText(title);
            if (countdownLabel != null) {
                hintView.setText(countdownLabel);
            } else {
                hintView.setVisibility(View.GONE);
            }
            // The countdown starts here, before the caller shows the dialog. Its first tick checks
            // isShowing(), so a dialog not shown within a second stops the chain.
            if (countdownEnabled) {
                startCountdown(dialog, hintView);
            }
            if (iconRes != -1)
                imageView.setImageResource(iconRes);
            // In addition to setCancelable(false) below, this consumes the back key so the dialog
            // never handles it.
            if (!cancelable) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) return true;//拦截物理按钮
                        return false;
                    }
                });

            }
            // Captured before countdownColor is applied, so these are the layout's own hint
            // colors, later used to undo the error color.
            ColorStateList defaultTextColors=hintView.getTextColors();
            EditText inputView = view.findViewById(ViewIds.resIdLowerO);
            inputView.setInputType(inputType);
            if (!TextUtils.isEmpty(defaultInput)) {
                inputView.setText(defaultInput);
                inputView.setSelection(defaultInput.length());
            }
            TextView confirmView = view.findViewById(ViewIds.resIdLowerF);
            if (confirmText != null) {
                confirmView.setText(confirmText);
            }
            if (-1 != confirmColor) {
                confirmView.setTextColor(confirmColor);
            }
            if (countdownColor != -1) {
                hintView.setTextColor(ContextCompat.getColor(hintView.getContext(), countdownColor));
            }
            // Does nothing unless a text callback or back listener is set. Any failed check tints
            // the hint with the error color (unless countdownColor is set) and returns, leaving
            // the dialog open. On success the back listener runs before the text callback, both
            // receiving the untrimmed text, and the dialog is dismissed if dismissOnConfirm is
            // true.
            confirmView.setOnClickListener(view1 -> {
                if (textCallback != null || backListener != null) {
                    if (inputView == null) return;
                    // Pattern.matches requires the whole text to match, not just a part of it.
                    if (inputPattern != null)
                        if (!Pattern.matches(inputPattern, inputView.getText().toString())) {
                            if (countdownColor == -1) {
                                hintView.setTextColor(ContextCompat.getColor(hintView.getContext(), ColorRes2.colorError));
                            }
                            return;
                        }
                    // Rejects text shorter than minLength, and whitespace-only text when minLength
                    // > 0. For example, with minLength 1, "  " has length 2 but trims to 0, so it
                    // fails.
                    if (minLength != -1) {
                        if (inputView.getText().toString().length() < minLength
                                ||
                                (inputView.getText().toString().trim().length() == 0 && minLength > 0)
                        ) {
                            if (countdownColor == -1) {
                                hintView.setTextColor(ContextCompat.getColor(hintView.getContext(), ColorRes2.colorError));
                            }
                            return;
                        }

                    }
                    // maxLength 0 rejects any non-empty text here, while the watcher below
                    // truncates only when maxLength > 0.
                    if (maxLength != -1) {
                        if (inputView.getText().toString().length() > maxLength) {
                            if (countdownColor == -1) {
                                hintView.setTextColor(ContextCompat.getColor(hintView.getContext(), ColorRes2.colorError));
                            }
                            return;
                        }
                    }
                    if (backListener != null) {
                        backListener.onEditTextBack(dialog, inputView.getText().toString());
                    }
                    if (textCallback != null)
                        textCallback.onConfirm(inputView.getText().toString());
                    if (dismissOnConfirm) dialog.dismiss();
                }
            });
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing clears the error color by restoring the captured default colors.
                    if (countdownColor == -1) {
                        hintView.setTextColor(defaultTextColors);
                    }
                    if (s != null)
                        if (maxLength > 0) {
                            if ((s.toString()).length() > maxLength) {
                                // Detaching the watcher keeps setText from re-entering this
                                // method. With maxLength 4, pasting "abcdef" leaves "abcd" with
                                // the cursor at the end.
                                inputView.removeTextChangedListener(this);
                                inputView.setText(s.subSequence(0, maxLength));
                                inputView.setSelection(inputView.getText().toString().length());
                                inputView.addTextChangedListener(this);
                            }
                        }

                }
            });
            TextView cancelView = view.findViewById(ViewIds.resIdLowerB);
            if (cancelText != null) {
                cancelView.setText(cancelText);
            }
            if (-1 != cancelColor) {
                cancelView.setTextColor(cancelColor);
            }
            // Notifies cancelListener and then dismisses; no validation runs on this path.
            cancelView.setOnClickListener(view12 -> {
                if (dialog != null) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dialog.dismiss();
                }
            });
            // When the dialog is not cancelable, touching outside is forced off whatever
            // canceledOnTouchOutside holds.
            dialog.setCancelable(cancelable);
            if (!cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            } else {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }


            return dialog;
        }


        public interface TextConfirmListener {
            public void onConfirm(String text);


        }

        public interface CancelListener {
            public void onCancel();
        }

        public interface TimeoutListener {
            public void onTimeout();
        }

        public EditTextDialogBuilder setDismissOnConfirm(boolean dismissOnConfirm) {
            this.dismissOnConfirm = dismissOnConfirm;
            return this;
        }

        /**
         * Resolves the string through the activity right away, so the builder's activity must be
         * non-null here.
         */
        public EditTextDialogBuilder setCountdownLabel(int textId) {
            return setCountdownLabel(activity.getString(textId));
        }

        public EditTextDialogBuilder setCountdownLabel(String countdownLabel) {
            this.countdownLabel = countdownLabel;
            return this;
        }

        public EditTextDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public EditTextDialogBuilder setMinLength(int minLength) {
            this.minLength = minLength;
            return this;
        }

        public EditTextDialogBuilder setTextCallback(TextConfirmListener textCallback) {
            this.textCallback = textCallback;
            return this;
        }

        public EditTextDialogBuilder setBackListener(BackListener backListener) {
            this.backListener = backListener;
            return this;
        }

        public EditTextDialogBuilder setDefaultInput(String defaultInput) {
            this.defaultInput = defaultInput;
            return this;
        }

        /**
         * Called on a valid confirm before TextConfirmListener. It receives the dialog along with
         * the text.
         */
        public interface BackListener {
            public void onEditTextBack(EditTextDialog dialog, String inputText);
        }

        /**
         * Like setCountdownLabel(int), this resolves the resource through the activity
         * immediately.
         */
        public EditTextDialogBuilder setTitle(int titleRes) {

            return setTitle(activity.getString(titleRes));
        }
        public EditTextDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
