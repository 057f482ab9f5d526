/*
 * Presenter commands for the phone-number step of two-factor setup; loading and progress are
 * separate show-hide pairs.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView

interface EnterPhoneNumberTwoFactorAuthView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showProgress()
    fun hideProgress()
    fun openNextStep()
    fun finish()
    fun showPhoneNumberError()
    fun showError(message: String)
}
