package com.server.auditor.ssh.client.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ConfigureTwoFactorAuthView
import com.server.auditor.ssh.client.presenters.ConfigureTwoFactorAuthPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/**
 * Configures two-factor authentication. Its action comes from the [ACTION] argument; opened from the menu, it is
 * enabling two-factor authentication.
 */
class ConfigureTwoFactorAuthScreen : MvpAppCompatFragment(R.layout.fragment_configure_two_factor_auth),
    ConfigureTwoFactorAuthView, SelectableScreen {

    override val titleResId: Int = R.string.configure_two_factor_auth_title

    val presenter: ConfigureTwoFactorAuthPresenter by moxyPresenter {
        ConfigureTwoFactorAuthPresenter(
            arguments?.getString(ACTION) ?: getString(R.string.configure_two_factor_auth_default_action)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showAction()
    }

    /** The steps this screen starts report their result code here. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(resultCode)
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.GONE
    }

    override fun showAction(action: String) {
        requireView().findViewById<TextView>(R.id.action)!!.text = action
    }

    override fun showError() {
        requireView().findViewById<View>(R.id.error)!!.visibility = View.VISIBLE
    }

    override fun finish() {
        findNavController().popBackStack()
    }

    companion object {
        const val ACTION = "action"
    }
}
