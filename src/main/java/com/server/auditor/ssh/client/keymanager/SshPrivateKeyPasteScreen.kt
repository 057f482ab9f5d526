package com.server.auditor.ssh.client.keymanager

import android.os.Parcelable
import com.server.auditor.ssh.client.R
import kotlinx.parcelize.Parcelize
import sshkeytypes.SshKeys

/** Pastes a private key (argument "key"); a text that holds none is refused. */
class SshPrivateKeyPasteScreen : KeyPasteScreen(
    R.string.paste_private_key, "key", "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY", R.string.not_a_private_key
) {
    @Parcelize
    data class PastePrivateKeyResultData(val privateKey: String) : Parcelable

    override fun result(text: String) = if (SshKeys.keyPair(text) == null && SshKeys.publicKey(text) == null) null else PastePrivateKeyResultData(text)
}
