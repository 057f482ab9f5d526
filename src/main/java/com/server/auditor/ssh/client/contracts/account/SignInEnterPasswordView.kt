/*
 * Presenter commands for the password step of sign-in, from showing the email and errors to
 * handing off to second-factor screens, the PIN screen or back; none is one-shot.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import moxy.MvpView

interface SignInEnterPasswordView : MvpView {
    fun initView()
    fun refreshView()
    fun setEmailAuthenticationVisible(visible: Boolean)
    fun setSingleSignOnVisible(visible: Boolean)
    fun showEmail(email: String)
    fun hideKeyboard()
    fun showProgress()
    fun hideProgress()
    fun showThrottlingError(error: ErrorMessage)
    fun showUnexpectedError()
    fun showPasswordError(error: ErrorMessage?)
    fun setSignInButtonEnabled(enabled: Boolean)
    /**
     * Takes the EmailAuthentication, whereas openSecondFactorScreen takes an AuthenticationModel;
     * both also take the password.
     */
    fun openAuthyTokenScreen(emailAuthentication: EmailAuthentication, password: String)
    fun openSecondFactorScreen(authenticationModel: AuthenticationModel, password: String)
    fun showSignInSuccess()
    fun finishSignIn()
    fun closeScreen()
    /**
     * Returns the session id and AuthenticationModel with the remember-password and auto-sign-in
     * flags.
     */
    fun navigateBack(sessionId: Int, authenticationModel: AuthenticationModel, isRememberPassword: Boolean, isAutoSignIn: Boolean)
    fun showNetworkError()
    fun showPinScreen()
}
