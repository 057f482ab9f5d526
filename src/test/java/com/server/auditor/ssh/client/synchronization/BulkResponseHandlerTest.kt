/*
 * Tests BulkResponseHandler.handleBulkResponse by giving it a parsed full-sync response and
 * checking what lands in the database adapters and preferences. An item carries either plain
 * fields or an encrypted content string. Personal content goes through the personal Encryptor, and
 * items marked encrypted_with 7 go through the team Encryptor the handler finds under key 7.
 * References arrive as server ids and are stored as local ids, which the local helper reads for
 * comparison. Later syncs in a test act on the database the earlier ones left behind, so the
 * delete, update-in-place and dangling-reference checks build on earlier data.
 */
package com.server.auditor.ssh.client.synchronization

import analytics.Analytics
import android.os.Bundle
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import crypto.CryptoKeys
import crypto.Cryptor
import crypto.EncryptionParams
import crypto.Encryptor
import di.AppComponent
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import services.AppServices
import vg.OsTypes

@RunWith(RobolectricTestRunner::class)
class BulkResponseHandlerTest {

    /**
     * Builds a Cryptor whose key arrays are filled with the given byte, so the personal and team
     * sets below hold different keys.
     */
    private fun cryptor(key: Byte) =
        Cryptor(false, EncryptionParams(ByteArray(0), ByteArray(0), ByteArray(0)), CryptoKeys(ByteArray(32) { key }, ByteArray(32) { key }, ByteArray(16), ByteArray(16)))

    private val personal = cryptor(1)
    private val team = cryptor(2)
    /**
     * Getters, so every access reads the current singletons rather than ones captured when the
     * test instance was created.
     */
    private val db get() = AppServices.getInstance()
    private val prefs get() = AppSettings.getInstance().insensitiveKeyValueRepository

    /** Content encrypted with the personal key set; quotes written as '. */
    private fun p(json: String) = personal.encrypt(json.replace('\'', '"'))
    /**
     * The team-key counterpart of p, used for items that declare encrypted_with 7.
     */
    private fun t(json: String) = team.encrypt(json.replace('\'', '"'))

    /**
     * Wraps the given sets in one response object, deserializes it and passes it to the handler
     * with the personal Encryptor and team key set 7; any code other than 200 fails the test, and
     * the returned bundle carries extra results.
     */
    private fun sync(vararg sets: String): Bundle {
        // Each argument is already a "name": value pair, so joining them with commas gives valid
        // JSON object members.
        val json = """{"last_synced": "2024-05-01T10:20:30.123456", ${sets.joinToString(",")}}"""
        val body = AppComponent.json.deserialize(BulkModelFullData.serializer(), json)
        val bundle = Bundle()
        val code = BulkResponseHandler(prefs).handleBulkResponse(
            "action_full_sync", Response.success(body), bundle, Encryptor(personal), hashMapOf(7L to Encryptor(team)))
        assertEquals(200, code)
        return bundle
    }

    /**
     * Turns a server id into the local row id; the !! fails the test if the item never landed.
     */
    private fun local(adapter: DbAdapterAbstract<*>, remoteId: Long) = adapter.getItemByRemoteId(remoteId)!!.idInDatabase

