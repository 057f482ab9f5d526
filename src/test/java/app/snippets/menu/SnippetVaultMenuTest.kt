package app.snippets.menu

import android.view.Menu
import android.widget.ListView
import backend.BackendRule
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.actionMenu
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.fragments.SnippetsScreen
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class SnippetVaultMenuTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun actionsFollowTheKeysOfTheSelectionsVaults() {
        val opsKey = backend.addVault("Ops")
        val services = AppServices.getInstance()
        services.packagesDbAdapter.add(SnippetPackageDBModel("Ops tools", false, -1, null, 0).also { it.encryptedWith = opsKey })
        services.snippetsDbAdapter.add(SnippetDBModel("Restart", "systemctl restart app", false).also { it.encryptedWith = 999L })
        services.snippetsDbAdapter.add(SnippetDBModel("Uptime", "uptime", false))
        val list = openScreen<SnippetsScreen>(R.string.snippets_title).find<ListView>(R.id.snippets_list)

        // A package whose vault key the user holds: all but Duplicate, which is for snippets.
        list.setItemChecked(0, true)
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

    private fun shown(menu: Menu) = (0 until menu.size()).map(menu::getItem).filter { it.isVisible }.map { it.itemId }
}
