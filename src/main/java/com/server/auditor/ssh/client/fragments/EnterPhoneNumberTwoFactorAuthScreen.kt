/*
 * Collects a phone number and passes it to the presenter, which drives the view back through
 * loading, progress, error and next-step calls. Loading and progress are two separate waits.
 * Loading hides the input and button entirely, while progress keeps them visible and only disables
 * the button during a submission. On success, openNextStep shows a status and writes the result
 * into the previous back-stack entry's saved state. Popping the screen is left to finish.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthView
import com.server.auditor.ssh.client.presenters.EnterPhoneNumberTwoFactorAuthPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/**
 * Two-factor setup: the phone number that gets the codes. Opened without a setup token, it starts a setup; once the
 * code is sent, it leaves [CODE_SENT] under [RESULT_CODE] for the screen that opened it.
 */
class EnterPhoneNumberTwoFactorAuthScreen : MvpAppCompatFragment(), EnterPhoneNumberTwoFactorAuthView, SelectableScreen {

    override val titleResId = R.string.two_factor_phone_title

    private val presenter by moxyPresenter { EnterPhoneNumberTwoFactorAuthPresenter(arguments?.getString(TOKEN).orEmpty()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_phone_number_two_factor_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<Button>(R.id.send_button).setOnClickListener {
            view.showText(R.id.phone_error, null)
            // The input is trimmed before submission, so a number typed with leading or trailing
            // spaces reaches the presenter without them. The error view's text is first reset with
            // null.
            presenter.submitPhone(view.requireViewById<EditText>(R.id.phone_input).text.toString().trim())
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is ready once it shows.
        presenter.hideLoading()
    }

    override fun showLoading() {
        setLoading(true)
    }

    override fun hideLoading() {
        setLoading(false)
    }

    override fun showProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.VISIBLE
        requireView().requireViewById<View>(R.id.send_button).isEnabled = false
    }

    override fun hideProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.GONE
        requireView().requireViewById<View>(R.id.send_button).isEnabled = true
    }

    override fun openNextStep() {
        requireView().showText(R.id.status, getString(R.string.code_sent))
        // previousBackStackEntry is null when this screen is the only entry, and in that case the
        // result is dropped without an error.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(RESULT_CODE, CODE_SENT)
    }

    override fun finish() {
        findNavController().popBackStack()
    }

    override fun showPhoneNumberError() {
        requireView().showText(R.id.phone_error, getString(R.string.phone_number_error))
    }

    override fun showError(message: String) {
        requireView().showText(R.id.phone_error, message)
    }

    /**
     * A single flag swaps the whole form for the loading indicator. True shows the indicator and
     * hides the phone input and send button, and false reverses both.
     */
    private fun setLoading(loading: Boolean) {
        requireView().requireViewById<View>(R.id.loading).visibility = if (loading) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.phone_input, R.id.send_button)) {
            requireView().requireViewById<View>(id).visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private const val TOKEN = "token"
        const val RESULT_CODE = "two_factor_phone_result_code"
        const val CODE_SENT = 1001
    }
}
