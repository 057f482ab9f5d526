/*
 * Read-only screen on the shared text_screen layout, filling its title and a message from the
 * arguments.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R

/** The data key (argument "encryptedWith") that an item is encrypted with. */
class EncryptionKeySelectorScreen : Fragment(R.layout.text_screen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.screen_title)!!.setText(R.string.encryption_key_title)
        // -1 means no key. A missing argument also gives -1, so both cases show
        // encryption_key_none, while an id like 42 goes into encryption_key_id.
        val encryptedWith = requireArguments().getLong("encryptedWith", -1)
        view.findViewById<TextView>(R.id.screen_message)!!.text =
            if (encryptedWith == -1L) getString(R.string.encryption_key_none) else getString(R.string.encryption_key_id, encryptedWith)
    }
}
