/*
 * Links a tag to a host in taghost_set; both ids are plain, required Ints, so an entry missing
 * either key fails to decode.
 */
package com.server.auditor.ssh.client.synchronization.api.models.taghost

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TagHostFullData(@SerialName("host_id") val hostId: Int, @SerialName("tag_id") val tagId: Int) : SharableFullData()
