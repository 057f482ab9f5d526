/*
 * Drives a restore-purchase screen through its view state: on first attach it sets up the view and
 * hides loading, and most public methods launch a coroutine in presenterScope that sends one view
 * command, one of them after a short delay.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class RestoringPurchasePresenter : MvpPresenter<RestoringPurchaseView>() {

    private fun hideLoading() {
        viewState.hideLoading()
    }

    fun onRestoreClicked() {
    }

    fun restorePurchases() {
        presenterScope.launch {
            hideLoading()
        }
    }

    fun showRestoredMessage() {
        presenterScope.launch {
            viewState.showRestoredMessage()
        }
    }

    fun showRestoreError() {
        presenterScope.launch {
            viewState.showRestoreError()
        }
    }

    fun showDelayedRestoreMessage() {
        presenterScope.launch {
            // The 250 ms pause suspends only this coroutine, so the caller returns at once; the
            // message is skipped if presenterScope is cancelled first.
            delay(250L)
            viewState.showDelayedRestoreMessage()
        }
    }

    protected override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The view is set up before its loading indicator is hidden, so hideLoading acts on an
        // initialised view.
        viewState.initView()

        hideLoading()
    }

    companion object
}
