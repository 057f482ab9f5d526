package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** The screen that configures two-factor authentication. */
interface ConfigureTwoFactorAuthView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showAction(action: String)
    fun showError()
    fun finish()
}
