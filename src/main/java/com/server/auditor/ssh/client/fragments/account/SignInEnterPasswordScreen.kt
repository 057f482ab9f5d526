/*
 * Second sign-in step. Its arguments come from the companion's arguments(): a session id, an
 * authentication model and two flags, which are handed to a Moxy presenter. Password edits, Sign
 * in and back go to the presenter, which calls the view methods to show the email, the password or
 * single-sign-on section, progress, errors and the outcome. Second-factor and PIN outcomes only
 * change the status line, which is cleared whenever progress starts. Success pops back to home,
 * and close and navigateBack pop this screen alone.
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
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.snippets.menu.TextWatcherAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignInEnterPasswordView
import com.server.auditor.ssh.client.fragments.showText
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterPasswordPresenter
import keyboard.KeyboardUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Sign-in, second step: the password of the account, or word that it signs in through single sign-on. */
class SignInEnterPasswordScreen : MvpAppCompatFragment(), SignInEnterPasswordView {

    private val presenter by moxyPresenter {
        // requireArguments throws without a bundle, and the !! below fails if the model is
        // missing, so the screen must be opened with the bundle from arguments().
        val args = requireArguments()
        SignInEnterPasswordPresenter(
            args.getInt(SESSION_ID),
            BundleCompat.getParcelable(args, AUTHENTICATION_MODEL, AuthenticationModel::class.java)!!,
            args.getBoolean(IS_AUTO_SIGN_IN),
            args.getBoolean(IS_REMEMBER_PASSWORD)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to the presenter instead of the default pop; the presenter may then call
        // navigateBack or closeScreen.
        requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_in_enter_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<EditText>(R.id.password_input).addTextChangedListener(object : TextWatcherAdapter() {
            // The live Editable itself is passed, not a copy of its text, so later typing changes
            // the same object.
            override fun afterTextChanged(editable: Editable) = presenter.onPasswordChanged(editable)
        })
        view.requireViewById<Button>(R.id.sign_in_button).setOnClickListener { presenter.onSignInRequested() }
    }

    override fun initView() {
        requireActivity().setTitle(R.string.sign_in_title)
    }

    override fun refreshView() {
        requireView().requireViewById<EditText>(R.id.password_input).requestFocus()
    }

    override fun setEmailAuthenticationVisible(visible: Boolean) {
        // The password section and the single-sign-on text are switched separately; the presenter
        // decides which of the two shows.
        requireView().requireViewById<View>(R.id.password_section).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSingleSignOnVisible(visible: Boolean) {
        requireView().requireViewById<View>(R.id.single_sign_on_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEmail(email: String) {
        requireView().requireViewById<TextView>(R.id.email_text).text = email
    }

    override fun hideKeyboard() {
        // Unlike the other methods, this one does nothing once the view is gone, instead of
        // throwing from requireView.
        view?.let { KeyboardUtils.hideKeyboard(activity, it) }
    }

    override fun showProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.VISIBLE
        // Starting progress clears the last status message, so a new attempt does not show an old
        // error.
        requireView().showText(R.id.status, null)
    }

    override fun hideProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun showThrottlingError(error: ErrorMessage) {
        requireView().showText(R.id.status, error.getText(requireContext()))
    }

    override fun showUnexpectedError() {
        requireView().showText(R.id.status, getString(R.string.unexpected_error))
    }

    override fun showPasswordError(error: ErrorMessage?) {
        requireView().showText(R.id.password_error, error?.getText(requireContext()))
    }

    override fun setSignInButtonEnabled(enabled: Boolean) {
        requireView().requireViewById<Button>(R.id.sign_in_button).isEnabled = enabled
    }

    override fun openAuthyTokenScreen(emailAuthentication: EmailAuthentication, password: String) {
        // The email and password are not used here; a required second factor only shows in the
        // status line.
        requireView().showText(R.id.status, getString(R.string.second_factor_required))
    }

    override fun openSecondFactorScreen(authenticationModel: AuthenticationModel, password: String) {
        // Same as above: the model and password are not used, and only the status text changes.
        requireView().showText(R.id.status, getString(R.string.second_factor_required))
    }

    override fun showSignInSuccess() {
        Toast.makeText(requireContext(), R.string.signed_in, Toast.LENGTH_SHORT).show()
    }

    override fun finishSignIn() {
        // Pops every screen above home, the whole sign-in flow included, and keeps home itself
        // since inclusive is false.
        findNavController().popBackStack(R.id.home, false)
    }

    override fun closeScreen() {
        findNavController().popBackStack()
    }

    override fun navigateBack(sessionId: Int, authenticationModel: AuthenticationModel, isRememberPassword: Boolean, isAutoSignIn: Boolean) {
        // The arguments are not used; this removes only this screen.
        findNavController().popBackStack()
    }

    override fun showNetworkError() {
        requireView().showText(R.id.status, getString(R.string.network_error))
    }

    override fun showPinScreen() {
        requireView().showText(R.id.status, getString(R.string.pin_code_required))
    }

    companion object {
        private const val SESSION_ID = "session_id"
        private const val AUTHENTICATION_MODEL = "authentication_model"
        private const val IS_AUTO_SIGN_IN = "is_auto_sign_in"
        private const val IS_REMEMBER_PASSWORD = "is_remember_password"

        /**
         * bundleOf accepts the model only as a Parcelable value, matching the typed read in the
         * presenter factory above.
         */
        fun arguments(sessionId: Int, authenticationModel: AuthenticationModel, isAutoSignIn: Boolean, isRememberPassword: Boolean) =
            bundleOf(
                SESSION_ID to sessionId,
                AUTHENTICATION_MODEL to authenticationModel,
                IS_AUTO_SIGN_IN to isAutoSignIn,
                IS_REMEMBER_PASSWORD to isRememberPassword
            )
    }
}
