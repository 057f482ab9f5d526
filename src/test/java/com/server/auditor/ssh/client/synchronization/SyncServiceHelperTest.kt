/*
 * Runs the profile and bulk sync against the local backend of BackendRule and checks what reaches
 * the database. Before each test, keys are put in place and a listener is registered that records
 * every callback's result code and bundle in results, so tests read the last outcome. sync starts
 * the sync and then runs the started services, so the work finishes before the assertions.
 */
package com.server.auditor.ssh.client.synchronization

import android.os.Bundle
import backend.BackendRule
import backend.BackendRule.Companion.USER
import backend.runStartedServices
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class SyncServiceHelperTest {

    @get:Rule
    val backend = BackendRule()

    private val db get() = AppServices.getInstance()
    private val results = mutableListOf<Pair<Int, Bundle>>()

    @Before
    fun signInWithKeys() {
        backend.useKeys()
        db.syncServiceHelper.addListener(object : SyncCallbackResultReceiver() {
            override fun onServiceCallback(resultCode: Int, resultData: Bundle?) {
                // The bundle is asserted non-null, so a callback without data fails the test here.
                results += resultCode to resultData!!
            }
        })
    }

    /**
     * Stores an item of the given kind for USER on the server, parsed from JSON text, and returns
     * the id the server gave it.
     */
    private fun put(kind: String, json: String) = backend.server.putSyncItem(USER, kind, Json.parseToJsonElement(json).jsonObject)

    private fun sync() {
        db.syncServiceHelper.startProfileAndBulkSync()
        // Starting only queues the service; running the started services is what makes the sync
        // happen within the test.
        runStartedServices()
    }

    @Test
    fun syncBringsTheServersDataIntoTheDatabaseAndKeepsItInStep() {
        val group = put("group_set", """{"label": "prod"}""")
        // The host's content is its encrypted field JSON, with quotes escaped so it can sit inside
        // the outer JSON string; its group points at the server id of the group put just before.
        val host = put("host_set", """{"group": {"id": $group}, "content": "${backend.cryptor.encrypt("""{"label": "db", "address": "10.0.0.2", "backspace": "legacy"}""").replace("\"", "\\\"")}"}""")

        sync()

        val stored = db.hostsDbAdapter.getItemByRemoteId(host)!!
        assertEquals("db", stored.label)
        // The server's group reference must be turned into the local row id of that group.
        assertEquals(db.groupDBAdapter.getItemByRemoteId(group)!!.idInDatabase, stored.groupId)
        assertEquals(200, results.last().first)
        assertEquals("action_full_sync", results.last().second.getString("bundle_action"))

        // Passing the existing id replaces the same item on the server instead of adding one.
        put("host_set", """{"id": $host, "label": "db2", "address": "10.0.0.3"}""")
        backend.server.deleteSyncItem(USER, "group_set", group)
        sync()

        // The second sync updates the row in place, keeping its local id, and removes the group
        // deleted on the server.
        assertEquals(stored.idInDatabase, db.hostsDbAdapter.getItemByRemoteId(host)!!.idInDatabase)
        assertEquals("db2", db.hostsDbAdapter.getItemByRemoteId(host)!!.label)
        assertNull(db.groupDBAdapter.getItemByRemoteId(group))
    }

    @Test
    fun aRefusedBulkPutsTheServersReasonInTheResult() {
        // An unparseable last-synced time is saved, so the next bulk request sends it and is
        // refused with 400.
        AppSettings.getInstance().insensitiveKeyValueRepository.edit().putString("Last Synced Time for bulk", "yesterday").commit()

        sync()

        assertEquals(400, results.last().first)
        val reason = results.last().second.getParcelable<BulkBadRequest>("bad_request_error_model")!!
        assertEquals("Invalid last_synced: yesterday", reason.errorMessage)
    }

    @Test
    fun withoutThePersonalKeySetNothingIsMerged() {
        put("group_set", """{"label": "prod"}""")
        // With these crypto keys the sync must end in FAILED, merge no group and leave the
        // last-synced time unset.
        AppSettings.getInstance().setCryptoKeys(ByteArray(32) { 1 }, ByteArray(32) { 2 }, "", "", true)

        sync()

        assertEquals(SyncIntentService.FAILED, results.last().first)
        assertEquals(0, db.groupDBAdapter.itemListWhichNotDeleted.size)
        assertNull(AppSettings.getInstance().insensitiveKeyValueRepository.getString("Last Synced Time for bulk", null))
    }
}
