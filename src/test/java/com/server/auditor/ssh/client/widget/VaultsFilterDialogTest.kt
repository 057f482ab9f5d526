/*
 * Drives the vaults filter on the snippets screen through MainActivity under Robolectric, with the
 * backend of BackendRule and a billing flag. The first test ties one snippet package to each of
 * two vaults, then checks that applying a choice narrows the list, that Reset brings both back and
 * removes the sheet, and that a sheet open across activity recreation still works. The second test
 * checks that without a plan the button opens the business vaults info screen, and with a plan but
 * no vault it opens a web page.
 */
package com.server.auditor.ssh.client.widget

import android.view.View
import android.widget.ListView
import backend.BackendRule
import billing.Billing
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.currentScreen
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.open
import com.server.auditor.ssh.client.fragments.SnippetsScreen
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.tapInDialog
import com.server.auditor.ssh.client.vaults.BusinessVaultsRequestInfoActivity
import com.server.auditor.ssh.client.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class VaultsFilterDialogTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Resets the billing flag after each test so the next one starts unpaid.
     */
    @After
    fun unpaid() = Billing.setSubscribed(false)

    @Test
    fun chosenVaultsNarrowTheSnippetsAndResetShowsAllAgain() {
        // Each package is encrypted with the key of one vault, which is what the filter selects
        // by.
        listOf("In ops" to backend.addVault("Ops"), "In dev" to backend.addVault("Dev")).forEach { (label, key) ->
            AppServices.getInstance().packagesDbAdapter.add(SnippetPackageDBModel(label, false, -1, null, 0).also { it.encryptedWith = key })
        }
        Billing.setSubscribed(true)
        val window = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The cast fails the test if the opened screen is not the snippets screen.
        var screen = window.get().open(RuntimeEnvironment.getApplication().getString(R.string.snippets_title)).currentScreen() as SnippetsScreen

        screen.click(R.id.vaults_filter_button)
        tapInDialog("Dev")
        tapInDialog("Apply")
        // After tapping Dev and applying, only the Ops package may be listed.
        assertEquals(listOf("In ops"), labels(screen))

        screen.click(R.id.vaults_filter_button)
        tapInDialog("Reset")
        assertEquals(listOf("In ops", "In dev"), labels(screen))
        // No child fragment may remain, so Reset must also close the sheet.
        assertTrue(screen.childFragmentManager.fragments.isEmpty())

        // A sheet left open while the window is made again comes back with it and still filters.
        screen.click(R.id.vaults_filter_button)
        // Recreating rebuilds the activity and its fragments, so the screen must be looked up
        // again; the old reference belongs to the destroyed activity.
        window.recreate()
        screen = window.get().currentScreen() as SnippetsScreen
        tapInDialog("Dev")
        tapInDialog("Apply")
        assertEquals(listOf("In ops"), labels(screen))
    }

    @Test
    fun withoutAPlanTheSheetOffersTheUpgradeAndWithoutVaultsANewVault() {
        val screen = openScreen<SnippetsScreen>(R.string.snippets_title)
        val activity = screen.requireActivity()
        screen.click(R.id.vaults_filter_button)
        // The start is not immediate, so the test waits until an activity start has been recorded.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The recorded intent is built into a real activity to check what it shows and that Done
        // finishes it.
        val info = Robolectric.buildActivity(BusinessVaultsRequestInfoActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        assertTrue(info.findViewById<View>(R.id.business_vaults_request_info_title)!!.isShown)
        info.findViewById<View>(R.id.done_button)!!.performClick()
        assertTrue(info.isFinishing)
        // Without a plan, no sheet is added to the screen.
        assertTrue(screen.childFragmentManager.fragments.isEmpty())

        Billing.setSubscribed(true)
        screen.click(R.id.vaults_filter_button)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // No vault was added in this test, so a subscribed user is sent to a web page for making a
        // vault instead of the sheet.
        assertEquals("https://account.vendor.example/vaults/new", shadowOf(activity).nextStartedActivity.dataString)
    }

    private fun labels(screen: SnippetsScreen): List<String> {
        val list = screen.find<ListView>(R.id.snippets_list)
        // Labels come from each item's toString, so they depend on how the adapter's items print.
        return (0 until list.count).map { list.getItemAtPosition(it).toString() }
    }
}
