/*
 * Collects a nickname and a profile image and either registers the user, signs them in through
 * Google or Facebook, or updates an existing profile. onCreate inflates the binding, wires one
 * shared click listener and a text watcher, then initUserProfile reads the stored login state to
 * choose between a fresh form and modify mode with the saved nickname and photo preloaded. The
 * form path checks the nickname, builds a bitmap on an IO coroutine from a gallery image or the
 * chosen built-in avatar, writes it to a temp JPEG and passes the path to sendLogin; Google
 * results come back through onActivityResult and Facebook results through its callback, and both
 * also end in sendLogin. Each request sendLogin sends reports to onLoginListener, which stores the
 * returned nickname, key, type and photo in AppPreference. Mutable fields (selectProfile,
 * profileUri, bitmap, waitDialog) carry state between these steps, so the order of image picks and
 * button presses decides what gets uploaded.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComFile
import com.telnoren.ktube.databinding.ActivityLoginBinding
import com.telnoren.ktube.lib.BlockBtnTimer
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.model.netVo.NetResLogin
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import java.io.File
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {
    /**
     * Set only by initUserProfile when a login state is stored; it hides both social buttons, and
     * a successful response then shows the modify message and keeps the activity open instead of
     * finishing it.
     */
    private var isModifyMode: Boolean = false
    private var mBinding: ActivityLoginBinding?  = null
    /**
     * Non-null view of mBinding, valid only after onCreate inflates it; reading it earlier throws
     * a NullPointerException.
     */
    private val binding: ActivityLoginBinding get() = mBinding!!
    /**
     * Built-in avatar number 1 to 4, or -1 once a gallery image replaces it; onBtnLogin uses it to
     * pick the drawable and sendLogin sends it as text.
     */
    private var selectProfile = -1
    /**
     * Uri of a gallery image; when non-null it wins over the built-in avatar in onBtnLogin, and
     * onBtnDeleteProfile clears it.
     */
    internal var profileUri: Uri? = null
    private val myToast by lazy { MyToast(this) }

    /**
     * One listener dispatches on view id; an id handled here does nothing unless initViewSetting
     * also registers the listener on that view.
     */
    private val onClickListener = View.OnClickListener { view -> when (view.id) {
        R.id.back_btn -> {
            closeActivity()
        }
        R.id.image_change_tv -> {
            onBtnChangeProfile()
        }
        R.id.image_delete_tv -> {
            onBtnDeleteProfile()
        }
        R.id.easy_login_btn -> {
            onBtnLogin()
        }
        R.id.profile1_fl -> {
            changeProfile(1)
        }
        R.id.profile2_fl -> {
            changeProfile(2)
        }
        R.id.profile3_fl -> {
            changeProfile(3)
        }
        R.id.profile4_fl -> {
            changeProfile(4)
        }
        R.id.sign_google_btn -> {
            onBtnGoogleLogin() }
        R.id.sign_facebook_btn -> { onBtnFaceBookLogin() }
    }
    }

    /**
     * Last bitmap decoded by an IO coroutine; it is written on a background thread and read back
     * on the main thread.
     */
    internal var bitmap: Bitmap? = null

    /**
     * Replaced by a new dialog on each attempt; it is dismissed by onLoginListener, by its failure
     * branch, or by the size check in sendLogin.
     */
    internal var waitDialog: WaitDialog? = null
    /**
     * Created anew on each Facebook press; onActivityResult forwards results to it, so it stays
     * null until the first press.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Blocks a second Google sign-in while one is running; onActivityResult clears it when the
     * result for request code 21 arrives.
     */
    internal var isLoginIng = false

    /**
     * Kept in a field so onDestroy can stop tracking.
     */
    internal var profileTracker: ProfileTracker? = null

    private val onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> }
    private val onEditTextChangeListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each keystroke posts a refresh 200 ms later; several may queue, but each reads the
            // text as it is when it runs, so the last one wins.
            binding.nicknameEditTv.postDelayed({ updateLoginButtonBackground(this@LoginActivity) }, 200)
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Nullable so onDestroy can drop it; sendLogin hands over whatever value it holds at call
     * time.
     */
    private var onLoginListener: Callback<NetResLogin>? = object : Callback<NetResLogin> {
        override fun onResponse(call: Call<NetResLogin>, response: Response<NetResLogin>) {
            // Retrofit gives a null body for unsuccessful HTTP responses, which is treated the
            // same as a non-zero res_code.
            val res = response.body()
            if (res == null) myToast.show(R.string.login_fail)
            else if (res.res_code == 0) {
                myToast.show(
                    if (isModifyMode) R.string.login_modify
                    else R.string.login_success
                )
                AppPreference.writeUserNickName(this@LoginActivity, res.nickname)
                AppPreference.writeLoginKey(this@LoginActivity, res.login_key)
                AppPreference.writeLoginType(this@LoginActivity, res.login_type)
                // The login flag is true only when the returned login_type is not 0, so a type-0
                // reply stores the data but readLoginState still reports logged out.
                AppPreference.writeLoginState(this@LoginActivity, res.login_type != 0)
                AppPreference.writeUserPhoto(this@LoginActivity, res.user_photo)
                if (!isModifyMode) finish()
            } else myToast.show(R.string.login_fail)
            // Dismissed for every response, whether it succeeded or failed.
            waitDialog?.dismiss()
        }
        // A transport failure only closes the dialog and leaves all stored preferences untouched.
        override fun onFailure(call: Call<NetResLogin>, t: Throwable) {
            waitDialog?.dismiss()
        }
    }

    /**
     * Records the choice and shows exactly one check mark; -1 hides every mark and leaves
     * selectedProfileIv alone, because a gallery image is already shown there. Values outside
     * -1..4 still change selectProfile but no view.
     */
    private fun changeProfile(profile: Int) {
        selectProfile = profile
        when (profile) {
            -1 -> {
                binding.profile1CheckIv.visibility = View.INVISIBLE
                binding.profile2CheckIv.visibility = View.INVISIBLE
                binding.profile3CheckIv.visibility = View.INVISIBLE
                binding.profile4CheckIv.visibility = View.INVISIBLE
            }
            1 -> {
                binding.selectedProfileIv.setImageResource(R.drawable.ic_profile_one)
                binding.profile1CheckIv.visibility = View.VISIBLE
                binding.profile2CheckIv.visibility = View.INVISIBLE
                binding.profile3CheckIv.visibility = View.INVISIBLE
                binding.profile4CheckIv.visibility = View.INVISIBLE
            }
            2 -> {
                binding.selectedProfileIv.setImageResource(R.drawable.ic_profile_two)
                binding.profile2CheckIv.visibility = View.VISIBLE
                binding.profile1CheckIv.visibility = View.INVISIBLE
                binding.profile3CheckIv.visibility = View.INVISIBLE
                binding.profile4CheckIv.visibility = View.INVISIBLE
            }
            3 -> {
                binding.selectedProfileIv.setImageResource(R.drawable.ic_profile_three)
                binding.profile3CheckIv.visibility = View.VISIBLE
                binding.profile1CheckIv.visibility = View.INVISIBLE
                binding.profile2CheckIv.visibility = View.INVISIBLE
                binding.profile4CheckIv.visibility = View.INVISIBLE
            }
            4 -> {
                binding.selectedProfileIv.setImageResource(R.drawable.ic_profile_four)
                binding.profile4CheckIv.visibility = View.VISIBLE
                binding.profile1CheckIv.visibility = View.INVISIBLE
                binding.profile2CheckIv.visibility = View.INVISIBLE
                binding.profile3CheckIv.visibility = View.INVISIBLE
            }
        }
    }
    private fun closeActivity() {
        finish()
    }

    private fun initRandomProfile() {
        // nextInt(4) returns 0 to 3 and the +1 shifts it to 1 to 4; for example 2 selects avatar
        // three.
        changeProfile(Random().nextInt(4) + 1)
    }

    /**
     * With a stored login state the screen switches to modify mode and restores the nickname and
     * either the saved photo or a random avatar; otherwise it shows the hint and a random avatar.
     */
    private fun initUserProfile() {
        if (AppPreference.readLoginState(this)) {
            binding.titleTv.text = getString(R.string.login_modify_title_text)
            binding.easyLoginBtn.text = getString(R.string.login_button_modify)
            binding.signGoogleBtn.visibility = View.GONE
            binding.signFacebookBtn.visibility = View.GONE
            isModifyMode = true
            val usrPhoto = AppPreference.readUserPhoto(this)
            if (usrPhoto.isNullOrEmpty()) {
                initRandomProfile()
                binding.nicknameEditTv.setText(AppPreference.readUserNickName(this))
            } else {
                // Glide's submit().get() blocks, so the load runs on Dispatchers.IO and every view
                // change hops back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        waitDialog = WaitDialog(this@LoginActivity)
                        waitDialog?.show()
                    }
                    // Any exception while loading, such as an unreachable or undecodable photo,
                    // leaves bitmap null, and a random avatar is shown instead.
                    bitmap = try {
                        Glide.with(this@LoginActivity)
                            .asBitmap()
                            .load(ComEncrypt.decodeText(AppPreference.readUserPhoto(this@LoginActivity) ?: ""))
                            .submit()
                            .get()
                    } catch (_: Exception) {
                        null
                    }
                    withContext(Dispatchers.Main) {
                        binding.nicknameEditTv.setText(AppPreference.readUserNickName(this@LoginActivity))
                        if (bitmap == null) initRandomProfile()
                        else Glide.with(this@LoginActivity)
                            .load(bitmap)
                            .apply(RequestOptions().circleCrop().error(R.drawable.ic_profile_one))
                            .into(binding.selectedProfileIv)
                        waitDialog?.dismiss()
                        // Cleared so this dialog is not dismissed again by a later path that reads
                        // waitDialog.
                        waitDialog = null
                    }
                }
            }
        } else {
            // Not logged in: only the hint and a random avatar are set, and the social buttons
            // stay visible.
            binding.nicknameEditTv.hint = resources.getString(R.string.login_nickname_hint)
            initRandomProfile()
        }
    }

    private fun initViewSetting() {
        binding.backBtn.setOnClickListener(onClickListener)
        binding.imageChangeTv.setOnClickListener(onClickListener)
        binding.imageDeleteTv.setOnClickListener(onClickListener)
        binding.easyLoginBtn.setOnClickListener(onClickListener)
        binding.signGoogleBtn.setOnClickListener(onClickListener)
        binding.signFacebookBtn.setOnClickListener(onClickListener)
        binding.profile1Fl.setOnClickListener(onClickListener)
        binding.profile2Fl.setOnClickListener(onClickListener)
        binding.profile3Fl.setOnClickListener(onClickListener)
        binding.profile4Fl.setOnClickListener(onClickListener)
        binding.nicknameEditTv.onFocusChangeListener = onFocusChangeListener
        binding.nicknameEditTv.addTextChangedListener(onEditTextChangeListener)

        val builder = SpannableStringBuilder(getString(R.string.provision_msg))
        // Both spans cover character ranges 67 to 83 and 88 to 102 of provision_msg, so underlined
        // text and link text coincide; editing the string moves these offsets, and a string
        // shorter than 102 characters makes setSpan throw.
        builder.setSpan(UnderlineSpan(), 67, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UnderlineSpan(), 88, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(URLSpan("https://info-page.example/first"), 67, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(URLSpan("https://info-page.example/second"), 88, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // URLSpan only reacts to taps when the TextView uses LinkMovementMethod.
        binding.provisionTv.movementMethod = LinkMovementMethod.getInstance()
        binding.provisionTv.text = builder
    }

    private fun onBtnChangeProfile() {
        takePicture()
    }

    /**
     * Clears the gallery Uri and bitmap and shows the placeholder; selectProfile is left as it is,
     * so a later onBtnLogin still loads the avatar it names.
     */
    private fun onBtnDeleteProfile() {
        profileUri = null
        // Glide owns the loaded bitmap and may still show or cache it, so it is dropped, not recycled.
        bitmap = null
        Glide.with(this)
            .asDrawable()
            .load(R.drawable.ic_profile)
            .apply(RequestOptions().circleCrop())
            .into(binding.selectedProfileIv)
    }

    /**
     * Asks for public_profile and email. On success it reads the SDK's current profile, or waits
     * for it through a ProfileTracker when it is not loaded yet, and then sends type 41 with the
     * stored user key, the name and a 200 by 200 picture Uri.
     */
    private fun onBtnFaceBookLogin() {
        val loginManager = LoginManager.getInstance()
        callbackManager = CallbackManager.Factory.create()
        loginManager.logInWithReadPermissions(this, listOf("public_profile", "email"))
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                if (Profile.getCurrentProfile() == null) {
                    // A ProfileTracker starts tracking when it is constructed; this one stops
                    // itself after the first change it sees.
                    profileTracker = object : ProfileTracker() {
                        override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                            currentProfile?.id
                            val loginKey = AppPreference.readUserKey(this@LoginActivity)
                            val loginName = "${currentProfile?.name}"
                            val loginPhotoUrl = "${currentProfile?.getProfilePictureUri(200, 200)}"
                            // A request goes out only when the stored user key is non-empty;
                            // isLoginIng is set either way.
                            if (loginName.isNotEmpty() && loginName.isNotEmpty() && loginKey?.isNotEmpty() == true)
                                sendLogin(loginKey, 41, loginName, loginPhotoUrl)
                            isLoginIng = true
                            profileTracker?.stopTracking()
                        }
                    }
                } else {
                    val profile = Profile.getCurrentProfile()
                    profile?.id
                    val loginKey = AppPreference.readUserKey(this@LoginActivity)
                    val loginName = "${Profile.getCurrentProfile()?.name}"
                    val loginPhotoUrl = "${Profile.getCurrentProfile()?.getProfilePictureUri(200, 200)}"
                    if (loginName.isNotEmpty() && loginName.isNotEmpty() && loginKey?.isNotEmpty() == true)
                        sendLogin(loginKey, 41, loginName, loginPhotoUrl)
                    isLoginIng = true
                }
            }
            override fun onCancel() {}
            override fun onError(error: FacebookException?) = myToast.show(R.string.login_fail)
        })
    }

    /**
     * Passes three guards in order (BlockBtnTimer throttle, network check, isLoginIng), then
     * launches the Google sign-in intent with request code 21, whose result comes back in
     * onActivityResult.
     */
    private fun onBtnGoogleLogin() {
        if (!BlockBtnTimer.sendTry())  return
        if (!ComEtc.isNetworkConnected(this)) {
            myToast.show(R.string.network_error)
            return
        }
        if (isLoginIng) return
        isLoginIng = true
        waitDialog = WaitDialog(this)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val googleClient = GoogleSignIn.getClient(this, gso)
        val intent = googleClient.signInIntent
        startActivityForResult(intent, 21)
    }

    /**
     * Nickname length must be 3 to 15 inclusive: "ab" gets the short message and a 16-character
     * name gets the long one, and only then is ComEtc.isValidNickname consulted.
     */
    private fun onBtnLogin() {
        if (!ComEtc.isNetworkConnected(this)) {
            myToast.show(R.string.network_error)
            return
        }
        val loginName = binding.nicknameEditTv.text.toString()
        when {
            loginName.length < 3 -> {
                myToast.show(String.format(resources.getText(R.string.msg_nickname_length_short).toString(), 3))
                return
            }
            loginName.length > 15 -> {
                myToast.show(String.format(resources.getText(R.string.msg_nickname_length_long).toString(), 15))
                return
            }
            !ComEtc.isValidNickname(loginName) -> {
                myToast.show(R.string.alert_invalid_nickname_ver_korea)
                return
            }
        }
        waitDialog = WaitDialog(this)
        waitDialog?.show()
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {}
            bitmap = try {
                // A selectProfile outside 1..4 yields a null model; any exception Glide raises
                // then leaves bitmap null through the catch below.
                val photoRes = when (selectProfile) {
                    1 -> R.drawable.ic_profile_one
                    2 -> R.drawable.ic_profile_two
                    3 -> R.drawable.ic_profile_three
                    4 -> R.drawable.ic_profile_four
                    else -> null
                }
                Glide.with(this@LoginActivity).asBitmap().load(photoRes).submit().get()
            } catch (_: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                // The temp file is deleted first so a photo left from an earlier attempt is not
                // uploaded; a picked Uri takes priority over the avatar bitmap, and with neither
                // the path is emptied so no photo part is sent.
                var outImgFullPath = ComFile.getTempFilePath(this@LoginActivity, "photo.jpg")
                ComFile.deleteFile(outImgFullPath)
                var outBitmap: Bitmap? = null
                if (profileUri != null) {
                    outBitmap = ComFile.getBitmapFromStorage(this@LoginActivity, profileUri)
                } else if (bitmap != null) {
                    outBitmap = bitmap
                } else {
                    outImgFullPath = ""
                }
                if (outBitmap != null)
                    // The bitmap is resized to width 1920 before saving; if saving fails the path
                    // is emptied and the login still goes out without a photo.
                    if (!ComFile.saveBitmapToFileCache(ComFile.resizeXwBitmap(outBitmap, 1920), outImgFullPath))
                        outImgFullPath = ""

                // The form path always sends an empty id with type 99.
                sendLogin("", 99, loginName, outImgFullPath)
            }
        }
    }
    private fun requestFacebookData(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { json, response ->
            try {
                val email = json?.getString("email") ?: ""
                val name = json?.getString("name") ?: ""
                val picture = json?.optJSONObject("picture")
                val photoUrl = json?.optJSONObject("data")?.getString("url") ?: ""
            } catch (e: Exception) { }
        }
        val parameters = Bundle()
        parameters.putString("fields", "name,email,picture")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Type 99 sends a multipart request with an optional user_photo part plus selectProfile; any
     * other type sends id and the photo string as given. The two RetrofitClient.signIn calls take
     * different parameter lists, so each argument order must stay as written.
     */
    private fun sendLogin(id: String?, type: Int, nickname: String?, photo: String) {
        if (type == 99) { //자체회원가입
            if (photo.isEmpty())  RetrofitClient.signIn(this, type.toString(), nickname ?: "", null, selectProfile.toString(), onLoginListener)
            else {
                val file = File(photo)
                // Files failing ComFile.isLimitSize with limit 4 are not uploaded: the user gets a
                // toast, the dialog closes and onLoginListener is never called.
                if (!ComFile.isLimitSize(file, 4))  {
                    myToast.show(R.string.upload_limit_size)
                    waitDialog?.dismiss()
                    return
                }
                val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val compDefaultPart = MultipartBody.Part.createFormData("user_photo", file.name, requestBody)
                RetrofitClient.signIn(this, type.toString(), nickname ?: "", compDefaultPart, selectProfile.toString(), onLoginListener)

            }
        } else RetrofitClient.signIn(this, id ?: "", type.toString(), nickname ?: "", photo, onLoginListener)
    }

    /**
     * Opens a chooser for any image source via ACTION_GET_CONTENT; the picked Uri comes back in
     * onActivityResult under REQUEST_TAKE_PROFILE.
     */
    private fun takePicture() {
        val intent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            type = "image/*"
        }
        startActivityForResult(Intent.createChooser(intent, "Get Album"), REQUEST_TAKE_PROFILE)
    }


    /**
     * Switches the button background only on whether the field is empty; it does not apply the 3
     * to 15 length rule that onBtnLogin enforces.
     */
    private fun updateLoginButtonBackground(activity: LoginActivity) {
        val isEmpty = activity.binding.nicknameEditTv.text.isEmpty()
        if (isEmpty) activity.binding.easyLoginBtn.setBackgroundResource(R.drawable.easy_login_btn_background)
        else activity.binding.easyLoginBtn.setBackgroundResource(R.drawable.easy_login_btn_activation_background)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every non-null result is offered to the Facebook CallbackManager first, whatever its
        // request code, so the SDK receives its own login result before the gallery and Google
        // branches run.
        if (intent != null) callbackManager?.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_TAKE_PROFILE) {
            if (resultCode == RESULT_OK && intent?.data !=null) {
                profileUri = intent.data
                // The picked image is shown circle-cropped, then changeProfile(-1) clears the
                // avatar marks and sets selectProfile to -1, so onBtnLogin uploads from
                // profileUri.
                val profileBitmap = ComFile.getBitmapFromStorage(this, intent.data)
                Glide.with(this).asBitmap().load(profileBitmap).apply(RequestOptions().circleCrop()).into(binding.selectedProfileIv)
                changeProfile(-1)
            }
        } else if (requestCode == 21) {
            // Cleared before parsing so a failed or cancelled Google sign-in still allows another
            // try.
            isLoginIng = false
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // shows login_fail and logs the message.
                val account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException::class.java)
                val loginId = account.email
                val loginName = account.displayName
                val loginPhotoUrl = "${account.photoUrl}"
                val loginKey = AppPreference.readUserKey(this)
                // Sends type 21 only when email, display name, photo string and stored user key
                // are all non-empty; the stored key, not the email, is sent as the id, and
                // otherwise nothing happens.
                if (loginId?.isNotEmpty() == true && loginName?.isNotEmpty() == true && loginPhotoUrl.isNotEmpty() && (loginKey?.isNotEmpty() == true))
                    sendLogin(loginKey, 21, loginName, loginPhotoUrl)
            } catch (e: Exception) {
                myToast.show(R.string.login_fail)
                Log.d("GoogleError", e.message.toString())
            }
        }
    }

    public override fun onBackPressed() {
        // The system back press takes the same path as the on-screen back button.
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before initViewSetting and initUserProfile, since both read it.
        mBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewSetting()
        initUserProfile()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        // Later sendLogin calls pass a null listener, and the tracker is stopped so it no longer
        // fires after the activity is gone.
        onLoginListener = null
        profileTracker?.stopTracking()
        profileTracker = null
        super.onDestroy()
    }

    companion object {
        /**
         * With withDialog false the screen opens at once; otherwise a throttled confirmation
         * dialog opens it only on RES_OK and destroys itself whatever the result.
         */
        fun openLoginActivity(act: Activity, withDialog: Boolean = true) {
            if (!withDialog) act.startActivity(Intent(act, LoginActivity::class.java))
            else {
                if (!BlockBtnTimer.sendTry())  return
                val dialog = GeneralDialog(act, GeneralDialog.DLG_TYPE_LOGIN_IN)
                dialog.setOnDialogResult(object : OnDialogListener {
                    override fun onDialogResult(dlg: BaseDialog, result: Int, callId: Int) {
                        if (result == BaseDialog.RES_OK) act.startActivity(Intent(act, LoginActivity::class.java))
                        dialog.onDestroy()
                    }
                    override fun onDialogResultTitle(result: Int, callId: Int, title: String) {}
                })
                dialog.showDialog()
            }
        }
        /**
         * Request code for the gallery pick; onActivityResult tells it apart from code 21 used for
         * Google sign-in, so the two must differ.
         */
        val REQUEST_TAKE_PROFILE = 88
    }
}
