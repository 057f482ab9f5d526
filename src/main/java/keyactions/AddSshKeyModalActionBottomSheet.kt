package keyactions

import com.server.auditor.ssh.client.R
import vf.ModalActionBottomSheet

/** Offers the ways to add a private key: paste it, or import one of the stored keys when [isImportAvailable]. */
class AddSshKeyModalActionBottomSheet(isImportAvailable: Boolean) : ModalActionBottomSheet(
    listOfNotNull(R.string.paste_private_key, R.string.import_private_key.takeIf { isImportAvailable })
) {
    enum class Action { Paste, Import }

    fun setActionListener(listener: (Action) -> Unit) {
        modalActionListener = object : ModalActionListener {
            override fun onFirstAction() = listener(Action.Paste)

            override fun onSecondAction() = listener(Action.Import)

            override fun onThirdAction() {}
        }
    }
}
