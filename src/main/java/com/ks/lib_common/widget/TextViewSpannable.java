/*
 * A TextView that renders an HTML string through the platform Html parser.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView that can show a string resource's HTML markup (sub/superscript, colour, bold). */
public class TextViewSpannable extends AppCompatTextView {

    public TextViewSpannable(Context context) {
        super(context);
    }

    public TextViewSpannable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewSpannable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextHtml(String html) {
        // A null string shows empty text instead of reaching the parser.
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }
}
