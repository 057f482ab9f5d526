package com.server.auditor.ssh.client.vaults.conflicts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An item that moves into the target vault: its local id and its label. */
@Parcelize
data class SourceEntitiesArgData(val id: Long, val label: String) : Parcelable
