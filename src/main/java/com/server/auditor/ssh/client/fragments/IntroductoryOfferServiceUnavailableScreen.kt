/*
 * Shows that the offer's service can't be reached once the presenter calls showContent. That call
 * reveals the view and routes each of its three buttons to the presenter. The presenter then
 * leaves either through openHome or through close.
 */
package com.server.auditor.ssh.client.fragments

import android.view.View
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferServiceUnavailableView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferServiceUnavailablePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/** Tells that the introductory offer's service is unavailable. */
class IntroductoryOfferServiceUnavailableScreen :
    MvpAppCompatFragment(R.layout.fragment_introductory_offer_service_unavailable),
    IntroductoryOfferServiceUnavailableView, SelectableScreen {

    override val titleResId: Int = R.string.introductory_offer_service_unavailable_title

    val presenter: IntroductoryOfferServiceUnavailablePresenter by moxyPresenter {
        IntroductoryOfferServiceUnavailablePresenter()
    }

    override fun showContent() {
        requireView().apply {
            visibility = View.VISIBLE
            findViewById<View>(R.id.done_button)!!.setOnClickListener { presenter.onDoneClicked() }
            findViewById<View>(R.id.skip_button)!!.setOnClickListener { presenter.onSkipClicked() }
            findViewById<View>(R.id.dismiss_button)!!.setOnClickListener { presenter.dismissOffer() }
        }
    }

    override fun openHome() {
        // Pops every destination above home and keeps home itself, because inclusive is false. If
        // home is not on the back stack, nothing is popped.
        findNavController().popBackStack(R.id.home, false)
    }

    override fun close() {
        findNavController().popBackStack()
    }
}
