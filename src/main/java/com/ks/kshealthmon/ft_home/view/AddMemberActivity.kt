/*
 * A form screen that adds a new family member or edits an existing one: nickname, sex, birth date,
 * height, weight, phone and avatar. onCreate injects the route arguments, and the string resource
 * id in titleName selects the mode. In add_member mode Save calls addMember; in any other mode it
 * calls editMember. The edit_member and information_name modes prefill the form from ApiPatient's
 * cached member. The avatar goes from camera or gallery through cropping, and a successful
 * CODE_CROP result triggers an upload whose returned url is kept in imagePath and sent as the
 * portrait. Form text and picture state are saved and restored through the KEY_ constants when the
 * activity is recreated.
 */
package com.ks.kshealthmon.ft_home.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.ActivityAddFamilyMemberBinding
import com.ks.kshealthmon.ft_home.netork.ApiPatient
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.dialog.EditTextDialog
import com.ks.lib_common.dialog.EditTextDialog.EditTextDialogBuilder
import com.ks.lib_common.dialog.LoadingDialog
import com.ks.lib_common.dialog.NumberSelectDialog.NumberSelectDialogBuilder
import com.ks.lib_common.dialog.SexSelectDialog2
import com.ks.lib_common.widget.CustomDatePicker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import common.AppChannelHelper
import app.log.AppLogger

import kotlin.jvm.JvmField

import router.RouterHelper

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import app.ui.dialog.ConfigDialogHelper
import app.ui.dialog.ConfirmDialog

import toast.ToastUtils

import app.util2.AppManager
import app.util2.StartPageImages

