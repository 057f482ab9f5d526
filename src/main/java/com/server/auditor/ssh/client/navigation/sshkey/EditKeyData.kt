package com.server.auditor.ssh.client.navigation.sshkey

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An SSH key as the key editor edits it; [keyId] is its local row id once stored, null for a new key. */
@Parcelize
data class EditKeyData(
    val keyId: Long? = null,
    val label: String = "",
    val privateKey: String = "",
    val publicKey: String = "",
    val passphrase: String = "",
    val certificate: String = "",
) : Parcelable
