/*
 * Shows a full-width dialog pinned to the bottom, with cancel, wifi-config and AP-config buttons.
 * Each config button dismisses the dialog and reports its choice to the callback as an int.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.StringRes2;
import com.ks.lib_common.StyleRes;
import com.ks.lib_common.ViewIds;

public abstract class ConfigDialogHelper {

  public interface ConfigCallback {
    void onConfig(int how);
  }

  public static void showConfigDialog(Activity activity, ConfigCallback callback) {
    Dialog dialog = new Dialog(activity, StyleRes.dialogTheme);

    View content = View.inflate(activity, LibCommonLayoutIds.layoutConfig, null);
    dialog.setContentView(content);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.CENTER_VERTICAL);

    window.setWindowAnimations(StyleRes.windowAnimation);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
    // This gravity, set after show(), is the last one written, so it overrides the centre gravity
    // set above.
    window.setGravity(Gravity.BOTTOM);

    View cancel = content.findViewById(ViewIds.bottomCancel);
    // Cancel only dismisses; the callback is never told.
    cancel.setOnClickListener(view -> dialog.dismiss());

    View configWifi = content.findViewById(ViewIds.configWifiButton);
    configWifi.setOnClickListener(view -> {
      dialog.dismiss();
      // The chosen mode is a string resource id, so callers must compare it against the same
      // StringRes2 fields.
      callback.onConfig(StringRes2.configWifi);
    });

    View configAp = content.findViewById(ViewIds.configApButton);
    configAp.setOnClickListener(view -> {
      dialog.dismiss();
      callback.onConfig(StringRes2.configAp);
    });

  }
}