@Route(path = "/ft_home/view/AddMemberActivity")
class AddMemberActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated on first access. The insets listener in onCreate touches binding.root before
     * setContentView, and both use this same instance.
     */
    val binding by lazy { ActivityAddFamilyMemberBinding.inflate(layoutInflater) }

    private var sms: String? = null
    private var imageName: String? = null           // 图片名
    /**
     * Relative avatar path that is appended to Api.BASE_URL for display. It starts empty, then
     * takes the cached member's portrait or the uploaded url.
     */
    private var imagePath: String? = ""             // 图片相对路径
    private var outputUri: Uri? = null              // 裁剪图片输入路径
    /**
     * Holds the phone field text captured at save time. When it is non-empty, initData shows it
     * instead of the cached member's telphone.
     */
    private var bindPhone: String? = null           // 绑定的手机号
    /**
     * Set only in the edit_member and information_name modes. onClick treats a non-null value as
     * the cue to preselect the current height and weight in the pickers.
     */
    private var model: UserInfo? = null             // 当前修改的成员信息
    private var datePicker: CustomDatePicker? = null   // 出生日期选择器

    /**
     * Fallback date for the birth-date picker. initPicker sets it to today when the birth-date
     * field is empty.
     */
    private var birthday: String? = null            // 出生日期
    /**
     * Earliest selectable birth date. It uses the same yyyy-MM-dd pattern as the formatter in
     * initPicker.
     */
    val DEFAULT_START_DATE = "1920-01-01"

    /**
     * Builds a new UserInfo only from the form, filling both name and nickName from the nickname
     * field, and posts it under the "patientInfo" key.
     */
    private fun addMember() {
        showDialog()
        val model = UserInfo()
        model.birthday = binding.tvBirthdate2.text.toString()
        model.name = binding.tvNickname.text.toString()
        model.nickName = binding.tvNickname.text.toString()
        model.weight = binding.tvWeight2.text.toString()
        model.height = binding.tvHeight2.text.toString()
        model.portrait = imagePath

        val sex = binding.tvSex2.text.toString()
        // Maps the sex to "1" when the label contains the man string and to "0" otherwise. For
        // example, the woman label gives "0".
        model.sexy = if (sex.contains(getString(R.string.man))) "1" else "0"
        val params = HashMap<String, UserInfo>()
        params["patientInfo"] = model

        // The phone is read before the request is sent, so onResponse compares it with the text as
        // it was when Save was pressed.
        bindPhone = binding.tvPhone2.text.toString()
        ApiPatient.addFamilyMember(params, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                hideDialog()
                try {
                    // A missing body or invalid JSON throws here and is logged. The loading
                    // dialog is already hidden, so the form stays open and an error message is shown.
                    val jsonObject = JSONObject(response.body()!!.string())
                    // A code of "0" means success. Only the patientId and familyId keys present in
                    // data are copied; a missing key leaves that model field as it was.
                    if ("0" == jsonObject.getString("code")) {
                        val dataObj = jsonObject.getJSONObject("data")
                        if (dataObj.has("patientId")) {
                            model.patientId = dataObj.getString("patientId")
                        }
                        if (dataObj.has("familyId")) {
                            model.familyId = dataObj.getString("familyId")
                        }
                        // The model, now carrying the server-assigned ids, goes to the
                        // single-argument addFamilyMember overload.
                        ApiPatient.addFamilyMember(model)
                        intent = Intent()
                        // Sets RESULT_OK with no data. The replaced intent is not passed to
                        // setResult.
                        setResult(Activity.RESULT_OK)
                        ToastUtils.showText(this@AddMemberActivity, getString(R.string.add_success))
                        // The phone binding screen opens only when a non-empty phone differs from
                        // model.telphone, and it receives the new patientId. finish() runs whether
                        // or not it opens.
                        if (!TextUtils.isEmpty(bindPhone) && bindPhone != model.telphone) {
                            verifyPhoneNum(model.patientId, bindPhone)
                        }
                        finish()
                    } else {
                        ToastUtils.showText(this@AddMemberActivity, jsonObject.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showTextRes(this@AddMemberActivity, R.string.data_error)
                }
            }

            // On a transport failure the loading dialog is hidden and nothing else happens, so the
            // form stays open with no message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                hideDialog()
            }
        })
    }

    /**
     * Starts from the cached member, or from a blank UserInfo carrying patientId. Fields the form
     * does not edit, such as name and telphone, keep their cached values.
     */
    private fun editMember() {
        showDialog()
        val model = ApiPatient.getMemberForId(patientId) ?: UserInfo().also { it.patientId = patientId }
        model.birthday = binding.tvBirthdate2.text.toString()
        model.nickName = binding.tvNickname.text.toString()
        model.weight = binding.tvWeight2.text.toString()
        model.height = binding.tvHeight2.text.toString()
        model.portrait = imagePath

        val sex = binding.tvSex2.text.toString()
        model.sexy = if (sex.contains(getString(R.string.man))) "1" else "0"
        val params = HashMap<String, Any>()
        params["patientInfo"] = model

        bindPhone = binding.tvPhone2.text.toString()
        ApiPatient.updateInfo(model, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                hideDialog()
                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    if ("0" == jsonObject.getString("code")) {
                        ApiPatient.replaceFamilyList(model)
                        ToastUtils.showText(
                            this@AddMemberActivity,
                            getString(R.string.edit_success)
                        )
                        // When the edited member is the logged-in user's own record, HomeImpl's
                        // login user and current member are both replaced with the edited model.
                        if (model.patientId == LoginImpl.getInstance()!!.patientId) {
                            HomeImpl.getInstance()!!.loginUserInfo = model
                            HomeImpl.getInstance()!!.memberInfo = model
                        }
                        // When opened with COMPLETE_INFORMATION and the sex is "0", a confirm
                        // dialog can route to DingyueActivity. Either answer then finishes the
                        // screen. Every other successful edit finishes immediately.
                        if (isComplete && TextUtils.equals(model.sexy, "0")) {
                            val activity = this@AddMemberActivity
                            val confirmDialog = ConfirmDialog(
                                this@AddMemberActivity, R.layout.dialog_dingyue_woman
                            ) { confirm ->
                                if (confirm) {
                                    RouterHelper.getInstance().build("/immunometer/DingyueActivity")
                                        .navigation()
                                }
                                activity.finish()
                            }
                            confirmDialog.show()
                        } else {
                            finish()
                        }
                    } else {
                        ToastUtils.showText(this@AddMemberActivity, jsonObject.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showTextRes(this@AddMemberActivity, R.string.data_error)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                hideDialog()
            }
        })
    }



    /**
     * Only the two edit modes load a member. If ApiPatient has no cached record, model becomes a
     * blank UserInfo holding just patientId. In add mode model stays null.
     */
    private fun initData() {
        if (titleName == R.string.edit_member || titleName == R.string.information_name) {
            model = ApiPatient.getMemberForId(patientId)
            if (model != null) {
                setViewText(binding.tvNickname, model!!.nickName)
                setViewText(binding.tvBirthdate2, model!!.birthday)
                setViewText(binding.tvWeight2, model!!.weight)
                setViewText(binding.tvHeight2, model!!.height)

                if (TextUtils.isEmpty(bindPhone)) {
                    setViewText(binding.tvPhone2, model!!.telphone)
                } else {
                    setViewText(binding.tvPhone2, bindPhone)
                }
                // Only "1" shows the man label. Any other value, including null, shows woman.
                if ("1" == model!!.sexy) {
                    binding.tvSex2.setText(R.string.man)
                } else {
                    binding.tvSex2.setText(R.string.woman)
                }

                // Keeps the existing portrait path, so saving without a new upload preserves the
                // current avatar.
                imagePath = model!!.portrait
                StartPageImages.loadImage(
                    this, Api.BASE_URL + imagePath,
                    binding.ivSetHeard2, R.mipmap.icon_heard
                )
            } else {
                model = UserInfo()
                model!!.patientId = patientId
            }
        }
        // In information_name mode the back arrow is hidden.
        if (titleName == R.string.information_name) {
            binding.lyTitle.ivBack.visibility = View.INVISIBLE
        }
        binding.lyTitle.tvTitle.setText(titleName)
        // Must run after the fields are filled, because initPicker reads the birth-date text to
        // choose its fallback date.
        initPicker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener sizes the title bar's spacer view to the top status-bar inset and paints it
        // white, then returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // 动态设置顶部栏的高度
            val statusBarBackgroundView = binding.lyTitle.statusBarBackgroundView
            statusBarBackgroundView.layoutParams.height = systemBars.top
            statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    statusBarBackgroundView.context,
                    R.color.color_white
                )
            )
            insets
        }
        // Injection must come before initEvent and initData, because both branch on titleName, and
        // patientId and isComplete are read below.
        RouterHelper.getInstance().inject(this)
        if (intent.hasExtra(KEY_TITLE_NAME)) {
            titleName = intent.getIntExtra(KEY_TITLE_NAME, R.string.add_member)
        }
        setContentView(binding.root)
        initEvent()
        dialog = LoadingDialog(this)
        // The phone row is hidden when the app channel reports mainland China or when completing
        // information. The field can then only hold prefilled text.
        if (AppChannelHelper.isInMainlandChina(this) || isComplete) {
            binding.clPhone.visibility = View.GONE
        }
        initData()
    }

    /**
     * Each tappable view routes to onClick, which dispatches by view id.
     */
    private fun initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.ivSetHeard1.setOnClickListener(this)
        binding.ivSetHeard2.setOnClickListener(this)
        binding.clNickName.setOnClickListener(this)
        binding.clHeight.setOnClickListener(this)
        binding.clWeight.setOnClickListener(this)
        binding.clPhone.setOnClickListener(this)
        binding.clBirthdate.setOnClickListener(this)
        // The sex row gets no listener in edit_member mode, so an existing member's sex cannot be
        // changed there.
        if(titleName != R.string.edit_member) {
            binding.clSex.setOnClickListener(this)
        }
    }

    /**
     * The picker spans DEFAULT_START_DATE to today and shows only year, month and day.
     */
    private fun initPicker() {
        birthday = binding.tvBirthdate2.text.toString()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val todayTime = sdf.format(Date())
        if (TextUtils.isEmpty(birthday)) {
            birthday = todayTime
        }
        datePicker = CustomDatePicker(this, "", { time ->
            val key = time!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            binding.tvBirthdate2.setText(key[0])
        }, DEFAULT_START_DATE, todayTime)

        datePicker!!.setShowHour(false)
        datePicker!!.setShowMinute(false)
        datePicker!!.setLocked(true)
        datePicker!!.setScrollLoop(true)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == binding.ivSetHeard1.id || id == binding.ivSetHeard2.id) {
            // The chooser takes a picture when the result is take_picture and opens the image-only
            // photo picker otherwise. Without the CAMERA permission it requests it first; a grant
            // reaches onCameraPermissionGet, which calls takePicture.
            ConfigDialogHelper.showConfigDialog(this) { result ->
                if (result == R.string.take_picture) {
                    if (!hasPermission(Manifest.permission.CAMERA)) {
                        requestCameraPermission()
                    } else {
                        takePicture()
                    }
                } else {
                    pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
        } else if (id == binding.clNickName.id) {   // 昵称
            val builder = EditTextDialog.EditTextDialogBuilder(this)
            builder.setTitle(R.string.set_nickname)
            builder.setDefaultInput(binding.tvNickname.text.toString())
            builder.setCountdownLabel("")
            builder.setTextCallback { result: String? ->
                if (result!!.isNotEmpty() && result.length <= 32) {
                    binding.tvNickname.text = result
                } else if (result.isEmpty()) {
                    ToastUtils.showTextRes(
                        this@AddMemberActivity,
                        R.string.input_nickname_empty
                    )
                } else {
                    ToastUtils.showTextRes(
                        this@AddMemberActivity,
                        R.string.input_nickname_overlength
                    )
                }
            }
            val dialog = builder.create()
            dialog.show()
        } else if (id == binding.clHeight.id) {     // 身高
            // The initial selection is the builder's defaultMid, or in edit modes the current
            // height text parsed as an Int. Editing the height overwrites the field with the
            // chosen number.
            var defaultSelected = NumberSelectDialogBuilder.defaultMid
            if (model != null) {
                val defaultHeight = binding.tvHeight2.text.toString()
                if (!TextUtils.isEmpty(defaultHeight)) {
                    defaultSelected = defaultHeight.toInt()
                }
            }
            NumberSelectDialogBuilder(this)
                .setTitle(R.string.set_height)
                .setMinValue(NumberSelectDialogBuilder.defaultMaxLarge)
                .setMaxValue(NumberSelectDialogBuilder.defaultMaxXLarge)
                .setDefaultSelected(defaultSelected)
                .setSelectListener { newVal ->
                    binding.tvHeight2.text = newVal.toString()
                }
                .create()
        } else if (id == binding.clWeight.id) {
            // Same defaulting as height, starting from defaultSmall. Selection steps by the
            // builder's defaultSmall interval.
            var defaultSelected = NumberSelectDialogBuilder.defaultSmall
            if (model != null) {
                val defaultWeight = binding.tvWeight2.text.toString()
                if (!TextUtils.isEmpty(defaultWeight)) {
                    defaultSelected = defaultWeight.toInt()
                }
            }
            NumberSelectDialogBuilder(this)
                .setTitle(R.string.set_weight)
                .setMinValue(NumberSelectDialogBuilder.defaultStep)
                .setMaxValue(NumberSelectDialogBuilder.defaultMaxMid)
                .setInterval(NumberSelectDialogBuilder.defaultSmall)
                .setDefaultSelected(defaultSelected)
                .setSelectListener { newVal ->
                    binding.tvWeight2.text = newVal.toString()
                }
                .create()
        } else if (id == binding.clPhone.id) {       // 电话号码
            val dialogBuilder = EditTextDialog.EditTextDialogBuilder(this)
            dialogBuilder.setTitle(R.string.set_phone)
            dialogBuilder.setDefaultInput(binding.tvPhone2.text.toString())
            dialogBuilder.setCountdownLabel("")
            // The dialog is not dismissed automatically on confirm. The BackListener dismisses it
            // only after the input passes the check below, so invalid input keeps the dialog open.
            dialogBuilder.setDismissOnConfirm(false)
            dialogBuilder.setBackListener(object : EditTextDialogBuilder.BackListener {
                override fun onEditTextBack(dialog: EditTextDialog, text: String) {
                    // Only length and the first character are checked. Any 11-character text
                    // starting with "1" passes, even "1abcdefghij".
                    if (text.length == 11 && text.startsWith("1")) {
                        binding.tvPhone2.text = text
                        dialog.dismiss()
                    } else {
                        ToastUtils.showTextRes(
                            this@AddMemberActivity,
                            R.string.pls_input_correct_phone
                        )
                    }
                }
            })
            val telDialog = dialogBuilder.create()
            telDialog.show()
        } else if (id == binding.clBirthdate.id) {  // 生日
                // The picker opens at the date already in the field. If the field is empty it
                // opens at birthday, which is today when the form started blank.
                val time = binding.tvBirthdate2.text.toString()
                if (TextUtils.isEmpty(time)) {
                    datePicker!!.show(birthday)
                } else {
                    datePicker!!.show(time)
                }
            } else if (id == binding.clSex.id) {        // 性别
                val sex = binding.tvSex2.text.toString()
                // Any label other than woman, including empty text, counts as male. The dialog
                // gets 1 for male and 0 for female, and its callback updates the label only on
                // confirm.
                val selectMale =
                    if (sex != getString(R.string.woman)) true else false
                val sexSelectDialog =
                    SexSelectDialog2(this, if (selectMale) 1 else 0) { isConfirm, selectMale ->
                        if (isConfirm) {
                            if (selectMale) {
                                binding.tvSex2.setText(R.string.man)
                            } else {
                                binding.tvSex2.setText(R.string.woman)
                            }
                        }
                    }
                sexSelectDialog.show()
            } else if (id == binding.btnSave.id) {  // 保存
                // Save needs a network connection, then a non-empty nickname and sex label. Only
                // add_member mode adds; every other titleName edits.
                if (!AppManager.isNetworkConnected(this)) {
                    ToastUtils.showTextRes(this, R.string.network_error)
                    return
                }
                val nickName = binding.tvNickname.text.toString()
                val sex = binding.tvSex2.text.toString()
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(sex)) {
                    if (titleName == R.string.add_member) {
                        addMember()
                    } else {
                        editMember()
                    }
                } else {
                    ToastUtils.showTextRes(this, R.string.pls_enter_data)
                }
            } else if (id == binding.lyTitle.ivBack.id) {
                finish()
            }
        }

    /**
     * When notReturn is set, the back press is swallowed and the screen cannot be left this way.
     */
    override fun onBackPressed() {
        if (!notReturn) {
            super.onBackPressed()
        }
    }

    /**
     * The image name is the current time in milliseconds plus ".jpg", giving a name like
     * "<millis>.jpg".
     */
    private fun takePicture() {
        val timeStamp = System.currentTimeMillis()
        val suffix = ".jpg"

        // 创建用于保存拍摄原图的URI
        val imageUri = createTempImageUri(suffix)
        imageUri?.let {
            try {
                takePictureLauncher.launch(it)
            } catch (e: SecurityException) {
                AppLogger.error("AddMemberActivity", "takePicture camera launcher error due to permission revoked", e)
                requestCameraPermission()
            }
        }

        // Stored even when no URI could be created. In that case outputUri is null and
        // onCameraBack skips cropping.
        outputUri = imageUri
        imageName = "$timeStamp$suffix"
    }

    /**
     * Cropping starts only when both the capture URI and the image name were recorded by
     * takePicture.
     */
    override fun onCameraBack() {
        if (outputUri != null && imageName != null) {
            openCropImage(imageName!!, outputUri!!)
        }
    }

    /**
     * Uploads the cropped file named by KEY_OUT_PATH. Only a successful response with a non-empty
     * url changes imagePath and the avatar. Transport failures are ignored and no loading dialog
     * is shown.
     */
    override fun onCropImageBack(intent: Intent?) {
        if (intent != null && intent.getStringExtra("KEY_OUT_PATH") != null) {
            val cropPath = intent.getStringExtra("KEY_OUT_PATH")
            val imageResource = R.mipmap.icon_heard
            ApiPatient.uploadFile(cropPath, object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        val jsonObject = JSONObject(response.body()!!.string())
                        if ("0" == jsonObject.getString("code")) {
                            // "data" is read as a string and then parsed. This works when the
                            // server sends a nested object, whose getString is its JSON text, or a
                            // JSON-encoded string.
                            val data = jsonObject.getString("data")
                            val dataObj = JSONObject(data)
                            val url = dataObj.getString("url")
                            if (!TextUtils.isEmpty(url)) {
                                imagePath = url
                                StartPageImages.loadImage(
                                    this@AddMemberActivity, Api.BASE_URL + url,
                                    binding.ivSetHeard2, imageResource
                                )
                            }
                        } else {
                            ToastUtils.showText(this@AddMemberActivity, jsonObject.getString("msg"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showTextRes(this@AddMemberActivity, R.string.data_error)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
        }
    }

    /**
     * A gallery pick goes straight to cropping under a fresh "<millis>.jpg" name, with the picked
     * URI as its source.
     */
    override fun onGalleryUriBack(uri: Uri) {
        outputUri = uri
        val timeStamp = System.currentTimeMillis()
        val suffix = ".jpg"
        openCropImage("$timeStamp$suffix", uri)
        imageName = "$timeStamp$suffix"
    }

    override fun onCameraPermissionGet() {
        super.onCameraPermissionGet()
        takePicture()
    }

    /**
     * A file permission grant also resumes the camera capture.
     */
    override fun onFilePermissionGet() {
        super.onFilePermissionGet()
        takePicture()
    }

    override fun onFilePermissionDenied() {
        super.onFilePermissionDenied()
        // The dialog's positive button opens this app's system settings so the permission can be
        // granted there.
        AlarmTextDialog.AlarmTextDialogBuilder(this)
            .setMessage(R.string.file_permission_needed)
            .setTitle(R.string.permission_needed)
            .setPositiveListener { _, _ ->
                AppManager.openAppSettings(applicationContext)
            }.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CODE_CROP result is forwarded. A cancelled crop leaves the avatar
        // unchanged.
        if (Activity.RESULT_OK == resultCode && CODE_CROP == requestCode) {
            onCropImageBack(data)
        }
    }

    /**
     * 跳转到手机号绑定页面
     *
     * @param phoneNum 手机号码
     */
    private fun verifyPhoneNum( patientId: String?, phoneNum: String?) {
        // Passes the patient id and the new phone under the PATIENT_ID and TEL_PHONE_NUM extras.
        RouterHelper.getInstance().build("/ft_home/view/BindPhoneActivity")
        .withString("PATIENT_ID", patientId)
            .withString("TEL_PHONE_NUM",phoneNum)
            .navigation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A first back-key press is not passed to super when notReturn is set. Repeated presses
        // (repeatCount > 0) and other keys always go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {    // 返回事件
            if (!notReturn) {
                return super.onKeyDown(keyCode, event)
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs after onCreate, so these restored values overwrite what initData prefilled, including
     * the title text.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        titleName = savedInstanceState.getInt(KEY_TITLE_NAME)
        name = savedInstanceState.getString(KEY_NAME)
        // Defaults to "" because patientId is non-null and the key may be missing.
        patientId = savedInstanceState.getString(KEY_PATIENT_ID, "")
        notReturn = savedInstanceState.getBoolean(KEY_NOT_RETURN)
        isComplete = savedInstanceState.getBoolean(KEY_IS_COMPLETE)

        imageName = savedInstanceState.getString(KEY_IMAGE_NAME)
        imagePath = savedInstanceState.getString(KEY_IMAGE_PATH)
        // Restoring outputUri lets a crop or camera result that arrives after recreation still
        // find its source URI.
        outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI)
        birthday = savedInstanceState.getString(KEY_BIRTHDAY)

        binding.tvNickname.text = savedInstanceState.getString(KEY_NICKNAME)
        binding.tvSex2.text = savedInstanceState.getString(KEY_SEX)
        binding.tvHeight2.text = savedInstanceState.getString(KEY_HEIGHT)
        binding.tvWeight2.text = savedInstanceState.getString(KEY_WEIGHT)
        binding.tvPhone2.text = savedInstanceState.getString(KEY_PHONE)
        binding.tvBirthdate2.text = savedInstanceState.getString(KEY_BIRTHDATE)
        if (imagePath?.isNotEmpty() == true) {
            StartPageImages.loadImage(
                this@AddMemberActivity,
                Api.BASE_URL + imagePath,
                binding.ivSetHeard2,
                R.mipmap.icon_heard
            )
        }
        binding.lyTitle.tvTitle.setText(titleName)
    }

    /**
     * Saves the route arguments along with the live form text, so restoring does not depend on the
     * cached member or the Intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TITLE_NAME, titleName)
        outState.putString(KEY_NAME, name)
        outState.putString(KEY_PATIENT_ID, patientId)
        outState.putBoolean(KEY_NOT_RETURN, notReturn)
        outState.putBoolean(KEY_IS_COMPLETE, isComplete)

        outState.putString(KEY_IMAGE_NAME, imageName)
        outState.putString(KEY_IMAGE_PATH, imagePath)
        outState.putParcelable(KEY_OUTPUT_URI, outputUri)
        outState.putString(KEY_BIRTHDAY, birthday)

        outState.putString(KEY_NICKNAME, binding.tvNickname.text.toString())
        outState.putString(KEY_SEX, binding.tvSex2.text.toString())
        outState.putString(KEY_HEIGHT, binding.tvHeight2.text.toString())
        outState.putString(KEY_WEIGHT, binding.tvWeight2.text.toString())
        outState.putString(KEY_PHONE, binding.tvPhone2.text.toString())
        outState.putString(KEY_BIRTHDATE, binding.tvBirthdate2.text.toString())
    }

    /**
     * 设置文本
     * 传入的文本为空时设置为空字符串
     *
     * @param textView 文本控件
     * @param text    需要设置的文本
     */
    private fun setViewText(textView: TextView, text: String?) {
        // A null or empty text clears the view rather than leaving its previous content.
        if (TextUtils.isEmpty(text)) {
            textView.text = ""
        } else {
            textView.text = text
        }
    }

    companion object {
        const val CODE_GALLERY = 1000
        const val CODE_CAMERA = 1001
        /**
         * The only request code compared in this class; onActivityResult matches it to route crop
         * results.
         */
        const val CODE_CROP = 1002
        const val BIND_PHONE: Int = 1100

        /**
         * The same key as the route extra "titleName", so onCreate reads it from both the Intent
         * and the saved state.
         */
        private const val KEY_TITLE_NAME = "titleName"
        private const val KEY_NAME = "name"
        private const val KEY_PATIENT_ID = "patientId"
        private const val KEY_NOT_RETURN = "notReturn"
        private const val KEY_IS_COMPLETE = "isComplete"

        private const val KEY_IMAGE_NAME = "imageName"
        private const val KEY_IMAGE_PATH = "imagePath"
        private const val KEY_OUTPUT_URI = "outputUri"
        private const val KEY_BIRTHDAY = "birthday"

        private const val KEY_NICKNAME = "nickname"
        private const val KEY_SEX = "sex"
        private const val KEY_HEIGHT = "height"
        private const val KEY_WEIGHT = "weight"
        private const val KEY_PHONE = "phone"
        private const val KEY_BIRTHDATE = "birthdate"
    }

    /**
     * Filled by the generated injector. It holds a string resource id that serves both as the mode
     * selector and as the title text.
     */
    @Autowired
    @JvmField
    var titleName: Int = 0
    @Autowired
    @JvmField
    var name: String? = null

    /**
     * Injected from the PATIENT_ID extra. It identifies the member to edit and is sent with the
     * phone binding request.
     */
    @Autowired(name = "PATIENT_ID")
    @JvmField
    var patientId: String = ""

    /**
     * When true, both onBackPressed and onKeyDown block the back key.
     */
    @Autowired(name = "NOT_RETURN")
    @JvmField
    var notReturn: Boolean = false

    /**
     * Set from COMPLETE_INFORMATION. It hides the phone row and enables the prompt after saving a
     * woman's information.
     */
    @Autowired(name = "COMPLETE_INFORMATION")
    @JvmField
    var isComplete: Boolean = false
}
