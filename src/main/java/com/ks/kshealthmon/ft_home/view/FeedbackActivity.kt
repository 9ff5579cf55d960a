/*
 * Collects a feedback report and sends it to the server: a type picked from a list, a required
 * description, contact text and up to six images from the camera, gallery or crop flow. Picked
 * images build up as URIs in pathList, and resetImage maps that list onto six image views, keeping
 * the first view as an add button while fewer than six are present. On commit, any images are
 * uploaded first through ApiPatient.uploadMultiFile, and the returned URLs feed uploadFeedback,
 * which posts the record and closes the screen on success. The loading dialog is shown before the
 * first request and hidden on each exit path of that chain. The form fields, the chosen type, the
 * image URIs and the pending camera URI are written in onSaveInstanceState and read back in
 * onRestoreInstanceState.
 */
package com.ks.kshealthmon.ft_home.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.veldevio.lib_base.ft_base.model.FeedbackModel
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.ActivityFeedbackBinding
import com.ks.kshealthmon.ft_home.netork.ApiPatient
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.dialog.LoadingDialog
import com.ks.lib_common.model.UploadFileResult
import app.ui.dialog.ConfigDialogHelper
import app.ui.dialog.PickerDialogHelper
import app.util2.AppManager
import app.util2.StartPageImages
import app.log.AppLogger
import toast.ToastUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Route(path = "/ft_home/view/FeedbackActivity")
class FeedbackActivity : BaseActivity(), View.OnClickListener {
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState. A key changed in one
     * place must change in the other, or that value is lost on restore.
     */
    companion object {
        private const val KEY_SELECT_INDEX = "selectIndex"
        private const val KEY_INPUT_TEXT = "inputText"
        private const val KEY_CONTACT_TEXT = "contactText"
        private const val KEY_PATH_LIST = "pathList"
        private const val KEY_CAMERA_LIST = "cameraList"
        private const val KEY_OUTPUT_URI = "outputUri"
        private const val KEY_IMAGE_NAME = "imageName"
    }

