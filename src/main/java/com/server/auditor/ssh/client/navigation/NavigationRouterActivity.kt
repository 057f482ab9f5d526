package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import services.AppServices

/**
 * Opens the screen its action names. "showOrdinaryConflictsScreen" lists the attachments of snippets to hosts that
 * a move into a vault would part; resolving detaches them (marked deleted, to be sent) and answers
 * [RESULT_CONFLICTS_FIXED]; leaving answers RESULT_CANCELED.
 */
class NavigationRouterActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action != "showOrdinaryConflictsScreen") {
            finish()
            return
        }
        setContentView(R.layout.vault_conflicts_screen)
        // The untyped form, as the typed one needs API 33.
        @Suppress("DEPRECATION")
        val conflicts = intent.getParcelableArrayExtra("conflictsData").orEmpty().filterIsInstance<ConflictsArgData>()
        @Suppress("DEPRECATION")
        val sources = intent.getParcelableArrayExtra("sourceData").orEmpty().filterIsInstance<SourceEntitiesArgData>()
        findViewById<TextView>(R.id.conflicts_title)!!.text =
            getString(R.string.vault_conflicts_title, sources.joinToString { it.label })
        findViewById<TextView>(R.id.conflicts_list)!!.text =
            conflicts.joinToString("\n") { getString(R.string.vault_conflict, it.snippetLabel, it.hostLabel) }
        findViewById<TextView>(R.id.resolve_conflicts_button)!!.setOnClickListener {
            val links = AppServices.getInstance().snippetHostsDbAdapter
            conflicts.forEach { conflict ->
                links.getItemByLocalId(conflict.snippetHostId)?.let { link ->
                    link.status = STATUS_DELETED
                    links.editByLocalId(conflict.snippetHostId.toInt(), link)
                }
            }
            setResult(RESULT_CONFLICTS_FIXED)
            finish()
        }
        findViewById<TextView>(R.id.cancel_conflicts_button)!!.setOnClickListener { finish() }
    }

    companion object {
        const val RESULT_CONFLICTS_FIXED = 1001
        private const val STATUS_DELETED = 2
    }
}