    /**
     * One entry per set, mixing plain and encrypted items. Some references point ahead: group 182
     * names parent 181, which is listed after it, and chain 241 lists bare host ids rather than
     * objects.
     */
    private val full = arrayOf(
        """"sshkey_set": [{"id": 101, "label": "k1", "private_key": "PRIV1"},
            {"id": 102, "content": "${p("{'label': 'k2', 'private_key': 'PRIV2'}")}"}]""",
        """"certificate_set": [{"id": 111, "ssh_key": {"id": 102}, "certificate": "CERT"}]""",
        """"identity_set": [{"id": 121, "username": "root", "ssh_key": {"id": 101}},
            {"id": 122, "encrypted_with": 7, "content": "${t("{'username': 'admin'}")}", "ssh_key": {"id": 102}}]""",
        """"proxycommand_set": [{"id": 131, "type": "socks", "hostname": "gw", "port": 1080, "identity": {"id": 121}}]""",
        """"package_set": [{"id": 151, "label": "ops"}]""",
        """"snippet_set": [{"id": 141, "label": "ls", "script": "ls", "package": {"id": 151}},
            {"id": 142, "content": "${p("{'label': 'up', 'script': 'uptime'}")}"}]""",
        """"sshconfig_set": [{"id": 161, "port": 22, "proxycommand": {"id": 131}, "startup_snippet": {"id": 141},
            "color_scheme": "solarized-dark"}, {"id": 162, "content": "${p("{'port': 2222}")}"}]""",
        """"telnetconfig_set": [{"id": 171, "port": 23}]""",
        """"group_set": [{"id": 182, "label": "web", "parent_group": {"id": 181}, "ssh_config": {"id": 162}},
            {"id": 181, "label": "prod", "ssh_config": {"id": 161}, "telnet_config": {"id": 171}}]""",
        """"host_set": [{"id": 191, "label": "web", "address": "10.0.0.1", "group": {"id": 182}, "os_name": "ubuntu",
            "ssh_config": {"id": 161}, "telnet_config": {"id": 171}},
            {"id": 192, "group": {"id": 181}, "content": "${p("{'label': 'db', 'address': '10.0.0.2', 'backspace': 'legacy'}")}"}]""",
        """"pfrule_set": [{"id": 201, "host": {"id": 191}, "pf_type": "L", "local_port": 8080, "remote_port": 80}]""",
        """"tag_set": [{"id": 211, "label": "linux"}, {"id": 212, "encrypted_with": 7, "content": "${t("{'label': 'eu'}")}"}]""",
        """"taghost_set": [{"id": 221, "host_id": 191, "tag_id": 211}, {"id": 222, "host_id": 192, "tag_id": 212}]""",
        """"snippethost_set": [{"id": 231, "host": {"id": 191}, "snippet": {"id": 142}}]""",
        """"hostchain_set": [{"id": 241, "ssh_config": 162, "hosts": [192, 191]}]""",
        """"knownhost_set": [{"id": 251, "hostname": "web", "public_key": "ssh-ed25519 AAAA"}]""",
        """"sshconfigidentity_set": [{"id": 261, "ssh_config": {"id": 161}, "identity": {"id": 121}}]""",
        """"telnetconfigidentity_set": [{"id": 271, "telnet_config": {"id": 171}, "identity": {"id": 122}}]""",
        """"shared_sshconfigidentity_set": [{"id": 281, "ssh_config": {"id": 162}, "identity": {"id": 122}}]""",
        """"shared_telnetconfigidentity_set": [{"id": 291, "telnet_config": {"id": 171}, "identity": {"id": 121}}]""",
        """"multikey_set": [{"id": 301, "name": "mk", "username": "u"}]""",
    )

