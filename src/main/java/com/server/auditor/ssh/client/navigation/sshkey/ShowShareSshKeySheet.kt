/*
 * Builds the share bottom sheet from the key's sharing state, link and timestamp, shows it over
 * the editor, then attaches its listener.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import vf.ShareSshKeyBottomSheet

internal fun showShareSshKeySheet(
    screen: SshKeyEditorScreen,
    isShared: Boolean,
    link: String?,
    timestamp: Long?,
) {
    val shareSheet = ShareSshKeyBottomSheet(isShared, link, timestamp)
    shareSheet.show(screen.parentFragmentManager, "ShareSshKeyModalActionBottomSheet")
    // The listener keeps both the sheet and the screen.
    shareSheet.setActionListener(
        ShareSshKeySheetListener(shareSheet, screen)
    )
}
