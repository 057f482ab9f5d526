/*
 * Robolectric tests of the snippets screen's action menu against a fake backend holding one team
 * vault, Ops, whose key addVault returns. The first test checks which actions show for a selection
 * in a vault whose key the user holds, in a vault without the key, and in no vault. The second
 * runs duplicate, move, copy and delete on rows and checks the list and the database. The
 * subscription is set back to unpaid after each test.
 */
package app.snippets.menu

import android.view.Menu
import android.widget.ListView
import backend.BackendRule
import billing.Billing
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.actionMenu
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.fragments.SnippetsScreen
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.tapInDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class SnippetVaultMenuTest {

    @get:Rule
    val backend = BackendRule()

    @After
    fun unpaid() = Billing.setSubscribed(false)

    @Test
    fun actionsFollowTheKeysOfTheSelectionsVaults() {
        val opsKey = backend.addVault("Ops")
        val services = AppServices.getInstance()
        services.packagesDbAdapter.add(SnippetPackageDBModel("Ops tools", false, -1, null, 0).also { it.encryptedWith = opsKey })
        // This snippet's vault key id is not the one the backend returned for Ops, so its row is
        // the keyless case below.
        services.snippetsDbAdapter.add(SnippetDBModel("Restart", "systemctl restart app", false).also { it.encryptedWith = 999L })
        services.snippetsDbAdapter.add(SnippetDBModel("Uptime", "uptime", false))
        // Rows come package first, then snippets: Ops tools at 0, Restart at 1, Uptime at 2.
        val list = openScreen<SnippetsScreen>(R.string.snippets_title).find<ListView>(R.id.snippets_list)

        // A package whose vault key the user holds: all but Duplicate, which is for snippets.
        list.setItemChecked(0, true)
        // Waits for the menu to reflect the new selection before reading it.
        idleUntil { list.actionMenu().findItem(R.id.copy_to_vault).isVisible }
        assertEquals(listOf(R.id.edit, R.id.delete, R.id.move_to_vault, R.id.copy_to_vault), shown(list.actionMenu()))

        // Without the key: Edit only.
        list.setItemChecked(0, false)
        list.setItemChecked(1, true)
        idleUntil { list.actionMenu().findItem(R.id.edit).isVisible }
        assertEquals(listOf(R.id.edit), shown(list.actionMenu()))

        // Several items, each with its key or in no vault: Delete and the vault actions.
        list.setItemChecked(1, false)
        list.setItemChecked(0, true)
        idleUntil { list.actionMenu().findItem(R.id.edit).isVisible }
        list.setItemChecked(2, true)
        idleUntil { list.actionMenu().findItem(R.id.copy_to_vault).isVisible }
        assertEquals(listOf(R.id.delete, R.id.move_to_vault, R.id.copy_to_vault), shown(list.actionMenu()))
    }

    @Test
    fun actionsChangeTheSelectedRows() {
        val opsKey = backend.addVault("Ops")
        val services = AppServices.getInstance()
        // The package starts outside any vault, and Restart is put inside it.
        val packageId = services.packagesDbAdapter.add(SnippetPackageDBModel("Ops tools", false, -1, null, 0))
        val restartId = services.snippetsDbAdapter.add(SnippetDBModel("Restart", "systemctl restart app", false).also { it.packageId = packageId })
        services.snippetsDbAdapter.add(SnippetDBModel("Uptime", "uptime", false))
        val screen = openScreen<SnippetsScreen>(R.string.snippets_title)
        val list = screen.find<ListView>(R.id.snippets_list)
        fun labels() = (0 until list.count).map { list.getItemAtPosition(it).toString() }
        fun snippets() = services.snippetsDbAdapter.itemListWhichNotDeleted.map { Triple(it.label, it.encryptedWith, it.status) }

        // Duplicating Uptime at row 2 adds a second Uptime at the end.
        act(list, 2, R.id.duplicate)
        assertEquals(listOf("Ops tools", "Restart", "Uptime", "Uptime"), labels())

        // Unpaid, the sheet offers the setup of a team vault.
        act(list, 0, R.id.move_to_vault)
        tapInDialog("Set up a team vault")
        // Choosing the setup starts NavigationPopUpWhenLargeActivity.
        assertEquals(NavigationPopUpWhenLargeActivity::class.java.name, shadowOf(screen.requireActivity()).nextStartedActivity.component!!.className)
        // The package moves into the vault with its snippet; a copy of the other goes there too.
        Billing.setSubscribed(true)
        // Row 0 is still the package; moving it takes Restart, its snippet, into Ops as well.
        act(list, 0, R.id.move_to_vault)
        tapInDialog("Ops")
        // Row 3 is the duplicated Uptime; copying leaves it where it is and adds a copy in Ops.
        act(list, 3, R.id.copy_to_vault)
        tapInDialog("Ops")
        assertEquals(opsKey, services.packagesDbAdapter.getItemByLocalId(packageId).encryptedWith)
        // The moved snippet, the duplicate and the copy have status 1, and the first two carry
        // Ops' key; the first Uptime, never changed, keeps status 0.
        assertEquals(
            listOf(Triple("Restart", opsKey, 1), Triple("Uptime", null, 0), Triple("Uptime", null, 1), Triple("Uptime", opsKey, 1)),
            snippets(),
        )

        // Deleting the package hides it and its snippet from the list, while Restart stays in the
        // table with status 2.
        act(list, 0, R.id.delete)
        assertEquals(listOf("Uptime", "Uptime", "Uptime"), labels())
        assertEquals(2, services.snippetsDbAdapter.getItemByLocalId(restartId).status)
    }

    /** Selects the row at [position] alone and takes [action] from the action menu. */
    private fun act(list: ListView, position: Int, action: Int) {
        list.setItemChecked(position, true)
        idleUntil { list.actionMenu().findItem(action).isVisible }
        list.actionMenu().performIdentifierAction(action, 0)
        idleUntil { true }
    }

    /**
     * Ids of the visible items, in menu order.
     */
    private fun shown(menu: Menu) = (0 until menu.size()).map(menu::getItem).filter { it.isVisible }.map { it.itemId }
}
