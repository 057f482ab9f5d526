/*
 * Sign-up step for entering an email, driven by a Moxy presenter built from the entry point and
 * two flags. Edits, Next and Sign in go to the presenter, which calls back to set the heading,
 * enable Next, show errors, progress and status, and choose where to go. An email that already has
 * an account, by password or by single sign-on, leads to the password screen. An email with no
 * account only shows a status message. As in SignInEnterEmailScreen, forward moves are dropped
 * while onStart replays.
 */
package com.server.auditor.ssh.client.fragments.account

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.snippets.menu.TextWatcherAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignUpEnterEmailView
import com.server.auditor.ssh.client.fragments.showText
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.presenters.account.SignUpEnterEmailPresenter
import keyboard.KeyboardUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Sign-up with an email: a registered email goes on to sign in with its password. */
class SignUpEnterEmailScreen : MvpAppCompatFragment(), SignUpEnterEmailView {

    private val presenter by moxyPresenter {
        // arguments() stores only the entry point and the email, so a screen opened through it
        // always passes false for both IS_SYNC and IS_FIRST_LOGIN; a missing entry point reads as
        // 0.
        val args = requireArguments()
        SignUpEnterEmailPresenter(args.getInt(ENTRY_POINT), args.getBoolean(IS_SYNC), args.getBoolean(IS_FIRST_LOGIN))
    }

    /** True while Moxy replays its commands onto a new view: the navigations among them were done already. */
    private var restoring = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_up_enter_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val emailInput = view.requireViewById<EditText>(R.id.email_input)
        emailInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) = presenter.onEmailChanged(editable.toString())
        })
        // The email is set after the watcher is added, so a prefilled email reaches the presenter
        // as if typed and can enable Next.
        requireArguments().getString(EMAIL)?.let(emailInput::setText)
        view.requireViewById<Button>(R.id.next_button).setOnClickListener {
            // The keyboard is hidden first, then the email is submitted.
            presenter.hideKeyboard()
            presenter.submitEmail()
        }
        view.requireViewById<Button>(R.id.sign_in_button).setOnClickListener { presenter.showEmailAuthentication() }
    }

    override fun onStart() {
        // Same bracket as in SignInEnterEmailScreen, so replayed navigations are dropped while
        // super.onStart() runs.
        restoring = true
        super.onStart()
        restoring = false
    }

    override fun initViews() {
        requireView().requireViewById<EditText>(R.id.email_input).requestFocus()
    }

    override fun setupToolbar() {
        requireActivity().setTitle(R.string.sign_up_title)
    }

    override fun setupEntryPoint(entryPoint: Int) {
        // An entry point of 1 (SignInEnterEmailScreen.AUTH_TYPE_SYNC) gives the sync heading; any
        // other gives the plain one.
        requireView().requireViewById<TextView>(R.id.heading).setText(
            if (entryPoint == SignInEnterEmailScreen.AUTH_TYPE_SYNC) R.string.sign_up_to_sync_heading else R.string.sign_up_heading
        )
    }

    override fun setNextEnabled(enabled: Boolean) {
        requireView().requireViewById<Button>(R.id.next_button).isEnabled = enabled
    }

    override fun showError(error: ErrorMessage?) {
        requireView().showText(R.id.email_error, error?.getText(requireContext()))
    }

    override fun hideEmailError() {
        requireView().showText(R.id.email_error, null)
    }

    override fun showProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity, requireView())
    }

    override fun navigateNext() {
        presenter.submitEmail()
    }

    override fun navigateToEmailAuthentication(entryPoint: Int, isFirstLogin: Boolean, isSync: Boolean) {
        // This pops back instead of going forward, but it is guarded inline by the same flag,
        // because navigate() only pushes.
        if (!restoring) {
            findNavController().popBackStack()
        }
    }

    override fun showEmailAuthenticationForLogin(
        entryPoint: Int,
        emailAuthentication: EmailAuthentication,
        isSync: Boolean,
        isFirstLogin: Boolean
    ) {
        // The entry point goes into the password screen's session-id argument, and auto-sign-in
        // and remember-password are both false.
        navigate(R.id.sign_in_enter_password, SignInEnterPasswordScreen.arguments(entryPoint, emailAuthentication, false, false))
    }

    override fun navigateToEmailSignUp(entryPoint: Int, emailAuthentication: EmailAuthentication, isSync: Boolean, isFirstLogin: Boolean) {
        // Nothing navigates here: the email is put into the status string and the user stays on
        // this screen.
        requireView().showText(R.id.status, getString(R.string.email_has_no_account, emailAuthentication.email))
    }

    override fun openEmailAuthentication(entryPoint: Int, emailAuthentication: EmailAuthentication, isSync: Boolean, isFirstLogin: Boolean) {
        val singleSignOn = EnterpriseSingleSignOnAuthentication(emailAuthentication.email)
        // Only the email is kept, wrapped as a single-sign-on model before the password screen
        // opens.
        navigate(R.id.sign_in_enter_password, SignInEnterPasswordScreen.arguments(entryPoint, singleSignOn, false, false))
    }

    override fun showConnectionError() {
        requireView().showText(R.id.status, getString(R.string.connection_error))
    }

    private fun navigate(destinationId: Int, arguments: Bundle) {
        if (!restoring) {
            findNavController().navigate(destinationId, arguments)
        }
    }

    companion object {
        private const val ENTRY_POINT = "entry_point"
        private const val IS_SYNC = "is_sync"
        private const val IS_FIRST_LOGIN = "is_first_login"
        private const val EMAIL = "email"

        /** The arguments that open this screen from [entryPoint], the email field filled with [email] if given. */
        fun arguments(entryPoint: Int, email: String?) = bundleOf(ENTRY_POINT to entryPoint, EMAIL to email)
    }
}
