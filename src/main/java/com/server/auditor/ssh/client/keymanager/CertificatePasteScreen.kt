/*
 * KeyPasteScreen for certificates: a pasted line passes only when SshKeyType.ofName accepts it and
 * its first word ends in the certificate suffix.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Parcelable
import com.server.auditor.ssh.client.R
import kotlinx.parcelize.Parcelize
import sshkeytypes.SshKeyType

/** Pastes an OpenSSH certificate line (argument "certificate"): "<type>-cert-v01@openssh.com AAAA…". */
class CertificatePasteScreen : KeyPasteScreen(
    R.string.paste_certificate, "certificate", "CERTIFICATE_PASTE_SCREEN_RESULT_KEY", R.string.not_a_certificate
) {
    @Parcelize
    data class PasteCertificateResultData(val certificate: String) : Parcelable

    override fun result(text: String) =
        if (SshKeyType.ofName(text) != null && text.substringBefore(' ').endsWith("-cert-v01@openssh.com")) {
            PasteCertificateResultData(text)
        } else {
            null
        }
}
