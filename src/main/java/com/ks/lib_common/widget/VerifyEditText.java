/*
 * A code entry of four cells. A full-size EditText with zero alpha lies on top of a row of cells,
 * so it takes the taps and the keyboard input. Its watcher copies each character into the matching
 * cell and reports every change to the callback. getContent, requestFocus and showSoftInput all
 * act on that hidden EditText.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Code entry of four digit cells. Typing goes to a hidden EditText; each digit shows in its cell.
 * When all cells are filled the callback gets (true, code); an edit that leaves them short gets
 * (false, partial code).
 */
public class VerifyEditText extends FrameLayout {

    public interface VerifyCallback {
        void onVerifyResult(boolean verifyOk, String content);
    }

    private static final int LENGTH = 4;

    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private VerifyCallback verifyCallback;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(22);
            cell.setTextColor(Color.BLACK);
            GradientDrawable box = new GradientDrawable();
            // Each cell gets a 1dp grey border with 4dp corners; weight 1 with zero width makes
            // the four cells equal, with 6dp on each side.
            box.setStroke((int) density, Color.GRAY);
            box.setCornerRadius(4 * density);
            cell.setBackground(box);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
            lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            row.addView(cell, lp);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at LENGTH characters, so the watcher never sees more
        // than four and the cell index stays in bounds.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        // The typed text, cursor and background are hidden, so only the cells show the digits.
        input.setTextColor(Color.TRANSPARENT);
        input.setAlpha(0f);
        // Added after the row, so it sits on top and receives the touches that open the keyboard.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // All cells are rewritten on every change, so deleting a digit also empties its
                // cell.
                for (int i = 0; i < LENGTH; i++) {
                    cells[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                if (verifyCallback != null) {
                    // The callback fires on every edit: "12" gives (false, "12"), and the fourth
                    // digit gives (true, "1234").
                    verifyCallback.onVerifyResult(content.length() == LENGTH, content);
                }
            }
        });
    }

    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    public String getContent() {
        return input.getText().toString();
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requested for this view is passed on to the hidden EditText, since that is what
        // the keyboard types into.
        return input.requestFocus(direction, previouslyFocusedRect);
    }

    /** Focuses the entry and opens the soft keyboard on it. */
    public void showSoftInput() {
        input.requestFocus();
        // The keyboard request is posted to run on the input's queue after the focus call returns,
        // rather than inline.
        input.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
