/*
 * Presenter commands for creating an SSH key; the setters for the name, passphrase, network error
 * and generate button, and the passphrase show-hide pair, go through the view state's default
 * strategy.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/** Generates an SSH key on a FIDO2 authenticator. Messages, the authenticator's request and navigation run once. */
interface GenerateKeyView : MvpView {
    fun initView()

    fun setBackEnabled(value: Boolean)

    fun setNameInputEnabled(value: Boolean)

    fun setKeyName(keyName: String)

    fun setNamePlaceholder(placeholder: String)

    fun setPassphraseChecked(value: Boolean)

    fun setPassphraseInputEnabled(value: Boolean)

    fun setPassphraseCheckboxEnabled(value: Boolean)

    fun setNetworkErrorVisible(value: Boolean)

    /**
     * Sets the button's ProgressButton state; whether the button can be pressed is set separately
     * by setGenerateEnabled.
     */
    fun setGenerateButtonState(state: ProgressButton.ButtonState)

    fun setGenerateEnabled(value: Boolean)

    fun hidePassphrase()

    fun showPassphrase()

    @OneExecution
    fun showErrorMessage(errorMessage: ErrorMessage)

    /**
     * Takes the key's unique id and name as plain strings; a view that attaches after it has run
     * does not receive it again.
     */
    @OneExecution
    fun requestCredential(keyUniqueId: String, keyName: String)

    @OneExecution
    fun navigateToEditKey(editKeyData: EditKeyData, funnelId: String)

    @OneExecution
    fun closeScreen()
}
