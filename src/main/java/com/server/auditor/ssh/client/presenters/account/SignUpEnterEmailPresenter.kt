/*
 * Drives an email entry screen by keeping the trimmed email as the user types and validating it
 * locally on submit or when a response token arrives. Only a valid address is passed to the
 * AuthInteractor for a remote check. The interactor reports back through the Listener callbacks
 * implemented here, which hide progress and then route the view to login, sign-up or email
 * authentication, or show an error. All view updates run in presenterScope, and the constructor
 * flags are passed unchanged to each navigation call.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignUpEnterEmailView
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import di.AppComponent
import accountapi.AccountApiRepository
import authapi.AuthApiRepository
import app.vault.keys.EmailValidator
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics
import analytics.AnalyticsScreen
import interactors.AuthInteractor

class SignUpEnterEmailPresenter(
    private val entryPoint: Int,
    private val isSync: Boolean,
    private val isFirstLogin: Boolean
) : MvpPresenter<SignUpEnterEmailView>(), AuthInteractor.Listener {

    /**
     * Holds the trimmed input from onEmailChanged and starts empty, so Next is disabled when the
     * view first attaches.
     */
    private var email = ""
    private val analytics = Analytics.getInstance()
    private val emailValidator: EmailValidator = EmailValidator()
    /**
     * The interactor receives this presenter as its listener, so its results come back through
     * onEmailChecked, onEmailAuthenticationRequired and the connection callbacks below.
     */
    private val signUpInteractor = with(AppComponent) {
        AuthInteractor(
            AccountApiRepository(syncRestApiClientFactory, dispatcher),
            AuthApiRepository(syncRestApiClientFactory, dispatcher),
            this@SignUpEnterEmailPresenter
        )
    }

    override fun attachView(view: SignUpEnterEmailView) {
        super.attachView(view)
        viewState.setupToolbar()
    }

    /* Views callbacks start */

    fun hideKeyboard() {
        presenterScope.launch {
            viewState.hideKeyboard()
        }
    }


    fun submitEmail() {
        presenterScope.launch {
            checkEmail(email, null)
        }
    }

    /**
     * Trimming turns input such as "  " into an empty string, which keeps Next disabled, and any
     * edit clears a previously shown error.
     */
    fun onEmailChanged(rawEmail: String) {
        presenterScope.launch {
            email = rawEmail.trim()
            viewState.setNextEnabled(!email.isBlank())
            viewState.showError(null)
        }
    }

    fun onEmailInputFinished() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.navigateNext()
        }
    }

    /**
     * Runs the same check as submitEmail but forwards the received token to the interactor,
     * whereas submitEmail passes null.
     */
    fun onResponseTokenReceived(responseToken: String) {
        presenterScope.launch {
            checkEmail(email, responseToken)
        }
    }

    fun showEmailAuthentication() {
        presenterScope.launch {
            viewState.navigateToEmailAuthentication(entryPoint, isFirstLogin, isSync)
        }
    }

    /* Views callbacks end */

    /* Presentation logic start */

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
        viewState.setNextEnabled(!email.isBlank())
        viewState.setupEntryPoint(entryPoint)
        analytics.trackInput(AnalyticsScreen.Input.EMAIL)
    }

    /* Presentation logic end */

    private suspend fun checkEmail(email: String, responseToken: String?) {
        // The validator's message is shown on every call, before validity is tested, and only a
        // valid address starts the remote check.
        val result = emailValidator.validate(email)
        viewState.showError(result.errorMessage)
        if (result.isValid) {
            viewState.showProgress()
            viewState.hideEmailError()
            // Launched as a separate coroutine, so checkEmail returns without waiting for the
            // interactor's result.
            presenterScope.launch {
                signUpInteractor.checkEmail(email, responseToken)
            }
        }
    }

    /* SignUpInteractor listener callbacks start */

    override fun onEmailChecked(isRegistered: Boolean, email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // A registered address is routed to email authentication for login, and an
            // unregistered one is routed to sign-up.
            if (isRegistered) {
                viewState.showEmailAuthenticationForLogin(
                    entryPoint, EmailAuthentication(email),
                    isSync, isFirstLogin
                )
            } else {
                viewState.navigateToEmailSignUp(
                    entryPoint, EmailAuthentication(email),
                    isSync, isFirstLogin
                )
            }
        }
    }

    override fun onEmailAuthenticationRequired(email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.openEmailAuthentication(
                entryPoint, EmailAuthentication(email),
                isSync, isFirstLogin
            )
        }
    }

    /* SignUpInteractor listener callbacks end */

    /* Connection states callbacks start */

    override fun onNoInternet() {
        // Each failure callback hides the progress started in checkEmail before it reports, so the
        // screen does not stay in a loading state.
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(ErrorMessage.Resource(R.string.toast_internet_available))
        }
    }

    override fun onError(error: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(ErrorMessage.Text(error))
        }
    }

    override fun onConnectionError(error: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showConnectionError()
        }
    }

    /* Connection states  callbacks end */
}
