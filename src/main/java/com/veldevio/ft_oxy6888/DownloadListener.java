/*
 * Handles the result of the firmware download for the upgrade page. A file whose MD5 matches the
 * expected value in the owner activity goes on to loadFirmwareFile. A missing file or an MD5
 * mismatch goes to onDownloadFailed, which sets DOWN_FILE_FAIL and redraws the page on the UI
 * thread.
 */
package com.veldevio.ft_oxy6888;

import com.veldevio.lib_base.ft_base.net.DownloadUtil;

import java.io.File;
import java.io.IOException;

import app.util2.FileUtils;

class DownloadListener implements DownloadUtil.OnDownloadListener {
    private final Oxy6888UpdateActivity owner;

    DownloadListener(Oxy6888UpdateActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onDownloadSuccess(File file) {
        // 获取文件的MD5值
        if (file.exists()) {
            String currentFileMd5 = FileUtils.getFileMd5(file);
            // The expected MD5 from the FILE_MD5 extra must be non-null here, because it is the
            // receiver of equals.
            if (owner.fileMd5.equals(currentFileMd5)) {
                owner.loadFirmwareFile(file);
            } else {
                // Deleting the rejected file makes a retry download it again rather than reuse it.
                file.delete();
                // md5校验错误回调
                onDownloadFailed(new IOException("md5不一致"));

            }
        } else {
            // 文件不存在回调
            onDownloadFailed(new IOException("文件不存在"));
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        owner.updateState = Oxy6888UpdateActivity.UpdateState.DOWN_FILE_FAIL;
        // Download callbacks can arrive off the main thread, so the redraw is posted to the UI
        // thread.
        owner.runOnUiThread(() -> {
            owner.updateUi();
        });
        e.printStackTrace();
    }
}
