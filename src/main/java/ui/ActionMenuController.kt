package ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity

/**
 * Keeps a screen's menu, inflated from its menu resource, and shows its items in the activity's
 * options menu: as the screen sets them visible, while the screen is visible and the menu doesn't
 * count as empty; enabled while the screen says so. A click on one goes to the click listener.
 */
class ActionMenuController : MenuProvider {

    private var activity: FragmentActivity? = null
    private var onMenuItemClickListener: (MenuItem) -> Boolean = { false }
    private var isVisibleProvider: () -> Boolean = { true }
    private var isEnabledProvider: () -> Boolean = { true }
    private var isMenuEmptyProvider: (Boolean) -> Boolean = { false }

    /** The screen's own menu; null until a menu resource is set on an attached controller. */
    var menu: Menu? = null
        private set

    fun attach(activity: FragmentActivity) {
        this.activity = activity
        activity.addMenuProvider(this)
    }

    fun setMenuRes(menuRes: Int) {
        val activity = activity ?: return
        menu = PopupMenu(activity, activity.window.decorView).menu.also { activity.menuInflater.inflate(menuRes, it) }
        invalidate()
    }

    fun findMenuItem(id: Int): MenuItem? = menu?.findItem(id)

    fun setOnMenuItemClickListener(listener: (MenuItem) -> Boolean) {
        onMenuItemClickListener = listener
    }

    fun setIsVisibleProvider(provider: () -> Boolean) {
        isVisibleProvider = provider
    }

    fun setIsEnabledProvider(provider: () -> Boolean) {
        isEnabledProvider = provider
    }

    /** [provider] is given whether the screen is visible and answers whether the menu counts as empty. */
    fun setIsMenuEmptyProvider(provider: (Boolean) -> Boolean) {
        isMenuEmptyProvider = provider
    }

    /** Shows the menu's items again as they stand now. */
    fun invalidate() {
        activity?.invalidateMenu()
    }

    override fun onCreateMenu(target: Menu, menuInflater: MenuInflater) {
        menu?.children?.forEach { target.add(it.groupId, it.itemId, Menu.NONE, it.title) }
    }

    override fun onPrepareMenu(target: Menu) {
        val visible = isVisibleProvider()
        val shown = visible && !isMenuEmptyProvider(visible)
        val enabled = isEnabledProvider()
        menu?.children?.forEach { item ->
            target.findItem(item.itemId)?.apply {
                isVisible = shown && item.isVisible
                isEnabled = enabled
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val own = menu?.findItem(item.itemId) ?: return false
        return onMenuItemClickListener(own)
    }
}
