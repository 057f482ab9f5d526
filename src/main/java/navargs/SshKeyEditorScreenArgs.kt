/*
 * Carries the SSH key editor's two arguments through a navigation Bundle. toBundle writes them
 * under the same keys that fromBundle reads, and fromBundle throws IllegalArgumentException when
 * either one is absent.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData

/** The SSH key editor's arguments: the key to edit and the analytics funnel it is opened in. */
data class SshKeyEditorScreenArgs(val sshKeyData: EditKeyData, val funnelId: String) : NavArgs {

    fun toBundle() = Bundle().apply {
        putParcelable("sshKeyData", sshKeyData)
        putString("funnelId", funnelId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SshKeyEditorScreenArgs {
            // Set before reading so that the EditKeyData parcel is unpacked with the app's class
            // loader rather than the bundle's default one.
            bundle.classLoader = EditKeyData::class.java.classLoader
            val sshKeyData = BundleCompat.getParcelable(bundle, "sshKeyData", EditKeyData::class.java)
                ?: throw IllegalArgumentException("Required argument \"sshKeyData\" is missing")
            val funnelId = bundle.getString("funnelId")
                ?: throw IllegalArgumentException("Required argument \"funnelId\" is missing")
            return SshKeyEditorScreenArgs(sshKeyData, funnelId)
        }
    }
}
