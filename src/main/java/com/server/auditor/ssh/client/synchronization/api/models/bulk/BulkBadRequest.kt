package com.server.auditor.ssh.client.synchronization.api.models.bulk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body of a 400 answer to a bulk sync: why the server refused it. */
@Parcelize
@Serializable
class BulkBadRequest(@SerialName("error_message") val errorMessage: String? = null) : Parcelable {
    companion object {
        val serializer: KSerializer<BulkBadRequest> get() = serializer()
    }
}

/** A 400 answer to a bulk sync that carries the server's time. */
@Serializable
class BulkBadRequestWithNow(val now: String) {
    companion object {
        val serializer: KSerializer<BulkBadRequestWithNow> get() = serializer()
    }
}
