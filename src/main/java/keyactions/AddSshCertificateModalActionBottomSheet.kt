package keyactions

import com.server.auditor.ssh.client.R
import vf.ModalActionBottomSheet

/** Offers the ways to add a certificate: paste it, or take one of a stored key. */
class AddSshCertificateModalActionBottomSheet :
    ModalActionBottomSheet(listOf(R.string.paste_certificate, R.string.import_certificate)) {

    enum class Action { Paste, Import }

    fun setActionListener(listener: (Action) -> Unit) {
        modalActionListener = object : ModalActionListener {
            override fun onFirstAction() = listener(Action.Paste)

            override fun onSecondAction() = listener(Action.Import)

            override fun onThirdAction() {}
        }
    }
}
