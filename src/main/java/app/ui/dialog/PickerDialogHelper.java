/*
 * Shows a bottom sheet with a non-looping picker filled from a list of strings. The selected text
 * is tracked in a static field through the picker's select listener. Confirm dismisses the sheet
 * and reports the picker's position and that text to the callback.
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
import com.ks.lib_common.widget.DatePickerView;

import java.util.List;

public abstract class PickerDialogHelper {

  public interface SelectCallback {
    void onSelected(int position, String selected);
  }

  /**
   * Static, so every picker shown shares one value; opening a second picker overwrites the first
   * one's selection.
   */
  static String selected = "";

  public static void showPicker(Activity activity, List<String> data, SelectCallback callback) {
    Dialog dialog = new Dialog(activity, StyleRes.dialogTheme);

    View content = View.inflate(activity, LibCommonLayoutIds.layoutPicker, null);
    dialog.setContentView(content);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.CENTER_VERTICAL);
    window.setWindowAnimations(StyleRes.windowAnimation);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
    window.setGravity(Gravity.BOTTOM);

    DatePickerView datePickerView = dialog.findViewById(ViewIds.pickerView);

    View cancel = dialog.findViewById(ViewIds.pickerCancel);
    cancel.setOnClickListener(view -> dialog.dismiss());

    View confirmButton = dialog.findViewById(ViewIds.pickerConfirm);
    confirmButton.setOnClickListener(view -> {
      dialog.dismiss();
      // The position comes from the view and the text from the static field; the select listener
      // keeps the two in step.
      callback.onSelected(datePickerView.getSelected(), selected);
    });

    datePickerView.setIsLoop(false);
    // Registered before setData and setSelected, so any selection event those calls raise is
    // captured.
    datePickerView.setOnSelectListener(text -> {
      selected = text;
    });
    datePickerView.setData(data);
    datePickerView.setSelected(0);
    // The list must not be empty: data.get(0) throws on an empty list. Seeding the value here
    // makes confirming without scrolling report the first entry.
    selected = data.get(0);

  }
}
