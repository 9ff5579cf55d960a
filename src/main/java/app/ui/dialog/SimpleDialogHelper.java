/*
 * Shows a bottom-anchored, full-width dialog with cancel and confirm views. Confirm dismisses the
 * dialog and then calls the callback; cancel only dismisses.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.StyleRes;
import com.ks.lib_common.ViewIds;

public abstract class SimpleDialogHelper {
  public interface ConfirmCallback {
    void onConfirm();
  }

  public static void showSimpleDialog(Activity activity, ConfirmCallback callback) {
    Dialog dialog = new Dialog(activity, StyleRes.dialogTheme);

    View content = View.inflate(activity, LibCommonLayoutIds.layoutSimple, null);
    dialog.setContentView(content);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.CENTER_VERTICAL);

    window.setWindowAnimations(StyleRes.windowAnimation);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Layout and animations are applied before show(); gravity is changed afterwards.
    dialog.show();
    // This final gravity, written after show(), replaces the centre gravity set above.
    window.setGravity(Gravity.BOTTOM);

    View cancel = content.findViewById(ViewIds.bottomCancel);
    cancel.setOnClickListener(view -> dialog.dismiss());

    View confirm = content.findViewById(ViewIds.bottomConfirm);
    confirm.setOnClickListener(view -> {
      dialog.dismiss();
      // It runs after dismiss, so the callback never sees the dialog showing.
      callback.onConfirm();
    });

  }
}
