package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import kotlinx.serialization.Serializable

@Serializable
class PackageFullData(@JvmField val label: String? = null) : SharableFullData() {

    /** A package without a shared flag is not shared. */
    fun isShared(): Boolean = shared == true
}
