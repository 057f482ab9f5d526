package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.ConfigureTwoFactorAuthView
import com.server.auditor.ssh.client.presenters.ConfigureTwoFactorAuthPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/**
 * Configures two-factor authentication. Its action comes from the [ACTION] argument; opened from the menu, it is
 * enabling two-factor authentication. It starts the phone-number step and closes once that step has sent the code.
 */
class ConfigureTwoFactorAuthScreen : MvpAppCompatFragment(R.layout.fragment_configure_two_factor_auth),
    ConfigureTwoFactorAuthView, SelectableScreen {

    override val titleResId: Int = R.string.configure_two_factor_auth_title

    val presenter: ConfigureTwoFactorAuthPresenter by moxyPresenter {
        ConfigureTwoFactorAuthPresenter(
            arguments?.getString(ACTION) ?: getString(R.string.configure_two_factor_auth_default_action)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened anew, the screen starts its step once it shows.
        @Suppress("DEPRECATION")
        if (savedInstanceState == null) lifecycleScope.launchWhenResumed { startPhoneStep() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showAction()
        // The phone-number step reports its result code here.
        findNavController().currentBackStackEntry!!.savedStateHandle
            .getLiveData<Int>(EnterPhoneNumberTwoFactorAuthScreen.RESULT_CODE).observe(viewLifecycleOwner, presenter::onResult)
    }

    /** The phone-number step needs someone signed in; without, the screen shows its error. */
    private fun startPhoneStep() {
        presenter.hideLoading()
        if (AppSettings.getInstance().apiKey == null) presenter.showError()
        else findNavController().navigate(R.id.enter_phone_number_two_factor_auth)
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
