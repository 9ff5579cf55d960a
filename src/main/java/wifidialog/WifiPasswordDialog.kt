package wifidialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.ui.dialog.BaseDialog
import com.ks.lib_common.databinding.DialogInputPasswordBinding

/**
 * Asks for the password of the Wi-Fi network the device is to join. Confirm hands the network's
 * SSID and BSSID and the typed password to [Listener.onConfirm].
 */
class WifiPasswordDialog(
    activity: Activity,
    private var ssid: String,
    private var bssid: String,
    private var password: String,
    private var secured: Boolean,
    private val listener: Listener
) : BaseDialog(activity) {

    val binding by lazy { DialogInputPasswordBinding.inflate(layoutInflater, null, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.etPassword.setText(password)
        setSecured(secured)

        binding.btnCancel.setOnClickListener {
            listener.onCancel()
            dismiss()
        }

        binding.btnCommit.setOnClickListener {
            listener.onConfirm(ssid, bssid, binding.etPassword.text.toString())
            dismiss()
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /** Shown as the network's name line. */
    fun setMessage(message: String) {
        binding.tvSsid.text = message
    }

    /** Shown under the network's name. */
    fun setDetail(detail: String) {
        binding.tvSsidTips.text = detail
    }

    fun setSsid(ssid: String) {
        this.ssid = ssid
    }

    fun setBssid(bssid: String) {
        this.bssid = bssid
    }

    fun setPassword(password: String) {
        this.password = password
        binding.etPassword.setText(password)
    }

    fun clearPassword() {
        binding.etPassword.text.clear()
    }

    /** The password field shows only for a secured network. */
    fun setSecured(secured: Boolean) {
        this.secured = secured
        binding.etPassword.visibility = if (secured) View.VISIBLE else View.GONE
    }

    interface Listener {
        fun onCancel()
        fun onConfirm(ssidName: String, bssid: String, password: String)
    }
}
