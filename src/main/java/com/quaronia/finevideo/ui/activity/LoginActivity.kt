/*
 * Texts come from the view model. The ABTest flag showOneKeyLogin (default false) chooses between
 * the one-key panel and the phone panel. Asking for a code checks the phone number, calls the view
 * model and locks the button for a 60 second countdown; a failed code request unlocks it early.
 * Confirm logs in by one-key or by phone plus code. A login response ends the page with RESULT_OK.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityLoginBinding
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import com.quaronia.finevideo.vm.LoginVM
import unnamed.ABTestHelper
import unnamed.ToastUtils2

/**
 * 登录注册页：手机号 + 短信验证码登录，服务端配置打开时先给出一键登录。
 * 以请求码 1026 打开；登录成功回 RESULT_OK，点关闭回 RESULT_OK 且带 isLoginClose=true。
 */
class LoginActivity : BaseVBActivity<ActivityLoginBinding, LoginVM>() {

    /**
     * The running countdown is kept so a failed request, the finish or destroy can cancel it.
     */
    private var codeTimer: CountDownTimer? = null
    /**
     * Decides which login path confirm takes. showOneKey keeps it in step with the visible panel.
     */
    private var oneKey = false

    override fun initView() {
        binding.tvTitle.text = viewModel.pageTitle
        binding.tvConfirm.text = viewModel.buttonText
        binding.cbLoginBottomTips.visibility = if (viewModel.showAgreementCheckBox) View.VISIBLE else View.GONE
        showOneKey(ABTestHelper.getBoolean("showOneKeyLogin", false))
    }

    override fun initObservers() {
        viewModel.toastLiveData.observe(this) { ToastUtils2.showToast(it, this) }
        viewModel.messageLiveData.observe(this) { ToastUtils2.showToast(it, this) }
        viewModel.codeErrorLiveData.observe(this) { ToastUtils2.showToast(it, this) }
        viewModel.loginLiveData.observe(this) {
            // The code request failed, so the button is offered again at once.
            ToastUtils2.showToast(it, this)
            resetCodeButton()
        }
        viewModel.loginResponseLiveData.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initListener() {
        binding.ivLoginClose.setOnClickListener { close() }
        // Nothing switches back to one-key after initView, so this choice lasts for the page.
        binding.tvChangePhone.setOnClickListener { showOneKey(false) }
        binding.cbLoginBottomTips.setOnCheckedChangeListener { _, checked -> viewModel.protocolChecked = checked }
        binding.tvLoginGetCode.setOnClickListener { requestCode() }
        binding.tvConfirm.setOnClickListener {
            // With the agreement box shown and unticked, the agreement dialog comes first and
            // agreeing goes on with the login.
            if (viewModel.showAgreementCheckBox && !viewModel.protocolChecked) {
                ReadAgreementDialog(this, object : ReadAgreementDialog.AgreementListener {
                    override fun onAgreed() {
                        binding.cbLoginBottomTips.isChecked = true
                        login()
                    }
                }).showPopupWindow()
            } else {
                login()
            }
        }
    }

    private fun showOneKey(oneKey: Boolean) {
        this.oneKey = oneKey
        binding.llOnekeyPhoneInfo.visibility = if (oneKey) View.VISIBLE else View.GONE
        binding.clLoginPhone.visibility = if (oneKey) View.GONE else View.VISIBLE
    }

    private fun phone(): String = binding.etLoginPhone.text.toString().trim()

    private fun requestCode() {
        // Only the length is checked, so any 11 trimmed characters pass.
        if (phone().length != 11) {
            ToastUtils2.showToast("请输入正确的手机号", this)
            return
        }
        viewModel.requestAuthCode(phone())
        binding.tvLoginGetCode.isEnabled = false
        // Counts down 60 seconds in one-second ticks and shows whole seconds left. For example, at
        // 59500 ms left the label reads "59s".
        codeTimer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvLoginGetCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() = resetCodeButton()
        }.start()
    }

    /**
     * Cancelling first stops a pending tick from rewriting the label after the reset. It is also
     * reached from onFinish, where the cancel has no effect.
     */
    private fun resetCodeButton() {
        codeTimer?.cancel()
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text = "获取验证码"
    }

    /**
     * One-key login needs no typed input. The phone path needs an 11-character number and a
     * non-empty code before the view model is called.
     */
    private fun login() {
        if (oneKey) {
            viewModel.oneKeyLogin(this)
            return
        }
        val code = binding.etLoginPhoneCode.text.toString().trim()
        if (phone().length != 11 || code.isEmpty()) {
            ToastUtils2.showToast("请输入手机号和验证码", this)
            return
        }
        viewModel.loginPhone(phone(), code)
    }

    /**
     * Closing still returns RESULT_OK, so callers tell it apart from a real login by the
     * isLoginClose extra.
     */
    private fun close() {
        setResult(Activity.RESULT_OK, Intent().putExtra("isLoginClose", true))
        finish()
    }

    /**
     * Back behaves like the close button.
     */
    override fun handleBackPressed() = close()

    /**
     * The countdown is stopped so no tick touches the views after destroy.
     */
    override fun onDestroy() {
        codeTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_CODE = 1026

        /**
         * Every entry opens the page with request code 1026. The four named helpers below only
         * forward to start, and launch does the same from a fragment so the result arrives there.
         */
        fun start(activity: Activity) =
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), REQUEST_CODE)

        fun launch(fragment: Fragment) =
            fragment.startActivityForResult(Intent(fragment.requireContext(), LoginActivity::class.java), REQUEST_CODE)

        fun startInner(activity: Activity) = start(activity)

        fun startLogin(activity: Activity) = start(activity)

        fun restartLogin(activity: Activity) = start(activity)

        fun goWithClear(activity: Activity) = start(activity)
    }
}
