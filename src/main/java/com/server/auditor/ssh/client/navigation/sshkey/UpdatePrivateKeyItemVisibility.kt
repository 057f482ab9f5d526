/*
 * Shows the private key item's time label with the given text, or hides it when the text is null
 * or empty.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.text.TextUtils
import android.view.View

internal fun updatePrivateKeyItemVisibility(
    screen: SshKeyEditorScreen,
    time: String?,
) {
    if (!TextUtils.isEmpty(time)) {
        screen.binding.privateKeyItemTime.text = time
        if (screen.binding.privateKeyItemTime.visibility != View.VISIBLE) {
            screen.binding.privateKeyItemTime.visibility = View.VISIBLE
        }
    } else {
        // GONE also frees the space the label took in the layout.
        screen.binding.privateKeyItemTime.visibility = View.GONE
    }
}
