/*
 * Presenter commands for the email step of sign-in; none is marked one-shot, so every command,
 * navigation included, goes through the view state's default strategy.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import moxy.MvpView

interface SignInEnterEmailView : MvpView {
    fun setupView()
    fun initView()
    fun setContinueEnabled(enabled: Boolean)
    fun setAuthType(authType: Int)
    fun showError(error: ErrorMessage?)
    fun clearErrors()
    fun showLoading()
    fun hideLoading()
    fun openSignUp()
    fun close()
    fun showAuthFailed()
    fun navigateToSignIn(authType: Int, emailAuthentication: EmailAuthentication, isSignUp: Boolean, isAutoSignIn: Boolean)
    fun navigateToSignUp(authType: Int, emailAuthentication: EmailAuthentication, isSignUp: Boolean, isAutoSignIn: Boolean)
    /**
     * All three navigation commands take the same authType, EmailAuthentication and two flags, so
     * only the destination differs.
     */
    fun navigateToAlternativeSignIn(
        authType: Int,
        emailAuthentication: EmailAuthentication,
        isSignUp: Boolean,
        isAutoSignIn: Boolean
    )
}
