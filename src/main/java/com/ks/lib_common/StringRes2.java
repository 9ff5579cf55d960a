/*
 * Collects, as int constants, the ids of string resources that code in this package reads through
 * getString or setText. Each value is copied from R when the class loads, so a field's name need
 * not match the resource it points at, and callers get the text of the resource on the right-hand
 * side. The private constructor keeps the class from being instantiated.
 */
package com.ks.lib_common;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    /**
     * NETWORK_UNAVAILABLE, networkUnavailable and stringNoNetwork are three separate strings.
     * Changing the text of one leaves the others as they are.
     */
    public static final int NETWORK_UNAVAILABLE = R.string.NETWORK_UNAVAILABLE;
    public static final int addMemberTitle = R.string.addMemberTitle;
    public static final int bleDialogTitle = R.string.bleDialogTitle;
    public static final int bleOpenMessage = R.string.bleOpenMessage;
    public static final int blePermissionText = R.string.blePermissionText;
    public static final int blePermissionTitle = R.string.blePermissionTitle;
    public static final int blePromptText = R.string.blePromptText;
    public static final int cameraDialogMessage = R.string.cameraDialogMessage;
    public static final int cameraDialogTitle = R.string.cameraDialogTitle;
    /**
     * BaseActivity.requestCameraPermission shows this text in its prompt popup.
     */
    public static final int cameraPromptText = R.string.cameraPromptText;
    /**
     * configAp holds the from_album string id and configWifi the take_picture one. Callers using
     * either field show those texts, whatever the field names suggest.
     */
    public static final int configAp = R.string.from_album;
    public static final int configWifi = R.string.take_picture;
    public static final int contact_email = R.string.contact_email;
    public static final int contact_phone = R.string.contact_phone;
    public static final int hintPrefix = R.string.hintPrefix;
    public static final int huaweiPermissionLabel = R.string.huaweiPermissionLabel;
    public static final int imageLoadFailed = R.string.imageLoadFailed;
    public static final int letvPermissionLabel = R.string.letvPermissionLabel;
    public static final int loading = R.string.loading;
    public static final int locationDialogNegative = R.string.locationDialogNegative;
    public static final int locationDialogPositive = R.string.locationDialogPositive;
    public static final int locationOpenMessage = R.string.locationOpenMessage;
    public static final int locationPromptText = R.string.locationPromptText;
    public static final int meizuPermissionLabel = R.string.meizuPermissionLabel;
    public static final int networkUnavailable = R.string.networkUnavailable;
    public static final int noDataText = R.string.noDataText;
    public static final int notificationPromptText = R.string.notificationPromptText;
    public static final int oppoPermissionLabel = R.string.oppoPermissionLabel;
    public static final int oximeterMarkerText = R.string.oximeterMarkerText;
    public static final int permissionGuideCommit = R.string.permissionGuideCommit;
    public static final int please_select_item = R.string.please_select_item;
    public static final int samsungPermissionLabel = R.string.samsungPermissionLabel;
    public static final int shopping_commit = R.string.shopping_commit;
    public static final int shopping_tips = R.string.shopping_tips;
    public static final int sleepTimeInvalid = R.string.sleepTimeInvalid;
    public static final int smartisanPermissionLabel = R.string.smartisanPermissionLabel;
    public static final int stringNoNetwork = R.string.stringNoNetwork;
    public static final int switchChecked = R.string.switchChecked;
    public static final int switchUnchecked = R.string.switchUnchecked;
    public static final int vivoPermissionLabel = R.string.vivoPermissionLabel;
    public static final int wifi_connected_message = R.string.wifi_connected_message;
    public static final int xiaomiPermissionLabel = R.string.xiaomiPermissionLabel;

    /**
     * A private constructor that is never called, so the class exists only to hold ids.
     */
    private StringRes2() {
    }
}
