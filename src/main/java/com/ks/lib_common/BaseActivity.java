/*
 * Base for the app's screens that need a loading dialog, scoped view models, or picture and
 * permission flows. onCreate registers five result launchers, and each one's callback sends its
 * outcome to an empty hook that subclasses override. The camera permission request first shows a
 * prompt popup over the screen, and the permission callbacks close it again. The crop screen does
 * not use a launcher: it is started with startActivityForResult and comes back through
 * onActivityResult. Subclasses that override onCreate must call super before they use any
 * launcher.
 */
package com.ks.lib_common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModel;

import com.ks.lib_common.dialog.LoadingDialog;
import com.ks.lib_common.viewmodel.VMStoreKt;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Base of the app's activities: the loading dialog, scoped view models, and the camera, gallery,
 * crop and file-permission flows whose results come back through the on*Back and on*Get hooks.
 * The permission prompt popup works as in {@link BaseFragment}.
 */
public class BaseActivity extends AppCompatActivity {

    /** Request code of the crop screen; its result goes to onCropImageBack. */
    public static final int REQUEST_CROP_IMAGE = 0x1C0;

    /**
     * Null until showDialog first needs it, unless a subclass supplies its own through setDialog.
     */
    protected LoadingDialog dialog;

    /**
     * Every launcher stays null until onCreate has run. They are registered there because the
     * platform only accepts registration before the activity is started.
     */
    protected ActivityResultLauncher<String> cameraPermissionLauncher;
    protected ActivityResultLauncher<String[]> filePermissionLauncher;
    protected ActivityResultLauncher<Uri> takePictureLauncher;
    protected ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    protected ActivityResultLauncher<PickVisualMediaRequest> pickMediaMulti;

