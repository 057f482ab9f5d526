/*
 * Presenter commands for the email step of sign-up: setup, the next button, email errors,
 * progress, and several routes into email authentication that carry the entry point and two flags.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import moxy.MvpView

interface SignUpEnterEmailView : MvpView {
    fun initViews()
    fun setupToolbar()
    fun setupEntryPoint(entryPoint: Int)
    fun setNextEnabled(enabled: Boolean)
    fun showError(error: ErrorMessage?)
    fun hideEmailError()
    fun showProgress()
    fun hideProgress()
    fun hideKeyboard()
    fun navigateNext()
    /**
     * Takes no EmailAuthentication, and its flags come as isFirstLogin then isSync, the reverse of
     * the three routes below.
     */
    fun navigateToEmailAuthentication(entryPoint: Int, isFirstLogin: Boolean, isSync: Boolean)
    fun showEmailAuthenticationForLogin(
        entryPoint: Int,
        emailAuthentication: EmailAuthentication,
        isSync: Boolean,
        isFirstLogin: Boolean
    )
    fun navigateToEmailSignUp(entryPoint: Int, emailAuthentication: EmailAuthentication, isSync: Boolean, isFirstLogin: Boolean)
    fun openEmailAuthentication(entryPoint: Int, emailAuthentication: EmailAuthentication, isSync: Boolean, isFirstLogin: Boolean)
    fun showConnectionError()
}
