package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

/** Opens a flow over the current screen; it shows the flow and the step it was started at. */
class NavigationPopUpWhenLargeActivity : Activity() {

    sealed class NavigationDestination {
        data class SetupTeamVaultFlow(val startDestination: SetupTeamVaultFlowStartDestination) : NavigationDestination()
    }

    sealed class SetupTeamVaultFlowStartDestination {
        /** The onboarding of a team vault, to which the given entities are to be shared. */
        data class Onboarding(val entities: List<Any>, val analyticsFunnelId: String) : SetupTeamVaultFlowStartDestination()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra(EXTRA_DESTINATION) })
    }

    companion object {
        private const val EXTRA_DESTINATION = "destination"

        fun start(context: Context, destination: NavigationDestination) {
            context.startActivity(
                Intent(context, NavigationPopUpWhenLargeActivity::class.java).putExtra(EXTRA_DESTINATION, destination.toString())
            )
        }
    }
}
