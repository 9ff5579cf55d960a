/*
 * Loads an image from a content URI named in the intent and shows it in a crop view. On confirm,
 * it writes the cropped area to the app image directory under the given name and returns that path
 * as KEY_OUT_PATH. onCreate checks the extras, shows a loading dialog and decodes on a worker
 * thread, which reads the EXIF orientation, rotates the image and scales it to screen width.
 * Results come back through ImageHandler on the main thread, which either sizes the crop view or
 * shows a toast and finishes. Pressing the back key removes the output path before closing.
 */
package com.ks.lib_common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.edmodo.cropper.CropImageView;
import com.ks.lib_common.databinding.ActivityCropImage2Binding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import app.log.AppLogger;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

import app.util2.BitmapUtils;
import app.util2.DensityUtils;
import app.util2.FileUtils;

public class CropImageActivity extends BaseActivity {
    CropImageView cropView;
    Dialog progressDialog;
    ActivityCropImage2Binding binding;
    private Uri imageUri;
    /**
     * The handler is built during field initialisation, so it binds to the looper of the thread
     * that creates the activity. Messages from the worker thread therefore run on that thread.
     */
    private Handler handler = new ImageHandler(this);
    private final int msgImageReady = 1;
    private final int msgLoadFailed = 2;

    private static class ImageHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive; once the
         * activity is collected, messages are dropped.
         */
        private WeakReference activityRef;

        public ImageHandler(CropImageActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            CropImageActivity activity = (CropImageActivity) this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.onImageLoaded(msg);
                        break;
                    case 2:
                        activity.onLoadFailed();
                }
            }

        }
    }

    /**
     * Sizes the crop view to at least the screen area below the title bar. For example, a 1920 px
     * screen with a 144 px title bar gives 1776 px, unless the view is already taller. Width is at
     * least the screen width.
     */
    private void fitBitmapToView(Bitmap bitmap) {
        int height = DensityUtils.instance.getScreenHeight(this);
        // 减去标题栏高度。
        height -= getResources().getDimensionPixelSize(DimenRes2.titleBarHeight);
        if (cropView.getHeight() > height) {
            height = cropView.getHeight();
        }
        int width = DensityUtils.instance.getScreenWidth(this);
        if (cropView.getWidth() > width) {
            width = cropView.getWidth();
        }
        ViewGroup.LayoutParams params = cropView.getLayoutParams();
        params.height = height;
        params.width = width;
        cropView.setLayoutParams(params);
        cropView.setImageBitmap(bitmap);
    }

    private String outputPath;
    private String imageName;

    /**
     * Uses the same directory and name as outputPath, so the back-key cleanup targets this file.
     */
    public void cropAndReturn() {
        Bitmap bitmap = cropView.getCroppedImage();
        String outPath = FileUtils.getImageDir(this) + imageName;
        BitmapUtils.saveBitmap(bitmap, outPath);

        // 存入图片路径。
        Intent in = new Intent();
        in.putExtra("KEY_OUT_PATH", outPath);
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * msg.obj carries the rotated and screen-width-scaled bitmap built on the worker thread.
     */
    void onImageLoaded(Message msg) {
        fitBitmapToView((Bitmap) msg.obj);
        progressDialog.dismiss();
    }

    void onLoadFailed() {
        ToastUtils.showToast(this, StringRes2.imageLoadFailed);
        progressDialog.dismiss();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCropImage2Binding.inflate(getLayoutInflater());
        cropView = binding.ivCropImage;
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // The status-bar inset height sizes the coloured background view under the status
                // bar. Returning the insets unchanged leaves them for child views.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                View view = binding.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = systemBars.top;
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(), ColorRes2.cropStatusBar));
                return insets;
            }
        });
        binding.tvCancel.setOnClickListener(v -> finish());
        binding.tvConfirm.setOnClickListener(v -> cropAndReturn());
        // Both KEY_IMAGE_NAME and KEY_IMAGE_URI must be present; otherwise the activity finishes
        // without loading anything.
        if (getIntent() != null && getIntent().getStringExtra("KEY_IMAGE_NAME") != null && getIntent().getStringExtra("KEY_IMAGE_URI") != null) {
            imageName = getIntent().getStringExtra("KEY_IMAGE_NAME");
            String uri = getIntent().getStringExtra("KEY_IMAGE_URI");
            if (uri == null) {
                finish();
                return;
            } else {
                imageUri = Uri.parse(uri);
                outputPath = FileUtils.getImageDir(this) + imageName;
                progressDialog = ConfirmDialogHelper.getInstance().createDialog(this, getString(StringRes2.loading), false);
                if (progressDialog != null) {
                    progressDialog.show();
                }

                new Thread(() -> {
                    // Orientation is read from the URI separately, before decoding, because
                    // BitmapFactory ignores EXIF rotation.
                    int or = BitmapUtils.readExifOrientation(this, imageUri);
                    Bitmap bitmap = null;
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (IOException e) {
                        // 打开输入流失败。
                        AppLogger.instance.logError("CropImageActivity", "close input stream error", e);
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                AppLogger.instance.logError("CropImageActivity", "close input stream error", e);
                            }
                        }
                    }

                    // bitmap stays null when the stream cannot be opened or the data cannot be
                    // decoded. Either case posts message 2, which toasts and finishes.
                    if (bitmap == null) {
                        handler.sendEmptyMessage(2);
                    } else {
                        // 根据横竖排列信息旋转图片
                        bitmap = BitmapUtils.rotateBitmap(bitmap, or);
                        // 适配屏幕
                        float ratio = (float) DensityUtils.instance.getScreenWidth(this) / (float) bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(ratio, ratio);
                        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = bitmap1;
                        handler.sendMessage(msg);
                    }
                }).start();
                this.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(false) {
                    @Override
                    public void handleOnBackPressed() {
                        File out = new File(outputPath);
                        if (out.exists()) {
                            out.delete();
                        }
                    }
                });
            }
        } else {
            finish();
            return;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the back key, outputPath is handed to FileUtils.deleteFiles before the activity
            // finishes, so a cancelled crop does not leave the file behind.
            FileUtils.deleteFiles(this, outputPath, "");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
