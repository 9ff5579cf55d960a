/*
 * Builds a fixed-width dialog from a layout supplied by the caller. It fills in the title, message
 * and optional sub message, then shows either a single button or a left and right pair. A null
 * right label selects the single button. The public constructor passes null as the second
 * listener, so the right button only dismisses the dialog. After makeNonCancelable runs, the
 * hidden right button acts as a flag that makes dismiss() do nothing and the back key be
 * swallowed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ks.lib_common.StyleRes;
import com.ks.lib_common.ViewIds;

public class ButtonDialog extends Dialog {

  private ViewGroup contentView;
  private TextView titleView;
  private TextView messageView;
  private TextView confirmButton;
  private TextView leftButton;
  private TextView rightButton;

  public interface ButtonClickListener {
    void onClick2(View view);
  }

  public ButtonDialog(Context context, int layoutResID, String message, String sub,
      String title, String leftBtnStr, String rightBtnStr,
      ButtonClickListener listener1) {
    super(context, StyleRes.dialogTheme);
    // The width is 320dp converted to pixels; the height is set inside setupViews.
    setupViews(layoutResID, message, sub, title, leftBtnStr, rightBtnStr, dpToPx(context, 320f), listener1, null);
  }

  private ViewGroup inflateContent(int layoutResID) {
    // A null root means the layout's own root size attributes are not applied, so the window size
    // comes only from setSize.
    contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResID, null);
    return contentView;
  }

  /**
   * Scales dp by screen density and truncates. For example, 320dp at density 2.75 is 880.0, so 880
   * px; 10.5dp at density 1.5 is 15.75, which becomes 15.
   */
  public static int dpToPx(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density);
  }


  private void setupViews(int layoutResID, String message, String subMessage, String title, String leftBtnStr, String rightBtnStr, int width, ButtonClickListener listener, ButtonClickListener listener2) {
    // Inflating first stores contentView, and every findView call below depends on it.
    setContentView(inflateContent(layoutResID));
    // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
    setSize(width, -2);

    LinearLayout twoButton = (LinearLayout) findView(ViewIds.twoButtonLayout);
    LinearLayout oneButton = (LinearLayout) findView(ViewIds.oneButtonLayout);

    TextView subMessageView = (TextView) findView(ViewIds.subMessageText);
    if (TextUtils.isEmpty(subMessage)) {
      subMessageView.setVisibility(View.GONE);
    } else {
      subMessageView.setVisibility(View.VISIBLE);
      subMessageView.setText(subMessage);
    }

    messageView = (TextView) findView(ViewIds.messageText);
    titleView = (TextView) findView(ViewIds.titleText);

    titleView.setText(title);

    titleView.setGravity(Gravity.CENTER);

    // A null or empty message keeps whatever text the layout already defines.
    if (!TextUtils.isEmpty(message)) {
      messageView.setText(message);
    }

    // Only null selects single-button mode; an empty string still shows two buttons, with the
    // right one blank.
    if (rightBtnStr == null) {

      twoButton.setVisibility(View.GONE);
      findView(ViewIds.buttonDivider).setVisibility(View.INVISIBLE);
      oneButton.setVisibility(View.VISIBLE);

      confirmButton = (TextView) findView(ViewIds.singleButton);

      confirmButton.setText(leftBtnStr);

      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The dialog is dismissed before the listener runs, so the listener sees it already
          // closing.
          ButtonDialog.this.dismiss();
          listener.onClick2(v);
        }
      });

    } else {

      twoButton.setVisibility(View.VISIBLE);
      oneButton.setVisibility(View.GONE);

      leftButton = (TextView) findView(ViewIds.leftButton);
      rightButton = (TextView) findView(ViewIds.rightButton);
      leftButton.setText(leftBtnStr);
      rightButton.setText(rightBtnStr);
      rightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener2 check matters here, because the public constructor always passes null.
          ButtonDialog.this.dismiss();
          if (listener2 != null) {
            listener2.onClick2(v);
          }
        }
      });
      leftButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Once makeNonCancelable has run, this dismiss returns early, so the dialog stays open
          // while the listener still fires.
          ButtonDialog.this.dismiss();
          listener.onClick2(v);
        }
      });
    }
  }

  /**
   * Requires two-button mode, because rightButton is assigned only there. Hiding the right button
   * is what dismiss() later checks.
   */
  public void makeNonCancelable() {
    rightButton.setVisibility(View.GONE);
    View btn = findView(ViewIds.rightButtonDivider);
    btn.setVisibility(View.GONE);
    setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for both the down and up back events, so the dialog's default back handling
        // never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
  }

  public View findView(int resId) {
    return contentView.findViewById(resId);
  }

  @Override
  public void dismiss() {
    // A hidden right button marks the dialog as non-cancelable.
    if (rightButton != null && rightButton.getVisibility() == View.GONE) {
      // This also swallows the dismiss calls made by the button handlers above.
      return;
    }
    super.dismiss();
  }

  /**
   * 设置弹窗大小
   *
   * @param widthDip  宽
   * @param heightDip 高
   */
  public void setSize(int widthDip, int heightDip) {
    // The values go straight into the window attributes as pixels or layout constants; they are
    // not converted from dip.
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = widthDip;
    layoutParams.height = heightDip;
    getWindow().setAttributes(layoutParams);
  }
}
