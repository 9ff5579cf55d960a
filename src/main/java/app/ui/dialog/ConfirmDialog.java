/*
 * Dialog built from a caller-supplied layout, sized 320dp wide with height following the content.
 * Its cancel and confirm views report false or true to an optional callback, then close it. The
 * layout must contain both button ids, otherwise findView returns null and setting the listener
 * fails.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.ks.lib_common.StyleRes;
import com.ks.lib_common.ViewIds;

/**
 * 自定义确定和取消按钮弹窗
 */
public class ConfirmDialog extends Dialog {

  /**
   * Holds the inflated root; it is set before any findView call.
   */
  private ViewGroup contentView;

  /**
   * 自定义确定和取消按钮弹窗
   *
   * @param context  上下文
   * @param layoutId 弹窗布局
   * @param callback 回调
   */
  public ConfirmDialog(Context context, @LayoutRes int layoutId, ResultCallback callback) {
    super(context, StyleRes.dialogTheme);
    // 320dp becomes pixels through dpToPx, for example 960 px at density 3.0.
    setupButtons(layoutId, dpToPx(context, 320f), callback);
  }


  private ViewGroup inflateContent(@LayoutRes int layoutId) {
    contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
    return contentView;
  }


  /**
   * The int cast truncates, so 320dp at density 1.33 gives 425 px, not 426.
   */
  public static int dpToPx(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density);
  }


  private void setupButtons(@LayoutRes int layoutId, int width, ResultCallback callback) {
    setContentView(inflateContent(layoutId));
    // -2 is WRAP_CONTENT, so the height follows the content.
    setSize(width, -2);

    findView(ViewIds.cancelButton).setOnClickListener(view -> {
      // The callback may be null; then the button only closes the dialog.
      if (callback != null) {
        // The callback runs before dismiss, so it fires while the dialog is still showing.
        callback.onResult(false);
      }
      dismiss();
    });

    findView(ViewIds.confirmButton).setOnClickListener(view -> {
      if (callback != null) {
        callback.onResult(true);
      }
      dismiss();
    });
  }

  public View findView(int resId) {
    return contentView.findViewById(resId);
  }

  /**
   * 设置弹窗大小
   *
   * @param widthDip  宽
   * @param heightDip 高
   */
  public void setSize(int widthDip, int heightDip) {
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = widthDip;
    layoutParams.height = heightDip;
    getWindow().setAttributes(layoutParams);
  }


  /**
   * Receives true from the confirm view and false from the cancel view.
   */
  public interface ResultCallback {
    void onResult(boolean result);
  }
}
