/*
 * Provides a base screen for settings pages. onCreate sets the view-bound container as content,
 * fills the title bar from subclass hooks, then inflates the subclass layout into a ViewStub and
 * passes it to onContainLoaded. The back arrow either finishes or asks whether to save, depending
 * on canBack. Title text and save-button visibility survive state restore, and one shared loading
 * dialog is shown or dismissed without repeating.
 */
package com.ks.lib_common

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.ks.lib_common.databinding.ActivityBaseSettingContainerBinding
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.dialog.LoadingDialog

/**
 * @ClassName: BaseSettingActivity
 * @Description: 设置页面公共的标题类，提供常用公共方法
 */
abstract class BaseSettingActivity : BaseActivity() {

    /**
     * 使用 ViewBinding [ActivityBaseSettingContainerBinding] 视图绑定
     */
    val binding: ActivityBaseSettingContainerBinding by lazy {
        // Inflated on first access, which is the insets listener setup in onCreate, so the binding
        // exists before setContentView.
        ActivityBaseSettingContainerBinding.inflate(
            layoutInflater
        )
    }

    /**
     * 重写是否可以返回 ⬅
     *
     * @return true 返回页面
     */
    abstract fun canBack(): Boolean

    /**
     * 重写右侧保存点击事件
     */
    abstract fun onSave()

    /**
     * 重写加载内部子类布局
     *
     * @return ViewStub 加载的布局
     */
    abstract fun loadContainLayoutResId(): Int

    /**
     * 重写子布局加载完成的回调
     *
     * @param inflatedView 子布局 View
     */
    abstract fun onContainLoaded(inflatedView: View)

    /**
     * 重写标题抽象 key value 类
     *
     * @return 标题名
     */
    abstract fun getTitleName(): String

    /**
     * 加载 Dialog
     */
    lateinit var loadingDialog: LoadingDialog

    /**
     * 不可直接返回时弹出确认框：保存或直接退出
     */
    private fun showExitConfirmDialog() {
        // Positive calls onSave and does not finish here; negative calls super.finish, so the page
        // closes without saving.
        AlarmTextDialog.AlarmTextDialogBuilder(this)
            .setMessage(R.string.exit_confirmation_message)
            .setTitle(R.string.exit_confirmation_title)
            .setPositiveText(R.string.confirm_save)
            .setNegativeText(R.string.cancel_btn)
            .setPositiveListener { _, _ ->
                onSave()
            }
            .setNegativeListener { _, _ ->
                super.finish()
            }
            .create()
    }

    /**
     * 公共配置返回和保存按钮等属性和样式
     */
    private fun setupTitleBar() {
        binding.icTitle.tvTitle.text = getTitleName()
        binding.icTitle.ivBack.setOnClickListener {
            // canBack is asked on every click, so its answer can change while the page is open;
            // false shows the save-or-exit dialog instead of finishing.
            if (canBack()) finish() else showExitConfirmDialog()
        }
        binding.icTitle.tvRight.text = getString(R.string.confirm_save)
        val compoundDrawable =
            AppCompatResources.getDrawable(this, com.ks.lib_common.R.mipmap.ic_save)
        with(binding.icTitle.tvRight) {
            setTextColor(ContextCompat.getColor(this@BaseSettingActivity, R.color.blue))
            textSize = 14f
            // The save icon goes on the start side of the text, so it switches sides in
            // right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawable, null, null, null)
            setOnClickListener { onSave() }
        }
    }

    /**
     * 适配 "Edge to Edge" 沉浸式，状态栏背景高度取状态栏的 top
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val systemBarsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 设置title状态栏背景的高度和颜色
            val statusBarBackground: View = binding.icTitle.statusBarBackgroundView
            // For example, a 24-pixel status bar gives a 24-pixel coloured strip at the top of the
            // title bar.
            statusBarBackground.layoutParams.height = systemBarsCompat.top
            statusBarBackground.setBackgroundColor(
                ContextCompat.getColor(
                    statusBarBackground.context,
                    R.color.colorPrimaryDark
                )
            )

            // 只适配左边和底部导航栏的 padding
            view.updatePadding(
                left = navigationBars.left,
                bottom = navigationBars.bottom,
                top = view.paddingTop,
                right = view.paddingRight
            )

            // The insets are returned unchanged, so child views still receive them.
            windowInsets
        }
        setContentView(binding.root)
        // This runs inside the base onCreate, so getTitleName and the layout hooks are called
        // before any code a subclass places after super.onCreate.
        setupTitleBar()
        // Created before the content layout is inflated, so onContainLoaded can show or dismiss it.
        loadingDialog = LoadingDialog(this)
        with(binding.vsSettingRoot) {
            // The layout id must be set before inflate, and the listener is registered first so
            // onContainLoaded is called with the new view during inflate; a ViewStub inflates only
            // once.
            layoutResource = loadContainLayoutResId()
            setOnInflateListener { _, inflated ->
                onContainLoaded(inflated)
            }
            inflate()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restore runs after onCreate, so a saved title replaces the one from getTitleName; an
        // empty saved title keeps the current text.
        savedInstanceState.getString(Companion.KEY_TITLE_NAME)?.let {
            if (it.isNotEmpty()) {
                binding.icTitle.tvTitle.text = it
            }
        }
        // A missing key falls back to VISIBLE.
        savedInstanceState.getInt(KEY_RIGHT_VISIBILITY, View.VISIBLE).let {
            binding.icTitle.tvRight.visibility = it
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The title is saved as plain text, so any text styling is not kept.
        outState.putString(KEY_TITLE_NAME, binding.icTitle.tvTitle.text.toString())
        outState.putInt(KEY_RIGHT_VISIBILITY, binding.icTitle.tvRight.visibility)
    }

    /**
     * 子类可以选择是否需要显示右边的保存按钮
     *
     * @param visibility 可见性
     */
    fun setTvRightVisibility(visibility: Int) {
        // Takes View.VISIBLE, INVISIBLE or GONE; the value is saved with the instance state and
        // reapplied after restore.
        binding.icTitle.tvRight.visibility = visibility
    }

    /**
     * 关闭 Loading Dialog；必须在主线程中执行UI操作
     */
    fun dismissLoadingDialog() {
        // loadingDialog is lateinit and set in onCreate, so calling this before onCreate throws.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * 显示 Loading Dialog，已显示时不重复显示
     */
    fun showLoadingDialog() {
        // The same onCreate rule as dismissLoadingDialog applies here.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * Both keys are used by save and restore, so each pair must match for the state to come back.
     */
    companion object {
        // 标题的 key
        private const val KEY_TITLE_NAME = "key_title_name"

        // 右侧按钮可见性的 key
        private const val KEY_RIGHT_VISIBILITY = "key_right_visibility"
    }
}
