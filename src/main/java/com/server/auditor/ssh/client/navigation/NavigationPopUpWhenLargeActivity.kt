package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.IntentCompat
import com.server.auditor.ssh.client.R
import kotlinx.parcelize.Parcelize

/**
 * Shows a flow of screens apart from the main window (as a pop-up on large screens), starting at its
 * destination. The team-vault set-up starts at its onboarding: what it will share and why.
 */
class NavigationPopUpWhenLargeActivity : Activity() {

    sealed class NavigationDestination : Parcelable {
        @Parcelize
        class SetupTeamVaultFlow(val startDestination: SetupTeamVaultFlowStartDestination) : NavigationDestination()
    }

    sealed class SetupTeamVaultFlowStartDestination : Parcelable {
        /** The entities (typed identifiers) to share in the new team vault. */
        @Parcelize
        class Onboarding(val entities: List<String>, val analyticsFunnelId: String) : SetupTeamVaultFlowStartDestination()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.text_screen)
        val destination = IntentCompat.getParcelableExtra(intent, DESTINATION, NavigationDestination::class.java)
        val onboarding = (destination as NavigationDestination.SetupTeamVaultFlow).startDestination
            as SetupTeamVaultFlowStartDestination.Onboarding
        findViewById<TextView>(R.id.screen_title)!!.setText(R.string.setup_team_vault_title)
        findViewById<TextView>(R.id.screen_message)!!.text =
            resources.getQuantityString(R.plurals.setup_team_vault_entities, onboarding.entities.size, onboarding.entities.size)
    }

    companion object {
        private const val DESTINATION = "destination"

        fun startForResult(launcher: ActivityResultLauncher<Intent>, context: Context, destination: NavigationDestination) =
            launcher.launch(Intent(context, NavigationPopUpWhenLargeActivity::class.java).putExtra(DESTINATION, destination))
    }
}
