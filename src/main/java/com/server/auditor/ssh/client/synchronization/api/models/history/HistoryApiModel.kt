package com.server.auditor.ssh.client.synchronization.api.models.history

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A connection as a history entry holds it, encrypted, in its command; [versionCode] is the form's version. */
@Serializable
class HistoryApiModel(
    @SerialName("version_code") val versionCode: Int,
    val title: String? = null,
    val username: String? = null,
    val host: String? = null,
    val port: Int? = null
) {
    constructor(model: LastConnectionDbModel) : this(VERSION, model.title, model.userName, model.host, model.port)

    companion object {
        const val VERSION = 1

        val serializer: KSerializer<HistoryApiModel> get() = serializer()
    }
}
