package com.server.auditor.ssh.client.synchronization.api.models.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A page of the server's history, newest first. */
@Serializable
class HistoryPageResponse(
    @SerialName("meta") val pageModel: PageModel,
    val objects: List<HistoryRemote>
)

/** Where the page stands: [next] is the next page's address, null on the last page. */
@Serializable
class PageModel(val next: String? = null)

/** An entry of the server's history: its encrypted [HistoryApiModel], the device it came from and its UTC time. */
@Serializable
class HistoryRemote(
    val id: Long,
    val command: String,
    val device: Device,
    val timestamp: String
)

@Serializable
class Device(val id: Long)