    /**
     * Built on the first showPopupWindow call and then reused. Each later call only changes its
     * text.
     */
    private PopupWindow permissionPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup is dismissed before either hook runs, so a hook that shows its own UI never
        // has the prompt on top of it.
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    dismissPopupWindow();
                    if (granted) {
                        onCameraPermissionGet();
                    } else {
                        onCameraPermissionDenied();
                    }
                });
        // The returned map is ignored and every permission is checked again. Access counts only
        // when all of them are held: on API 32, READ granted but WRITE refused leads to
        // onFilePermissionDenied.
        filePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    dismissPopupWindow();
                    if (checkSelfFilePermission()) {
                        onFilePermissionGet();
                    } else {
                        onFilePermissionDenied();
                    }
                });
        // TakePicture only reports success, and the hook receives no Uri. The caller must
        // therefore keep the Uri it passed to launch, usually one from createTempImageUri, to find
        // the photo. When the user cancels, nothing is called.
        takePictureLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(), taken -> {
                    if (taken) {
                        onCameraBack();
                    }
                });
        // The picker returns null when the user backs out, so the hook only ever receives a real
        // Uri.
        pickMedia = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), uri -> {
                    if (uri != null) {
                        onGalleryUriBack(uri);
                    }
                });
        // Cancelling the multi-picker gives an empty list. The check sends only non-empty lists to
        // the List overload.
        pickMediaMulti = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(), uris -> {
                    if (uris != null && !uris.isEmpty()) {
                        onGalleryUriBack(uris);
                    }
                });
    }

    public LoadingDialog getDialog() {
        return dialog;
    }

    public void setDialog(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Repeated calls show a single dialog because of the isShowing check. One hideDialog closes it
     * however many times it was shown. Nothing is shown while the activity is finishing.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Safe to call before any showDialog, because dialog may still be null.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public <T extends ViewModel> T createViewModelForJava(Class<T> clz, String name) {
        return VMStoreKt.createViewModel(this, clz, name);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On a call made during onCreate the decor view has no window token yet. The popup is then
     * skipped, but the system request still launches.
     */
    public void requestCameraPermission() {
        showPopupWindow(this, getWindow().getDecorView(), getString(StringRes2.cameraPromptText));
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /** Images are read through the media permission from API 33, through storage before. */
    private String[] filePermissions() {
        // On API 33 and later one permission is enough. Below that, both storage permissions must
        // be held for checkSelfFilePermission to pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public boolean checkSelfFilePermission() {
        for (String permission : filePermissions()) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the camera request, this shows no prompt popup. The dismiss in the callback then does
     * nothing.
     */
    public void requestFilePermission() {
        filePermissionLauncher.launch(filePermissions());
    }

    public ActivityResultLauncher<Uri> getTakePictureLauncher() {
        return takePictureLauncher;
    }

    public ActivityResultLauncher<PickVisualMediaRequest> getPickMedia() {
        return pickMedia;
    }

    public ActivityResultLauncher<PickVisualMediaRequest> getPickMediaMulti() {
        return pickMediaMulti;
    }

    /**
     * A new empty file in the cache's images folder, shared through the app's FileProvider so the
     * camera can write to it. Null when the file can't be made.
     */
    @Nullable
    public Uri createTempImageUri(String suffix) {
        // The images folder sits under the cache directory, so the system may clear these files.
        try {
            File dir = new File(getCacheDir(), "images");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // createTempFile puts a generated number between the prefix and the suffix. For
            // example, ".jpg" gives a name like IMG_8123456.jpg, and a null suffix gives ".tmp".
            File file = File.createTempFile("IMG_", suffix, dir);
            // The authority must match a FileProvider in the manifest whose paths cover
            // cache/images. Otherwise getUriForFile throws IllegalArgumentException, which is
            // caught below and turned into null.
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens CropImageActivity on the image; the cropped file's path comes back in onCropImageBack. */
    public void openCropImage(String imageName, Uri uri) {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("KEY_IMAGE_NAME", imageName);
        // The Uri goes in as a string under KEY_IMAGE_URI. uri must not be null, or toString
        // throws before the screen opens.
        intent.putExtra("KEY_IMAGE_URI", uri.toString());
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or any other request code is passed over. Even on RESULT_OK, data can
        // be null, so onCropImageBack must check it.
        if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            onCropImageBack(data);
        }
    }

    /**
     * The popup is built from the activity given on the first call, and later calls reuse that
     * same popup.
     */
    public void showPopupWindow(Activity activity, View decorView, String message) {
        if (permissionPopup == null) {
            View contentLayout = LayoutInflater.from(activity)
                    .inflate(LibCommonLayoutIds.permissionPopup, null, false);
            permissionPopup = new PopupWindow(activity);
            permissionPopup.setContentView(contentLayout);
            permissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            permissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            permissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            // The transparent background lets the window draw no frame of its own. Together with
            // outside-touchable, a tap outside the popup closes it.
            permissionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            permissionPopup.setTouchable(true);
            permissionPopup.setOutsideTouchable(true);
        }
        // If the layout has no view with this id, the text is not set, but the popup is still
        // shown.
        TextView tips = permissionPopup.getContentView().findViewById(ViewIds.permissionMessage);
        if (tips != null) {
            tips.setText(message);
        }
        // Showing against a window without a token throws, so before attachment, or once
        // finishing, the call does nothing.
        if (!activity.isFinishing() && decorView.getWindowToken() != null) {
            permissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
        }
    }

    public void dismissPopupWindow() {
        if (permissionPopup != null && permissionPopup.isShowing()) {
            permissionPopup.dismiss();
        }
    }

    /**
     * Default hooks do nothing, so a subclass only overrides the outcomes it cares about.
     */
    public void onCameraPermissionGet() {
    }

    public void onCameraPermissionDenied() {
    }

    public void onFilePermissionGet() {
    }

    public void onFilePermissionDenied() {
    }

    public void onCameraBack() {
    }

    public void onGalleryUriBack(Uri uri) {
    }

    /**
     * Receives the multi-pick result, which is never empty. Single picks arrive in the Uri
     * overload above.
     */
    public void onGalleryUriBack(List<Uri> uris) {
    }

    public void onCropImageBack(@Nullable Intent data) {
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the popup does not outlive the activity's window.
        dismissPopupWindow();
        super.onDestroy();
    }
}
