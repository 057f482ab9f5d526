package com.server.auditor.ssh.client.contracts.account

import moxy.MvpView

/** The screen that restores a purchase made before. */
interface RestoringPurchaseView : MvpView {
    fun initView()
    fun hideLoading()
    fun showRestoredMessage()
    fun showRestoreError()
    fun showDelayedRestoreMessage()
}
