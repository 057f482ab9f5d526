/*
 * Checks Cryptor against a personal key that the test seals itself. personalKey encrypts the data
 * key with AES-CBC under the encryption key and nonce, then appends an HMAC-SHA256 over salt,
 * nonce and ciphertext. A round trip must restore the text. Another data key or one altered
 * character must give an empty result. A different encryption key must leave the Cryptor
 * uninitialized.
 */
package crypto

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptorTest {

    private val keys = CryptoKeys(ByteArray(32) { 1 }, ByteArray(32) { 2 }, ByteArray(16), ByteArray(16))
    private val nonce = ByteArray(16) { 3 }
    private val salt = ByteArray(16) { 4 }

    /** The personal key sealed as the backend keeps it. */
    private fun personalKey(dataKey: ByteArray): EncryptionParams {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keys.encryptionKey, "AES"), IvParameterSpec(nonce))
        val sealed = cipher.doFinal(dataKey)
        val mac = Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(keys.hmacKey, "HmacSHA256"))
            // The MAC input order is salt, then nonce, then ciphertext; any other order gives a
            // different tag.
            doFinal(salt + nonce + sealed)
        }
        return EncryptionParams(sealed + mac, nonce, salt)
    }

    @Test
    fun decryptGivesBackWhatEncryptTookAndAWrongKeyOrChangedBytesFail() {
        val sealed = Cryptor(true, personalKey(ByteArray(32) { 9 }), keys).encrypt("ls -la")

        assertNotEquals("ls -la", sealed)
        assertEquals("ls -la", Cryptor(true, personalKey(ByteArray(32) { 9 }), keys).decrypt(sealed))
        assertEquals("", Cryptor(true, personalKey(ByteArray(32) { 8 }), keys).decrypt(sealed))
        // Swaps one character for another letter, so the string keeps its length and only that
        // character differs.
        val changed = sealed.replaceRange(10, 11, if (sealed[10] == 'A') "B" else "A")
        assertEquals("", Cryptor(true, personalKey(ByteArray(32) { 9 }), keys).decrypt(changed))
        val otherKeys = CryptoKeys(ByteArray(32) { 5 }, keys.hmacKey, keys.salt, keys.hmacSalt)
        // The personal key is still sealed under the test's keys, but this Cryptor gets a
        // different encryption key and must report itself not initialized.
        assertFalse(Cryptor(true, personalKey(ByteArray(32) { 9 }), otherKeys).isInitialized())
    }
}
