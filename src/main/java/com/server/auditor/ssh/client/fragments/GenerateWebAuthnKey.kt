/*
 * Screen for generating a FIDO2/WebAuthn key, built as a Moxy MVP fragment where the presenter
 * drives the UI through the GenerateKeyView methods. The fragment forwards text edits, clicks and
 * debounced network state to the presenter. The presenter calls back to toggle inputs, show
 * errors, navigate or close. When it calls requestCredential, the fragment gets an intent from
 * Fido2Client and launches it through an activity-result launcher. The result is decoded in
 * handleFido2Response and mapped onto one presenter callback. Every view call goes through
 * requireBinding, so the layout must be inflated in onCreateView first.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.GenerateKeyView
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.presenters.GenerateWebAuthnKeyPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import databinding.GenerateWebAuthnKeyBinding
import extensions.copyErrors
import helpers.ContextHelper
import helpers.Fido2Client
import insets.InsetsPaddingListener
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.GenerateWebAuthnKeyArgs
import screens.SelectableScreen
import app.snippets.menu.SnackbarHelper

class GenerateWebAuthnKey : MvpAppCompatFragment(), GenerateKeyView, SelectableScreen {

    override val titleResId: Int = R.string.generate_fido2_key

    companion object

    /**
     * Assigned in onCreateView; requireBinding throws IllegalStateException while it is null, so
     * any view method called before inflation fails there.
     */
    private var binding: GenerateWebAuthnKeyBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()
    private val args: GenerateWebAuthnKeyArgs by navArgs()
    /**
     * The presenter is built once by moxyPresenter and receives the funnelId from the navigation
     * arguments.
     */
    private val presenter by moxyPresenter {
        GenerateWebAuthnKeyPresenter(args.funnelId)
    }

    /**
     * Both helpers are lazy, so the fragment must be attached when they are first touched. The
     * FIDO2 client is built from the application context rather than the activity.
     */
    private val contextHelper by lazy { ContextHelper(requireContext()) }
    private val fido2Client by lazy { Fido2Client(Fido.getFido2ApiClient(requireActivity().applicationContext)) }

    /**
     * Every result path ends in exactly one presenter call. For example, RESULT_OK carrying an
     * error response with TIMEOUT_ERR leads to onTimeoutError, and a non-OK, non-cancel result
     * code leads to onUnexpectedError.
     */
    private fun handleFido2Response(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A null result intent or a missing byte-array extra both log a message and stop
                // with onUnexpectedError.
                val credentialRaw = result.data?.getByteArrayExtra("FIDO2_CREDENTIAL_EXTRA") ?: run {
                    ErrorLogger.logMessage("Fido2ApiClient doesn't returned the 'FIDO2_KEY_CREDENTIAL_EXTRA'")
                    presenter.onUnexpectedError()
                    return
                }

                // Bytes that fail to deserialize are reported as a security error, not an
                // unexpected one.
                val credential = try {
                    PublicKeyCredential.deserializeFromBytes(credentialRaw)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    presenter.onSecurityError()
                    return
                }

                when (val response = credential.response) {
                    is AuthenticatorAttestationResponse -> {
                        // Only an attestation response counts as success; the whole credential is
                        // handed on as JSON.
                        presenter.onCredentialCreated(credential.toJson())
                    }

                    is AuthenticatorErrorResponse -> {
                        // Error codes other than these four fall through to onUnexpectedError.
                        when (response.errorCode) {
                            ErrorCode.SECURITY_ERR -> presenter.onSecurityError()
                            ErrorCode.NETWORK_ERR -> presenter.onNetworkError()
                            ErrorCode.TIMEOUT_ERR -> presenter.onTimeoutError()
                            ErrorCode.UNKNOWN_ERR -> presenter.onUnknownError()
                            else -> presenter.onUnexpectedError()
                        }
                    }

                    else -> {
                        ErrorLogger.logMessage("FIDO2 API client returned unexpected error")
                        presenter.onUnexpectedError()
                    }
                }
            }

            // The user dismissing the system FIDO2 dialog arrives here and is reported as a
            // cancellation, not an error.
            Activity.RESULT_CANCELED -> presenter.onCredentialCreationCancelled()

            else -> {
                ErrorLogger.logMessage("FIDO2 API client returned unexpected error")
                presenter.onUnexpectedError()
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists from construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val fido2Launcher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ::handleFido2Response
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set before the next two calls, because both read requireBinding or
        // the view lifecycle.
        binding = GenerateWebAuthnKeyBinding
            .inflate(inflater, container, false)

        applyWindowInsets()
        collectUiState()

        return requireBinding.root
    }

    /**
     * Installs InsetsPaddingListener on the root with the system-bar and IME inset types.
     */
    private fun applyWindowInsets() =
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsPaddingListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )

    // Forwards the debounced connection state to the presenter while the view is started.
    private fun collectUiState() =
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, and
            // ends with the view. Because stateIn uses this block's scope, the shared state ends
            // with each stop as well.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The state starts as Initial, and debounce(100) passes a value on only after 100
                // ms with no newer one. If observeState emits within 100 ms of Initial, the
                // presenter never sees Initial, only the later value.
                contextHelper.observeState()
                    .stateIn(
                        scope = this,
                        started = SharingStarted.WhileSubscribed(5000),
                        initialValue = ContextHelper.State.Initial
                    )
                    .debounce(100)
                    .collect { presenter.onNetworkStateChanged(it) }
            }
        }

    override fun setBackEnabled(value: Boolean) {
        copyErrors {
            requireBinding.toolbar.backButton.isEnabled = value
        }
    }

    override fun setNameInputEnabled(value: Boolean) {
        copyErrors {
            requireBinding.inputNameLayout.isEnabled = value
        }
    }

    private fun setupViews() {
        // Uses the same string resource as titleResId.
        requireBinding.toolbar.title.text = getString(R.string.generate_fido2_key)
        requireBinding.toolbar.backButton.setOnClickListener { presenter.onBackPressed() }
    }

    override fun initView() {
        copyErrors {
            setupViews()
            // Listeners are installed when the presenter calls initView, not in onCreateView.
            // Input events therefore reach the presenter only after it has set up the screen.
            setupInputListeners()
        }
    }

    private fun setupInputListeners() {
        requireBinding.inputName.addTextChangedListener(
            object : TextWatcher {
                // Reports the full text after every edit, with a null Editable sent as an empty
                // string. setKeyName uses setText, which also fires this watcher, so the presenter
                // hears back its own value.
                override fun afterTextChanged(s: Editable?) =
                    presenter.onKeyNameChanged(s?.toString() ?: "")

                // The other two TextWatcher callbacks are required by the interface and do
                // nothing.
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        requireBinding.inputPassphrase.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) =
                    presenter.onPassphraseChanged(s?.toString() ?: "")

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        // Only the click is reported; the presenter decides and answers with showPassphrase or
        // hidePassphrase.
        requireBinding.passphraseVisibilityButton.setOnClickListener {
            presenter.onPassphraseVisibilityClicked()
        }

        requireBinding.passphraseCheckboxContainer.setOnClickListener {
            // A click on the container is ignored while the checkbox is disabled, so it cannot
            // bypass setPassphraseCheckboxEnabled(false).
            if (requireBinding.passphraseCheckbox.isEnabled) {
                presenter.onPassphraseCheckboxClicked()
            }
        }

        // The button only reports the click; credential creation starts when the presenter calls
        // requestCredential.
        requireBinding.generateKeyButton.setOnClickListener {
            presenter.onGenerateKeyClicked()
        }
    }

    override fun navigateToEditKey(editKeyData: EditKeyData, funnelId: String) {
        copyErrors {
            // Uses the generated navigation action, passing the edit data and the funnelId through
            // to the edit-key screen.
            val action = GenerateWebAuthnKeyDirections.actionGenerateWebAuthnKeyToEditSshKeyFragment(
                editKeyData,
                funnelId
            )
            findNavController().navigate(action)
        }
    }

    override fun setKeyName(keyName: String) {
        copyErrors {
            requireBinding.inputName.setText(keyName)
        }
    }

    /**
     * Setting isChecked in code does not pass through the container's click listener, so the
     * presenter is not notified of this change.
     */
    override fun setPassphraseChecked(value: Boolean) {
        copyErrors {
            requireBinding.passphraseCheckbox.isChecked = value
        }
    }

    override fun setNetworkErrorVisible(value: Boolean) {
        copyErrors {
            requireBinding.networkErrorLayout.visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * All three views are switched together; the container's click guard reads the checkbox's own
     * enabled flag.
     */
    override fun setPassphraseCheckboxEnabled(value: Boolean) {
        copyErrors {
            requireBinding.passphraseCheckboxContainer.isEnabled = value
            requireBinding.passphraseCheckboxTitle.isEnabled = value
            requireBinding.passphraseCheckbox.isEnabled = value
        }
    }

    override fun setNamePlaceholder(placeholder: String) {
        copyErrors {
            requireBinding.inputNameLayout.placeholderText = placeholder
        }
    }

    /**
     * The visibility toggle is disabled together with the field, so neither can be used on its
     * own.
     */
    override fun setPassphraseInputEnabled(value: Boolean) {
        copyErrors {
            requireBinding.inputPassphraseLayout.isEnabled = value
            requireBinding.passphraseVisibilityButton.isEnabled = value
        }
    }

    override fun setGenerateButtonState(state: ProgressButton.ButtonState) {
        copyErrors {
            // Each of the three button states maps to its own ProgressButton setter.
            when (state) {
                ProgressButton.ButtonState.Complete -> requireBinding.generateKeyButton.setCompleteButtonState()
                ProgressButton.ButtonState.Default -> requireBinding.generateKeyButton.setDefaultButtonState()
                ProgressButton.ButtonState.Indeterminate -> requireBinding.generateKeyButton.setIndeterminateButtonState()
            }
        }
    }

    override fun setGenerateEnabled(value: Boolean) {
        copyErrors {
            requireBinding.generateKeyButton.isEnabled = value
        }
    }

    /**
     * Finishes the whole host activity with RESULT_CANCELED instead of popping the navigation back
     * stack.
     */
    override fun closeScreen() {
        copyErrors {
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun hidePassphrase() {
        copyErrors {
            // The selection is read before the transformation method is swapped and written back
            // after it. For example, a cursor at 5 is restored with setSelection(5, 5).
            val start = requireBinding.inputPassphrase.selectionStart
            val end = requireBinding.inputPassphrase.selectionEnd
            requireBinding.passphraseVisibilityButton.setBackgroundResource(R.drawable.btn_pass_lock)
            requireBinding.inputPassphrase.transformationMethod = PasswordTransformationMethod()
            setPassphraseRange(start, end)
        }
    }

    override fun showPassphrase() {
        copyErrors {
            val start = requireBinding.inputPassphrase.selectionStart
            val end = requireBinding.inputPassphrase.selectionEnd
            requireBinding.passphraseVisibilityButton.setBackgroundResource(R.drawable.btn_pass_unlock)
            // A null transformation method shows the passphrase as plain text.
            requireBinding.inputPassphrase.transformationMethod = null
            setPassphraseRange(start, end)
        }
    }

    override fun showErrorMessage(errorMessage: ErrorMessage) {
        copyErrors {
            val context = requireContext()
            // The message text is resolved against the current context and shown in a long
            // snackbar on the root view.
            SnackbarHelper.make(context, requireBinding.root, errorMessage.getText(context), Snackbar.LENGTH_LONG)
                .show()
        }
    }

    override fun requestCredential(keyUniqueId: String, keyName: String) {
        // Runs in the fragment's lifecycleScope, not the view's. A null intent from Fido2Client,
        // or a SendIntentException while launching, ends in onUnexpectedError. On success the
        // outcome arrives later in handleFido2Response.
        lifecycleScope.launch {
            val intent = fido2Client.createCredentialIntent(keyUniqueId, keyName) ?: run {
                presenter.onUnexpectedError()
                return@launch
            }

            try {
                fido2Launcher.launch(IntentSenderRequest.Builder(intent).build())
            } catch (e: IntentSender.SendIntentException) {
                ErrorLogger.logException(e)
                presenter.onUnexpectedError()
            }
        }
    }

    private fun setPassphraseRange(start: Int, end: Int) {
        // When start equals end this places a cursor; otherwise it restores a selected range.
        requireBinding.inputPassphrase.setSelection(start, end)
    }
}
