/*
 * Handles taps on the editor's three-option action sheet. The first option hands paste to the
 * screen's presenter and the third hands import to it.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import vf.ModalActionBottomSheet
import vf.ModalActionBottomSheet.ModalActionListener

class SshKeyActionSheetListener internal constructor(
    private val sheet: ModalActionBottomSheet,
    private val screen: SshKeyEditorScreen,
) : ModalActionListener {

    override fun onFirstAction() {
        // The sheet is dismissed before the presenter call, the same as in the third action.
        sheet.dismiss()
        screen.presenter.onPasteActionSelected()
    }

    override fun onSecondAction() {
        // The second option has no action here.
    }

    override fun onThirdAction() {
        sheet.dismiss()
        screen.presenter.onImportActionSelected()
    }
}
