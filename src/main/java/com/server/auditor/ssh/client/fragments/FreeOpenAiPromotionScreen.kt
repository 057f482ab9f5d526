/*
 * Shows the OpenAI promotion and decides the trial state once the view exists. A coroutine
 * launched from onViewCreated asks the offer eligibility checker and tells the presenter whether
 * the trial is available. It asks for the free trial offer only when the trial is available, and
 * then ends loading. The presenter answers through the view methods below.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.FreeOpenAiPromotionView
import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo
import com.server.auditor.ssh.client.presenters.FreeOpenAiPromotionPresenter
import di.AppComponent
import extensions.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import offer.OfferEligibilityChecker
import screens.SelectableScreen

/** Promotes the OpenAI features, with the free trial when there is one. */
class FreeOpenAiPromotionScreen : MvpAppCompatFragment(R.layout.fragment_free_open_ai_promotion), FreeOpenAiPromotionView,
    SelectableScreen {

    override val titleResId: Int = R.string.free_open_ai_promotion_title

    val presenter: FreeOpenAiPromotionPresenter by moxyPresenter { FreeOpenAiPromotionPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trial is available as the backend's introductory-offer standing says, asked as the offer survey asks it.
        launch {
            // Any result other than Eligible counts as no trial.
            val available = AppComponent.offerEligibilityChecker.checkEligibility() == OfferEligibilityChecker.Result.Eligible
            presenter.showTrialState(available)
            if (available) presenter.showFreeTrialOffer()
            presenter.hideLoading()
        }
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.message)!!.setText(R.string.free_open_ai_promotion_message)
    }

    override fun showTrialPeriod(period: SubscriptionPeriodInfo.Days) {
        // The trial text is built from the period's day count through a format string resource.
        requireView().findViewById<TextView>(R.id.trial)!!.text =
            getString(R.string.free_open_ai_promotion_trial_period, period.days)
    }

    override fun showTrialUnavailable() {
        requireView().findViewById<TextView>(R.id.trial)!!.setText(R.string.free_open_ai_promotion_trial_unavailable)
    }

    /** 0 is not loading; any other state is loading. */
    override fun setLoadingState(state: Int) {
        requireView().findViewById<View>(R.id.progress)!!.visibility = if (state == 0) View.GONE else View.VISIBLE
    }

    override fun showFreeTrial() {
        // This view is only ever revealed here; no method in this class hides it again.
        requireView().findViewById<View>(R.id.free_trial)!!.visibility = View.VISIBLE
    }
}
