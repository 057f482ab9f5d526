/*
 * Robolectric tests of history sync against a fake backend from BackendRule, signed in with keys
 * before each test. Connections are put in the local table or posted to the server encrypted with
 * a cryptor. Then the history screen or HistorySyncService is started, and runStartedServices runs
 * the queued service intents and returns their actions. The tests compare the server's history,
 * the local and cache tables, and the rows the screen shows.
 */
package app.history

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.BackendRule.Companion.USER
import backend.runStartedServices
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.currentScreen
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.open
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.showsText
import com.server.auditor.ssh.client.synchronization.HistorySyncService
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryLocal
import crypto.CryptoKeys
import crypto.Cryptor
import crypto.EncryptionParams
import di.AppComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class HistorySyncTest {

    @get:Rule
    val backend = BackendRule()

    private val db get() = AppServices.getInstance()
    private val preferences get() = AppSettings.getInstance().insensitiveKeyValueRepository
    private var screen: HistoryFragment? = null

    @Before
    fun signInWithKeys() {
        backend.useKeys()
    }

    @After
    fun leaveScreen() {
        // The opened screen is registered on the default EventBus, a process-wide singleton, so it
        // is unregistered here to keep it from receiving later tests' events.
        screen?.let { EventBus.getDefault().unregister(it) }
    }

    private fun openHistory(): HistoryFragment = openScreen<HistoryFragment>(R.string.history_title).also { screen = it }

    /** The list's rows once the loader has shown [count] connections. */
    private fun HistoryFragment.rows(count: Int): List<String> {
        val list = find<RecyclerView>(R.id.recycler_view)
        fun rows() = list.children.map { (it as TextView).text.toString() }.toList()
        // Connection rows read "title at time"; rows without " at ", such as date headers, are not
        // counted, so the wait ends only once count connection rows are laid out.
        idleUntil { rows().count { " at " in it } == count }
        return rows()
    }

    /** The list's row of the connection titled [title]. */
    private fun HistoryFragment.row(title: String): View =
        shadowOf(Looper.getMainLooper()).idle().let { requireView() }.findViewById<RecyclerView>(R.id.recycler_view)!!.children.first { (it as TextView).text.startsWith("$title at ") }

    /** Waits until the list holds [count] items, date headers included. */
    private fun HistoryFragment.showsItems(count: Int) = idleUntil { find<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == count }

    /** Commands of [count] connections, c0 the oldest. */
    private fun connections(count: Int) = Array(count) { """{"version_code":1,"title":"c$it"}""" }

    /**
     * Made with a fixed created time, which the first test finds unchanged in the cache after
     * sending.
     */
    private fun local(title: String) = LastConnectionDbModel(title, "root", "10.0.0.1", 22, "2026-01-02 10:00:00")

    private fun postToServer(vararg commands: String, cryptor: Cryptor = backend.cryptor) {
        val api = AppComponent.syncRestApiClientFactory.createAuthenticatedRestApiClient()!!
        // Entry i gets local id i and a time i seconds after the first, split into minutes i / 60
        // and seconds i % 60; entry 75, for example, gets minute 01, second 15, so later entries
        // sort after earlier ones.
        val entries = commands.mapIndexed { i, command -> HistoryLocal(i, "2026-01-01T10:%02d:%02d".format(i / 60, i % 60), cryptor.encrypt(command)) }
        // The test fails at once if the server refuses the post.
        assertTrue(api.postMultipleHistoryBulk(HistoryBulkRequest(entries, emptyList())).execute().isSuccessful)
    }

    @Test
    fun theScreenSendsTheConnectionsMadeHereAndShowsTheServersHistory() {
        db.lastConnectionDbAdapter.add(local("web"))

        val screen = openHistory()
        runStartedServices()

        // Opening the screen queued a send, so the one local connection is now the user's only
        // server entry, encrypted with the backend's key.
        val sent = backend.server.historyOf(USER).single()
        assertTrue(""""title":"web"""" in backend.cryptor.decrypt(sent["command"]!!.jsonPrimitive.content))
        // After sending, the local table is empty and the sent connection sits in the cache with
        // its original created time.
        assertEquals(0L, db.lastConnectionDbAdapter.getItemCount(null))
        val cached = db.lastConnectionCacheDbAdapter.fullItemsList.single()
        assertEquals("web" to "2026-01-02 10:00:00", cached.title to cached.createdAt)
        assertTrue(screen.rows(1).single { " at " in it }.startsWith("web at "))
    }

    @Test
    fun afterASendErrorOnlyAnExplicitSendGoesOutUntilTheWaitIsOver() {
        db.lastConnectionDbAdapter.add(local("web"))
        // One recent network error puts plain sends into a wait.
        preferences.edit().putInt(HistorySyncService.LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, 1)
            .putLong(HistorySyncService.LAST_HISTORY_SEND_NETWORK_ERROR_TIME, System.currentTimeMillis()).commit()

        // During the wait, a plain sync start runs the service with no action and sends nothing.
        db.syncServiceHelper.startHistorySync(null, null)
        assertEquals(listOf(null), runStartedServices())
        assertTrue(backend.server.historyOf(USER).isEmpty())

        val context = RuntimeEnvironment.getApplication()
        // An explicit HISTORY_SEND_ACTION goes out despite the wait and, on success, removes the
        // error count.
        context.startService(Intent(context, HistorySyncService::class.java).setAction(HistorySyncService.HISTORY_SEND_ACTION))
        assertEquals(listOf(HistorySyncService.HISTORY_SEND_ACTION), runStartedServices())
        assertEquals(1, backend.server.historyOf(USER).size)
        assertFalse(preferences.contains(HistorySyncService.LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT))

        // With the server refusing the user, the next plain send fails, the error count is 1
        // again, and the unsent connection stays local.
        backend.server.forbid(USER)
        db.lastConnectionDbAdapter.add(local("db"))
        db.syncServiceHelper.startHistorySync(null, null)
        assertEquals(listOf(null), runStartedServices())
        assertEquals(1, preferences.getInt(HistorySyncService.LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, 0))
        assertEquals(1L, db.lastConnectionDbAdapter.getItemCount(null))
    }

    @Test
    fun onlyEntriesOfTheFirstVersionThatOpenAreTaken() {
        // A cryptor with other keys, so the server entry it makes cannot be opened with the user's
        // keys.
        val otherKey = Cryptor(false, EncryptionParams(ByteArray(0), ByteArray(0), ByteArray(0)), CryptoKeys(ByteArray(32) { 7 }, ByteArray(32) { 2 }, ByteArray(0), ByteArray(0)))
        postToServer("""{"version_code":1,"title":"foreign"}""", cryptor = otherKey)
        // Of these, only the version 1 entry is kept; the version 2 entry, the one without a
        // version and the foreign one are skipped.
        postToServer("""{"version_code":1,"title":"one"}""", """{"version_code":2,"title":"two"}""", """{"title":"none"}""")

        db.syncServiceHelper.startHistorySync(null, null)
        runStartedServices()

        assertEquals(listOf("one"), db.lastConnectionCacheDbAdapter.fullItemsList.map { it.title })
    }

    @Test
    fun pagesLoadedByScrollingStayAndAChangeSyncsOnce() {
        // 103 entries on one day: the first page shows 100 of them plus one date header, 101
        // items.
        postToServer(*connections(103))
        val window = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = (window.get().open(RuntimeEnvironment.getApplication().getString(R.string.history_title)).currentScreen() as HistoryFragment).also { this.screen = it }
        // Opening the screen starts exactly one sync, with no action.
        assertEquals(listOf<String?>(null), runStartedServices())
        screen.showsItems(101)
        // Leaving the app and coming back keeps the list, which still loads pages on scroll.
        window.pause().stop().restart().start().resume()
        // Coming back must not drop the loaded page, so the count stays at 101.
        runStartedServices()
        screen.showsItems(101)

        // Scrolling to the last loaded item loads the next page in one sync run, bringing all 103
        // connections plus the header; a second run finds nothing queued.
        screen.find<RecyclerView>(R.id.recycler_view).scrollToPosition(100)
        idleUntil { true }
        assertEquals(listOf<String?>(null), runStartedServices())
        screen.showsItems(104)
        assertEquals(emptyList<String?>(), runStartedServices())

        // Deleting one row queues a single sync, after which the list and the server each hold 102
        // connections.
        screen.row("c3").performLongClick()
        shadowOf(screen.requireActivity()).clickMenuItem(R.id.delete)
        assertEquals(listOf<String?>(null), runStartedServices())
        screen.showsItems(103)
        assertEquals(emptyList<String?>(), runStartedServices())
        assertEquals(102, backend.server.historyOf(USER).size)
    }

    @Test
    fun clearingTheHistoryDeletesItHereAndOnTheServer() {
        // 102 entries, so more history is on the server than the first page shows when clearing.
        postToServer(*connections(102))
        val screen = openHistory()
        runStartedServices()
        screen.showsItems(101)

        shadowOf(screen.requireActivity()).clickMenuItem(R.id.clear_all_connections)
        // Clear all asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        runStartedServices()

        assertTrue(backend.server.historyOf(USER).isEmpty())
        // Both the local table and the cache table are empty.
        assertEquals(0L, db.lastConnectionDbAdapter.getItemCount(null) + db.lastConnectionCacheDbAdapter.getItemCount(null))
        // The wait ends only once no connection rows are left, so the empty hint is checked after
        // the list has emptied.
        screen.rows(0)
        assertTrue(screen.find<TextView>(R.id.empty_hint).isShown)
    }

    /**
     * A 1000dp tall screen lets every row be laid out at once, so row() can find any of them among
     * the list's children.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun selectedConnectionsGoHereAndOnTheServerOneBecomesAHostAndATapMakesOneAgain() {
        postToServer("""{"version_code":1,"title":"one","host":"10.0.0.2"}""", """{"version_code":1,"title":"two","host":"10.0.0.3"}""")
        // This sync pulls the two server connections into the cache.
        db.syncServiceHelper.startHistorySync(null, null)
        runStartedServices()
        // The connections made here have the same local ids as the server's in the cache.
        db.lastConnectionDbAdapter.add(local("web"))
        db.lastConnectionDbAdapter.add(local("db"))
        val screen = openHistory()
        // Drops the sync queued by opening the screen, so nothing reaches the server before the
        // edits below.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()
        // Two cached server rows plus the two local ones.
        screen.rows(4)
        val activity = shadowOf(screen.requireActivity())

        screen.row("two").performLongClick()
        activity.clickMenuItem(R.id.add_to_host)
        // Adding to hosts makes one host from the connection's title and address, with status 1.
        val host = db.hostsDbAdapter.fullItemsList.single()
        assertEquals(listOf("two", "10.0.0.3", 1), listOf(host.label, host.address, host.status))
        assertTrue(screen.requireActivity().showsText("10.0.0.3 added to hosts"))

        screen.row("two").performClick()
        // Tapping a row adds a new connection with the same title, so "two" now appears twice
        // among five rows.
        assertEquals(2, screen.rows(5).count { it.startsWith("two at ") })
        assertTrue(screen.requireActivity().showsText("10.0.0.3 is in the history again; no terminal opens here"))

        // A long press starts the selection with "one", a tap adds "web", and Delete removes both.
        screen.row("one").performLongClick()
        screen.row("web").performClick()
        activity.clickMenuItem(R.id.delete)
        assertEquals(listOf("two", "two", "db"), screen.rows(3).filter { " at " in it }.map { it.substringBefore(" at ") }.sorted().reversed())
        assertEquals(listOf("two"), db.lastConnectionCacheDbAdapter.fullItemsList.map { it.title })
        // "one", which came from the server, stays in the local table with status 2, while the
        // rows made here have status 0; the cache keeps only "two".
        assertEquals(listOf("db" to 0, "two" to 0, "one" to 2), db.lastConnectionDbAdapter.fullItemsList.map { it.title to it.status })

        runStartedServices()
        // Each server entry's command is decrypted and parsed to read its title.
        val titles = backend.server.historyOf(USER).map { Json.parseToJsonElement(backend.cryptor.decrypt(it["command"]!!.jsonPrimitive.content)).jsonObject["title"]!!.jsonPrimitive.content }
        // The server ends up with what the screen shows: "one" is gone, "db" and the second "two"
        // were sent, and "web" never was.
        assertEquals(listOf("db", "two", "two"), titles.sorted())
    }
}
