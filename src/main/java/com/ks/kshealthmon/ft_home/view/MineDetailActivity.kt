/*
 * Shows the logged-in member's profile (nickname, phone, account name, portrait) and lets the user
 * change the nickname or portrait, sending each change to the server. onResume calls initData,
 * which reloads loginInfo from ApiPatient.getLoginMember and fills the views. Edits write into the
 * TextViews, then editMember copies them into loginInfo and posts it with ApiPatient.updateInfo.
 * On success it writes the member back to ApiPatient and HomeImpl. A portrait change runs through
 * the BaseActivity hooks overridden here: camera or gallery, then cropping, then onCropImageBack
 * uploads the file and calls editMember with the returned path.
 */
package com.ks.kshealthmon.ft_home.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.ActivityMineDetailBinding
import com.ks.kshealthmon.ft_home.netork.ApiPatient
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.dialog.EditTextDialog
import com.ks.lib_common.widget.CustomDatePicker as DatePicker
import app.ui.dialog.ConfigDialogHelper
import app.util2.AppManager
import app.util2.StartPageImages
import toast.ToastUtils
import common.AppChannelHelper
import app.log.AppLogger
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 文件描述：用户数据信息
 **/
@Route(path = "/ft_home/view/MineDetailActivity")
class MineDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated on first access, which happens inside onCreate before setContentView, so the insets
     * listener and the content view share one binding.
     */
    val binding by lazy {
        ActivityMineDetailBinding.inflate(layoutInflater)
    }
    /**
     * Server-relative portrait path from the latest upload. It stays empty until an upload
     * succeeds or editMember falls back to the member's existing portrait.
     */
    private var imagePath = ""//用户头像
    private var datePicker: DatePicker? = null
    /**
     * Replaced on every onResume. editMember and the phone row use it with !!, relying on initData
     * having found a member; otherwise the activity finishes.
     */
    private var loginInfo: UserInfo? = null
    private var birthday: String? = null
    /**
     * Holds the camera target URI or the gallery-picked URI; onCameraBack reads it to start
     * cropping.
     */
    private var outputUri: Uri? = null
    private var imageName: String? = null

    companion object {
        // 图片来源请求码
        const val CODE_GALLERY = 1000
        const val CODE_CAMERA = 1001
        const val CODE_CROP = 1002
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizes the white status-bar background view to the top status-bar inset. The insets are
        // returned unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val statusBarView = binding.lyTitle.statusBarBackgroundView
            statusBarView.layoutParams.height = systemBars.top
            statusBarView.setBackgroundColor(
                ContextCompat.getColor(
                    statusBarView.context,
                    R.color.color_white
                )
            )
            insets
        }
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        // On channels where the phone is hidden, the whole phone row is removed from layout and
        // cannot be tapped.
        if (AppChannelHelper.instance.isPhoneHidden(this)) {
            binding.clPhone.visibility = View.GONE
        }
        binding.lyTitle.tvTitle.setText(R.string.account_msg)
        // Only listeners are wired here. Data is filled in onResume, which also runs after
        // returning from BindPhoneActivity, so a newly bound phone appears.
        initEvent()
    }

    /**
     * The on-screen nickname and phone text are the source of the update, so callers must set the
     * TextView first. Offline, nothing is sent, but the TextView keeps the new nickname until the
     * next onResume.
     */
    private fun editMember() {
        if (!AppManager.isNetworkConnected(this)) {
            ToastUtils.showToast(this, R.string.network_error)
            return
        }
        loginInfo!!.nickName = binding.tvNickname.text.toString()
        loginInfo!!.telphone = binding.tvPhone2.text.toString()//手机号
        // With no new upload, the current portrait is sent again. A member without one keeps
        // none.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = loginInfo!!.portrait ?: ""
        }
        // The portrait field is overwritten only with a non-empty path, so an empty value never
        // clears a stored portrait.
        if (!TextUtils.isEmpty(imagePath)) loginInfo!!.portrait = imagePath
        val map = HashMap<String, Any?>()
        map["patientInfo"] = loginInfo
        ApiPatient.updateInfo(loginInfo, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    // A null body (for example on a non-2xx response) throws on !!. The catch
                    // below turns that, or any malformed JSON, into the data_error toast.
                    val json = JSONObject(response.body()!!.string())
                    // Code "0" means success. The updated member then replaces its entry in the
                    // family list and becomes HomeImpl's login user. If it is also the currently
                    // selected member, it becomes memberInfo too, so other screens see the change.
                    if ("0" == json.getString("code")) {
                        ApiPatient.replaceFamilyList(loginInfo)
                        HomeImpl.getInstance()!!.loginUserInfo = loginInfo
                        if (ApiPatient.getCurrentMember().patientId == loginInfo!!.patientId) {
                            HomeImpl.getInstance()!!.memberInfo = loginInfo
                        }
                    } else {
                        // Any non-"0" code shows the server's msg text as is.
                        ToastUtils.showToast(this@MineDetailActivity, json.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showToast(this@MineDetailActivity, R.string.data_error)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastUtils.showToast(this@MineDetailActivity, R.string.network_error)
            }
        })
    }

    private fun initData() {
        // If no login member is available, the screen cannot show anything, so it toasts and
        // closes.
        loginInfo = ApiPatient.getLoginMember()
        if (loginInfo == null) {
            ToastUtils.showToast(this, R.string.network_exception)
            finish()
            return
        }
        setViewText(binding.tvNickname, loginInfo?.nickName)
        setViewText(binding.tvPhone2, loginInfo?.telphone)
        // The account name comes from the login service's user name, not from the member record.
        setViewText(binding.tvAccount2, LoginImpl.getInstance()!!.userName)
        // The portrait URL is Api.BASE_URL plus the stored relative path; icon_heard is the
        // placeholder.
        StartPageImages.loadImage(
            this,
            Api.BASE_URL + loginInfo?.portrait,
            binding.ivSetHeard2,
            R.mipmap.icon_heard
        )
    }

    private fun initEvent() {
        binding.apply {
            ivSetHeard1.setOnClickListener(this@MineDetailActivity)
            ivSetHeard2.setOnClickListener(this@MineDetailActivity)
            clAccount.setOnClickListener(this@MineDetailActivity)
            clNickName.setOnClickListener(this@MineDetailActivity)
            clPhone.setOnClickListener(this@MineDetailActivity)
            lyTitle.ivBack.setOnClickListener(this@MineDetailActivity)
        }
    }

    /**
     * Null and empty text both end up as an empty TextView.
     */
    private fun setViewText(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.text = ""
        } else {
            textView.text = text
        }
    }


    override fun onClick(v: View) {
        // Both portrait views open the same source dialog. The callback receives the chosen item's
        // string resource id: take_picture goes to the camera, with a permission check first. Any
        // other id launches the image-only visual media picker.
        if (v.id == binding.ivSetHeard1.id || v.id == binding.ivSetHeard2.id) {
            ConfigDialogHelper.showConfigDialog(this) { id ->
                if (id == R.string.take_picture) {
                    if (hasPermission(Manifest.permission.CAMERA)) {
                        takePicture()
                    } else {
                        requestCameraPermission()
                    }
                } else {
                    pickMedia.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
        } else if (v.id == binding.clNickName.id) {
            val builder = EditTextDialog.EditTextDialogBuilder(this)
            builder.setTitle(R.string.set_nickname)
            builder.setDefaultInput(binding.tvNickname.text.toString())
            builder.setCountdownLabel("")
            builder.setTextCallback { text: String ->
                if (text.isNotEmpty() && text.length <= 32) {
                    binding.tvNickname.text = text
                    editMember()
                } else if (text.isEmpty()) {
                    ToastUtils.showToast(this, R.string.input_nickname_empty)
                } else {
                    ToastUtils.showToast(this, R.string.input_nickname_overlength)
                }
            }
            builder.create().show()
        } else if (v.id == binding.clPhone.id) {
            //设置绑定手机
            ARouter.getInstance().build("/ft_home/view/BindPhoneActivity")
                .withString("PATIENT_ID", loginInfo!!.patientId)
                .navigation()
        } else if (v.id == binding.lyTitle.ivBack.id) {
            finish()
        }
    }

    /**
     * 跳转相机
     */
    private fun takePicture() {
        // The temp file is named by the current time in milliseconds. If no URI can be created,
        // nothing is launched.
        val imageUri = createTempImageUri(System.currentTimeMillis().toString() + ".jpg")
        imageUri?.let {
            try {
                takePictureLauncher.launch(imageUri)
            } catch (e: SecurityException) {
                // The camera permission can be revoked between the check and the launch. In that
                // case the error is logged and the permission is requested again.
                AppLogger.instance.error(
                    "MineDetailActivity",
                    "takePicture camera launcher error due to permission revoked",
                    e
                )
                requestCameraPermission()
            }
        }
        // Assigned even when null, so onCameraBack never crops a URI left over from an earlier
        // capture or pick.
        outputUri = imageUri
    }

    public override fun onCameraBack() {
        val uri: Uri? = outputUri
        if (uri != null) {
            // Each crop gets a fresh millisecond-based output name, which is also kept in
            // imageName.
            val tagName = System.currentTimeMillis().toString() + ".jpg"
            imageName = tagName
            openCropImage(tagName, uri)
        }
    }

    /**
     * 图片已经裁剪好了
     */
    override fun onCropImageBack(data: Intent?) {
        // The network is checked before uploading. If offline, the cropped image is dropped and
        // nothing changes.
        if (!AppManager.isNetworkConnected(this)) {
            ToastUtils.showToast(this, R.string.network_error)
            return
        }
        if (data != null) {
            // The cropped file's path arrives under KEY_OUT_PATH; without it, nothing is uploaded.
            val imgPath = data.getStringExtra("KEY_OUT_PATH")
            if (null != imgPath) {
                ApiPatient.uploadFile(imgPath, object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        ToastUtils.showToast(
                            this@MineDetailActivity,
                            R.string.network_error
                        )
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        try {
                            val jsonObject = JSONObject(response.body()!!.string())
                            if ("0" == jsonObject.getString("code")) {
                                // The "data" value is read as a string and parsed again as JSON to
                                // reach "url".
                                val data = jsonObject.getString("data")
                                val json = JSONObject(data)
                                val imageUrl = json.getString("url")
                                // An empty url leaves both the portrait and imagePath unchanged. A
                                // non-empty one is shown at once, then saved to the member through
                                // editMember.
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    StartPageImages.loadImage(
                                        this@MineDetailActivity,
                                        Api.BASE_URL + imageUrl,
                                        binding.ivSetHeard2,
                                        R.mipmap.icon_heard
                                    )
                                    imagePath = imageUrl!!
                                    editMember()
                                }
                            } else {
                                ToastUtils.showToast(
                                    this@MineDetailActivity,
                                    jsonObject.getString("msg")
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showToast(
                                this@MineDetailActivity,
                                R.string.data_error
                            )
                        }
                    }
                })
            }
        }
    }

    override fun onFilePermissionDenied() {
        super.onFilePermissionDenied()
        val builder = AlarmTextDialog.AlarmTextDialogBuilder(this)
        builder.setMessage(R.string.file_permission_needed)
        builder.setTitle(R.string.permission_needed)
        // The positive action opens this app's system settings page so the user can grant the file
        // permission.
        builder.setPositiveListener { _, _ ->
            AppManager.openAppSettings(applicationContext)
        }
        builder.create()
    }

    override fun onFilePermissionGet() {
        super.onFilePermissionGet()
        // Both the file-permission grant and the camera-permission grant resume the camera flow.
        takePicture()
    }

    override fun onCameraPermissionGet() {
        super.onCameraPermissionGet()
        takePicture()
    }

    override fun onGalleryUriBack(uri: Uri) {
        // A gallery pick is stored in outputUri just like a camera capture, then sent straight to
        // cropping.
        outputUri = uri
        val tagName = System.currentTimeMillis().toString() + ".jpg"
        openCropImage(tagName, uri)
        imageName = tagName
    }

    override fun onResume() {
        super.onResume()
        // Reloads the member on every resume, discarding any unsaved change to loginInfo fields.
        initData()
    }
}
