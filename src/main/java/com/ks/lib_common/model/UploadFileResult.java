package com.ks.lib_common.model;

import java.util.List;

/**
 * The data of a batch file upload (/nurse/sys-file/batch/upload): one entry per stored file, in
 * the order the files were sent.
 */
public class UploadFileResult {

    private List<FileItem> fileList;

    public List<FileItem> getFileList() {
        return fileList;
    }

    public static class FileItem {
        private String url;             //文件下载路径

        public String getUrl() {
            return url;
        }
    }
}
