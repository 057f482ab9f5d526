/*
 * Drives the password step of a sign-in screen: it keeps the typed password as a byte buffer,
 * checks it on every edit and, on request, checks connectivity before passing the buffer to
 * SignInInteractor. The interactor reports its outcome through the SignInCallback overrides here.
 * Login errors that arrive as a LoginErrorContainer are mapped onto those same callbacks. Each
 * callback launches in presenterScope, hides progress and updates the view. The shared password
 * buffer is replaced on every edit, read by sign-in and the second-factor callbacks, and
 * zero-filled on destroy, on success and on close.
 */
package com.server.auditor.ssh.client.presenters.account

import android.text.Editable
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.account.SignInEnterPasswordView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorType
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import di.AppComponent
import services.AppServices
import validation.PasswordValidator
import analytics.Analytics
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import encoding.CharArrayUtils
import interactors.SignInInteractor
import login.SignInApiGateway
import login.SignInCredentialsStore
import login.SignInLoginRequester
import login.SignInLoginRecord
import network.SignInHttpClient
import keys.SessionKeyProvider
import device.MobileDeviceSource
import settings.SignInSettings
import config.SignInConfig
import utils.checkInternetConnection
import utils.exhaustive
import java.util.Arrays

/**
 * sessionId, isAutoSignIn and isRememberPassword are not used for sign-in here; they are only
 * handed back unchanged to navigateBack when the user goes back.
 */
