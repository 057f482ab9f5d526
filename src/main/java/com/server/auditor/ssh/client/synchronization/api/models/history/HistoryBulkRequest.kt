package com.server.auditor.ssh.client.synchronization.api.models.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The connections made here, to add to the server's history, and the server's entries deleted here. */
@Serializable
class HistoryBulkRequest(
    val history: List<HistoryLocal>,
    @SerialName("deleted_history") val deletedRemoteIds: List<Long>
)

/** A connection made here: its local id, its time (UTC "yyyy-MM-ddTHH:mm:ss") and its encrypted [HistoryApiModel]. */
@Serializable
class HistoryLocal(
    @SerialName("local_id") val localId: Int,
    @SerialName("created_at") val createdAt: String,
    val command: String
)