    @Test
    fun bulkLandsWithLocalReferencesThenDeletesAndUpdatesInPlace() {
        sync(*full)

        val hosts = db.hostsDbAdapter
        val groups = db.groupDBAdapter
        val ssh = db.sshConfigDBAdapter
        val keys = db.sshKeysDbAdapter
        val web = hosts.getItemByRemoteId(191)!!
        assertEquals(local(groups, 182), web.groupId)
        assertEquals(local(ssh, 161), web.sshConfigId)
        assertEquals(local(db.telnetConfigsDbAdapter, 171), web.telnetConfigId)
        // The os_name text "ubuntu" is mapped to its OsModelType enum value.
        assertEquals(OsTypes.OsModelType.ubuntu, web.osModelType)
        assertEquals("db", hosts.getItemByRemoteId(192)!!.label)
        assertEquals(local(groups, 181), groups.getItemByRemoteId(182)!!.parentGroupId)
        assertEquals(local(ssh, 162), groups.getItemByRemoteId(182)!!.sshConfigId)
        val config = ssh.getItemByRemoteId(161)!!
        assertEquals(local(db.proxiesDbAdapter, 131), config.proxyId)
        assertEquals(local(db.snippetsDbAdapter, 141), config.startupSnippetId)
        // The color_scheme slug in the response is stored as its display name.
        assertEquals("Solarized Dark", config.colorScheme)
        // Port 2222 exists only in 162's encrypted content, so this checks that the content was
        // decrypted and merged.
        assertEquals(2222, ssh.getItemByRemoteId(162)!!.port)
        assertEquals(local(db.identitiesDbAdapter, 121), db.proxiesDbAdapter.getItemByRemoteId(131)!!.identityId)
        assertEquals(local(keys, 101), db.identitiesDbAdapter.getItemByRemoteId(121)!!.sshKeyId)
        val admin = db.identitiesDbAdapter.getItemByRemoteId(122)!!
        assertEquals("admin", admin.username)
        assertEquals(local(keys, 102), admin.sshKeyId)
        assertEquals("PRIV2", keys.getItemByRemoteId(102)!!.privateKey)
        assertEquals(local(keys, 102), db.sshCertificatesDbAdapter.getItemByRemoteId(111)!!.sshKeyId)
        assertEquals(local(hosts, 191), db.rulesDbAdapter.getItemByRemoteId(201)!!.hostId)
        assertEquals("eu", db.tagsDbAdapter.getItemByRemoteId(212)!!.label)
        assertEquals(local(db.tagsDbAdapter, 212), db.tagHostDBAdapter.getItemByRemoteId(222)!!.tagId)
        assertEquals(local(hosts, 192), db.tagHostDBAdapter.getItemByRemoteId(222)!!.hostId)
        assertEquals(local(db.packagesDbAdapter, 151), db.snippetsDbAdapter.getItemByRemoteId(141)!!.packageId)
        assertEquals(local(db.snippetsDbAdapter, 142), db.snippetHostsDbAdapter.getItemByRemoteId(231)!!.snippetId)
        val chain = db.chainHostsDbAdapter.getItemByRemoteId(241)!!
        assertEquals(local(ssh, 162), chain.sshConfigId)
        // The chain's hosts are stored as bracketed text of local ids, in the order the server
        // sent them (192 before 191).
        assertEquals("[${local(hosts, 192)},${local(hosts, 191)}]", chain.hostIds)
        assertEquals(local(ssh, 161), db.sshConfigIdentitiesDbAdapter.getItemByRemoteId(261)!!.configId)
        assertEquals(local(db.identitiesDbAdapter, 122), db.telnetConfigIdentitiesDbAdapter.getItemByRemoteId(271)!!.identityId)
        assertEquals(local(ssh, 162), db.sharedSshConfigIdentitiesDbAdapter.getItemByRemoteId(281)!!.configId)
        assertEquals(local(db.identitiesDbAdapter, 121), db.sharedTelnetConfigIdentitiesDbAdapter.getItemByRemoteId(291)!!.identityId)
        assertEquals("web", db.knownHostsDbAdapter.getItemByRemoteId(251)!!.hostnames)
        // The multikey is marked shared even though the response had no shared field.
        assertTrue(db.multiKeysDbAdapter.getItemByRemoteId(301)!!.isShared)
        // The stored sync time drops the fractional seconds and uses a space in place of the T.
        assertEquals("2024-05-01 10:20:30", prefs.getString("Last Synced Time for bulk", null))
        assertEquals("onBulkMergeFinished", Analytics.getInstance().events.last())

        val webId = web.idInDatabase
        val prodId = local(groups, 181)
        // The second sync deletes by server id, updates host 191 by server id, and updates group
        // 181 by its local_id.
        sync(""""deleted_sets": {"host_set": [192], "tag_set": [212], "hostchain_set": [241], "sshkey_set": [102]}""",
            """"host_set": [{"id": 191, "label": "web2", "address": "10.0.0.9"}]""",
            """"group_set": [{"id": 181, "local_id": $prodId, "label": "prod2"}]""")

        assertNull(hosts.getItemByRemoteId(192))
        assertNull(db.tagsDbAdapter.getItemByRemoteId(212))
        assertNull(db.chainHostsDbAdapter.getItemByRemoteId(241))
        assertNull(keys.getItemByRemoteId(102))
        // Certificate 111 is gone with its key 102, although it was not in the deleted sets.
        assertNull(db.sshCertificatesDbAdapter.getItemByRemoteId(111))
        // The host is updated in place: same local id, new label, and after 192 is deleted it is
        // the only host left.
        assertEquals(webId, hosts.getItemByRemoteId(191)!!.idInDatabase)
        assertEquals("web2", hosts.getItemByRemoteId(191)!!.label)
        assertEquals(1, hosts.itemListWhichNotDeleted.size)
        assertEquals("prod2", groups.getItemByLocalId(prodId)!!.label)
        // The update by local_id changed the existing group instead of adding a row, so two groups
        // remain.
        assertEquals(2, groups.itemListWhichNotDeleted.size)
    }

