/*
 * Tracks whether one BLE device is authorized for the logged-in patient and runs the code-entry
 * dialog that grants it. loadDeviceDetail should be called first, because it records the name and
 * serial that showDialog later uses for the icon choice and the preference keys, and it seeds the
 * state from the database. showDialog compares the typed input with the expected code. On a match
 * it updates the in-memory state, notifies the callback and persists the result in encrypted
 * preferences.
 */
package app.ble.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_ble.BleDeviceModelNames;
import com.veldevio.lib_ble.StringRes2;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.ks.lib_common.dialog.EditTextDialog;

import app.util2.EncryptedPrefs;
import app.data.repository.DeviceDbManager;
import toast.ToastUtils;

public class DeviceAuthorizer {

  private boolean authorized = false;
  private AuthorizeDialog dialog;

  private String deviceSn = "";
  private String deviceName ;
  private String authorizeCode = "";

  /**
   * Preference key for the stored code, upper-cased as a whole: serial "ab12" gives
   * "AUTHORIZE_AB12", so serials that differ only in case share a key.
   */
  public static String authorizeKey(String sn) {
    return String.format("AUTHORIZE_%s", sn).toUpperCase();
  }

  /**
   * Key for the boolean authorized flag, built the same way as authorizeKey but with a different
   * prefix.
   */
  public static String ksAuthorizeKey(String sn) {
    return String.format("KS_6866_AUTHORIZE_%s", sn).toUpperCase();
  }

  public String getAuthorizeCode() {
    return authorizeCode;
  }

  /**
   * Name and serial are stored before the patient check, so they are set even when the early
   * return leaves the authorization state untouched.
   */
  public void loadDeviceDetail(String deviceName, String deviceSn) {
    this.deviceName = deviceName;
    this.deviceSn = deviceSn;
    String patientId = LoginImpl.Companion.getInstance().getPatientId();
    if (TextUtils.isEmpty(patientId)) {
      return;
    }

    //设备只记录当前patientId的授权码
    DeviceDetail device = DeviceDbManager.instance.findDeviceByPatientAndMac(patientId, deviceSn);
    // With no stored record the earlier state is kept; with a record, an empty or null code counts
    // as not authorized.
    if (device != null) {
      authorized = !TextUtils.isEmpty(device.getAuthorizeCode());
      authorizeCode = device.getAuthorizeCode();
    }
  }

  public boolean isAuthorized() {
    return authorized;
  }

  public boolean isDialogShowing() {
    if (dialog != null) {
      return dialog.isShowing();
    }

    return false;
  }

  public void setAuthorizeCode(String authorizeCode) {
    this.authorizeCode = authorizeCode;
  }

  /**
   * The dialog field is never cleared in this class, so only the first call on an instance builds
   * and shows a dialog; later calls return at once, even after dismissal.
   */
  public void showDialog(Activity activity, int iconRes, String code, AuthorizeCallback2 callback) {
    if (dialog != null) {
      return;
    }

    this.dialog = new AuthorizeDialog(activity);
    dialog.setCancelable(false);
    // With no device name the icon is not set at all; otherwise the given icon is used only when
    // the name contains the model name, and -1 is used when it does not.
    if (!TextUtils.isEmpty(deviceName)) {
      String modelName = BleDeviceModelNames.Companion.getIconModelName();
      if (deviceName.contains(modelName)) {
        dialog.setIconRes(iconRes);
      } else {
        dialog.setIconRes(-1);
      }
    }
    dialog.setCanceledOnTouchOutside(false);
    // Timeout and cancel both end in onCancel, so the caller cannot tell them apart.
    dialog.setTimeoutListener(callback::onCancel);
    dialog.setCancelListener(() -> callback.onCancel());
    dialog.setConfirmListener(new EditTextDialog.EditTextDialogBuilder.TextConfirmListener() {
      @Override
      public void onConfirm(String result) {
        // Exact, case-sensitive comparison. On a mismatch the toast is shown and the dialog stays
        // open for another try.
        if (result.equals(code)) {
          authorizeCode = code;
          authorized = true;
          // The callback receives the entered text, which equals the expected code at this point,
          // before the flags are persisted.
          callback.onAuthorized(result);
          //记录授权状态
          String key = ksAuthorizeKey(deviceSn);
          EncryptedPrefs.getInstance().putBoolean2(key, true);
          key = authorizeKey(deviceSn);
          EncryptedPrefs.getInstance().putString2(key, authorizeCode);
          dialog.dismiss();
        } else {
          ToastUtils.show(activity, activity.getString(StringRes2.authorizeCodeError), Toast.LENGTH_LONG);
        }
      }
    });
    dialog.show();
  }
}
