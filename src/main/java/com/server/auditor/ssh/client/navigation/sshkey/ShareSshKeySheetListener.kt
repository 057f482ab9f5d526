package com.server.auditor.ssh.client.navigation.sshkey

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import vf.ShareSshKeyBottomSheet

/** Copies the shared key's link for the key editor and closes the sheet. */
class ShareSshKeySheetListener(
    private val sheet: ShareSshKeyBottomSheet,
    private val screen: SshKeyEditorScreen,
) : ShareSshKeyBottomSheet.ActionListener {

    override fun onCopyLinkClicked(link: String) {
        val clipboard = screen.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link))
        sheet.dismiss()
    }
}
