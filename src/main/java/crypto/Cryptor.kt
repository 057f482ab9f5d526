package crypto

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Authenticated encryption of the user's data: AES-CBC, then HMAC-SHA256 over IV and cipher text.
 * The data key is the personal key opened from [EncryptionParams] when the user has one, else the
 * user's encryption key. A wrong key or changed bytes fail: [decrypt] gives nothing back.
 */
class Cryptor(hasPersonalKey: Boolean, params: EncryptionParams, private val keys: CryptoKeys) {

    private var dataKey: ByteArray? = null

    /** 0 when the data key is ready, 1 when the personal key could not be opened. */
    var initializationStatus: Int = 1
        private set

    init {
        try {
            dataKey = if (hasPersonalKey) {
                open(keys.encryptionKey, params.nonce, params.keyMaterial, params.salt + params.nonce)
            } else {
                keys.encryptionKey.copyOf()
            }
            initializationStatus = 0
        } catch (e: GeneralSecurityException) {
            initializationStatus = 1
        }
    }

    fun isInitialized(): Boolean = initializationStatus == 0

    fun encrypt(text: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key(), "AES"), IvParameterSpec(iv))
        val sealed = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + sealed + mac(iv + sealed), Base64.NO_WRAP)
    }

    /** The text [encrypt] took; empty when [text] can't be decrypted, as with a wrong key or changed bytes. */
    fun decrypt(text: String): String {
        val bytes = try {
            Base64.decode(text, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            return ""
        }
        if (bytes.size < IV_SIZE + MAC_SIZE) {
            return ""
        }
        val iv = bytes.copyOfRange(0, IV_SIZE)
        val sealed = bytes.copyOfRange(IV_SIZE, bytes.size)
        return try {
            String(open(key(), iv, sealed, iv), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            ""
        }
    }

    fun dispose() {
        dataKey?.fill(0)
        dataKey = null
    }

    private fun key(): ByteArray = dataKey ?: throw IllegalStateException("Cryptor is not initialized")

    /** Checks the MAC at the end of [sealed] over [authenticated] and the cipher text, then decrypts it. */
    private fun open(key: ByteArray, iv: ByteArray, sealed: ByteArray, authenticated: ByteArray): ByteArray {
        if (sealed.size < MAC_SIZE) {
            throw GeneralSecurityException("Encrypted value too short")
        }
        val cipherText = sealed.copyOfRange(0, sealed.size - MAC_SIZE)
        val mac = sealed.copyOfRange(sealed.size - MAC_SIZE, sealed.size)
        if (!MessageDigest.isEqual(mac, mac(authenticated + cipherText))) {
            throw GeneralSecurityException("Encrypted value was changed or the key is wrong")
        }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return cipher.doFinal(cipherText)
    }

    private fun mac(bytes: ByteArray): ByteArray =
        Mac.getInstance(MAC).run {
            init(SecretKeySpec(keys.hmacKey, MAC))
            doFinal(bytes)
        }

    private companion object {
        const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        const val MAC = "HmacSHA256"
        const val IV_SIZE = 16
        const val MAC_SIZE = 32
    }
}
