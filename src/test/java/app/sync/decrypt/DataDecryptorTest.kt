/*
 * Encrypts a small JSON label with a Cryptor built from fixed keys and puts the ciphertext in the
 * content of one item. It parses that item as both group and host data and runs each through its
 * decryptor. It then expects the plain JSON in the same objects' content fields.
 */
package app.sync.decrypt

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import crypto.CryptoKeys
import crypto.Cryptor
import crypto.EncryptionParams
import crypto.Encryptor
import json.JsonConverter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataDecryptorTest {

    @Test
    fun groupAndHostContentIsDecryptedInPlace() {
        // One Cryptor both makes the ciphertext and backs both decryptors, so the round trip needs
        // no key setup anywhere else.
        val cryptor = Cryptor(false, EncryptionParams(ByteArray(0), ByteArray(0), ByteArray(0)),
            CryptoKeys(ByteArray(32) { 1 }, ByteArray(32) { 2 }, ByteArray(16), ByteArray(16)))
        val item = """{"id": 1, "content": "${cryptor.encrypt("{\"label\":\"prod\"}")}"}"""
        val group = JsonConverter().deserialize(GroupFullData.serializer(), item)
        val host = JsonConverter().deserialize(HostFullData.serializer(), item)

        runBlocking {
            GroupDataDecryptor(Encryptor(cryptor)).decryptGroup(group)
            HostDataDecryptor(Encryptor(cryptor)).decryptHost(host)
        }

        assertEquals("{\"label\":\"prod\"}", group.content)
        assertEquals("{\"label\":\"prod\"}", host.content)
    }
}
