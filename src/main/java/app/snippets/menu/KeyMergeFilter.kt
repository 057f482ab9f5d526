package app.snippets.menu

import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData

/** Without the identity sync, picks the unshared keys a proxy still needs. */
object KeyMergeFilter {

    /** True when an identity of [identities] that a proxy signs in with uses [key]. */
    fun shouldMerge(key: SshKeyFullData, proxies: List<ProxyFullData>, identities: List<IdentityFullData>): Boolean {
        val proxyIdentityIds = proxies.mapNotNull { it.identityId?.id?.toLong() }.toSet()
        return identities.any { it.sshKeyId?.id?.toLong() == key.id && it.id in proxyIdentityIds }
    }
}
