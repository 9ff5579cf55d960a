/*
 * Hosts the device area of the home screen: one device page at a time sits in fl_device_container,
 * and the header above it shows a family member's name and portrait. In onCreateView, LiveData
 * observers on personInfoModel pick the current member from the family list and pass the
 * bound-device list to getDefaultFragment, which goes through onSelected to switchFragment. After
 * that they refresh devices and either start a BLE scan or ask for permission. When the scanner
 * reports an unbound device, showBindDevice opens a bind prompt; its onDeviceBind callback
 * switches to the matching page and a second later asks that page to connect. The shown page's tag
 * is kept across state saves and decides whether the header shows the member or the login user.
 */
package com.ks.kshealthmon.ft_home.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.db.model.PersonInfoModel
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_immune.impl.ImmuneServiceImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_base.ft_oxy6866.impl.Oxy6866Impl
import com.veldevio.lib_base.ft_oxy6888.impl.Oxy6888Impl
import com.veldevio.lib_base.ft_ventilator.impl.VentilatorServiceImpl
import com.veldevio.lib_ble.BaseBleFragment
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.FragmentDeviceHolderBinding
import com.ks.kshealthmon.ft_home.view.widget.DevicePopupWindow
import com.ks.kshealthmon.ft_home.view.widget.FamilyListWindow
import com.ks.lib_common.BaseFragment
import com.ks.lib_common.adapter.PatientSelectAdapter
import com.ks.lib_common.adapter.TextSelectAdapter
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import com.polidea.rxandroidble2.scan.ScanResult
import app.data.repository.DeviceDbManager
import app.permission.ui.PermissionGuideDialog
import app.util2.EncryptedPrefs
import app.util2.StartPageImages
import app.log.AppLogger
import common.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.RouterHelper
import toast.ToastUtils

/**
 * Receives device-type choices through onSelected and bind decisions through onDeviceBind and
 * ignoreDevice, and handles BLE and storage permission callbacks from its base class.
 */
