/*
 * Runs the sign-in email screen. It keeps the trimmed email the user typed, checks it on submit,
 * and passes it with an optional captcha token to AuthInteractor, which answers through the
 * Callback methods. Each callback hides the loading state, then either sends the view to sign-in,
 * sign-up or alternative sign-in, or shows an error. View calls run in presenterScope coroutines.
 * The interactor is built in init from AppComponent dependencies, with this presenter as its
 * callback.
 */
package com.server.auditor.ssh.client.presenters.account

import accountapi.AccountApiRepository
import analytics.Analytics
import analytics.AnalyticsScreen
import authapi.AuthApiRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignInEnterEmailView
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.ValidationResult
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import di.AppComponent
import interactors.AuthInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.vault.keys.EmailValidator

class SignInEnterEmailPresenter(
    private val authType: Int,
    private val isAutoSignIn: Boolean,
    private val isSignUp: Boolean
) : MvpPresenter<SignInEnterEmailView>(), AuthInteractor.Callback {

    private val authInteractor: AuthInteractor
    private val emailValidator: EmailValidator
    private val analytics: Analytics
    /**
     * Holds the trimmed email that both submit paths read. It starts empty, so Continue starts
     * disabled.
     */
    private var email: String = ""

    /**
     * setupView runs only on the first attach, while initView in attachView runs on every attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setupView()
        viewState.setContinueEnabled(!email.isBlank())
        viewState.setAuthType(authType)
        analytics.trackSignInStep(AnalyticsScreen.Step.EMAIL)
    }

    fun submitResponseToken(responseToken: String) {
        presenterScope.launch {
            checkAndRequestAuth(email, responseToken)
        }
    }

    /**
     * The validator's message is shown before the branch, so an invalid address shows its error
     * and sends no request. A valid one clears errors and shows loading, which stays until one of
     * the callbacks hides it.
     */
    private suspend fun checkAndRequestAuth(email: String, recaptchaToken: String?) {
        val result: ValidationResult = emailValidator.validate(email)
        viewState.showError(result.errorMessage)
        if (result.isValid) {
            viewState.clearErrors()
            viewState.showLoading()
            presenterScope.launch {
                authInteractor.requestAuth(email, recaptchaToken)
            }
        }
    }

    /**
     * Sends a null token for the path where no captcha response is available.
     */
    fun requestSavedEmailAuth() {
        presenterScope.launch {
            checkAndRequestAuth(email, null)
        }
    }

    fun onEmailEntered(rawEmail: String) {
        presenterScope.launch {
            if (rawEmail != email) {
                email = rawEmail.trim()
                viewState.setContinueEnabled(!email.isBlank())
                viewState.showError(null)
            }
        }
    }

    fun onSignUpRequested() {
        presenterScope.launch {
            viewState.clearErrors()
            viewState.openSignUp()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    override fun onEmailAuthResult(isExistingUser: Boolean, email: String) {
        presenterScope.launch {
            viewState.hideLoading()
            if (isExistingUser) {
                // Both branches build EmailAuthentication from the presenter's stored email rather
                // than the callback's email parameter.
                viewState.navigateToSignIn(authType, EmailAuthentication(this@SignInEnterEmailPresenter.email), isSignUp, isAutoSignIn)
            } else {
                viewState.navigateToSignUp(authType, EmailAuthentication(this@SignInEnterEmailPresenter.email), isSignUp, isAutoSignIn)
            }
        }
    }

    override fun onAlternativeSignInRequired(email: String) {
        presenterScope.launch {
            viewState.hideLoading()
            // Unlike onEmailAuthResult, this uses the email passed in by the interactor.
            viewState.navigateToAlternativeSignIn(authType, EmailAuthentication(email), isSignUp, isAutoSignIn)
        }
    }

    override fun onAuthError(error: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showError(ErrorMessage.Text(error))
        }
    }

    override fun onNoInternet() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showError(ErrorMessage.Resource(R.string.toast_internet_available))
        }
    }

    /**
     * The error text is not used. The view only shows its auth-failed state.
     */
    override fun onAuthFailed(error: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showAuthFailed()
        }
    }

    override fun attachView(view: SignInEnterEmailView?) {
        super.attachView(view)
        viewState.initView()
    }

    /**
     * Assigns the non-initialized vals. `this` is handed to AuthInteractor as the callback before
     * construction finishes.
     */
    init {
        analytics = Analytics.getInstance()
        emailValidator = EmailValidator()
        val component = AppComponent.instance
        authInteractor = AuthInteractor(
            AuthApiRepository(component.syncRestApiClientFactory, component.dispatcher),
            AccountApiRepository(component.syncRestApiClientFactory, component.dispatcher),
            this
        )
    }
}
