package com.server.auditor.ssh.client.contracts.account

import moxy.MvpView

/** The screen that thanks for a subscription purchase. */
interface ThanksForPurchaseView : MvpView {
    fun initViews()
    fun showThanks()
    fun showSubscriptionStatus(isSubscribed: Boolean)
}
