package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import backend.BackendRule
import billing.Billing
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.actionMenu
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.currentScreen
import com.server.auditor.ssh.client.startedWindow
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.fragments.SnippetsScreen
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.tapInDialog
import com.server.auditor.ssh.client.text
import com.server.auditor.ssh.client.vaults.BusinessVaultsRequestInfoActivity
import com.server.auditor.ssh.client.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import services.AppServices
import teamvaults.TeamVaultState

@RunWith(RobolectricTestRunner::class)
class SnippetPackageEditorScreenTest {

    @get:Rule
    val backend = BackendRule()

    private val services get() = AppServices.getInstance()
    private val packages get() = services.packagesDbAdapter

    @After
    fun unpaid() = Billing.setSubscribed(false)

    @Test
    fun newPackageIsSavedInTheVaultChosenForIt() {
        backend.server.addVault(BackendRule.USER, "Ops", "sealed-ops")
        backend.server.addVault(BackendRule.USER, "Dev", "sealed-dev")
        Billing.setSubscribed(true)
        val screen = openScreen<SnippetPackageEditorScreen>(R.string.new_snippet_package)
        // The first vault is the default.
        idleUntil { screen.text(R.id.vault_selector) == "Vault: Ops" }
        screen.click(R.id.vault_selector)
        tapInDialog("Dev")
        assertEquals("Vault: Dev", screen.text(R.id.vault_selector))
        screen.find<EditText>(R.id.name_edit_text).setText("Deploy")
        screen.click(R.id.save_button)

        val saved = packages.itemListWhichNotDeleted.single()
        assertEquals("Deploy", saved.label)
        assertEquals(TeamVaultState.vaults.entries.single { it.value == "Dev" }.key, saved.encryptedWith)
        assertEquals(1, saved.status)
        val activity = screen.requireActivity()
        assertEquals(178, shadowOf(activity).resultCode)
        assertEquals(saved.idInDatabase, shadowOf(activity).resultIntent.getLongExtra("savedPackageIdKey", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptiedNameIsRequiredAndCancelLeavesWithoutSaving() {
        val screen = openScreen<SnippetPackageEditorScreen>(R.string.new_snippet_package)
        val name = screen.find<EditText>(R.id.name_edit_text)
        name.setText("Deploy")
        name.setText("")
        ShadowLooper.idleMainLooper()
        assertEquals("Required field", screen.find<TextInputLayout>(R.id.snippet_name_layout).error)
        assertFalse(screen.find<TextView>(R.id.save_button).isEnabled)

        screen.click(R.id.cancel_button)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.requireActivity()).resultCode)
        assertTrue(screen.requireActivity().isFinishing)
        assertTrue(packages.itemListWhichNotDeleted.isEmpty())
    }

    @Test
    fun movingIntoAVaultFirstDetachesTheSnippetsFromHostsOutsideIt() {
        backend.server.addVault(BackendRule.USER, "Ops", "sealed-ops")
        Billing.setSubscribed(true)
        val packageId = packages.add(SnippetPackageDBModel("Deploy", false, -1, null, 0))
        val snippetId = services.snippetsDbAdapter.add(SnippetDBModel("Restart", "systemctl restart app", false).also {
            it.packageId = packageId
        })
        val hostId = services.hostsDbAdapter.add(HostDBModel("web", "web.example.com"))
        val linkId = services.snippetHostsDbAdapter.add(SnippetHostDBModel(snippetId, hostId, -1, null, 0))

        // The snippet list's Edit opens the package in the editor.
        val snippets = openScreen<SnippetsScreen>(R.string.snippets_title)
        val list = snippets.find<ListView>(R.id.snippets_list)
        list.setItemChecked(0, true)
        list.actionMenu().performIdentifierAction(R.id.edit, 0)
        ShadowLooper.idleMainLooper()
        val activity = snippets.requireActivity().startedWindow()!!
        val editor = activity.currentScreen() as SnippetPackageEditorScreen
        idleUntil { editor.text(R.id.vault_selector) == "Vault: Personal" }
        assertEquals("Deploy", editor.text(R.id.name_edit_text))

        editor.click(R.id.vault_selector)
        tapInDialog("Ops")
        tapInDialog("Review conflicts")
        val request = shadowOf(activity).nextStartedActivityForResult
        val conflicts = Robolectric.buildActivity(NavigationRouterActivity::class.java, request.intent).setup().get()
        assertEquals("Restart is attached to web", conflicts.findViewById<TextView>(R.id.conflicts_list)!!.text.toString())
        conflicts.findViewById<TextView>(R.id.resolve_conflicts_button)!!.performClick()
        assertEquals(2, services.snippetHostsDbAdapter.getItemByLocalId(linkId).status)
        shadowOf(activity).receiveResult(request.intent, shadowOf(conflicts).resultCode, null)
        ShadowLooper.idleMainLooper()
        assertEquals("Vault: Ops", editor.text(R.id.vault_selector))

        editor.click(R.id.save_button)
        val ops = TeamVaultState.vaults.keys.single()
        assertEquals(ops, packages.getItemByLocalId(packageId).encryptedWith)
        assertEquals(ops, services.snippetsDbAdapter.getItemByLocalId(snippetId).encryptedWith)
        assertEquals(178, shadowOf(activity).resultCode)
    }

    @Test
    fun sharedPackageIsItsOwnersAndATeamVaultNeedsAPlan() {
        val sharedId = packages.add(SnippetPackageDBModel("Team tools", true, 7, null, 0))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.nav_host)
            .navigate(R.id.snippet_package_editor, bundleOf("packageId" to sharedId))
        ShadowLooper.idleMainLooper()
        val shared = activity.currentScreen() as SnippetPackageEditorScreen
        assertFalse(shared.find<EditText>(R.id.name_edit_text).isEnabled)
        shared.click(R.id.save_button)
        assertEquals(
            activity.getString(R.string.alert_edit_only_owner),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString(),
        )
        assertFalse(activity.isFinishing)

        // Unpaid, setting up a team vault saves the package, then offers the upgrade; the editor stays.
        val unpaid = openScreen<SnippetPackageEditorScreen>(R.string.new_snippet_package)
        val unpaidWindow = unpaid.requireActivity()
        unpaid.find<EditText>(R.id.name_edit_text).setText("Deploy")
        idleUntil { unpaid.text(R.id.vault_selector) == "Vault: Personal" }
        unpaid.click(R.id.vault_selector)
        tapInDialog("Set up a team vault")
        val setup = shadowOf(unpaidWindow).nextStartedActivityForResult
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, setup.intent).setup().get()
        assertEquals(BusinessVaultsRequestInfoActivity::class.java.name, shadowOf(flow).nextStartedActivity.component!!.className)
        shadowOf(unpaidWindow).receiveResult(setup.intent, shadowOf(flow).resultCode, null)
        ShadowLooper.idleMainLooper()
        assertFalse(unpaidWindow.isFinishing)
        assertEquals(listOf("Team tools", "Deploy"), packages.itemListWhichNotDeleted.map { it.label })

        // Paid, the setup goes on at the account site and the editor closes with the saved package.
        Billing.setSubscribed(true)
        unpaid.click(R.id.vault_selector)
        tapInDialog("Set up a team vault")
        val paidSetup = shadowOf(unpaidWindow).nextStartedActivityForResult
        val flowPaid = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, paidSetup.intent).setup().get()
        assertEquals("https://account.vendor.example/vaults/new", shadowOf(flowPaid).nextStartedActivity.dataString)
        shadowOf(unpaidWindow).receiveResult(paidSetup.intent, shadowOf(flowPaid).resultCode, null)
        assertEquals(178, shadowOf(unpaidWindow).resultCode)
    }
}
