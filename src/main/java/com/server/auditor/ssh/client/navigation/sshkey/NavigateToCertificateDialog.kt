/*
 * Navigates from the SSH key editor screen to the certificate dialog, passing the optional text
 * along.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController

internal fun navigateToCertificateDialog(screen: SshKeyEditorScreen, text: String?) {
    val action = SshKeyEditorScreenDirections.actionToCertificateDialog(text)
    screen.findNavController().navigate(action)
}
