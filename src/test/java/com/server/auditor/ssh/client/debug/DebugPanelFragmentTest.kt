/*
 * Drives the debug panel with a signed-in backend user. One test reloads all data and runs the
 * services this starts until the server's group is in the local database. It then waits for the
 * cryptor timing text and checks that the rooted switch restarts MainActivity with a cleared task.
 * The other test toggles flags and reopens the panel to see them kept. It then removes the
 * data-shared flag.
 */
package com.server.auditor.ssh.client.debug

import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.allViews
import backend.BackendRule
import backend.BackendRule.Companion.USER
import backend.runStartedServices
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import localdata.LocalDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class DebugPanelFragmentTest {

    @get:Rule
    val backend = BackendRule()

    private val settings get() = AppSettings.getInstance()
    /**
     * Shadow of the application, read for the services and activities the panel starts.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun openPanel() = openScreen<DebugPanelFragment>(R.string.debug_screen_label)

    private fun DebugPanelFragment.checked(id: Int) = find<CompoundButton>(id).isChecked

    @Test
    fun reloadBringsTheServersDataCryptoIsTimedAndTheAppRestarts() {
        // Stores BackendRule's fixed keys in the settings before the reload pulls the server's
        // group.
        backend.useKeys()
        val group = backend.server.putSyncItem(USER, "group_set", buildJsonObject { put("label", "prod") })
        val panel = openPanel()

        panel.click(R.id.reload_all_data_button)
        // The reload starts a service rather than loading at once. Waiting up to 60 seconds for it
        // and then running each started service in turn is what puts the group in the database.
        idleUntil(60) { app.peekNextStartedService() != null }
        runStartedServices()
        assertEquals("prod", AppServices.getInstance().groupDBAdapter.getItemByRemoteId(group)!!.label)

        panel.click(R.id.test_cryptors_button)
        // Waits for a text view reading "time" and digits, which the timing run leaves when it
        // ends.
        idleUntil(60) { panel.requireActivity().window.decorView.allViews.any { it is TextView && it.text.matches(Regex("time \\d+")) } }

        panel.click(R.id.set_rooted)
        val restart = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Only the clear-task bit is checked, not the whole flags value.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun eachFlagShowsAgainAsItWasSetAndTheDataSharedFlagIsRemoved() {
        val preferences = settings.insensitiveKeyValueRepository
        var panel = openPanel()
        // After these two clicks the welcome-screen flag is set and local data reads off.
        panel.click(R.id.trial_onboarding_finished)
        panel.click(R.id.dark_theme_button)
        assertTrue(preferences.getBoolean(WelcomeScreenPresenter.WELCOME_SCREEN_FLAG_KEY, false))
        assertFalse(LocalDataHelper(settings).isLocalDataEnabled)

        // Each reopen builds a new panel, so the checked states below come from stored settings,
        // not from the old views.
        panel = openPanel()
        assertTrue(panel.checked(R.id.trial_onboarding_finished))
        assertFalse(panel.checked(R.id.introductory_offer_flow_need_to_show))
        assertTrue(panel.checked(R.id.dark_theme_button))
        panel.click(R.id.introductory_offer_flow_need_to_show)

        panel = openPanel()
        assertTrue(panel.checked(R.id.introductory_offer_flow_need_to_show))
        // Local data reads on again after the introductory-offer switch, and the welcome flag
        // stays set.
        assertTrue(LocalDataHelper(settings).isLocalDataEnabled)
        assertTrue(preferences.getBoolean(WelcomeScreenPresenter.WELCOME_SCREEN_FLAG_KEY, false))

        // The data-shared flag is removed, not unset.
        panel.click(R.id.was_groups_shared)
        assertTrue(preferences.getBoolean("was_data_shared", false))
        panel.click(R.id.remove_was_shared_flag_button)
        assertFalse(panel.checked(R.id.was_groups_shared))
        // contains, rather than getBoolean, tells a removed key apart from one stored as false.
        assertFalse(preferences.contains("was_data_shared"))
    }
}
