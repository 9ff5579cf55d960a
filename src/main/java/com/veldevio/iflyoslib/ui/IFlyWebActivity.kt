/*
 * Hosts an IFlyHome web view for a page chosen through ARouter extras and handles the SDK's close,
 * open-page and title callbacks. onCreate injects the extras and sizes a status-bar strip from the
 * window insets. After a one-second delay, it calls open, which registers the web view with the
 * callback in one of four ways. openNewPage starts another instance of this same route, and
 * onDestroy unregisters the web view.
 */
package com.veldevio.iflyoslib.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.iflytek.home.sdk.IFlyHome
import com.iflytek.home.sdk.callback.IFlyHomeCallback
import com.veldevio.iflyoslib.databinding.ActivityIflyWebBinding
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.ColorRes2

@Route(path = "/zenvemex/ZenveMexWebActivity")
class IFlyWebActivity : BaseActivity(){
    val binding by lazy { ActivityIflyWebBinding.inflate(layoutInflater) }

    /**
     * ARouter's inject fills the five fields below from the named extras, and each defaults to
     * empty. open acts on the first non-empty value among page, tag, url and bindType.
     */
    @Autowired(name = "ZENVEMEX_BIND_TYPE")
    @JvmField
    var bindType:String = ""
    @Autowired(name = "ZENVEMEX_WEB_URL")
    @JvmField
    var url:String = ""
    @Autowired(name = "ZENVEMEX_WEB_PAGE")
    @JvmField
    var page:String = ""
    @Autowired(name = "ZENVEMEX_WEB_TAG")
    @JvmField
    var tag:String = ""
    @Autowired(name = "SN")
    @JvmField
    var sn:String = ""

    /**
     * closePage finishes this screen. updateTitle runs the base implementation before showing the
     * new title in the toolbar text.
     */
    private val callback: IFlyHomeCallback = object : IFlyHomeCallback() {
        override fun closePage() {
            this@IFlyWebActivity.finish()
        }
        // The page argument is not used. The tag is sent as ZENVEMEX_WEB_TAG, along with the
        // current sn, to a new speaker page, which registers for that tag.
        override fun openNewPage(tag: String, page: String?) {
            ARouter.getInstance().build("/zenvemex/ZenveMexWebActivity").withString("SN",sn).withString(
                "ZENVEMEX_WEB_TAG",tag).navigation()
        }
        override fun updateTitle(title: String) {
            super.updateTitle(title)
            binding.tvTitle.text = title
        }
    }

    /**
     * Priority runs page, then tag, then url, then bindType. With page "p" and tag "t" both set,
     * only the page branch runs. With all four empty, nothing is registered. Only the page branch
     * sends deviceId, and only when sn is non-empty; otherwise it calls the two-argument
     * openWebPage.
     */
    private fun open(){
        val params = HashMap<String,Any>()
        if(!TextUtils.isEmpty(sn)){
            params.put("deviceId",sn)
        }
        if (!TextUtils.isEmpty(page)) {
            val flag = IFlyHome.register(binding.webView, this.callback)
            val mIsOpenWebAccounts = if(params.size>0) IFlyHome.openWebPage(flag, page, params) else IFlyHome.openWebPage(flag, page)
            Log.d("IFlyWebTrace", "openWebPage Result = $mIsOpenWebAccounts")
        } else if (!TextUtils.isEmpty(tag)) {
            // The tag branch passes the tag and SN directly to register and does not open a page
            // by flag afterwards.
            val mRegisterResult = IFlyHome.register(binding.webView, this.callback, tag, sn)
            Log.d("IFlyWebTrace", "register result = $mRegisterResult")
        } else if (!TextUtils.isEmpty(url)) {
            val flag = IFlyHome.register(binding.webView, this.callback)
            IFlyHome.openUrl(binding.webView, url)
            Log.d("IFlyWebTrace", "openUrl result = $flag,url = $url")
        } else if (!TextUtils.isEmpty(bindType)) {
            val flag = IFlyHome.register(binding.webView, this.callback)
            val mIsOpenWebAccounts = IFlyHome.openWebAccounts(flag, bindType)
            Log.d("IFlyWebTrace", "openWebAccounts result = $mIsOpenWebAccounts")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // The strip's height is set to the status-bar inset's top value, so a 24 px top inset
        // gives a 24 px strip. The insets are returned unchanged so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val params = binding.statusBarBackgroundView.layoutParams
            params.height = systemBarsInsets.top
            binding.statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(binding.statusBarBackgroundView.context, ColorRes2.statusBarColor))
            insets
        }
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            // Back steps through the web view's history first and leaves the screen only when
            // there is no history left.
            if(binding.webView.canGoBack()){
                binding.webView.goBack()
            }else{
                finish()
            }
        }

        // The posted runnable can still fire after the activity has been destroyed within that
        // second. The isDestroyed check stops open from registering a dead web view in that case.
        binding.webView.postDelayed({
            if (!isDestroyed) {
                open()
            }
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same web view that open registered. This also runs when the delayed open
        // never fired.
        IFlyHome.unregister(binding.webView)
    }
}