class DeviceHolderFragment : BaseFragment(), TextSelectAdapter.OnTextSelectedListener,
    OnDeviceSelectedListener {

    /**
     * The page now in fl_device_container. switchFragment sets it, and onViewStateRestored finds
     * it again by tag. onDeviceBind and setUserVisibleHint pass BLE calls to it only when it is a
     * BaseBleFragment.
     */
    private var currentFragment: Fragment? = null
    /**
     * Bundle key under which onSaveInstanceState stores fragmentTag.
     */
    private val KEY_TAG = "TAG"
    /**
     * Tag of the shown page, one of "3" to "8" as assigned in onSelected. Tag "7" switches the
     * header to the login user and disables the member list.
     */
    private var fragmentTag: String? = null
    /**
     * Assigned in onCreateView and handed to FamilyListWindow; whatever result comes back, the
     * member list is reopened.
     */
    private lateinit var addMemberLauncher: ActivityResultLauncher<Intent>
    /**
     * Created on the first showBindDevice call and reused after that, so at most one bind prompt
     * is visible; onPause dismisses it.
     */
    private var bindDeviceTipsDialog: BindDeviceTipsDialog? = null

    /**
     * Set to true by the login-user observer just before it starts the old-data migration check.
     */
    var hasAskForOldData = false

    /**
     * Scoped to this fragment through ViewModelProvider; the family observer uses it to look for
     * unuploaded data and the device observer to refresh devices.
     */
    private val deviceModel: DeviceDataModel by lazy {
        ViewModelProvider(this).get(DeviceDataModel::class.java)
    }

    /**
     * lateinit and first read after injectViewModel() in onCreateView; reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    @VMScope(scopeName = "DEVICE_PAGE")
    lateinit var personInfoModel: PersonInfoModel

    /**
     * Also lateinit; the scanning, bind-prompt and except-list calls in this class all go through
     * it.
     */
    @VMScope(scopeName = "SCANNER")
    lateinit var scannerViewModel: ScannerViewModel

    /**
     * Inflated lazily with no parent, so every access returns the same binding, whose root is what
     * onCreateView returns.
     */
    private val binding: FragmentDeviceHolderBinding by lazy {
        FragmentDeviceHolderBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeviceHolderFragment {
            return DeviceHolderFragment()
        }
    }

    /**
     * Last non-null family list delivered by familyLiveData.
     */
    var familyMemberList: FamilyMemberList? = null

    /**
     * Captured once in onCreateView; onSelected uses it with !! when the immune page is chosen, so
     * a login patient id must exist by then.
     */
    private var loginPatientId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Sizes the status-bar background view to the top status-bar inset and returns the insets
        // unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.statusBarBackgroundView.layoutParams.height = insets.top
            binding.statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.statusBarBackgroundView.context, R.color.color_white
                )
            )
            windowInsets
        }

        // Must come before the observers below, because they read personInfoModel and
        // scannerViewModel.
        injectViewModel()

        // From here on setUserVisibleHint passes visibility changes to the shown page.
        activityIsCreate = true

        binding.tvDeviceType.setOnClickListener {
            val window = DevicePopupWindow(requireActivity(), this)
            // Centres the popup under the label. With a 200 px label and a 300 px popup, the x
            // offset is 100 - 150 = -50.
            window.showAsDropDown(
                it, it.measuredWidth / 2 - window.width / 2, 0
            )
        }

        loginPatientId = LoginImpl.getInstance()?.getPatientId()

        // For each login user: update the header, then either ask about migrating old data (which
        // also ends in the nickname check) or go straight to the nickname check.
        HomeImpl.getInstance()?.userInfoLiveData?.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                setCurrentUser(user)
                if (MainImpl.instance.checkOldData()) {
                    hasAskForOldData = true
                    checkOldData()
                } else {
                    ifGotoCompleteInfo(user)
                }
            }
        }

        // A profile-completion event reloads person info, so the family list and device list are
        // delivered again.
        HomeImpl.getInstance()?.completeLiveData?.observe(viewLifecycleOwner) {
            personInfoModel.getPersonInfo()
        }

        personInfoModel.familyLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                this.familyMemberList = it
                val lastId = HomeImpl.getInstance()?.currentMemberId
                deviceModel.searchNoUploadData()
                // Restores the previously chosen member by matching patientId against
                // currentMemberId. If nothing matches, the first entry is used, so patientInfo is
                // expected to hold at least one member.
                val last = it.patientInfo?.firstOrNull { info ->
                    info.patientId != null && info.patientId!! == lastId
                }
                if (last != null) {
                    HomeImpl.getInstance()?.setMemberInfo(last)
                } else {
                    HomeImpl.getInstance()?.setMemberInfo(it.patientInfo!![0])
                }
            }
        }

        // Order per device list: hide retry, choose the page, refresh devices, scan or ask for
        // permission, then refresh the scanner's bound list. The list must be non-null here.
        personInfoModel.deviceLiveData.observe(viewLifecycleOwner) {

            binding.tvRetry.visibility = View.GONE

            getDefaultFragment(it!!)

            deviceModel.refreshDevice()

            reconnectBindingDevice(it)

            scannerViewModel.refreshBindingDeviceList()
        }
        binding.tvUser.setOnClickListener {
            // No member switching on the immune page, matching setCurrentUser, which shows the
            // login user there without the drop-down arrow.
            if ("7" != fragmentTag){
            showMembersList()
            }
        }

        // Errors are told apart by request path. A failed bind-list request still shows a page,
        // since an empty list gives the immune page when cycle data exists and the oximeter page
        // otherwise. A failed person-info request shows the retry label.
        viewLifecycleOwner.lifecycleScope.launch {
            personInfoModel.uiState.collect(object : FlowCollector<IUiState> {
                override suspend fun emit(value: IUiState) {
                    when (value) {
                        is IUiState.Error -> {
                            if (value.path == "/nurse/device/getBindList") {
                                withContext(Dispatchers.Main) {
                                    getDefaultFragment(arrayListOf())
                                }
                            }
                            if (value.path == "/nurse/patient/getInfo") {
                                withContext(Dispatchers.Main) {
                                    binding.tvRetry.visibility = View.VISIBLE
                                }
                            }
                        }

                        is IUiState.Success -> Unit
                    }
                }

            })
        }
        lifecycleScope.launchWhenResumed {
        }
        // Registered while the fragment is still CREATED, as the Activity Result API requires;
        // every result, OK or not, reopens the member list.
        addMemberLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                showMembersList()
            }
        binding.tvRetry.setOnClickListener {
            personInfoModel.getPersonInfo()
        }
        // Initial loads; their results reach the observers registered above.
        personInfoModel.getPersonInfo()
        personInfoModel.getMenstruationBasicData()
        // The scanner offers a nearby unbound device. Immune-reader names are prompted only when
        // the login user is known; if loginUserInfo is null, the observer returns without a
        // prompt.
        scannerViewModel.autoShowBindLive.observe(viewLifecycleOwner) {
            if (it != null) {
                AppLogger.log("JustRush", "搜索到设备 = ${it.bleDevice.name}")
                // 免疫设备不向性别为"1"的登录用户提示绑定
                if (it.scanRecord.deviceName?.startsWith(BleDeviceModelNames.ksLfName) == true) {
                    val user = HomeImpl.getInstance()?.loginUserInfo ?: return@observe
                    if ("1" != user.sexy) {
                        showBindDevice(it)
                    }
                } else {
                    showBindDevice(it)
                }
            }
        }
        return binding.root
    }

    override fun onWritePermissionGet() {

    }

    /**
     * Same as searchDevice except that the gate is checkBleAbility() rather than
     * hasBlePermission(); it is used after permission is granted.
     */
    private fun checkBleAndSearch() {
        if (checkBleAbility()) {
            if (scannerViewModel.startDeviceSearch()) {
                AppLogger.log(
                    "JustRush", "搜索设备开始"
                )
            }
        }
    }

    /**
     * With permission, scans right away. Without it, a permission prompt appears only if at least
     * one bound device has a BLE model name; otherwise nothing happens.
     */
    private fun reconnectBindingDevice(devices: ArrayList<DeviceDetail>) {
        if (hasBlePermission()) {
            searchDevice()
        } else {
            if (hasBindBleDevice(devices)) {
                showAskPermissionDialog()
            }
        }
    }

    /**
     * Committing the dialog runs checkBleAndSearch. The commit text and cancel option are set
     * after show().
     */
    private fun showAskPermissionDialog() {
        val dialog =
            PermissionGuideDialog(requireContext(), R.string.connect_to_close_device, R.string.ask_permission_when_device_is_bind,
                {
                    checkBleAndSearch()
                })
        dialog.show()
        dialog.setCommitText(getString(R.string.authorize_permission))
        dialog.setCancelEnabled(true)
    }

    /**
     * Takes the device out of the scanner's except-type set and adds its MAC address to the
     * except-device list, so that device is not offered again.
     */
    override fun ignoreDevice(result: ScanResult) {
        scannerViewModel.removeExceptType(result.bleDevice)
        scannerViewModel.addToExceptDevice(result.bleDevice.macAddress)
    }


    /**
     * True when any bound device name starts with one of the seven BLE model prefixes. An empty
     * list gives false, and the loop still visits every entry after a match.
     */
    private fun hasBindBleDevice(deviceDetail: ArrayList<DeviceDetail>): Boolean {
        var hasBind = false
        deviceDetail.forEach {
            val name = it.deviceName
            if (name.startsWith(BleDeviceModelNames.ksLfName) || name.startsWith(
                    BleDeviceModelNames.ksM610Name
                ) || name.startsWith(BleDeviceModelNames.ksM6120Name) || name.startsWith(
                    BleDeviceModelNames.ks68Prefix
                ) || name.startsWith(BleDeviceModelNames.kspPrefix) || name.startsWith(
                    BleDeviceModelNames.vigourName
                ) || name.startsWith(BleDeviceModelNames.ksM6200Name)
            ) {
                hasBind = true
            }
        }
        return hasBind
    }

    /**
     * Page per tag. The first instance stored for a tag is kept, and onSelected looks here before
     * asking a service for a new page.
     */
    private val cache = HashMap<String, Fragment>()

    /** Tags whose page this fragment has already added (its transaction may not have run yet). */
    private val addedTags = HashSet<String>()


    /**
     * Shows the page for a tag inside the parent manager. If that page already exists, the current
     * page is hidden and it is shown. Otherwise the new fragment is added under the tag. Example:
     * "4" with nothing shown adds the oximeter page; "7" then hides it and adds the immune page;
     * "4" again finds the existing page, hides "7" and shows "4".
     */
    private fun switchFragment(fragment: Fragment, tag: String) {
        val transaction = parentFragmentManager.beginTransaction()

        if (!cache.containsKey(tag)) {
            cache[tag] = fragment
        }

        // commit() is asynchronous, so findFragmentByTag can miss an add that has not run yet. The
        // cached instance counts as present only once its tag is in addedTags, which keeps the
        // same fragment from being added twice.
        val toFragment = parentFragmentManager.findFragmentByTag(tag) ?: cache[tag]?.takeIf { tag in addedTags }

        if (toFragment != null) {
            //如果currentFragment为空，则直接显示
            if (currentFragment == null) {
                transaction.show(toFragment)
            } else {
                if (currentFragment === toFragment) {
                    transaction.show(toFragment)
                } else if (currentFragment != null) {
                    transaction.hide(currentFragment!!)
                    transaction.show(toFragment)
                }
            }
        } else {
            // Recorded before commit so a second switch to this tag, arriving before the
            // transaction runs, finds the cached instance.
            addedTags.add(tag)
            if (currentFragment == null) {
                transaction.add(R.id.fl_device_container, fragment, tag).show(fragment)
            } else {
                transaction.hide(currentFragment!!)
                transaction.add(R.id.fl_device_container, fragment, tag).show(fragment)
            }
        }
        transaction.commit()

        fragmentTag = tag
        // When the page already existed, currentFragment points at that instance rather than the
        // argument, which can be a freshly built page.
        currentFragment = toFragment ?: fragment

        // The header depends on the tag (tag "7" shows the login user), so it is rebuilt after
        // every switch.
        refreshUser()
    }

    /**
     * Looks up the current member id in familyMembers and redraws the header for it; with no match
     * or no list, the header stays as it is.
     */
    private fun refreshUser() {
        val current = HomeImpl.getInstance()?.currentMemberId
        val list = HomeImpl.getInstance()?.familyMembers
        list?.patientInfo?.forEach {
            if (it.patientId != null && it.patientId == current) {
                setCurrentUser(it)
            }
        }
    }

    /**
     * Maps a type title to a tag and a page, taking the cached page first and asking the matching
     * service second. An unknown title leaves fragment null and does nothing. Choosing the wrist
     * type also triggers the one-time permission reminder.
     */
    override fun onSelected(title: String) {
        var fragment: Fragment? = null
        var tag = ""
        when (title) {
            getString(R.string.device_type_oximeter) -> {
                fragment = cache["4"] ?: OximeterServiceImpl.getInstance()
                    ?.getOximeterFragment("4")
                tag = "4"
            }

            getString(R.string.device_type_wrist) -> {
                remindPermissionSetting()
                fragment = cache["5"] ?: OximeterServiceImpl.getInstance()
                    ?.getOximeterFragment("5")
                tag = "5"
            }

            getString(R.string.device_type_oxygenerator) -> {
                fragment = cache["3"] ?: Oxy6866Impl.getInstance()
                    ?.getOxygenertorFragment()
                tag = "3"
            }

            getString(R.string.device_type_ventilator) -> {
                fragment = cache["6"] ?: VentilatorServiceImpl.getInstance()
                    ?.getVentilatorFragment()
                tag = "6"
            }
            getString(R.string.device_type_immune) -> {
                fragment = cache["7"] ?: ImmuneServiceImpl.getInstance()
                    ?.getImmuneFragment()
                tag = "7"
            }

            getString(R.string.device_type_oxy6888) -> {
                fragment = cache["8"] ?: Oxy6888Impl.getInstance()
                    ?.getOxygenertor6888Fragment()
                tag = "8"
            }
        }
        fragment?.let {
            val context = context
            // The immune page has extra gates. A login user whose sexy is "1" gets a toast.
            // Without stored cycle data for the login patient, the app routes to DingyueActivity
            // instead of switching. Only with cycle data are the label and page updated.
            if (context?.getString(R.string.device_type_immune) == title) {
                val sex= HomeImpl.getInstance()?.loginUserInfo?.sexy
                if ("1"==sex){
                    ToastUtils.show(context, R.string.woman_model)
                }else{

                    if (DeviceDbManager.findMenstruationBasicData(loginPatientId!!)==null){
                        RouterHelper.getInstance().build("/immunometer/DingyueActivity").navigation()
                    }else{
                        // The cycle data may have come after the device list: the scan now offers readers
                        scannerViewModel.refreshBindingDeviceList()
                        binding.tvDeviceType.text = title
                        switchFragment(fragment, tag)
                    }
                }
            }else{
                binding.tvDeviceType.text = title
                switchFragment(fragment, tag)
            }

        }
    }

    /**
     * Dims the activity window to alpha 0.5 while the member popup is open; the dismiss listener
     * restores 1.0.
     */
    private fun showMembersList() {
        val members = HomeImpl.getInstance()?.familyMembers
        members?.let {
            val attributes = requireActivity().window.attributes
            attributes.alpha = 0.5f
            requireActivity().window.attributes = attributes
            val popupWindow =
                FamilyListWindow(requireActivity(), members,
                    object : PatientSelectAdapter.OnPatientSelectedListener {
                        override fun onSelected(
                            item: UserInfo
                        ) {
                            val oximeter = OximeterServiceImpl.getInstance()
                            // Changing the member is refused with a toast while the oximeter
                            // service reports a measurement, and also when that service is absent.
                            if (oximeter != null && !oximeter.isMeasuring()) {
                                HomeImpl.getInstance()?.setMemberInfo(item)
                            } else {
                                ToastUtils.showLong(
                                    requireContext(),
                                    getString(R.string.is_measuring_pls_stop_and_try_again)
                                )
                            }
                        }
                    }, addMemberLauncher)
            popupWindow.showAtLocation(binding.tvUser, Gravity.BOTTOM, 0, 0)
            popupWindow.setOnDismissListener {
                val attrs = requireActivity().window.attributes
                attrs.alpha = 1f
                requireActivity().window.attributes = attrs
            }
        }
    }

    /**
     * Saves the shown tag so onViewStateRestored can find the same page again in the parent
     * manager.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TAG, fragmentTag)
    }

    /**
     * Restores only the tag and the page reference; no transaction runs, since the parent manager
     * has already restored its fragments.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            it.getString(KEY_TAG)?.let { tag ->
                fragmentTag = tag
                currentFragment = parentFragmentManager.findFragmentByTag(tag)
            }
        }
    }

    /**
     * An empty list gives the immune page when the login patient has cycle data, and otherwise the
     * oximeter page "4". In that second case switchFragment is called directly, so the type label
     * is not changed.
     */
    private fun getDefaultFragment(it: ArrayList<DeviceDetail>) {
        if (it.isEmpty()) {
            val patientId = LoginImpl.getInstance()?.getPatientId()
            val menstruationBasicData= patientId?.let { it1 -> DeviceDbManager.findMenstruationBasicData(it1) }
            if (menstruationBasicData != null) {
                onSelected(getString(R.string.device_type_immune))
            } else {
                var fragment: Fragment? = null
                fragment = OximeterServiceImpl.getInstance()
                    ?.getOximeterFragment("4")
                fragment?.let {
                    switchFragment(it, "4")
                }
            }
        } else {
            // Each flag latches once any device has its type. Priority is 4, 5, 6, 3, 8, 7, with
            // the oximeter as fallback; for example, types "7" and "3" give the oxygenerator page.
            var hasOxy = false
            var hasBlood = false
            var hasVentilator = false
            var hasOxyMachine = false
            var hasOxy6888 = false
            var immune = false
            it.forEach {
                if (!hasOxy) hasOxy = "4" == it.deviceType
                if (!hasBlood) hasBlood = "5" == it.deviceType
                if (!hasVentilator) hasVentilator = "6" == it.deviceType
                if (!hasOxyMachine) hasOxyMachine = "3" == it.deviceType
                if (!hasOxy6888){
                    // Type "8" counts only when Oxy6888Impl can supply a page.
                    val fragment = Oxy6888Impl.getInstance()?.getOxygenertor6888Fragment()
                    if (fragment!=null)  hasOxy6888 = "8" == it.deviceType
                }
                if (!immune) immune = "7" == it.deviceType
            }
            if (hasOxy) {
                onSelected(getString(R.string.device_type_oximeter))
            } else if (hasBlood) {
                onSelected(getString(R.string.device_type_wrist))
            } else if (hasVentilator) {
                onSelected(getString(R.string.device_type_ventilator))
            } else if (hasOxyMachine) {
                onSelected(getString(R.string.device_type_oxygenerator))
            } else if (hasOxy6888){
                onSelected(getString(R.string.device_type_oxy6888))
            }else if (immune){
                onSelected(getString(R.string.device_type_immune))
            }else {
                onSelected(getString(R.string.device_type_oximeter))
            }
        }
    }


    /**
     * Shows the bind prompt only when it is not already showing. The device is added to the except
     * lists first, so later scan results for it are not offered again.
     */
    private fun showBindDevice(result: ScanResult) {
        if (bindDeviceTipsDialog == null) {
            bindDeviceTipsDialog = BindDeviceTipsDialog(requireContext(), this)
            bindDeviceTipsDialog?.setCanceledOnTouchOutside(false)
        }
        if (bindDeviceTipsDialog?.isShowing == false) {
            ignoreDevice(result)
            scannerViewModel.addExceptType(result)
            bindDeviceTipsDialog?.showDevice(result)
            bindDeviceTipsDialog?.show()
        }
    }

    /**
     * Records the scan result, then picks the page by device-name prefix. Immune readers also open
     * ScanDeviceActivity with the MAC address.
     */
    override fun onDeviceBind(result: ScanResult, sn: String?) {
        scannerViewModel.currentBindScanResult = result
        scannerViewModel.addExceptType(result)

        if (result.bleDevice.name?.startsWith(BleDeviceModelNames.ksM610Name) == true) {
            onSelected(getString(R.string.device_type_oximeter))
        } else if (result.bleDevice.name?.startsWith(BleDeviceModelNames.ksM6120Name) == true) {
            onSelected(getString(R.string.device_type_oximeter))
        } else if (result.bleDevice.name?.startsWith(BleDeviceModelNames.ksM6200Name) == true) {
            onSelected(getString(R.string.device_type_wrist))
        } else if (result.bleDevice.name?.startsWith(BleDeviceModelNames.ks68Prefix) == true) {
            onSelected(getString(R.string.device_type_oxygenerator))
        } else if (result.bleDevice.name?.startsWith(BleDeviceModelNames.kspPrefix) == true) {
            onSelected(getString(R.string.device_type_oxy6888))
        } else if (result.bleDevice.name?.startsWith(BleDeviceModelNames.vigourName) == true) {
            onSelected(getString(R.string.device_type_oxy6888))
        } else if (result.bleDevice.name?.startsWith(BleDeviceModelNames.ksLfName) == true) {
            RouterHelper.getInstance().build("/immunometer/ScanDeviceActivity")
                .withString(
                    "MAC",
                    result.bleDevice.macAddress
                )
                .navigation()
            onSelected(getString(R.string.device_type_immune))
        }

        // The one-second delay gives the page-switch transaction time to run before connect is
        // called on whatever page is current. With no prefix match, that is the page that was
        // already shown.
        binding.root.postDelayed({
            (currentFragment as? BaseBleFragment)?.let {
                it.connect(result, sn)
            }
        }, 1000)
    }

    /**
     * Stays false until onCreateView runs, which keeps setUserVisibleHint from reaching pages
     * before the view exists.
     */
    private var activityIsCreate = false

    /**
     * When the fragment becomes visible, the shown BLE page resumes scanning; when it is hidden,
     * the page cancels delayed actions and stops scanning.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activityIsCreate) {
            if (isVisibleToUser) {
                (currentFragment as? BaseBleFragment)?.onVisibleScan()
            } else {
                (currentFragment as? BaseBleFragment)?.cancelAllDelayAction()
                (currentFragment as? BaseBleFragment)?.stopScan()
            }
        }
    }

    /**
     * BLE or location permission granted: scan if BLE is usable.
     */
    override fun onBlePermissionReady() {
        super.onBlePermissionReady()
        checkBleAndSearch()
    }

    override fun onLocationPermissionGet() {
        super.onLocationPermissionGet()
        checkBleAndSearch()
    }

    /**
     * Scans only when BLE permission is held; the log line is written only when the scanner
     * reports that the search started.
     */
    private fun searchDevice() {
        if (hasBlePermission()) {
            if (scannerViewModel.startDeviceSearch()) {
                AppLogger.log(
                    "JustRush", "搜索设备开始"
                )
            }
        }
    }

    /**
     * Storage read permission granted: go on with the old-data check.
     */
    override fun onReadPermissionGet() {
        checkOldData()
    }

    /**
     * Both denial paths skip migration and only check the nickname; loginUserInfo must be non-null
     * by then.
     */
    override fun onWritePermissionDenied() {
        val user = HomeImpl.getInstance()!!.loginUserInfo!!
        ifGotoCompleteInfo(user)
    }

    override fun onReadPermissionDenied() {
        val user = HomeImpl.getInstance()!!.loginUserInfo!!
        ifGotoCompleteInfo(user)
    }

    /**
     * Redraws the header from the current member and restarts the scanner's search each time the
     * fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        HomeImpl.getInstance()?.memberInfo?.let {
            setCurrentUser(it)
        }
        scannerViewModel.restartSearch()
    }

    /**
     * On the immune page (tag "7"), the login user is shown whatever user is passed in, without
     * the drop-down arrow. Otherwise the given user is shown with the arrow. The nickname wins
     * over the name, and a portrait path is prefixed with Api.BASE_URL; with no portrait, the
     * default icon is loaded through Glide.
     */
    private fun setCurrentUser(user: UserInfo) {
        var head = ""
        if ("7" == fragmentTag) {
            val loginUserInfo = HomeImpl.getInstance()?.loginUserInfo
            val nickName = loginUserInfo?.nickName
            if (nickName != null) {
                binding.tvUser.text = nickName
            } else {
                binding.tvUser.text = loginUserInfo?.name
            }
            binding.tvUser.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            head = if (loginUserInfo?.portrait.isNullOrEmpty()) "" else {
                Api.BASE_URL + loginUserInfo?.portrait

            }
        } else {
            val nickName = user.nickName
            if (nickName != null) {
                binding.tvUser.text = nickName
            } else {
                binding.tvUser.text = user.name
            }

            binding.tvUser.setCompoundDrawablesWithIntrinsicBounds(
                null, null, context?.resources?.getDrawable(
                    R.drawable.shape_arrow_down
                ), null
            )
            head = if (user.portrait.isNullOrEmpty()) "" else {
                Api.BASE_URL + user.portrait
            }

        }
        if (head.isNotEmpty())
            StartPageImages.loadImage(
                requireActivity(), head, binding.ivHead, R.mipmap.icon_heard
            )
        else Glide.with(this).load(R.mipmap.icon_heard).into(binding.ivHead)
    }


    /**
     * Opens the profile-completion screen only when the nickname is null or empty.
     */
    private fun ifGotoCompleteInfo(user: UserInfo) {
        if (TextUtils.isEmpty(user.nickName)) {
            RouterHelper.getInstance().build("/lib_common/CompleteInformationActivity")
                .withInt("titleName", R.string.information_name)
                .withString("PATIENT_ID", user.patientId).navigation()
        }
    }


    // 查看旧数据
    private fun checkOldData() {
        // Prompts for migration only when KEY_UPLOAD_OLD_DATA is unset or false and MainImpl
        // reports old data. The positive button opens OldDataActivity without the nickname check;
        // the negative button and the no-prompt path both run it.
        val user = HomeImpl.getInstance()!!.loginUserInfo!!
        val needUpload = AppPrefs.getInstance().getBoolean(
            "KEY_UPLOAD_OLD_DATA", false
        )
        if (!needUpload && MainImpl.instance.checkOldData()) {
            AlarmTextDialog.AlarmTextDialogBuilder(requireActivity()).setMessage(
                getString(R.string.sync_tips_msg)
            ).setTitle(getString(R.string.migrate_data)).setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.ignore)).setCancelable(false)
                .setPositiveListener { _, _ ->
                    RouterHelper.getInstance().build("/base/OldDataActivity").navigation()
                }.setNegativeListener { _, _ -> ifGotoCompleteInfo(user) }.create()
        } else {
            ifGotoCompleteInfo(user)
        }
    }

    private fun remindPermissionSetting() {
        // One-time reminder. The flag defaults to true and is cleared right away, while the dialog
        // appears 1.5 seconds later.
        val remind = EncryptedPrefs.getInstance().getBoolean("permission_remind", true)

        if (remind) {
            binding.root.postDelayed({
                AlarmTextDialog.AlarmTextDialogBuilder(requireActivity())
                    .setMessage(getString(R.string.remind_to_set_permission)).setTitle(R.string.tips)
                    .setPositiveText(getString(R.string.to_set)).setNegativeText(getString(R.string.ignore))
                    .setCancelable(false)
                    .setPositiveListener { _, _ ->
                        RouterHelper.getInstance()
                            .build("/com/ks/kshealthmon/activity/PermissionSettingsActivity").navigation()
                    }.create()
            }, 1500)


            EncryptedPrefs.getInstance().putBoolean2("permission_remind", false)
        }

    }

    override fun onPause() {
        super.onPause()
        // Dismissed while paused; the same dialog instance is shown again by the next
        // showBindDevice.
        if (bindDeviceTipsDialog?.isShowing == true) {
            bindDeviceTipsDialog?.dismiss()
        }
    }
}
