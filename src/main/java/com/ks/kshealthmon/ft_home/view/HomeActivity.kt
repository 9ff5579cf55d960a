/*
 * Hosts the home screen, a ViewPager of sections bound to a tab bar, where the selected page sets
 * the status bar style. onCreate checks for updates and registers a receiver that starts an APK
 * install intent when the update-result action is broadcast. It also watches connectivity so that
 * dataModel.searchNoUploadData runs whenever a network becomes available, and it may ask for
 * consent to crash-report collection. The back button must be pressed twice within 1500 ms to
 * exit, and onDestroy undoes the receiver and network registrations made in onCreate.
 */
package com.ks.kshealthmon.ft_home.view

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.SectionsPagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.util2.AppManager
import app.util2.EncryptedPrefs
import app.util2.NotificationHelper
import app.util2.StatusBarUtil
import app.util2.ViewUtils
import update.UpdateActions
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.ActivityHomeBinding
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.viewmodel.injectViewModel
import install.ApkIntentUtils
import kotlinx.coroutines.Job
import androidx.viewpager.widget.ViewPager

@Route(path = "/ft_home/view/HomeActivity")
class HomeActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Created on first access through a ViewModelProvider scoped to this activity; the network
     * handlers below are what first touch it.
     */
    private val dataModel: DeviceDataModel by lazy {
        ViewModelProvider(this).get(DeviceDataModel::class.java)
    }

    private val binding by lazy {
        ActivityHomeBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Built when the activity is constructed, from supportFragmentManager; onPageSelected reads
     * pages from the same adapter the ViewPager shows.
     */
    var pagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)

    /**
     * Stays null until the page listener reports a selection.
     */
    var currentFragment: Fragment? = null
    /**
     * 上次返回键的点击时间
     */
    private var lastClickBackTime: Long = 0

    /**
     * 双击返回键的间隔时间
     */
    private val durationOfDoubleClick = 1500

    // 广播接收器
    private var mReceiver: UpdateReceiver? = null
    private var networkJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Sets left padding from the status bar insets and bottom padding from the system bar
        // insets, keeping the existing top and right padding; the insets are returned as they are,
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.ablTab) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                statusBarInsets.left,
                view.paddingTop,
                view.paddingRight,
                navigationBarInsets.bottom
            )
            insets
        }

        // 注入ViewModel
        injectViewModel()

        // 初始化ViewPager和TabLayout
        binding.viewPager.addOnPageChangeListener(this@HomeActivity)
        // The adapter is attached before setupWithViewPager so the tabs can be built from its
        // pages.
        binding.viewPager.adapter = pagerAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)

        // 检查更新
        UpdateActions.instance.getActions(this, false)

        // 注册广播
        registerBroadcastReceiver()
        // 注册网络监听
        registerNetworkListener()
        buglyInit()

        // Enabled from the start, so it replaces the default back behaviour: a lone press only
        // shows a toast, and a second press inside the window exits.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isShouldFinishAndExit()) {
                    exit()
                } else {
                    val quit = getString(R.string.click_again_to_exit)
                    ViewUtils.showToast(this@HomeActivity, quit)
                }
            }
        })
    }

    /**
     * Page 0 gets a white status bar with light mode on; every other position uses the tips colour
     * with light mode off.
     */
    private fun changeWindowColor(position: Int) {
        if (position == 0) {
            StatusBarUtil.setLightMode(this, true)
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_white)
        } else {
            StatusBarUtil.setLightMode(this, false)
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_tips_checking)
        }


    }

    /**
     * For example, a press at t=10000 stores 10000 and returns false; a press at 11200 gives 1200
     * < 1500 and returns true; a later press at 12000 would give 2000, store 12000 and return
     * false. Since the field starts at 0, the first press returns false.
     */
    private fun isShouldFinishAndExit(): Boolean {
        return if (System.currentTimeMillis() - lastClickBackTime < durationOfDoubleClick) {
            true
        } else {
            lastClickBackTime = System.currentTimeMillis()
            false
        }
    }

    // 注册广播
    private fun registerBroadcastReceiver() {
        // The null check prevents double registration. When sCheckResultAction is null, nothing is
        // registered and mReceiver stays null, so unRegisterBroadcastReceiver skips it.
        if (mReceiver == null) {
            if (UpdateActions.sCheckResultAction != null) {
                // 注册广播
                mReceiver = UpdateReceiver()
                // From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps the
                // receiver from getting broadcasts sent by other apps.
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(
                        mReceiver,
                        IntentFilter(UpdateActions.sCheckResultAction),
                        RECEIVER_NOT_EXPORTED
                    )
                } else {
                    registerReceiver(
                        mReceiver,
                        IntentFilter(UpdateActions.sCheckResultAction)
                    )
                }
            }
        }
    }

    /**
     * 注册监听网络连接
     */
    private fun registerNetworkListener() {
        // From Android N the default-network callback is used; older versions fall back to the
        // CONNECTIVITY_ACTION broadcast handled by networkChangeReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以后
            registerNetworkChangedAboveAndroidN()
        } else {
            // Android 7.0以前
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(networkChangeReceiver, intentFilter)
        }
    }

    private fun unRegisterBroadcastReceiver() {
        mReceiver?.let {
            unregisterReceiver(it)
        }
    }

    /**
     * Uses the same version check as registerNetworkListener so the object that was registered is
     * the one removed; unregistering a receiver or callback that was never registered throws
     * IllegalArgumentException.
     */
    private fun unregisterNetworkListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以后
            unregisterNetworkAboveAndroidN()
        } else {
            // Android 7.0以前
            unregisterReceiver(networkChangeReceiver)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps whatever the adapter returns for the new position, then restyles the status bar
        // for it.
        currentFragment = pagerAdapter.getItem(position)

        changeWindowColor(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // 接收广播
    class UpdateReceiver : BroadcastReceiver() {
        /**
         * Builds an install intent from the "apk" string extra, which is null if the sender did
         * not include it, and starts it from the receiving context.
         */
        override fun onReceive(context: Context, intent: Intent) {
            context.startActivity(ApkIntentUtils.createInstallIntent(context, intent.getStringExtra("apk")))
        }
    }

    /**
     * 初始化Bugly，未初始化时询问是否同意收集信息
     */
    fun buglyInit() {
        // If buglyInit reports true, nothing more is done; otherwise askToShowCollectionDialog
        // decides whether consent is requested.
        val isBulgyInit = MainImpl.instance.buglyInit(application)
        if (isBulgyInit) return
        // 判断弹出对话框
        if (MainImpl.instance.askToShowCollectionDialog()) {
            // Shown 1500 ms later on the root view's handler. The dialog cannot be cancelled, so
            // the user must choose: agreeing stores 1 and calls buglyInit again, and ignoring
            // stores 2.
            binding.root.postDelayed({
                AlarmTextDialog.AlarmTextDialogBuilder(this@HomeActivity)
                    .setMessage(getString(R.string.collection_for_bugly))
                    .setTitle(R.string.tips)
                    .setPositiveText(getString(R.string.agree))
                    .setNegativeText(getString(R.string.ignore))
                    .setCancelable(false)
                    .setPositiveListener { _, _ ->
                        EncryptedPrefs.getInstance().putInt2("KEY_HAS_AGREE_FOR_COLLECT", 1)

                        MainImpl.instance.buglyInit(application)
                    }
                    .setNegativeListener { _, _ ->
                        EncryptedPrefs.getInstance().putInt2("KEY_HAS_AGREE_FOR_COLLECT", 2)
                    }
                    .create()
            }, 1500)
        }
    }

    fun exit() {
        // Notifications are cancelled and all tracked activities are finished before System.exit
        // ends the process.
        NotificationHelper.getInstance().cancelAll(this)
        AppManager.getInstance().finishAllActivities()
        System.exit(0)
        Process.killProcess(Process.myPid())
        val activityManager = this@HomeActivity.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        //获取ActivityManager
        activityManager.killBackgroundProcesses(packageName)
    }

    /**
     * Registered only below Android N. Each connectivity broadcast triggers an upload only when
     * isNetworkConnected finds an active network.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isNetworkConnected(context)) {
                //网络连接
                uploadOfflineData()
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    fun registerNetworkChangedAboveAndroidN() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上(兼容8.0)
            cm.registerDefaultNetworkCallback(networkCallback)
        } else {
            // 7.0以下
            val request: NetworkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            cm.registerNetworkCallback(request, networkCallback)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    fun unregisterNetworkAboveAndroidN() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(networkCallback)
    }

    /**
     * registerDefaultNetworkCallback reports onAvailable for the current default network right
     * after registration, so being online at startup also triggers an upload.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            uploadOfflineData()
        }
    }

    /**
     * Returns true only when there is active network info and it is connected or connecting; with
     * no active network it returns false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mActiveNetworkInfo = connectivityManager.activeNetworkInfo
        return mActiveNetworkInfo != null && mActiveNetworkInfo.isConnectedOrConnecting
    }

    /**
     * 上传未上传的离线数据
     */
    fun uploadOfflineData() {
        dataModel.searchNoUploadData()
    }

    /**
     * Removes the update receiver and the network listener registered in onCreate, then clears any
     * notifications still posted.
     */
    override fun onDestroy() {
        super.onDestroy()

        unRegisterBroadcastReceiver()
        unregisterNetworkListener()
        networkJob?.cancel()
        // 解绑通知
        NotificationHelper.getInstance().cancelAll(this)
    }

}
