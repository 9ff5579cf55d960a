/*
 * Lets fragments ask for camera, notification, location and Bluetooth permissions, send the user
 * to system or vendor settings pages, and react to the answers. Each request takes the same path:
 * a check method shows a popup at the top explaining the request, starts one of the launchers
 * registered in onCreate, and returns false. The launcher callback then hides the popup, updates
 * the flags and calls an overridable hook such as onBlePermissionReady or
 * onLocationPermissionDenied. Denial hooks open PermissionGuideDialog by default, whose action
 * leads to the app details page, a vendor permission page or a settings screen. The launchers
 * exist only after onCreate, so no check method may run before it.
 */
package com.ks.lib_common

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.permission.ui.PermissionGuideDialog
import app.util2.AppManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Open so that feature fragments can override the Get/Denied/Open hooks; the check and request
 * methods stay final, apart from requestLocationPermission, checkLocationPermission and the popup
 * methods.
 */
open class BaseFragment : Fragment() {
    /**
     * Lists the runtime permissions Bluetooth needs from API 31 (S) on; the same pair is built
     * inline in checkBlePermissions rather than read from here.
     */
    @TargetApi(Build.VERSION_CODES.S)
    val permissionsAbove31 = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
    )

    /**
     * Lists the Bluetooth and location permissions that Bluetooth use relies on up to API 30,
     * where scanning is tied to location access.
     */
    val permissionsBelow31 = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    /**
     * True only between launching the notification request in checkNotificationsPermissionAndGet
     * and the arrival of its result.
     */
    private var requestFlag = false

    /**
     * Every launcher is lateinit and assigned in onCreate, because registerForActivityResult has
     * to run before the fragment starts. Touching a launcher before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    lateinit var bleOpenResultLauncher: ActivityResultLauncher<Intent>
    lateinit var blePermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>

    lateinit var locationOpenResultLauncher: ActivityResultLauncher<Intent>
    lateinit var wlanOpenResultLauncher: ActivityResultLauncher<Intent>
    lateinit var readPermissionLauncher: ActivityResultLauncher<String>
    lateinit var wristPermissionLauncher: ActivityResultLauncher<String>

    /**
     * A single popup, created lazily on the first showPopupWindow call, then reused with new text
     * on each later request and hidden by every launcher callback.
     */
    private var permissionPopup: PopupWindow? = null

    /**
     * Set to true when a permission request, settings screen or guide dialog is started on the
     * user's behalf. It is cleared when the matching result arrives, when the dialog is dismissed,
     * or when a check passes without prompting.
     */
    var isAutoRequestPermission: Boolean = false
    /**
     * This class only ever sets the Denied flags to true, from launcher callbacks; nothing here
     * resets them.
     */
    var isLocationPermissionDenied: Boolean = false
    var isReadPermissionDenied: Boolean = false
    var isBluetoothPermissionDenied: Boolean = false
    var isWLANPermissionDenied: Boolean = false
    var isWritePermissionDenied: Boolean = false


    /**
     * Binds the ViewModel to viewLifecycleOwner, so it may only be called while the fragment has a
     * view. Outside that window, getViewLifecycleOwner throws IllegalStateException.
     */
    fun <T : ViewModel> createViewModel(clz: Class<T>, name: String): T =
        com.ks.lib_common.viewmodel.createViewModel(viewLifecycleOwner, clz, name)

    /**
     * Collects in the fragment's lifecycleScope, not the view's, so collection runs until the
     * fragment is destroyed. Each call adds a separate collector.
     */
    fun <T> observeStateFlow(flow: StateFlow<*>, observer: Observer<T>?) {
        lifecycleScope.launch {
            flow.collect {
                // Null states are skipped. The cast to T is unchecked, so a wrong T only fails
                // inside the observer when it uses the value.
                if (it != null) {
                    observer?.onChanged(it as T)
                }
            }
        }
    }

    /**
     * The hooks with empty bodies do nothing by default; the launcher callbacks in onCreate call
     * them after hiding the popup.
     */
    open fun onCameraPermissionGet() {
    }

    open fun onLocationPermissionGet() {
    }

    open fun onLocationOpen() {
    }

    open fun onWLANOpen() {
    }

    open fun onReadPermissionGet() {
    }

    open fun onWritePermissionGet() {
    }

    /**
     * By default a denial shows the location guide dialog; an override replaces that dialog unless
     * it calls super.
     */
    open fun onLocationPermissionDenied() {
        showLocationPermissionDialog()
    }

    /**
     * The location callback calls this when location services are still off after the settings
     * screen returns.
     */
    open fun onLocationOpenDenied() {
        showLocationOpenDialog()
    }

    open fun onWLANOpenDenied() {
    }

    open fun onReadPermissionDenied() {
    }

    open fun onWritePermissionDenied() {
    }

    /**
     * Requests both location permissions at once, without first checking the location service or
     * the current grant. The answer arrives in locationPermissionLauncher's callback.
     */
    open fun requestLocationPermission() {
        // The explaining popup needs an anchor view, so it is skipped when the fragment has no
        // view, but the request still goes out.
        view?.let {
            showPopupWindow(
                requireActivity(),
                it,
                getString(StringRes2.locationPromptText)
            )
        }
        locationPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun checkNotificationsPermissionAndGet(): Boolean {
        // Returns true at once when notifications are already allowed, and shows no popup.
        if (PermissionChecker.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PermissionChecker.PERMISSION_GRANTED
        ) {
            return true
        }
        view?.let {
            showPopupWindow(
                requireActivity(),
                it,
                getString(StringRes2.notificationPromptText)
            )
        }
        requestFlag = true
        // `also` starts the request and still returns false. The caller learns nothing about the
        // grant later, because the notification callback only hides the popup and clears
        // requestFlag.
        return false.also {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Follows the same pattern: true if the camera is already granted, otherwise popup plus
     * request and false. The answer later goes to onCameraPermissionGet or
     * onCameraPermissionDenied.
     */
    fun checkCameraPermissionAndGet(): Boolean {
        if (PermissionChecker.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PermissionChecker.PERMISSION_GRANTED
        ) {
            return true
        }
        view?.let {
            showPopupWindow(
                requireActivity(),
                it,
                getString(StringRes2.cameraPromptText)
            )
        }
        return false.also {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    open fun onCameraPermissionDenied() {
        showPermissionGuideDialog()
    }

    /**
     * The first call inflates the layout and builds the popup; later calls only replace the
     * message text. Gravity.TOP with offsets 0,0 pins the popup to the top edge of the window that
     * decorView belongs to.
     */
    open fun showPopupWindow(activity: Activity, decorView: View, message: String) {
        if (null == permissionPopup) {
            val contentLayout =
                LayoutInflater.from(activity)
                    .inflate(
                        LibCommonLayoutIds.permissionPopup,
                        null,
                        false
                    )
            permissionPopup = PopupWindow(activity).apply {
                contentView = contentLayout
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                animationStyle = android.R.style.Animation_Dialog;//设置动画
                // A transparent ColorDrawable gives the popup a background, which the comment
                // beside it says outside touches need in order to take effect.
                setBackgroundDrawable(ColorDrawable(0x00000000)) //要为popWindow设置一个背景才有效
                isTouchable = true // 设置popupwindow可点击
                isOutsideTouchable = true // 设置popupwindow外部可点击
            }
        }
        val tips = permissionPopup?.contentView
            ?.findViewById<TextView>(ViewIds.permissionMessage)
        tips?.text = message
        permissionPopup?.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }


    /**
     * Safe to call when no popup was ever created or it is already hidden. Every launcher callback
     * and onDestroyView rely on this.
     */
    open fun dismissPopupWindow() {
        if (null != permissionPopup && permissionPopup?.isShowing == true) {
            permissionPopup?.dismiss()
        }
    }

    open fun onBlePermissionReady() {
    }

    /**
     * Final, unlike the other denial hooks, so every fragment shows the Bluetooth-open dialog when
     * Bluetooth stays off.
     */
    fun onBleOpenDenied() {
        showBleOpenDialog()
    }

    /**
     * Checks in order: permissions first, then the adapter. When Bluetooth is off it launches the
     * system enable prompt and returns false; bleOpenResultLauncher's callback then checks the
     * permissions again and calls onBlePermissionReady.
     */
    fun checkBleAbility(): Boolean {
        return if (checkBlePermissions()) {
            if (isBluetoothEnabled()) {
                true
            } else {
                openBle()
                false
            }
        } else {
            false
        }
    }

    /**
     * Returns true only when nothing had to be requested. Every false return has already started a
     * dialog or a permission request that will report back through a callback.
     */
    private fun checkBlePermissions(): Boolean {
        isAutoRequestPermission = true
        // Up to API 30 (R), Bluetooth scanning depends on location, so a disabled location service
        // stops the check first and shows its dialog.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (!checkLocationAbility()) return false
            val shouldRequestPermissions =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PermissionChecker.PERMISSION_GRANTED
            val needReauest1 =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PermissionChecker.PERMISSION_GRANTED
            // Only the fine-location grant decides whether a request is made here. For example,
            // with fine granted and coarse not, the method goes on and returns true.
            if (shouldRequestPermissions) {
                view?.let {
                    showPopupWindow(
                        requireActivity(),
                        it,
                        getString(StringRes2.locationPromptText)
                    )
                }
                locationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
                return false
            }
        } else {
            // From API 31 on, a missing scan grant asks for scan and connect together. If only
            // connect is missing, the next branch asks for connect alone, so the result map then
            // holds a single key.
            val scanNeedRequest =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PermissionChecker.PERMISSION_GRANTED
            if (scanNeedRequest) {
                view?.let {
                    showPopupWindow(
                        requireActivity(),
                        it,
                        getString(StringRes2.blePromptText)
                    )
                }
                blePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                    )
                )
                return false
            }
            val connectNeedRequest =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PermissionChecker.PERMISSION_GRANTED
            if (connectNeedRequest) {
                view?.let {
                    showPopupWindow(
                        requireActivity(),
                        it,
                        getString(StringRes2.blePromptText)
                    )
                }
                blePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                    )
                )
                return false
            }
        }
        // Reached only when every required grant is held. Clearing the flag here marks that no
        // prompt is pending.
        isAutoRequestPermission = false
        return true
    }

    /**
     * Reads the location service switch and never touches permissions. On API 28+ it uses
     * isLocationEnabled; on older APIs either the GPS or the network provider being enabled counts
     * as on.
     */
    fun checkLocationAbility(): Boolean {
        isAutoRequestPermission = true
        val locationManager: LocationManager =
            requireContext().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locationServiceOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER)
        }
        // When the service is off, isAutoRequestPermission stays true until the guide dialog is
        // dismissed.
        if (!locationServiceOpen) {
            showLocationOpenDialog()
        } else {
            isAutoRequestPermission = false
        }
        return locationServiceOpen
    }

    /**
     * Lowercases Build.BRAND with the default locale and maps it to a localized label resource.
     * For example, "HONOR" becomes "honor" and gets the Huawei label. An empty or unknown brand
     * gives null.
     */
    private fun getBrandPermissionHint(): String? {
        val manufacturer = Build.BRAND
        val success = if (TextUtils.isEmpty(manufacturer)) {
            null
        } else {
            when (manufacturer.lowercase(Locale.getDefault())) {
                "huawei", "honor" -> getString(StringRes2.huaweiPermissionLabel)
                "xiaomi" -> getString(StringRes2.xiaomiPermissionLabel)
                "oppo" -> getString(StringRes2.oppoPermissionLabel)
                "vivo" -> getString(StringRes2.vivoPermissionLabel)
                "samsung" -> getString(StringRes2.samsungPermissionLabel)
                "leeco", "letv" -> getString(StringRes2.letvPermissionLabel)
                "smartisan" -> getString(StringRes2.smartisanPermissionLabel)
                "meizu" -> getString(StringRes2.meizuPermissionLabel)
                else -> null
            }
        }
        return success
    }

    /**
     * Each vendor opener targets an explicit component and checks isIntentResolvable before
     * starting it. When the component is missing, the app details page opens instead of the call
     * throwing ActivityNotFoundException.
     */
    private fun openHuaweiPermissionManager() {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("packageName", context?.packageName)
            component = ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity")
        }
        if (AppManager.getInstance().isIntentResolvable(intent)) {
            startActivity(intent)
        } else {
            openAppDetailsSettings()
        }
    }

    private fun openColorPermissionManager() {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("packageName", context?.packageName)
            component = ComponentName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity")
        }
        if (AppManager.getInstance().isIntentResolvable(intent)) {
            startActivity(intent)
        } else {
            openAppDetailsSettings()
        }
    }

    /**
     * Tries the newer permissions editor activity, then the legacy one, and only then the app
     * details page.
     */
    private fun openMiuiPermissionEditor() {

        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
            component = ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
            putExtra("extra_pkgname", context?.packageName)
        }
        if (AppManager.getInstance().isIntentResolvable(intent)) {
            startActivity(intent)
        } else {
            openMiuiPermissionEditorLegacy()
        }
    }

    private fun openMiuiPermissionEditorLegacy() {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
            component = ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity")
            putExtra("extra_pkgname", context?.packageName)
        }
        if (AppManager.getInstance().isIntentResolvable(intent)) {
            startActivity(intent)
        } else {
            openAppDetailsSettings()
        }
    }

    // Picks the vendor permission page from the localized brand label
    internal fun openPermissionPage() {
        // The comparison uses the resource text, not the raw brand. A vendor page opens only when
        // that text equals one of the literals below; any other label, such as the Samsung one,
        // falls through to the app details page.
        val brand = getBrandPermissionHint()
        if (brand != null) {
            when (brand) {
                "Xiaomi", "\u5c0f\u7c73" -> {
                    openMiuiPermissionEditor()
                    return
                }
                "Huawei", "\u534e\u4e3a" -> {
                    openHuaweiPermissionManager()
                    return
                }
                "OPPO" -> {
                    openColorPermissionManager()
                    return
                }
            }
        }
        openAppDetailsSettings()
    }

    /**
     * The permission argument is the first denied key found in the result map; the default
     * reaction ignores it and shows the Bluetooth guide dialog.
     */
    open fun onBlePermissionDenied(permission: String) {
        showBlePermissionDialog()
    }

    /**
     * Checks only the coarse grant, so it returns true even when fine location is denied.
     */
    open fun checkLocationPermission():Boolean {
        return PermissionChecker.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * Only reads state: it shows no popup or dialog, launches no request and leaves
     * isAutoRequestPermission untouched. It gives true only when Bluetooth is on and every grant
     * for the API level is held.
     */
    fun hasBlePermission(): Boolean {
        val isBluetoothEnable = isBluetoothEnabled()
        if (!isBluetoothEnable) {
            return false
        }
        // Up to API 30, the location service must be on, and fine location, coarse location and
        // BLUETOOTH must all be granted. checkBlePermissions checks fewer of these.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            val locationManager: LocationManager =
                requireContext().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationServiceOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationManager.isLocationEnabled
            } else {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER)
            }
            if (!locationServiceOpen) {
                return false
            }
            val locationPermission =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PermissionChecker.PERMISSION_GRANTED
            val bluetoothPermission =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH
                ) != PermissionChecker.PERMISSION_GRANTED
            val locationPermission1 =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PermissionChecker.PERMISSION_GRANTED
            return (!locationPermission) && (!bluetoothPermission) && (!locationPermission1)
        } else {
            // From API 31 on, only the scan and connect grants matter here; location is not
            // consulted.
            val scanPermission =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PermissionChecker.PERMISSION_GRANTED
            val connectPermission =
                PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PermissionChecker.PERMISSION_GRANTED
            return (!scanPermission) && (!connectPermission)
        }
    }

    /**
     * Each guide dialog gets two string resources and the action to run, passed as a function
     * reference. Its dismiss listener clears isAutoRequestPermission, however the dialog is
     * closed.
     */
    private fun showBlePermissionDialog() {
        PermissionGuideDialog(
            requireContext(),
            StringRes2.blePermissionTitle,
            StringRes2.blePermissionText,
            ::openPermissionPage
        ).apply {
            setOnDismissListener {
                isAutoRequestPermission = false
            }
        }.show()
    }


    private fun showPermissionGuideDialog() {
        PermissionGuideDialog(
            requireContext(),
            StringRes2.cameraDialogTitle,
            StringRes2.cameraDialogMessage,
            ::openPermissionPage
        ).apply {
            setOnDismissListener {
                isAutoRequestPermission = false
            }
        }.show()
    }

    private fun showLocationPermissionDialog() {
        PermissionGuideDialog(
            requireContext(),
            StringRes2.locationDialogPositive,
            StringRes2.locationDialogNegative,
            ::openPermissionPage
        ).apply {
            setOnDismissListener {
                isAutoRequestPermission = false
            }
        }.show()
    }

    /**
     * Unlike the permission dialogs, this one leads to the location settings screen, whose return
     * goes through locationOpenResultLauncher.
     */
    private fun showLocationOpenDialog() {
        PermissionGuideDialog(
            requireContext(),
            StringRes2.locationDialogPositive,
            StringRes2.locationOpenMessage,
            ::openLocation
        ).apply {
            setOnDismissListener {
                isAutoRequestPermission = false
            }
        }.show()
    }

    private fun showBleOpenDialog() {
        PermissionGuideDialog(
            requireContext(),
            StringRes2.bleDialogTitle,
            StringRes2.bleOpenMessage,
            ::openBleSetting
        ).apply {
            setOnDismissListener {
                isAutoRequestPermission = false
            }
        }.show()
    }

    /**
     * Settings screens are opened through launchers so that their return runs a callback; each
     * opener raises isAutoRequestPermission first.
     */
    private fun openWlan() {
        isAutoRequestPermission = true
        val settingIntent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
        wlanOpenResultLauncher.launch(settingIntent)
    }

    internal fun openBleSetting() {
        isAutoRequestPermission = true
        val settingIntent = Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS)
        bleOpenResultLauncher.launch(settingIntent)
    }

    /**
     * The package URI opens this app's details page; if nothing can handle it, the general
     * settings screen opens instead.
     */
    private fun openAppDetailsSettings() {
        val intent = Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireContext().packageName, null)
        )
        if (AppManager.getInstance().isIntentResolvable(intent)) {
            startActivity(intent)
        } else {
            startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
        }
    }

    /**
     * Runs after Bluetooth has been turned on. If a grant is still missing, checkBlePermissions
     * starts that request instead, and the hook is then called from blePermissionLauncher's
     * callback.
     */
    private fun checkBleReadyAndNotify() {
        if (checkBlePermissions()) {
            onBlePermissionReady()
        }
    }

    /**
     * Uses the same service test as checkLocationAbility but shows no dialog and leaves the flag
     * alone, so callbacks can use it.
     */
    private fun isLocationServiceOpen(): Boolean {
        val locationManager: LocationManager =
            requireContext().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER)
        }
    }

    internal fun openLocation() {
        isAutoRequestPermission = true
        val settingIntent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationOpenResultLauncher.launch(settingIntent)
    }

    /**
     * Opens the system prompt to enable Bluetooth; it reports through the same launcher as the
     * Bluetooth settings screen.
     */
    private fun openBle() {
        isAutoRequestPermission = true
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        bleOpenResultLauncher.launch(enableBtIntent)
    }

    private fun isBluetoothEnabled(): Boolean {
        val bluetoothManager =
            requireContext().applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A null adapter means the device has no Bluetooth, which counts as disabled.
        if (bluetoothManager.adapter == null) return false
        return bluetoothManager.adapter.isEnabled
    }

    /**
     * All launchers are registered here, so the check methods work only from onCreate on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera callback leaves isAutoRequestPermission unchanged, unlike the location and
        // Bluetooth callbacks.
        cameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                dismissPopupWindow()
                if (isGranted) {
                    onCameraPermissionGet()
                } else {
                    onCameraPermissionDenied()
                }
            }
        // On RESULT_OK or with Bluetooth on, the permissions are checked again before onBlePermissionReady. That check
        // may itself start another permission request.
        bleOpenResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                dismissPopupWindow()
                isAutoRequestPermission = false
                if (it.resultCode == Activity.RESULT_OK || isBluetoothEnabled()) {
                    checkBleReadyAndNotify()
                } else {
                    // onBleOpenDenied shows the Bluetooth-open dialog again, whose action reopens
                    // the Bluetooth settings screen.
                    isBluetoothPermissionDenied = true
                    onBleOpenDenied()
                }
            }
        blePermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                dismissPopupWindow()
                isAutoRequestPermission = false
                // Stops at the first denied entry in the map's iteration order. For example,
                // {SCAN=true, CONNECT=false} reports CONNECT only. An empty map has no false entry
                // and so reaches onBlePermissionReady.
                val iterator: Set<String> = result.keys
                for (item in iterator) {
                    if (result[item] == false) {
                        isBluetoothPermissionDenied = true
                        onBlePermissionDenied(item)
                        return@registerForActivityResult
                    }
                }
                onBlePermissionReady()
            }
        locationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                dismissPopupWindow()
                isAutoRequestPermission = false
                // Any single denied location permission counts as a denial, even if the other one
                // was granted.
                val iterator: Set<String> = result.keys
                for (item in iterator) {
                    if (result[item] == false) {
                        isLocationPermissionDenied = true
                        onLocationPermissionDenied()
                        return@registerForActivityResult
                    }
                }
                onLocationPermissionGet()
            }
        // The settings screen gives no useful result code, so service state is re-read instead. If
        // it is still off, onLocationOpenDenied runs.
        locationOpenResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                dismissPopupWindow()
                isAutoRequestPermission = false
                if (isLocationServiceOpen()) {
                    onLocationOpen()
                } else {
                    isLocationPermissionDenied = true
                    onLocationOpenDenied()
                }
            }

        wlanOpenResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                dismissPopupWindow()
                isAutoRequestPermission = false
                // Here, unlike the location and Bluetooth launchers, the decision rests only on
                // the result code; the Wi-Fi state is not read again.
                if (it.resultCode == Activity.RESULT_OK) {
                    onWLANOpen()
                } else {
                    isWLANPermissionDenied = true
                    onWLANOpenDenied()
                }
            }
        readPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                dismissPopupWindow()
                isAutoRequestPermission = false
                if (isGranted) {
                    onReadPermissionGet()
                } else {
                    isBluetoothPermissionDenied = true
                    onReadPermissionDenied()
                }
            }
        // A denial here sets isReadPermissionDenied and leaves isAutoRequestPermission as it was.
        readPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                dismissPopupWindow()

                if (isGranted) {
                    onReadPermissionGet()
                } else {
                    isReadPermissionDenied = true
                    onReadPermissionDenied()
                }
            }
        wristPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                dismissPopupWindow()

                if (isGranted) {
                    onWritePermissionGet()
                } else {
                    isWritePermissionDenied = true
                    onWritePermissionDenied()
                }
            }
        // The grant result is ignored; the callback only hides the popup and clears requestFlag.
        notificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
                dismissPopupWindow()
                requestFlag = false
            }
    }

    val NOTIFICATION_CODE = 123
    /**
     * Releases six launchers; launchers registered through the fragment are also released by the
     * framework when its lifecycle ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        notificationPermissionLauncher.unregister()
        blePermissionLauncher.unregister()
        bleOpenResultLauncher.unregister()
        cameraPermissionLauncher.unregister()
        locationOpenResultLauncher.unregister()
        locationPermissionLauncher.unregister()
    }

    /**
     * Hides the popup together with the view, because the popup was shown against that view's
     * window.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissPopupWindow()
    }
}