    @Test
    fun badRequestGoesToTheBundle() {
        val message = "User does not have permission to create shared data."
        // A 400 body is parsed into a BulkBadRequest and stored in the bundle, and the method
        // returns the HTTP code instead of 200.
        val body = ResponseBody.create(null, """{"error_message": "$message"}""")
        val bundle = Bundle()
        val code = BulkResponseHandler(prefs).handleBulkResponse(
            "action_full_sync", Response.error(400, body), bundle, Encryptor(personal), HashMap())

        assertEquals(400, code)
        assertEquals(message, bundle.getParcelable("bad_request_error_model", BulkBadRequest::class.java)!!.errorMessage)
        assertEquals("logSyncFailure[400, $message]", Analytics.getInstance().events.last())
    }

    @Test
    fun unresolvedReferencesAreClearedOrDropped() {
        // The first nine sets are loaded, from keys through groups, so ids such as 131, 141 and
        // 161 exist, while 998 and 999 never do.
        sync(*full.take(9).toTypedArray())
        sync(""""host_set": [{"id": 193, "address": "h", "group": {"id": 999}, "ssh_config": {"id": 998}}]""",
            """"group_set": [{"id": 183, "parent_group": {"id": 999}, "telnet_config": {"id": 998}}]""",
            """"identity_set": [{"id": 123, "local_id": 55, "username": "gone", "ssh_key": {"id": 999}}]""",
            """"proxycommand_set": [{"id": 131, "identity": {"id": 999}}]""",
            """"snippet_set": [{"id": 141, "package": {"id": 999}}]""",
            """"pfrule_set": [{"id": 202, "host": {"id": 999}}]""",
            """"taghost_set": [{"id": 223, "host_id": 193, "tag_id": 999}]""",
            """"hostchain_set": [{"id": 242, "ssh_config": 161, "hosts": [193, 999]}]""",
            """"shared_sshconfigidentity_set": [{"id": 282, "ssh_config": {"id": 161}, "identity": {"id": 999}}]""")

        // Items with optional references are kept and the unresolved reference is set to null;
        // link rows such as the rule, tag-host, chain and shared config-identity are dropped, and
        // chain 242 is dropped even though one of its two hosts exists.
        val host = db.hostsDbAdapter.getItemByRemoteId(193)!!
        assertNull(host.groupId)
        assertNull(host.sshConfigId)
        val group = db.groupDBAdapter.getItemByRemoteId(183)!!
        assertNull(group.parentGroupId)
        assertNull(group.telnetConfigId)
        // Identity 123 is looked up by the local_id 55 it was sent with.
        val identity = db.identitiesDbAdapter.getItemByLocalId(55)!!
        assertEquals("gone", identity.username)
        assertNull(identity.sshKeyId)
        assertNull(db.proxiesDbAdapter.getItemByRemoteId(131)!!.identityId)
        assertNull(db.snippetsDbAdapter.getItemByRemoteId(141)!!.packageId)
        assertNull(db.rulesDbAdapter.getItemByRemoteId(202))
        assertNull(db.tagHostDBAdapter.getItemByRemoteId(223))
        assertNull(db.chainHostsDbAdapter.getItemByRemoteId(242))
        assertNull(db.sharedSshConfigIdentitiesDbAdapter.getItemByRemoteId(282))
    }

