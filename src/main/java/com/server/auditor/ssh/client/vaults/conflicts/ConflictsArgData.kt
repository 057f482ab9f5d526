package com.server.auditor.ssh.client.vaults.conflicts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A snippet attached to a host that stays outside the target vault: the link's local id and the two labels. */
@Parcelize
data class ConflictsArgData(val snippetHostId: Long, val snippetLabel: String, val hostLabel: String) : Parcelable
