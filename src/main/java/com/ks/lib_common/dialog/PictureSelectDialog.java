/*
 * An AlertDialog whose dismiss hides the soft keyboard through the decor view's window token
 * before closing; it adds nothing else.
 */
package com.ks.lib_common.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.util2.KeyboardUtils;

public class PictureSelectDialog extends AlertDialog {
    @Override
    public void dismiss() {
        if(getWindow()!=null&&getWindow().getDecorView()!=null)
            KeyboardUtils.hideKeyboard(getContext(),getWindow().getDecorView().getWindowToken());
        super.dismiss();
    }

    protected PictureSelectDialog(Context context) {
        super(context);
    }
}
