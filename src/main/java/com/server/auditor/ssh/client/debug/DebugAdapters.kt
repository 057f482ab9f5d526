package com.server.auditor.ssh.client.debug

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter

/**
 * The debug panel's actions over the whole local vault: [syncAll] puts every group and SSH key to be
 * sent with the next sync; [clearAll] deletes every item of the given tables.
 */
class DebugAdapters(
    private val groupApiAdapter: GroupApiAdapter,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private vararg val dbAdapters: DbAdapterAbstract<*>
) {

    fun syncAll() {
        groupApiAdapter.putAll()
        sshKeyApiAdapter.putAll()
    }

    fun clearAll() {
        for (dbAdapter in dbAdapters) {
            dbAdapter.itemListWhichNotDeleted.forEach { dbAdapter.removeItemByRemoteId(it.idOnServer) }
        }
    }

    private fun <T : SyncableModel> ApiAdapterAbstract<T>.putAll() = itemListWhichNotDeleted.forEach(::putItem)
}