    /**
     * Inflated on first access, so the insets listener set in onCreate and the later
     * setContentView both work on the same view tree.
     */
    val binding: ActivityFeedbackBinding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }

    /**
     * Zero-based position in the feedback_type string array. It stays 0 until the picker returns,
     * and uploadFeedback sends it plus one.
     */
    private var selectIndex = 0

    // 获取文件路径列表
    private val pathList = ArrayList<Uri>()
    private val cameraList = ArrayList<String>()
    /**
     * The six image slots in screen order, filled by initEvent. resetImage indexes up to position
     * 5, so all six views must be added before it runs.
     */
    private val imageList = ArrayList<ImageView>()

    // 运行跳转图库
    private val IMAGE_OPEN_GALLEY = 2000
    /**
     * Assigned in initEvent, which onCreate calls. Both takePicture and the image-slot click path
     * launch it, so registration has to happen before either of them can run.
     */
    private lateinit var multiPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Set by takePicture before the camera starts and read in onCameraBack. It is saved in the
     * bundle so it survives recreation while the camera is open.
     */
    private var outputUri: Uri? = null // 拍摄图片的URI
    private var imageName: String? = null // 文件名称

    // 处理图片URI
    private fun handleImageUri(uri: Uri): Bitmap? {
        // Opens the stream, decodes it and records the URI. A missing stream or a read error lands
        // in the catch and returns null. A stream that decodes to no bitmap still has its URI
        // recorded, because decodeStream returns null rather than throwing.
        try {
            //加载路径
            // 解析Bitmap
            val inputStream = this.contentResolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            //添加到列表中
            pathList.add(uri)
            inputStream!!.close()
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // 初始化数据
    private fun initData() {
        //设置标题
        binding.lyTitle.tvTitle.setText(R.string.feedback)
        // The right-hand title text opens the feedback record screen (see onClick) and is coloured
        // as clickable.
        binding.lyTitle.tvRight.setText(R.string.feedback_record)
        binding.lyTitle.tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_click))
        // Runs on each onResume, so the counter is recomputed from the current text, including
        // text put back by onRestoreInstanceState.
        binding.tvMaxSize.text = getString(R.string.input_text_num, binding.etInput.text.length)
    }

    // 初始化事件
    private fun initEvent() {
        // 注册权限请求
        multiPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions: Map<String, Boolean> ->
            dismissPopupWindow()
            // any is true when at least one requested permission came back false. For example,
            // {CAMERA=false} shows the settings dialog, while {CAMERA=true} goes on to
            // takePicture.
            val denied = permissions.keys.any {
                permissions[it] == false
            }
            if (!denied) {
                // Both launch calls in this class request only CAMERA, so a full grant routes back
                // into takePicture.
                if (permissions.containsKey(android.Manifest.permission.CAMERA)) {
                    takePicture()
                }
            } else {
                // 提示用户权限已被拒绝
                AlarmTextDialog.AlarmTextDialogBuilder(this@FeedbackActivity)
                    .setMessage(R.string.camera_permission_needed)
                    .setTitle(R.string.permission_needed)
                    .setPositiveListener { _, _ ->
                        // 打开应用详情页面，让用户手动开启权限
                        AppManager.openAppSettings(applicationContext)
                    }
                    .create()
            }
        }

        // 添加图片的View
        imageList.add(binding.ivImage1)
        imageList.add(binding.ivImage2)
        imageList.add(binding.ivImage3)
        imageList.add(binding.ivImage4)
        imageList.add(binding.ivImage5)
        imageList.add(binding.ivImage6)

        //设置点击事件
        binding.lyTitle.ivBack.setOnClickListener(this)
        // This activity is the single listener for every clickable view, and onClick tells them
        // apart by view id.
        binding.lyTitle.tvRight.setOnClickListener(this)
        binding.tvSelect.setOnClickListener(this)
        binding.btnCommit.setOnClickListener(this)
        //图片的点击事件
        binding.ivImage1.setOnClickListener(this)
        binding.ivImage2.setOnClickListener(this)
        binding.ivImage3.setOnClickListener(this)
        binding.ivImage4.setOnClickListener(this)
        binding.ivImage5.setOnClickListener(this)
        binding.ivImage6.setOnClickListener(this)
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The counter label follows every edit. The other two watcher callbacks are left
            // empty.
            override fun afterTextChanged(s: Editable) {
                binding.tvMaxSize.text = getString(R.string.input_text_num, s.length)
            }
        })
    }

    // 重置图片界面
    private fun resetImage() {
        // The shift between a pathList index and its image view. It is 1 while slot 0 serves as
        // the add button, and 0 once six images fill all the slots.
        var addImageOffset = 0
        // 直接在图片列表中找到第一个图片控件设置为可见,作为添加图片的按钮
        if (pathList.size < 6) {
            addImageOffset = 1
            imageList[0].visibility = View.VISIBLE
            imageList[0].setImageResource(R.mipmap.icon_add_image)
        }
        // 加载用户选取的图片路径列表，最多显示6个图片
        for (i in 0 until 6) {
            // Worked example with two URIs: the offset is 1 and slot 0 shows the add icon. i = 0
            // and 1 load into slots 1 and 2, i = 2 to 4 hide slots 3 to 5, and i = 5 breaks before
            // index 6, past the six views. URIs beyond the sixth are not displayed.
            if (pathList.size > i) {
                val uri = pathList[i]
                StartPageImages.loadUri(
                    this,
                    uri,
                    imageList[i + addImageOffset],
                    100,
                    100
                )
                imageList[i + addImageOffset].visibility = View.VISIBLE
            } else {
                if (i >= 5) {
                    break
                }
                // INVISIBLE keeps the empty slot's layout space, unlike GONE.
                imageList[i + addImageOffset].visibility = View.INVISIBLE
            }
        }
    }

    private fun takePicture() {
        // Millisecond timestamp plus .jpg. It is kept in the bundle alongside outputUri.
        imageName = System.currentTimeMillis().toString() + ".jpg"
        // createTempImageUri comes from the base class. A null result skips the launch entirely.
        outputUri = createTempImageUri(".jpg")
        outputUri?.let { uri ->
            try {
                // A SecurityException here comes from launching the camera without permission. The
                // handler shows the explanation popup and requests CAMERA, and the launcher
                // callback in initEvent retries takePicture if the permission is granted.
                getTakePictureLauncher().launch(uri)
            } catch (e: SecurityException) {
                // 捕获没有相机权限的异常
                AppLogger.error("FeedbackActivity", "takePicture failed with SecurityException due to camera permission revoked", e)
                // 提示用户权限已被拒绝
                showPopupWindow(
                    this,
                    window.decorView,
                    getString(R.string.common_permission_camera)
                )
                multiPermissionLauncher.launch(
                    arrayOf(
                        android.Manifest.permission.CAMERA
                    )
                )
            }
        }
    }

    /**
     * 文件权限申请
     */
    override fun onFilePermissionGet() {
        super.onFilePermissionGet()
        // Once the base class reports the file permission granted, the capture starts immediately.
        takePicture()
    }

    /**
     * 文件访问权限申请被拒绝
     */
    override fun onFilePermissionDenied() {
        // A denied file permission gets the same settings dialog as a denied camera request.
        super.onFilePermissionDenied()
        //提示用户权限已被拒绝
        AlarmTextDialog.AlarmTextDialogBuilder(this)
            .setMessage(R.string.file_permission_needed)
            .setTitle(R.string.permission_needed)
            .setPositiveListener { _, _ ->
                AppManager.openAppSettings(applicationContext)
            }
            .create()
    }

    // 回调函数，用于处理通过相册选择的图片的URI
    override fun onGalleryUriBack(uris: List<Uri>) {
        super.onGalleryUriBack(uris)
        // Each picked URI goes through handleImageUri, which appends it to pathList. The decoded
        // bitmap is discarded.
        for (uri in uris) {
            handleImageUri(uri)
        }
        // The slots are redrawn once for the whole batch, not once per URI.
        resetImage()
    }

    override fun onCameraBack() {
        // outputUri was set by takePicture before launching. When it is null nothing is added, but
        // the slots are still redrawn.
        outputUri?.let { pathList.add(it) }
        resetImage()
    }

    override fun onCropImageBack(data: Intent?) {
        // The crop result arrives as a string extra. Without it, neither pathList nor the slots
        // change.
        if (data?.getStringExtra("KEY_OUT_PATH") != null) {
            var imagePath: String? = data.getStringExtra("KEY_OUT_PATH")
            // 检查路径是否以文件URI开头
            if (imagePath?.startsWith("file://") == false) {
                // 如果不是文件URI,则添加"file://" 前缀
                imagePath = "file://" + imagePath
                // 将路径转换为URI
                val uri = imagePath.toUri()
                // Only paths given without the scheme are previewed directly in the first image
                // view. resetImage below then redraws every slot anyway.
                binding.ivImage1.setImageURI(uri)
            }
            pathList.add(Uri.parse(imagePath))
            resetImage()
        }
    }

    /**
     * 点击的事件处理
     *
     * @param v
     */
    override fun onClick(v: View) {
        // Each branch compares against an id read from the binding, so every view needs a distinct
        // id for its branch to be reached.
        when (v.id) {
            binding.lyTitle.ivBack.id -> {
                finish()
            }

            binding.lyTitle.tvRight.id -> {
                //意见和反馈记录的点击事件
                ARouter.getInstance().build("/ft_home/view/FeedbackRecordActivity").navigation()
            }

            binding.tvSelect.id -> {
                //选择反馈类型
                PickerDialogHelper.showPicker(
                    this,
                    resources.getStringArray(R.array.feedback_type).toList()
                ) { select, content ->
                    binding.tvSelect.text = content
                    // The picker's position is stored for uploadFeedback, and its text is shown in
                    // the selector.
                    selectIndex = select
                }
            }

            binding.btnCommit.id -> {
                //提交反馈
                //判断问题描述是否有数据
                if (binding.etInput.text.toString().trim { it <= ' ' }.length <= 0) {
                    // The trim removes every character up to and including space, so a description
                    // of only spaces, tabs or newlines also counts as empty.
                    ToastUtils.show(this, R.string.empty_data)
                    return
                }
                //判断是否有图片需要上传
                if (pathList.size > 0) {
                    //上传图片，获取返回数据
                    showDialog()
                    // Images are uploaded first. A server code of "0" with non-empty data leads
                    // into uploadFeedback with the returned URLs. Every other outcome hides the
                    // dialog here and shows an error.
                    ApiPatient.uploadMultiFile(this, pathList, object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            try {
                                // A null body or non-JSON text throws into the catch below, which
                                // hides the dialog and shows data_error.
                                val body = response.body()!!.string()
                                val res = JSONObject(body)
                                if ("0" == res.getString("code")) {
                                    val data = res.getString("data")
                                    if (!TextUtils.isEmpty(data)) {
                                        // data is itself a JSON string parsed into
                                        // UploadFileResult. Only each entry's url is kept, in list
                                        // order. The dialog stays open on this path, and
                                        // uploadFeedback's callback hides it.
                                        val uploadFileResult = Gson().fromJson(
                                            data, UploadFileResult::class.java
                                        )
                                        val imgList = ArrayList<String>()
                                        for (m in uploadFileResult.fileList) {
                                            imgList.add(m.url)
                                        }
                                        //上传反馈数据
                                        uploadFeedback(imgList)
                                    } else {
                                        hideDialog()
                                        ToastUtils.show(this@FeedbackActivity, R.string.data_error)
                                    }
                                } else {
                                    hideDialog()
                                    //显示错误信息
                                    ToastUtils.showMessage(this@FeedbackActivity, res.getString("msg"))
                                }
                            } catch (e: Exception) {
                                hideDialog()
                                e.printStackTrace()
                                ToastUtils.show(this@FeedbackActivity, R.string.data_error)
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            hideDialog()
                            ToastUtils.show(this@FeedbackActivity, R.string.net_error)
                        }
                    })
                } else {
                    //上传反馈数据
                    showDialog()
                    // The dialog is shown here too, and an empty list becomes an empty
                    // feedbackImages string once "[]" loses its brackets.
                    uploadFeedback(ArrayList())
                }
            }

            // All six slots open the same source chooser. Which slot was tapped does not matter,
            // because new images are always appended to pathList and the slots are redrawn.
            binding.ivImage1.id, binding.ivImage2.id, binding.ivImage3.id, binding.ivImage4.id, binding.ivImage5.id, binding.ivImage6.id -> {
                ConfigDialogHelper.showConfigDialog(
                    this
                ) { select ->
                    if (select == R.string.take_picture) { // 拍照
                        // 检测相机权限是否授予
                        if (hasPermission(android.Manifest.permission.CAMERA)) {
                            // With the permission held, capture starts at once. Otherwise the
                            // popup is shown, and the launcher callback dismisses it.
                            takePicture()
                        } else {
                            // 提示用户授予相机权限
                            showPopupWindow(
                                this,
                                window.decorView,
                                getString(R.string.common_permission_camera)
                            )
                            multiPermissionLauncher.launch(
                                arrayOf<String>(
                                    android.Manifest.permission.CAMERA
                                )
                            )
                        }
                    } else { // 相册选择
                        // The launcher returned by getPickMediaMulti limits the pick to images,
                        // and the results come back through onGalleryUriBack.
                        getPickMediaMulti().launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 上传反馈记录
     *
     * @param fileList
     */
    private fun uploadFeedback(fileList: List<String>) {
        // Built from the form state at the moment of the call. The type is selectIndex plus one as
        // text, so position 0 is sent as "1". The image list is flattened: ["a", "b"].toString()
        // gives "[a, b]", and removing the brackets and then all spaces leaves "a,b". patientId
        // uses !! on LoginImpl's instance, so a null instance throws here.
        val feedbackModel = FeedbackModel()
        //反馈类型
        feedbackModel.feedbackType = "" + (selectIndex + 1)
        //用户ID
        feedbackModel.patientId = LoginImpl.getInstance()!!.patientId
        //反馈描述
        feedbackModel.feedbackInfo = binding.etInput.text.toString()
        //联系方法
        feedbackModel.contactInfo = binding.etContactWay.text.toString()
        //反馈图片
        feedbackModel.feedbackImages =
            fileList.toString().replace("[", "").replace("]", "").replace(" ".toRegex(), "")
        //提交反馈
        ApiPatient.uploadFeedBack(feedbackModel, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The dialog is hidden before parsing, so every outcome below leaves it closed.
                hideDialog()
                try {
                    val body = response.body()!!.string()
                    val res = JSONObject(body)
                    // Code "0" ends the flow with a toast and finish. Any other code shows the
                    // server's msg and keeps the form filled for another try.
                    if ("0" == res.getString("code")) {
                        ToastUtils.show(this@FeedbackActivity, R.string.upload_success)
                        finish()
                    } else {
                        //显示错误信息
                        ToastUtils.showMessage(this@FeedbackActivity, res.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(this@FeedbackActivity, R.string.data_error)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                hideDialog()
                ToastUtils.show(this@FeedbackActivity, R.string.net_error)
            }
        })
    }

    /**
     * 重写onCreate函数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //状态栏和内容重合问题
        super.onCreate(savedInstanceState)
        // The status bar's top inset sets the height of the title's spacer view, so a 24 px inset
        // makes the view 24 px tall. The insets are returned without being consumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBarsInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val statusBarBackgroundView: View = binding.lyTitle.statusBarBackgroundView
            val layoutParams: ViewGroup.LayoutParams = statusBarBackgroundView.getLayoutParams()
            layoutParams.height = systemBarsInsets.top
            statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    statusBarBackgroundView.context, R.color.color_white
                )
            )
            insets
        }
        // ARouter injection runs before the content view and event setup.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        //初始化事件
        initEvent()
        // setDialog runs in onCreate, so it comes before every showDialog call, all of which are
        // made from click handlers.
        setDialog(LoadingDialog(this))
    }

    /**
     * 界面显示执行的函数
     */
    override fun onResume() {
        // initData runs on every resume, re-applying the title texts and the counter.
        super.onResume()
        //初始化数据
        initData()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key reads as 0, the first type. The value indexes the string array directly,
        // so it must stay within the array's bounds.
        selectIndex = savedInstanceState.getInt(KEY_SELECT_INDEX)
        binding.tvSelect.text = resources.getStringArray(R.array.feedback_type)[selectIndex]
        binding.etInput.setText(savedInstanceState.getString(KEY_INPUT_TEXT))
        binding.etContactWay.setText(savedInstanceState.getString(KEY_CONTACT_TEXT))
        val tempPathList = savedInstanceState.getParcelableArrayList<Uri>(KEY_PATH_LIST)
        // Each list is cleared before refilling, so the restored state replaces current entries
        // rather than being appended to them.
        pathList.clear()
        if (tempPathList != null) {
            pathList.addAll(tempPathList)
        }
        val tempCameraList = savedInstanceState.getStringArrayList(KEY_CAMERA_LIST)
        cameraList.clear()
        if (tempCameraList != null) {
            cameraList.addAll(tempCameraList)
        }
        outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI)
        imageName = savedInstanceState.getString(KEY_IMAGE_NAME)
        // The image slots are redrawn from the restored URIs. setText above also fires the
        // TextWatcher, which updates the counter.
        resetImage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存当前页面状态
        outState.putInt(KEY_SELECT_INDEX, selectIndex)
        outState.putString(KEY_INPUT_TEXT, binding.etInput.text.toString())
        outState.putString(KEY_CONTACT_TEXT, binding.etContactWay.text.toString())
        // The lists are copied into fresh ArrayLists, so later changes to pathList or cameraList
        // do not alter the saved bundle.
        outState.putParcelableArrayList(KEY_PATH_LIST, ArrayList(pathList))
        outState.putStringArrayList(KEY_CAMERA_LIST, ArrayList(cameraList))
        // Saving the pending camera URI lets onCameraBack still find it when the camera result
        // arrives after recreation.
        outState.putParcelable(KEY_OUTPUT_URI, outputUri)
        outState.putString(KEY_IMAGE_NAME, imageName)
    }
}