class SignInEnterPasswordPresenter(
    private val sessionId: Int,
    private val authenticationModel: AuthenticationModel,
    private val isAutoSignIn: Boolean,
    private val isRememberPassword: Boolean
) : MvpPresenter<SignInEnterPasswordView>(), SignInInteractor.SignInCallback {

    /**
     * Starts empty and is replaced by each edit. clearPassword zero-fills the current array in
     * place, so it keeps its length but holds only zeros.
     */
    private var passwordBytes = ByteArray(0)
    private val passwordValidator = PasswordValidator()
    private val storage = AppSettings.getInstance()
    private val analytics = Analytics.getInstance()
    /**
     * The interactor is given this presenter as its callback and presenterScope as its scope, so
     * its results come back through the overrides below and share the presenter's lifetime.
     */
    private val signInInteractor = SignInInteractor(
        SessionKeyProvider(),
        SignInHttpClient(
            AppComponent.syncRestApiClientFactory,
            AppComponent.dispatcher,
            AppComponent.json
        ),
        SignInApiGateway(),
        SignInCredentialsStore(SignInConfig.Default()),
        MobileDeviceSource(MobileDeviceHelper(), storage.insensitiveKeyValueRepository),
        SignInLoginRecord(storage.insensitiveKeyValueRepository, storage),
        SignInLoginRequester(analytics, Dispatchers.Main),
        AppServices.getInstance().syncServiceHelper,
        storage,
        SignInSettings(AppSettings.getInstance()),
        analytics,
        presenterScope,
        this
    )

    override fun attachView(view: SignInEnterPasswordView?) {
        // Runs on every attach, including a re-attach after the view is recreated, while
        // onFirstViewAttach runs only once per presenter.
        super.attachView(view)
        viewState.refreshView()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        // Exactly one of the two sections is shown: the email form for EmailAuthentication, single
        // sign-on for any other model.
        viewState.setEmailAuthenticationVisible(authenticationModel is EmailAuthentication)
        viewState.setSingleSignOnVisible(authenticationModel !is EmailAuthentication)
        viewState.showEmail(getEmailFromModel(authenticationModel))
        analytics.sendSignInPasswordScreenShown(analytics.toSignInMethod(authenticationModel))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewState.hideKeyboard()
        clearPassword()
    }

    private fun clearPassword() {
        Arrays.fill(passwordBytes, 0)
    }

    // Re-encodes the typed password and wipes every intermediate buffer.
    private fun toPasswordBytes(editable: Editable?): ByteArray {
        // Null or all-whitespace input yields an empty array, so a password made only of spaces
        // counts as empty.
        if (editable.isNullOrBlank()) {
            return ByteArray(0)
        }
        // Each conversion step zero-fills its input right after it is consumed, so only the
        // returned array still holds the password.
        val passwordChars = CharArray(editable.length)
        editable.getChars(0, editable.length, passwordChars, 0)
        val utf8Bytes = CharArrayUtils.toBytes(passwordChars)
        Arrays.fill(passwordChars, '\u0000')
        val passwordUtf16Chars = CharArrayUtils.toChars(utf8Bytes)
        Arrays.fill(utf8Bytes, 0)
        val result = CharArrayUtils.toBytes(passwordUtf16Chars)
        Arrays.fill(passwordUtf16Chars, '\u0000')
        // Throws NullPointerException if the last conversion returns null.
        return result!!
    }

    private fun getEmailFromModel(authenticationModel: AuthenticationModel): String {
        // Only the three listed models have an email; any other AuthenticationModel subtype throws
        // here at runtime.
        return when (authenticationModel) {
            is EmailAuthentication -> authenticationModel.email
            is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
            is FirebaseSingleSignOnAuthentication -> authenticationModel.email
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onTeamSsoRequired() {
        presenterScope.launch {
            // Team SSO only stops the progress indicator; no message is shown.
            viewState.hideProgress()
        }
    }

    override fun onAuthBlocked(seconds: Int?) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showThrottlingError(ErrorMessage.Resource(R.string.new_crypto_migration_security_token_throttled_later))
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    override fun onClientNotAgreedServerPublicData() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    /**
     * This and the other message-based failures disable the sign-in button. The next
     * onPasswordChanged re-enables it once the edited password validates.
     */
    override fun onKeyGenerationFailed(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showPasswordError(ErrorMessage.Text(message))
            viewState.setSignInButtonEnabled(false)
        }
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()
            // The error model's toString() is shown as the message text.
            viewState.showPasswordError(ErrorMessage.Text(error.toString()))
            viewState.setSignInButtonEnabled(false)
        }
    }

    /**
     * Authy is offered only for email sign-in, where the password is decoded from the buffer as
     * UTF-8; single sign-on gets the generic error instead.
     */
    override fun onAuthyTokenRequired(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()
            if (authenticationModel is EmailAuthentication) {
                val password = String(passwordBytes)
                viewState.openAuthyTokenScreen(authenticationModel, password)
            } else {
                viewState.showUnexpectedError()
            }
        }
    }

    /**
     * Unlike the Authy case, the second-factor screen opens for any authentication model, with the
     * password decoded before progress is hidden.
     */
    override fun onSecondFactorRequired(details: String) {
        presenterScope.launch {
            val password = String(passwordBytes)
            viewState.hideProgress()
            viewState.openSecondFactorScreen(authenticationModel, password)
            analytics.sendSignInError(details)
        }
    }

    /**
     * The welcome and passcode flags are stored and the buffer is wiped before finishSignIn, so
     * nothing depends on the view surviving the finish.
     */
    override fun onSignInSucceeded(needCreatePasscode: Boolean) {
        presenterScope.launch {
            saveWelcomeShownFlag()
            storage.setNeedCreatePasscode(needCreatePasscode)
            viewState.hideProgress()
            viewState.showSignInSuccess()
            viewState.hideKeyboard()
            clearPassword()
            viewState.finishSignIn()
        }
    }

    override fun onSessionInitFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    override fun onGenericError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    override fun onUserScheduledDelete(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showPasswordError(ErrorMessage.Text(message))
            viewState.setSignInButtonEnabled(false)
        }
    }

    override fun onInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showPasswordError(ErrorMessage.Text(message))
            viewState.setSignInButtonEnabled(false)
            analytics.sendSignInError("Invalid username/password")
        }
    }

    override fun onAppOutdated(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showPasswordError(ErrorMessage.Text(message))
            viewState.setSignInButtonEnabled(false)
        }
    }

    fun closeAndClearPassword() {
        // Closes first, then wipes the buffer; checkPinOrReset reaches this when no PIN is set.
        presenterScope.launch {
            viewState.closeScreen()
            viewState.hideKeyboard()
            clearPassword()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack(sessionId, authenticationModel, isRememberPassword, isAutoSignIn)
        }
    }

    override fun onNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
        }
    }

    /**
     * By default the check is silent, as on each edit; with showError the validator's message is
     * sent to the view whatever the result. The single-item none check returns the same value as
     * validationResult.isValid.
     */
    private fun validatePassword(showError: Boolean = false): Boolean {
        val validationResult = passwordValidator.validate(passwordBytes)
        if (showError) {
            viewState.showPasswordError(validationResult.errorMessage)
        }
        val isValid = listOf(validationResult).none { it.isValid.not() }
        return isValid
    }

    override fun onLoginErrorMessage(details: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // Throttling is chosen by substring. For example, "Too many failed login attempts, try
            // later" shows the throttling error, and any other text shows as a password error;
            // both are sent to analytics.
            if (details.contains("Too many failed login attempts")) {
                viewState.showThrottlingError(ErrorMessage.Text(details))
            } else {
                viewState.showPasswordError(ErrorMessage.Text(details))
            }
            analytics.sendSignInError(details)
        }
    }

    /**
     * Clears any shown error before rebuilding the buffer. For example, blank input gives an empty
     * array, and the validator's verdict on it sets the button state.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.showPasswordError(null)
            passwordBytes = toPasswordBytes(editable)
            viewState.setSignInButtonEnabled(validatePassword())
        }
    }

    /**
     * Validation runs first with its error shown, and an invalid password stops here. Then signIn
     * runs only when a connection is reported; otherwise only the network error appears, since
     * progress has not been shown yet.
     */
    fun onSignInRequested() {
        presenterScope.launch {
            if (!validatePassword(true)) {
                return@launch
            }
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    signIn()
                } else {
                    viewState.showNetworkError()
                }
            }
        }
    }

    /**
     * Errors and failures take the same path through processLoginError.
     */
    fun onLoginError(errorContainer: LoginErrorContainer) {
        processLoginError(errorContainer)
    }

    fun onLoginFailure(errorContainer: LoginErrorContainer) {
        processLoginError(errorContainer)
    }

    /**
     * With a PIN set, the PIN screen is shown; otherwise the screen closes and the password is
     * wiped in a separately launched coroutine.
     */
    fun checkPinOrReset() {
        presenterScope.launch {
            if (storage.isPinCodeSet()) {
                viewState.showPinScreen()
            } else {
                closeAndClearPassword()
            }
        }
    }

    private fun signIn() {
        // Progress is shown before the launch, so it appears at once; every result callback hides
        // it again. The interactor receives the current buffer array itself.
        viewState.showProgress()
        presenterScope.launch {
            signInInteractor.signIn(authenticationModel, passwordBytes)
        }
    }

    /**
     * Maps each LoginErrorType to the matching callback, which launches its own view update, so
     * the view work runs in a nested coroutine.
     */
    private fun processLoginError(errorContainer: LoginErrorContainer) {
        presenterScope.launch {
            // The trailing exhaustive turns the when into an expression, so a new LoginErrorType
            // subtype without a branch fails to compile.
            when (errorContainer.typedError) {
                is LoginErrorType.LoginFailed -> onLoginFailed()
                is LoginErrorType.NetworkError -> onNetworkError()
                is LoginErrorType.LoginMinimalVersionError -> onMinimalVersionError(
                    errorContainer.typedError.error
                )
                is LoginErrorType.AuthIsBlocked -> onAuthBlocked(
                    errorContainer.typedError.seconds
                )
                is LoginErrorType.LoginError -> {
                    // In this branch and the four like it, a blank message falls back to
                    // onGenericError. For example, a LoginError whose message is "  " shows the
                    // unexpected-error view instead of an empty password error.
                    val message = errorContainer.typedError.message
                    if (message.isNotBlank()) {
                        onLoginErrorMessage(message)
                    } else {
                        onGenericError()
                    }
                }
                is LoginErrorType.TeamSSORequired -> onTeamSsoRequired()
                is LoginErrorType.ClientNotAgreeServerPublicData -> onClientNotAgreedServerPublicData()
                is LoginErrorType.CannotInitializeClientSession -> onSessionInitFailed()
                is LoginErrorType.AppIsOutDated -> {
                    val message = errorContainer.typedError.message
                    if (message.isNotBlank()) {
                        onAppOutdated(message)
                    } else {
                        onGenericError()
                    }
                }
                is LoginErrorType.UserScheduledToDelete -> {
                    val message = errorContainer.typedError.message
                    if (message.isNotBlank()) {
                        onUserScheduledDelete(message)
                    } else {
                        onGenericError()
                    }
                }
                is LoginErrorType.SignInInvalidCredentials -> {
                    val message = errorContainer.typedError.message
                    if (message.isNotBlank()) {
                        onInvalidCredentials(message)
                    } else {
                        onGenericError()
                    }
                }
                is LoginErrorType.SignInUnexpectedError -> onGenericError()
                is LoginErrorType.KeyGenerationFail -> {
                    val message = errorContainer.typedError.message
                    if (message.isNotBlank()) {
                        onKeyGenerationFailed(message)
                    } else {
                        onGenericError()
                    }
                }
            }.exhaustive
        }
    }

    /**
     * Writes true under the key that WelcomeScreenPresenter defines, so a successful sign-in
     * counts as the welcome screen having been seen.
     */
    private fun saveWelcomeShownFlag() {
        val prefs = AppSettings.getInstance().insensitiveKeyValueRepository
        val editor = prefs.edit()
        editor.putBoolean(WelcomeScreenPresenter.IS_WELCOME_SCREEN_SHOWN, true)
        editor.apply()
    }

    companion object
}
