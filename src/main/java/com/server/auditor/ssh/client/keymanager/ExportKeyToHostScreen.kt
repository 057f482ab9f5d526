package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/** Shows how to authorize the key of argument "sshKeyDBModel" on a host: the command that adds its public key. */
class ExportKeyToHostScreen : Fragment(R.layout.text_screen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val key = BundleCompat.getSerializable(requireArguments(), "sshKeyDBModel", SshKeyDBModel::class.java)!!
        view.findViewById<TextView>(R.id.screen_title)!!.text = getString(R.string.export_key_to_host_title, key.label)
        view.findViewById<TextView>(R.id.screen_message)!!.text = getString(
            R.string.export_key_to_host_command,
            "mkdir -p ~/.ssh && echo '${key.publicKey}' >> ~/.ssh/authorized_keys"
        )
    }
}
