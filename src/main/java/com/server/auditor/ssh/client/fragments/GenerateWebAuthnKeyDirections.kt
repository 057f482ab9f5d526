package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import navargs.SshKeyEditorScreenArgs

/** Where the WebAuthn key generator goes: the SSH key editor (its destination id is the action's). */
class GenerateWebAuthnKeyDirections private constructor() {

    companion object {
        fun actionGenerateWebAuthnKeyToEditSshKeyFragment(editKeyData: EditKeyData, funnelId: String): NavDirections =
            object : NavDirections {
                override val actionId = R.id.ssh_key_editor_screen
                override val arguments: Bundle = SshKeyEditorScreenArgs(editKeyData, funnelId).toBundle()
            }
    }
}
