/*
 * Lets the user restore an earlier purchase, through a Moxy presenter. A click asks the presenter
 * to restore, then reads the app's subscription flag and has the presenter show either the
 * restored message or the error. The progress view is hidden only when the presenter calls
 * hideLoading. All three messages go to one text view.
 */
package com.server.auditor.ssh.client.fragments.account

import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseView
import com.server.auditor.ssh.client.presenters.account.RestoringPurchasePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/** Restores a purchase made before: it is restored when the store's billing knows of a subscription. */
class RestoringPurchaseScreen : MvpAppCompatFragment(R.layout.fragment_restoring_purchase), RestoringPurchaseView,
    SelectableScreen {

    override val titleResId: Int = R.string.restoring_purchase_title

    val presenter: RestoringPurchasePresenter by moxyPresenter { RestoringPurchasePresenter() }

    override fun initView() {
        requireView().findViewById<View>(R.id.restore_button)!!.setOnClickListener {
            presenter.onRestoreClicked()
            // The flag is read at once, right after onRestoreClicked returns, and that read alone
            // picks the message.
            if (AppSettings.getInstance().isSubscribed) {
                presenter.showRestoredMessage()
            } else {
                presenter.showRestoreError()
            }
        }
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.GONE
    }

    override fun showRestoredMessage() = showMessage(R.string.restoring_purchase_restored)

    override fun showRestoreError() = showMessage(R.string.restoring_purchase_error)

    override fun showDelayedRestoreMessage() = showMessage(R.string.restoring_purchase_delayed)

    /**
     * Every message shares this one TextView, so the latest one replaces any earlier one.
     */
    private fun showMessage(message: Int) {
        requireView().findViewById<TextView>(R.id.message)!!.setText(message)
    }
}
