/*
 * Groups storage and camera Android permission names into arrays. Also holds global, mutable state
 * recording whether permissions were requested and which requests are pending.
 */
package com.ks.lib_common;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionConfig {
    // 权限组常量
    public static final String[] STORAGE_PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
    
    public static final String[] CAMERA_PERMISSIONS = {
        Manifest.permission.CAMERA
    };
    
    // 全局权限状态跟踪
    public static boolean permissionRequested = false;
    public static final List<String> pendingRequests = new ArrayList<>();
}
