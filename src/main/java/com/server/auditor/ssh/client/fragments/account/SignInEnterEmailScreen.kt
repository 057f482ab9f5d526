/*
 * First sign-in step, driven by a Moxy presenter built from this screen's arguments. Email edits,
 * Continue, Sign up and back presses all go to the presenter, which calls back the view methods
 * below to set the heading, errors, loading and where to go next. Every forward move passes
 * through navigate(), which drops it while Moxy replays its commands in onStart. A password
 * account and a single-sign-on account both lead to the password screen, with different
 * authentication models. Sign-up leads to the sign-up email screen.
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
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import app.snippets.menu.TextWatcherAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignInEnterEmailView
import com.server.auditor.ssh.client.fragments.showText
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterEmailPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/** Sign-in, first step: the email. Its account's sign-in method decides the next screen. */
class SignInEnterEmailScreen : MvpAppCompatFragment(), SignInEnterEmailView, SelectableScreen {

    override val titleResId = R.string.sign_in_title

    private val presenter by moxyPresenter {
        // Without arguments an empty Bundle is used, so the presenter gets 0 (AUTH_TYPE_SIGN_IN)
        // as the auth type and false for both flags.
        val args = arguments ?: Bundle()
        SignInEnterEmailPresenter(args.getInt(AUTH_TYPE), args.getBoolean(IS_AUTO_SIGN_IN), args.getBoolean(IS_SIGN_UP))
    }

    /** True while Moxy replays its commands onto a new view: the navigations among them were done already. */
    private var restoring = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to the presenter rather than the default pop, and it decides whether to
        // call close().
        requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_in_enter_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each edit sends the whole current text, not just the change.
        view.requireViewById<EditText>(R.id.email_input).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) = presenter.onEmailEntered(editable.toString())
        })
        view.requireViewById<Button>(R.id.continue_button).setOnClickListener { presenter.requestSavedEmailAuth() }
        view.requireViewById<Button>(R.id.sign_up_button).setOnClickListener { presenter.onSignUpRequested() }
    }

    override fun onStart() {
        // The flag is raised only around super.onStart(), the call in which Moxy re-attaches the
        // view and replays. Raising it later would let a replayed navigation push the next screen
        // again each time this screen restarts.
        restoring = true
        super.onStart()
        restoring = false
    }

    override fun setupView() {
        requireActivity().setTitle(R.string.sign_in_title)
    }

    override fun initView() {
        requireView().requireViewById<EditText>(R.id.email_input).requestFocus()
    }

    override fun setContinueEnabled(enabled: Boolean) {
        requireView().requireViewById<Button>(R.id.continue_button).isEnabled = enabled
    }

    override fun setAuthType(authType: Int) {
        // Only AUTH_TYPE_SYNC (1) gives the sync heading; 0 and any other value give the plain
        // heading.
        requireView().requireViewById<TextView>(R.id.heading)
            .setText(if (authType == AUTH_TYPE_SYNC) R.string.sign_in_to_sync_heading else R.string.sign_in_heading)
    }

    override fun showError(error: ErrorMessage?) {
        // A null error hides the error line through showText instead of leaving it blank.
        requireView().showText(R.id.email_error, error?.getText(requireContext()))
    }

    override fun clearErrors() {
        requireView().showText(R.id.email_error, null)
        requireView().showText(R.id.status, null)
    }

    override fun showLoading() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun openSignUp() {
        // Sign-up from here always opens as AUTH_TYPE_SIGN_IN, with no email filled in.
        navigate(R.id.sign_up_enter_email, SignUpEnterEmailScreen.arguments(AUTH_TYPE_SIGN_IN, null))
    }

    override fun close() {
        findNavController().popBackStack()
    }

    override fun showAuthFailed() {
        requireView().showText(R.id.status, getString(R.string.sign_in_auth_failed))
    }

    override fun navigateToSignIn(authType: Int, emailAuthentication: EmailAuthentication, isSignUp: Boolean, isAutoSignIn: Boolean) {
        // The authType value is passed in the password screen's session-id argument;
        // remember-password is always false, and isSignUp is not used.
        navigate(R.id.sign_in_enter_password, SignInEnterPasswordScreen.arguments(authType, emailAuthentication, isAutoSignIn, false))
    }

    override fun navigateToSignUp(authType: Int, emailAuthentication: EmailAuthentication, isSignUp: Boolean, isAutoSignIn: Boolean) {
        // Unlike openSignUp, this passes on the email that was entered, so the sign-up field opens
        // already filled.
        navigate(R.id.sign_up_enter_email, SignUpEnterEmailScreen.arguments(AUTH_TYPE_SIGN_IN, emailAuthentication.email))
    }

    override fun navigateToAlternativeSignIn(
        authType: Int,
        emailAuthentication: EmailAuthentication,
        isSignUp: Boolean,
        isAutoSignIn: Boolean
    ) {
        // Only the email is kept, wrapped as a single-sign-on model, so the password screen gets
        // that model in place of the email one.
        val singleSignOn = EnterpriseSingleSignOnAuthentication(emailAuthentication.email)
        navigate(R.id.sign_in_enter_password, SignInEnterPasswordScreen.arguments(authType, singleSignOn, isAutoSignIn, false))
    }

    private fun navigate(destinationId: Int, arguments: Bundle) {
        // A navigation that comes in while restoring is dropped, not queued.
        if (!restoring) {
            findNavController().navigate(destinationId, arguments)
        }
    }

    companion object {
        /**
         * SignUpEnterEmailScreen also checks its entry point against AUTH_TYPE_SYNC, so these
         * values are shared by both screens.
         */
        const val AUTH_TYPE_SIGN_IN = 0
        const val AUTH_TYPE_SYNC = 1
        private const val AUTH_TYPE = "auth_type"
        private const val IS_AUTO_SIGN_IN = "is_auto_sign_in"
        private const val IS_SIGN_UP = "is_sign_up"
    }
}
