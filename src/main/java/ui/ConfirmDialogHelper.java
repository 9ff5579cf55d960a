package ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ks.lib_common.dialog.LoadingDialog;

import res.R;

/**
 * The app's confirm and progress dialogs: confirm dialogs are AlertDialogs with a positive and a
 * cancel button, progress dialogs are the common LoadingDialog with a message.
 */
public final class ConfirmDialogHelper {

    private static final ConfirmDialogHelper INSTANCE = new ConfirmDialogHelper();

    private Context appContext;

    private ConfirmDialogHelper() {
    }

    public static ConfirmDialogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        appContext = application.getApplicationContext();
    }

    /** A progress dialog with the message, not shown yet; null when the activity can't host one. */
    public Dialog createDialog(Activity activity, String message, boolean cancelable) {
        if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog((AppCompatActivity) activity, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** Shows a progress dialog with the message and returns it. */
    public Dialog showDialog(Activity activity, String message, boolean cancelable) {
        Dialog dialog = createDialog(activity, message, cancelable);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    public Dialog showLoadingDialog(Activity activity, String message, boolean cancelable) {
        return showDialog(activity, message, cancelable);
    }

    /** Title, message, OK runs the listener, cancel closes. */
    public Dialog showConfirmDialog(Activity activity, String title, String message,
                                    DialogInterface.OnClickListener okListener) {
        return showDialog(activity, title, message, activity.getString(R.string.confirm),
                activity.getString(R.string.cancel), okListener, null, true);
    }

    /** Title, the cancel and the OK button texts, then the message. */
    public Dialog showConfirmDialog(Activity activity, String title, String cancelText, String okText,
                                    String message, DialogInterface.OnClickListener okListener) {
        return showDialog(activity, title, message, okText, cancelText, okListener, null, true);
    }

    /** Message first, then the title and the two button texts. */
    public Dialog showConfirm(Activity activity, String message, String title, String okText,
                              String cancelText, DialogInterface.OnClickListener okListener,
                              DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        return showDialog(activity, title, message, okText, cancelText, okListener, cancelListener,
                cancelable);
    }

    public Dialog show(Activity activity, String title, String message, String okText,
                       String cancelText, DialogInterface.OnClickListener okListener,
                       DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        return showDialog(activity, title, message, okText, cancelText, okListener, cancelListener,
                cancelable);
    }

    /** A null cancel listener just closes the dialog. */
    public Dialog showDialog(Activity activity, String title, String message, String okText,
                             String cancelText, DialogInterface.OnClickListener okListener,
                             DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener != null ? cancelListener
                        : (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}
