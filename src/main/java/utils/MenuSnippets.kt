package utils

import android.content.Context
import android.content.Intent
import com.server.auditor.ssh.client.vaults.BusinessVaultsRequestInfoActivity

/** Screens the app's menus open. */
object MenuSnippets {

    /** Opens the plan the team vaults need: the Business plan's info. */
    fun launchUpgradePlan(context: Context) {
        context.startActivity(Intent(context, BusinessVaultsRequestInfoActivity::class.java))
    }
}
