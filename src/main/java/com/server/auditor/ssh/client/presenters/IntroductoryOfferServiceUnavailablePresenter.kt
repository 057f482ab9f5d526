/*
 * Drives the screen shown when the introductory offer service cannot be reached. Content is shown
 * on first attach, Done opens home, and dismissing clears the offer-shown flag and then closes the
 * screen.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.IntroductoryOfferServiceUnavailableView
import offer.OfferPreferences
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferServiceUnavailablePresenter : MvpPresenter<IntroductoryOfferServiceUnavailableView>() {

    private val termiusStorage = AppSettings.getInstance()
    private val offerPreferences = OfferPreferences(termiusStorage)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showContent()
    }

    fun onDoneClicked() {
        presenterScope.launch {
            viewState.openHome()
        }
    }

    fun onSkipClicked() {
        // do nothing
    }

    fun dismissOffer() {
        presenterScope.launch {
            // The flag is cleared before close runs, in the same coroutine.
            offerPreferences.setOfferShown(shown = false)
            viewState.close()
        }
    }
}
