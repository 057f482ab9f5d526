package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import java.io.Serializable
import utils.LinkSnippets
import utils.MenuSnippets

/**
 * Runs a flow that pops up over the screen that started it. The team vault setup needs a paid plan: without one
 * it offers the upgrade and answers RESULT_CANCELED; with one it opens the account site's page for a new vault,
 * where team vaults are made, and answers RESULT_OK.
 */
class NavigationPopUpWhenLargeActivity : FragmentActivity() {

    sealed class NavigationDestination : Serializable {
        class SetupTeamVaultFlow(val startDestination: SetupTeamVaultFlowStartDestination) : NavigationDestination()
    }

    sealed class SetupTeamVaultFlowStartDestination : Serializable {
        /** The setup from its start, for [entities] (typed identifiers, or their ids) to go into the new vault. */
        class Onboarding(val entities: List<Serializable>, val analyticsFunnelId: String) :
            SetupTeamVaultFlowStartDestination()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The untyped form, as the typed one needs API 33.
        @Suppress("DEPRECATION")
        when (intent.getSerializableExtra(DESTINATION) as? NavigationDestination) {
            is NavigationDestination.SetupTeamVaultFlow -> if (AppSettings.getInstance().isSubscribed) {
                LinkSnippets.openLink(this, "https://account.vendor.example/" + getString(R.string.business_vaults_new_vault_link))
                setResult(Activity.RESULT_OK)
            } else {
                MenuSnippets.launchUpgradePlan(this)
                setResult(Activity.RESULT_CANCELED)
            }
            null -> setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        private const val DESTINATION = "destination"

        fun start(context: Context, destination: NavigationDestination) {
            context.startActivity(Intent(context, NavigationPopUpWhenLargeActivity::class.java).putExtra(DESTINATION, destination))
        }

        fun startForResult(launcher: ActivityResultLauncher<Intent>, context: Context, destination: NavigationDestination) {
            launcher.launch(Intent(context, NavigationPopUpWhenLargeActivity::class.java).putExtra(DESTINATION, destination))
        }
    }
}