    @Test
    fun sharedFlags() {
        sync(""""group_set": [{"id": 181, "shared": true, "credentials_mode": "credentials_sharing"},
            {"id": 182, "credentials_mode": "no_credentials_sharing"}]""",
            """"tag_set": [{"id": 211, "label": "a"}, {"id": 212, "label": "b", "shared": true}]""",
            """"multikey_set": [{"id": 301, "name": "mk", "shared": false}]""")
        // After a sync that includes shared items, the was_data_shared preference is true.
        assertTrue(prefs.getBoolean("was_data_shared", false))
        // This sync omits credentials_mode: afterwards shared group 181 keeps its mode, while
        // group 182, which is no longer flagged, ends with null.
        sync(""""group_set": [{"id": 181, "shared": true}, {"id": 182}]""")

        assertEquals("credentials_sharing", db.groupDBAdapter.getItemByRemoteId(181)!!.credentialsMode)
        assertNull(db.groupDBAdapter.getItemByRemoteId(182)!!.credentialsMode)
        assertFalse(db.tagsDbAdapter.getItemByRemoteId(211)!!.isShared)
        assertTrue(db.tagsDbAdapter.getItemByRemoteId(212)!!.isShared)
        // The multikey ends up shared although the response set shared to false.
        assertTrue(db.multiKeysDbAdapter.getItemByRemoteId(301)!!.isShared)
    }

    @Test
    fun withoutIdentitySyncOnlySharedAndNeededKeysAndIdentitiesMerge() {
        sync(""""identity_set": [{"id": 125, "username": "linked"}]""",
            """"proxycommand_set": [{"id": 131, "identity": {"id": 125}}]""",
            """"sshconfig_set": [{"id": 161}]""",
            """"shared_sshconfigidentity_set": [{"id": 281, "ssh_config": {"id": 161}, "identity": {"id": 125}}]""")
        val linked = local(db.identitiesDbAdapter, 125)
        // Identity 125 was linked to proxy 131 while key sync was on; turning the setting off
        // changes how the next sync merges keys and identities.
        prefs.edit().putBoolean(SyncServiceHelper.SYNC_KEYS_AND_PASSWORDS, false).apply()

        sync(""""deleted_sets": {"shared_sshconfigidentity_set": [281]}""",
            """"sshkey_set": [{"id": 101, "shared": true}, {"id": 102}, {"id": 103}, {"id": 104}, {"id": 105}]""",
            """"certificate_set": [{"id": 111, "ssh_key": {"id": 101}, "shared": true}, {"id": 112, "ssh_key": {"id": 101}}]""",
            """"identity_set": [{"id": 121, "username": "no flag"}, {"id": 122, "shared": false, "ssh_key": {"id": 103}},
                {"id": 123, "shared": true, "ssh_key": {"id": 104}}, {"id": 124, "shared": false, "local_id": 40, "ssh_key": {"id": 102}},
                {"id": 125, "shared": false, "local_id": $linked, "username": "relinked"}]""",
            """"proxycommand_set": [{"id": 131, "identity": {"id": 124}}, {"id": 132, "identity": {"id": 122}}]""")

        val keys = db.sshKeysDbAdapter
        // Of the keys, only 105 is missing; 101 is shared and 102, 103 and 104 are referenced by
        // identities in the same response. Only the shared certificate 111 lands.
        assertEquals(listOf(101L, 102L, 103L, 104L), keys.itemListWhichNotDeleted.map { it.idOnServer })
        assertEquals(listOf(111L), db.sshCertificatesDbAdapter.itemListWhichNotDeleted.map { it.idOnServer })
        val identities = db.identitiesDbAdapter.itemListWhichNotDeleted.associateBy { it.idOnServer }
        // Identity 121, with no shared flag, and 122 are not kept; 124 is kept under its sent
        // local_id 40, and 125 is updated in place.
        assertEquals(setOf(123L, 124L, 125L), identities.keys)
        assertEquals(40L, identities[124]!!.idInDatabase)
        assertEquals("relinked", identities[125]!!.username)
        // Proxy 131 keeps its link to identity 125 instead of switching to 124 as this response
        // asked.
        assertEquals(linked, db.proxiesDbAdapter.getItemByRemoteId(131)!!.identityId)
    }
}
