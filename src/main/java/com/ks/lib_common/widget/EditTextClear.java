/*
 * An EditText that keeps a clear icon in its end compound-drawable slot while it is focused and
 * not empty. Text and focus listeners both call updateIcon, and a release over that slot empties
 * the text.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/** EditText with a clear icon at its end, shown while it is focused and holds text. */
public class EditTextClear extends AppCompatEditText {

    private Drawable clearIcon;

    public EditTextClear(Context context) {
        this(context, null);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is sized at 1.2 times the text size, so 40px text gives a 48px square; if it is
        // null, updateIcon just leaves the end slot empty.
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // Focus changes also refresh the icon, so leaving the field hides it even though the text
        // remains.
        setOnFocusChangeListener((v, hasFocus) -> updateIcon());
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Only the end slot is replaced; the start, top and bottom drawables set elsewhere are
        // passed back unchanged.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // In right-to-left layouts the end slot is on the left, so the hit zone is measured
            // from the left padding. In LTR, with width 400, right padding 10 and a 48px icon, a
            // release at x > 342 clears.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            boolean onIcon = rtl ? x < getPaddingLeft() + end.getBounds().width()
                    : x > getWidth() - getPaddingRight() - end.getBounds().width();
            if (onIcon) {
                // Clearing fires afterTextChanged, which hides the icon again; returning true
                // keeps the release from also reaching the editor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
