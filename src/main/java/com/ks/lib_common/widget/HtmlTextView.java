/*
 * Turns the text the view holds at construction into HTML-parsed styled text once; text set later
 * through setText is left as plain text.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyHtml(AttributeSet attrs) {
        setText(Html.fromHtml(getText().toString()));

    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyHtml(attrs);
    }
}
