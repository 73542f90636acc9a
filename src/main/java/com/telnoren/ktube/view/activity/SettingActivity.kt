/*
 * Shows and edits app settings: three on/off preferences, the app version status, two policy
 * pages, the floating-mode dialog, and login or logout. onCreate attaches one shared click
 * listener to every control and draws the version text and toggle images from AppPreference.
 * onResume redraws the login row from the stored login state. Each toggle reads its preference,
 * writes the inverse, redraws its button from storage and shows a toast. Logout passes a chain of
 * guards and a confirmation dialog. It then sends a sign-out request, whose callback releases the
 * dialog and rewrites the stored login data, and sends a logout broadcast without waiting for the
 * reply.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.login.LoginManager
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.LogoutReceiver
import com.telnoren.ktube.common.ComApp
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.ActivitySettingBinding
import com.telnoren.ktube.lib.BlockBtnTimer
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.model.netVo.NetResLogin
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.FloatingSettingDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import gun0912.tedimagepicker.util.ToastUtil
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingActivity : AppCompatActivity() {
    companion object {
        val TAG = "SettingActivity"

        fun openSettingActivity(act: Activity) {
            act.startActivity(Intent(act, SettingActivity::class.java))
        }
    }
    private var mBinding: ActivitySettingBinding? = null
    private val binding get() = mBinding!!
    /**
     * One listener serves every view registered in onClickSetting and picks the action by view id.
     * Ids not listed here do nothing.
     */
    private val onClickListener = View.OnClickListener { v -> // click event
        when (v.id) {
            R.id.back_btn -> finish()
            R.id.terms_of_use_ll -> onBtnTermsOfUse()
            R.id.privacy_policy_ll -> onBtnPrivacyPolicy()
            R.id.push_setting_btn -> onBtnPush()
            R.id.keep_play_btn -> onBtnExitPlay()
            R.id.use_network_btn -> onBtnLTE()

            R.id.floating_setting_ll -> onBtnFloatingSetting()

            R.id.login_ll -> onBtnLoginAndLogOut()
            // The modify row also opens the login screen without a dialog. This row is visible
            // only in the logged-in state with login type 99.
            R.id.modify_ll -> LoginActivity.openLoginActivity(this, withDialog = false)
        }
    }
    /**
     * Non-null while a logout confirmation or its request is in progress. onBtnLoginAndLogOut
     * returns early while it is set, so only one logout runs at a time.
     */
    private var logOutDialog: GeneralDialog? = null
    private var floatingModeSettingDialog: FloatingSettingDialog? = null
    private val myToast: MyToast by lazy { MyToast(this) }

    // toggle 버튼 상태 변경
    private fun changePushState() {
        // The image always follows the stored value, so calling this right after a write keeps the
        // button and the preference in step.
        binding.pushSettingBtn.setBackgroundResource(
            if (AppPreference.readUsePush(this))
                R.drawable.ic_toggle_on
            else
                R.drawable.ic_toggle_off
        )
    }

    // toggle 버튼 상태 변경
    private fun changeExitPlayState() {
        binding.keepPlayBtn.setBackgroundResource(
            if (AppPreference.readUseExitPlay(this))
                R.drawable.ic_toggle_on
            else
                R.drawable.ic_toggle_off
        )
    }

    // toggle 버튼 상태 변경
    private fun changeLTEPlayState() {
        binding.useNetworkBtn.setBackgroundResource(
            if (AppPreference.readUseLTEPlay(this))
                R.drawable.ic_toggle_on
            else
                R.drawable.ic_toggle_off
        )
    }

    // login 버튼 변경 @ resume
    private fun initLoginViewAndModify() {
        // Logged in: the row reads as logout, and the modify row with its underline stays visible
        // only for login type 99. Logged out: the row reads as login and both are hidden.
        if (AppPreference.readLoginState(this)) {
            // 로그인 상태 > 로그아웃으로 변경
            binding.loginTv.text = getString(R.string.log_out_text)
            binding.modifyLl.visibility = View.VISIBLE
            binding.loginLlUnderLine.visibility = View.VISIBLE

            // 로그인 타입이 99 일 경우에만 수정버튼 활성화
            if (AppPreference.readLoginType(this) != 99) {
                binding.modifyLl.visibility = View.GONE
                binding.loginLlUnderLine.visibility = View.GONE
            }
        } else {
            // 로그아웃 상태 > 로그인으로 변경
            binding.loginTv.text = getString(R.string.login_title)
            binding.modifyLl.visibility = View.GONE
            binding.loginLlUnderLine.visibility = View.GONE
        }
    }

    // 버전 정보 표시
    private fun initVersion() {
        // The label shows the installed version name, while the status line below compares integer
        // version codes.
        binding.currentVersionTv.text =
            resources.getString(R.string.setting_version_text) + " : " + ComApp.getVersionName(this)

        // default 현재 버전으로 인식
        binding.currentVersionHelpTv.text = resources.getString(R.string.setting_last_version_text)

        // 만약 저장되어 있는 최신 앱 버전이 현재 app version 보다 높다면 [오래된 버전입니다] text 로 변경
        if (AppPreference.readAppVersionCode(this) > ComApp.getAppVersionNo(this))
            // Example: a stored code of 12 against an installed 11 shows the old-version text. A
            // stored code of 11 or lower keeps the latest-version text.
            binding.currentVersionHelpTv.text = resources.getString(R.string.setting_old_version_text)
        else binding.currentVersionHelpTv.text = resources.getString(R.string.setting_last_version_text)
    }

    // 이용 약관 버튼
    private fun onBtnTermsOfUse() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://policy.example/terms")
            )
        )
    }

    // 개인 정보 처리 방침 버튼
    private fun onBtnPrivacyPolicy() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://policy.example/privacy")
            )
        )
    }

    // 푸시 on off 설정
    private fun onBtnPush() {
        // Shared toggle pattern: read, invert, write, redraw from storage, then toast the new
        // state. The same steps appear in onBtnExitPlay and onBtnLTE.
        var isPush = AppPreference.readUsePush(this)
        isPush = !isPush
        AppPreference.writeUsePush(this, isPush)
        changePushState() // button 상태 modify
        toastMessage(if (isPush) R.string.push_on_text else R.string.push_off_text)
    }

    // 종료시 재생 on off 설정
    private fun onBtnExitPlay() {
        var isUse = AppPreference.readUseExitPlay(this)
        isUse = !isUse
        AppPreference.writeUseExitPlay(this, isUse)
        changeExitPlayState() // button 상태 modify
        toastMessage(if (isUse) R.string.exit_play_on_text else R.string.exit_play_off_text)
    }

    // LTE 재생 on off 설정
    private fun onBtnLTE() {
        var useLTE = AppPreference.readUseLTEPlay(this)
        useLTE = !useLTE
        AppPreference.writeUseLTEPlay(this, useLTE)
        changeLTEPlayState() // button 상태 modify
        toastMessage(if (useLTE) R.string.lte_play_on_text else R.string.lte_play_off_text)
    }

    // 플로팅 모드 설정 버튼
    private fun onBtnFloatingSetting() {
        // Each tap creates a new dialog, and the field keeps only the latest one.
        floatingModeSettingDialog = FloatingSettingDialog(this)
        floatingModeSettingDialog?.showDialog()
    }

    // 로그인 & 로그아웃 버튼
    private fun onBtnLoginAndLogOut() {

        // When logged in, the request throttle, a finishing activity, no network or a pending
        // dialog each stop the logout. When logged out, the login screen opens instead.
        if (AppPreference.readLoginState(this)) {
            // 로그인 상태 -> 로그아웃

            // 중복 Send 방지
            if (!BlockBtnTimer.sendTry()) return

            // Stops here once the activity is finishing, so no dialog is opened on a closing
            // screen.
            if (isFinishing) return

            // 네트워크 연결 여부 판단
            if (!ComEtc.isNetworkConnected(this)) {
                myToast.show(R.string.network_error)
                return
            }
            // An existing dialog means a logout is already shown or pending. Only a non-OK result,
            // onResponse or onFailure clears it.
            if (logOutDialog != null) return

            logOutDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_LOGIN_OUT)
            logOutDialog?.setOnDialogResult(object : OnDialogListener {
                override fun onDialogResult(dlg: BaseDialog, result: Int, value: Int) {
                    // On OK the dialog field stays set until the sign-out callback runs, which
                    // blocks repeated logout attempts in the meantime. The broadcast and the
                    // Facebook logout for login type 41 run immediately, without waiting for the
                    // server reply.
                    if (result == BaseDialog.RES_OK) {
                        // 로그 아웃 서버 전송
                        RetrofitClient.signOut(this@SettingActivity, onLogOutListener)
                        // 로그아웃 broadcast 전송
                        LogoutReceiver.send(this@SettingActivity)
                        // 페이스북 로그인으로 회원 가입 시 로그 아웃
                        if (AppPreference.readLoginType(this@SettingActivity) == 41)
                            LoginManager.getInstance().logOut()

                    } else {
                        // Any result other than RES_OK closes the dialog and frees the field, so
                        // logout can be tried again.
                        logOutDialog?.onDestroy()
                        logOutDialog = null
                    }
                }

                override fun onDialogResultTitle(result: Int, value: Int, title: String) {}
            })
            logOutDialog?.showDialog()
        } else {
            // 로그아웃 상태 -> 로그인
            LoginActivity.openLoginActivity(this, withDialog = false)
        }
    }

    // 로그아웃 response callback
    private var onLogOutListener: Callback<NetResLogin>? = object : Callback<NetResLogin> {
        // Retrofit calls this for any HTTP response, so the dialog is released here even when the
        // body is null or res_code is not 0. Only res_code 0 changes stored state and the view.
        override fun onResponse(call: Call<NetResLogin>, response: Response<NetResLogin>) {
            // 중복 방지를 위해서 null 변경
            logOutDialog?.onDestroy()
            logOutDialog = null

            response.body()?.also { netResLogin ->
                when (netResLogin.res_code) {
                    0 -> {
                        // 로그 아웃 처리
                        ToastUtil.showToast(getString(R.string.log_out_msg))
                        // The login state follows the returned login_type: 0 stores logged out and
                        // any other value stores logged in. The type itself is saved as received.
                        AppPreference.writeLoginState(
                            this@SettingActivity,
                            netResLogin.login_type != 0
                        )
                        AppPreference.writeLoginType(this@SettingActivity, netResLogin.login_type)
                        // 로그 아웃시 user photo & nickname clear
                        AppPreference.writeUserNickName(this@SettingActivity, "")
                        // The row is redrawn only after these writes, so it reflects the values
                        // just stored.
                        AppPreference.writeUserPhoto(this@SettingActivity, "")

                        // 설정화면 로그인 버튼 수정
                        initLoginViewAndModify()
                    }
                }
            }
        }
        // A network failure is shown and releases the dialog, so the user can log out again.
        override fun onFailure(call: Call<NetResLogin>, t: Throwable) {
            logOutDialog?.onDestroy()
            logOutDialog = null
            myToast.show(R.string.network_error)
        }
    }

    // 토스트 메세지
    private fun toastMessage(resource: Int) {
        // All toggle and network messages go through the one lazily created MyToast.
        myToast.show(resource)
    }

    // activity click 연결
    private fun onClickSetting() {
        // Every control shares onClickListener, so a new clickable view also needs a matching id
        // branch there.
        binding.backBtn.setOnClickListener(onClickListener)
        binding.loginLl.setOnClickListener(onClickListener)
        binding.modifyLl.setOnClickListener(onClickListener)
        binding.termsOfUseLl.setOnClickListener(onClickListener)
        binding.privacyPolicyLl.setOnClickListener(onClickListener)
        binding.pushSettingBtn.setOnClickListener(onClickListener)
        binding.keepPlayBtn.setOnClickListener(onClickListener)
        binding.useNetworkBtn.setOnClickListener(onClickListener)
        binding.floatingSettingLl.setOnClickListener(onClickListener)
    }

    /***************************** override method ***********************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onClickSetting()
        // The version and toggles are drawn once at creation. The login row is drawn in onResume
        // instead.
        initVersion()
        changePushState()
        changeExitPlayState()
        changeLTEPlayState()
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on every resume so the row matches the stored login state after returning from
        // screens such as LoginActivity.
        initLoginViewAndModify()
    }
}
