package vault

import android.view.Menu
import com.server.auditor.ssh.client.R

/** The vault actions of the lists' action menus. */
class VaultMenuHelper {

    fun showVaultActions(menu: Menu) {
        menu.findItem(R.id.move_to_vault)?.isVisible = true
        menu.findItem(R.id.copy_to_vault)?.isVisible = true
    }

    companion object {
        val instance = VaultMenuHelper()
    }
}
