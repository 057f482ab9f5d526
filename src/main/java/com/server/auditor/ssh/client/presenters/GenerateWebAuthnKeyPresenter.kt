/*
 * Drives the key generation screen through a fixed flow: the view reports edits and clicks, the
 * presenter keeps the form state in its fields, and every change is pushed back through
 * updateControls so the controls agree with the state. A click asks the view for a credential; the
 * view answers through exactly one of onCredentialCreated or the error callbacks. Each outcome
 * except success ends in stopGenerating, which unlocks the form. Success builds the key pair from
 * the credential and passes it to the key editor.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.SshClientApplication
import com.server.auditor.ssh.client.contracts.GenerateKeyView
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.widget.ProgressButton
import helpers.ContextHelper
import logging.ErrorLogger
import moxy.MvpPresenter
import org.json.JSONException
import org.json.JSONObject
import sshkeytypes.SshKeys
import java.util.Base64
import java.util.UUID

/**
 * Generates an SSH key (sk-ecdsa) on a FIDO2 authenticator: the authenticator makes an ES256 credential for the
 * key's name, and the key goes to the key editor, with the passphrase when one is used. Generating needs the
 * network; the authenticator's errors are told apart.
 */
class GenerateWebAuthnKeyPresenter(private val funnelId: String) : MvpPresenter<GenerateKeyView>() {

    /**
     * Shown as the name hint, and used as the key's name when the field is left blank.
     */
    private val placeholder = SshClientApplication.getInstance().getString(R.string.fido2_key_default_name)
    private var keyName = ""
    /**
     * Fixed at the click, so edits made while the authenticator is busy don't change the name the
     * key is built with.
     */
    private var requestedKeyName = ""
    private var passphrase = ""
    private var isPassphraseUsed = false
    private var isPassphraseShown = false
    /**
     * Assumed online until the first real network state arrives.
     */
    private var isOnline = true
    private var isGenerating = false

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.setNamePlaceholder(placeholder)
        viewState.setPassphraseChecked(false)
        viewState.hidePassphrase()
        updateControls()
    }

    fun onKeyNameChanged(name: String) {
        keyName = name
    }

    fun onPassphraseChanged(text: String) {
        passphrase = text
        updateControls()
    }

    fun onPassphraseCheckboxClicked() {
        isPassphraseUsed = !isPassphraseUsed
        viewState.setPassphraseChecked(isPassphraseUsed)
        updateControls()
    }

    fun onPassphraseVisibilityClicked() {
        isPassphraseShown = !isPassphraseShown
        if (isPassphraseShown) viewState.showPassphrase() else viewState.hidePassphrase()
    }

    fun onNetworkStateChanged(state: ContextHelper.State) {
        // The initial state says nothing about connectivity, so the assumed online state stands.
        if (state == ContextHelper.State.Initial) return
        isOnline = state == ContextHelper.State.Connected
        updateControls()
    }

    fun onGenerateKeyClicked() {
        isGenerating = true
        // Example: a name of "  " trims to empty, so the key is named after the placeholder.
        requestedKeyName = keyName.trim().ifEmpty { placeholder }
        updateControls()
        // A random UUID string serves as the request's challenge.
        viewState.requestCredential(UUID.randomUUID().toString(), requestedKeyName)
    }

    /** The credential's JSON form: its id is the key handle, response.publicKey its P-256 public key. */
    fun onCredentialCreated(json: String) {
        val credential = try {
            JSONObject(json)
        } catch (e: JSONException) {
            ErrorLogger.logException(e)
            return onUnexpectedError()
        }
        // The require below throws inside this try, so a wrong algorithm ends like a malformed
        // response: logged, then the unexpected error.
        val (publicKey, privateKey) = try {
            val response = credential.getJSONObject("response")
            require(response.getInt("publicKeyAlgorithm") == ES256) { "Not an ES256 credential" }
            // The credential's public key and raw id come base64url-encoded; Java's URL decoder
            // accepts them with or without padding.
            SshKeys.securityKey(
                Base64.getUrlDecoder().decode(response.getString("publicKey")),
                Base64.getUrlDecoder().decode(credential.getString("rawId")),
                requestedKeyName
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return onUnexpectedError()
        }
        isGenerating = false
        viewState.setGenerateButtonState(ProgressButton.ButtonState.Complete)
        // A passphrase typed while the checkbox is off is dropped, so the editor gets an empty
        // one.
        viewState.navigateToEditKey(
            EditKeyData(label = requestedKeyName, privateKey = privateKey, publicKey = publicKey,
                passphrase = if (isPassphraseUsed) passphrase else ""),
            funnelId
        )
    }

    /**
     * Cancelling only unlocks the form, with no message.
     */
    fun onCredentialCreationCancelled() = stopGenerating(null)

    fun onSecurityError() = stopGenerating(R.string.fido2_security_error)

    fun onNetworkError() = stopGenerating(R.string.fido2_network_error)

    fun onTimeoutError() = stopGenerating(R.string.fido2_timeout_error)

    fun onUnknownError() = stopGenerating(R.string.fido2_unknown_error)

    fun onUnexpectedError() = stopGenerating(R.string.fido2_unexpected_error)

    fun onBackPressed() = viewState.closeScreen()

    /**
     * Through updateControls, the button returns to its default state, since only success sets
     * Complete.
     */
    private fun stopGenerating(message: Int?) {
        isGenerating = false
        updateControls()
        if (message != null) viewState.showErrorMessage(ErrorMessage.Resource(message))
    }

    private fun updateControls() {
        viewState.setBackEnabled(!isGenerating)
        viewState.setNameInputEnabled(!isGenerating)
        viewState.setPassphraseCheckboxEnabled(!isGenerating)
        viewState.setPassphraseInputEnabled(!isGenerating && isPassphraseUsed)
        // Example: online with the passphrase checkbox on and the field empty leaves generate
        // disabled until something is typed.
        viewState.setGenerateEnabled(!isGenerating && isOnline && (!isPassphraseUsed || passphrase.isNotEmpty()))
        viewState.setNetworkErrorVisible(!isOnline)
        viewState.setGenerateButtonState(
            if (isGenerating) ProgressButton.ButtonState.Indeterminate else ProgressButton.ButtonState.Default
        )
    }

    private companion object {
        /**
         * COSE algorithm identifier of ES256 (ECDSA P-256 with SHA-256).
         */
        const val ES256 = -7
    }
}
