/*
 * Shows a thank-you screen when the app settings report an active subscription, and otherwise
 * tells the view that the subscription is not active.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.account.ThanksForPurchaseView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ThanksForPurchaseSubscriptionPresenter : MvpPresenter<ThanksForPurchaseView>() {

    private val billing = AppSettings.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }

    fun onContinue() {

    }

    fun checkSubscriptionStatus() {
        presenterScope.launch {
            // The flag is read again on each call, so a status change between calls is picked up.
            if (billing.isSubscribed) {
                viewState.showThanks()
            } else {
                viewState.showSubscriptionStatus(false)
            }
        }
    }
}
