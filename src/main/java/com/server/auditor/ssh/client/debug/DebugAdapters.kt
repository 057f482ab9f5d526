package com.server.auditor.ssh.client.debug

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract

/**
 * The debug panel's actions over the whole local vault: [syncAll] puts every item of the API adapters' tables
 * (groups, hosts, configs, identities, keys, their links, proxies) to be sent with the next sync; [clearAll]
 * deletes every item of the given tables.
 */
class DebugAdapters(
    groupApiAdapter: ApiAdapterAbstract<*>,
    hostsApiAdapter: ApiAdapterAbstract<*>,
    sshConfigApiAdapter: ApiAdapterAbstract<*>,
    telnetConfigApiAdapter: ApiAdapterAbstract<*>,
    identityApiAdapter: ApiAdapterAbstract<*>,
    sshKeyApiAdapter: ApiAdapterAbstract<*>,
    sshConfigIdentityApiAdapter: ApiAdapterAbstract<*>,
    sharedSshConfigIdentityApiAdapter: ApiAdapterAbstract<*>,
    telnetConfigIdentityApiAdapter: ApiAdapterAbstract<*>,
    sharedTelnetConfigIdentityApiAdapter: ApiAdapterAbstract<*>,
    proxyApiAdapter: ApiAdapterAbstract<*>,
    private vararg val dbAdapters: DbAdapterAbstract<*>
) {

    private val apiAdapters = listOf(
        groupApiAdapter, hostsApiAdapter, sshConfigApiAdapter, telnetConfigApiAdapter, identityApiAdapter, sshKeyApiAdapter,
        sshConfigIdentityApiAdapter, sharedSshConfigIdentityApiAdapter, telnetConfigIdentityApiAdapter,
        sharedTelnetConfigIdentityApiAdapter, proxyApiAdapter
    )

    fun syncAll() {
        apiAdapters.forEach { it.putAll() }
    }

    fun clearAll() {
        for (dbAdapter in dbAdapters) {
            dbAdapter.itemListWhichNotDeleted.forEach { dbAdapter.removeItemByRemoteId(it.idOnServer) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun ApiAdapterAbstract<*>.putAll() =
        (this as ApiAdapterAbstract<SyncableModel>).let { adapter -> adapter.itemListWhichNotDeleted.forEach(adapter::putItem) }
}
