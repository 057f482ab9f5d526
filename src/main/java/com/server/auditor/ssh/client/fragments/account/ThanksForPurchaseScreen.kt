/*
 * Fragment screen whose only content is one message in R.id.message. Its presenter picks that
 * message through the view methods: a checking text, a thanks text, or a subscribed or
 * not-subscribed text. The presenter is created through Moxy's delegate, and each message change
 * goes through showMessage.
 */
package com.server.auditor.ssh.client.fragments.account

import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.ThanksForPurchaseView
import com.server.auditor.ssh.client.presenters.account.ThanksForPurchaseSubscriptionPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/** Thanks for a subscription purchase, once the subscription is checked each time the screen shows. */
class ThanksForPurchaseScreen : MvpAppCompatFragment(R.layout.fragment_thanks_for_purchase), ThanksForPurchaseView,
    SelectableScreen {

    override val titleResId: Int = R.string.thanks_for_purchase_title

    val presenter: ThanksForPurchaseSubscriptionPresenter by moxyPresenter { ThanksForPurchaseSubscriptionPresenter() }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the screen starts a new
        // check.
        presenter.checkSubscriptionStatus()
    }

    override fun initViews() = showMessage(R.string.thanks_for_purchase_checking)

    override fun showThanks() = showMessage(R.string.thanks_for_purchase_thanks)

    override fun showSubscriptionStatus(isSubscribed: Boolean) = showMessage(
        if (isSubscribed) R.string.thanks_for_purchase_subscribed else R.string.thanks_for_purchase_not_subscribed
    )

    private fun showMessage(message: Int) {
        // requireView throws IllegalStateException if a message arrives while no view exists.
        requireView().findViewById<TextView>(R.id.message)!!.setText(message)
    }
}
