package sshkeytypes

import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.KeyPair
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Base64

/**
 * Reads SSH private keys through jsch's [KeyPair] (which checks passphrases and gives public keys), and writes the
 * OpenSSH form of a FIDO2 security key.
 */
object SshKeys {

    private const val OPENSSH_MAGIC = "openssh-key-v1\u0000"
    private const val SECURITY_KEY_TYPE = "sk-ecdsa-sha2-nistp256@openssh.com"

    /** The key pair of a private key's text (its OpenSSH, PEM or PKCS#8 form), or null when jsch reads none there. */
    fun keyPair(text: String): KeyPair? = try {
        KeyPair.load(JSch(), text.toByteArray(), null)
    } catch (e: JSchException) {
        null
    }

    /** The public key line ("ssh-ed25519 AAAA…") once it is known: an encrypted PEM or PKCS#8 key's once opened. */
    fun publicKeyLine(keyPair: KeyPair): String? =
        keyPair.publicKeyBlob?.let { "${keyPair.keyTypeString} ${Base64.getEncoder().encodeToString(it)}" }

    /**
     * The public key line of a private key's text where it is known: jsch's, or for a security key, which jsch can't
     * load, the one that its OpenSSH form holds in the clear.
     */
    fun publicKey(text: String): String? = keyPair(text)?.let(::publicKeyLine) ?: try {
        val body = text.substringAfter("-----BEGIN OPENSSH PRIVATE KEY-----", "").substringBefore("-----END")
        val buffer = ByteBuffer.wrap(Base64.getMimeDecoder().decode(body))
        buffer.position(OPENSSH_MAGIC.length)
        repeat(3) { buffer.sshString() } // cipher, kdf name and kdf options
        buffer.int // number of keys
        val publicBlob = buffer.sshString()
        "${String(ByteBuffer.wrap(publicBlob).sshString())} ${Base64.getEncoder().encodeToString(publicBlob)}"
            .takeIf { it.startsWith("sk-") }
    } catch (e: RuntimeException) {
        null // not base64, or cut short
    }

    private fun ByteBuffer.sshString(): ByteArray = ByteArray(int).also { get(it) }

    /**
     * The public key line and the OpenSSH private key of a FIDO2 ES256 credential made for the "ssh:" application:
     * [publicKeyInfo] is its P-256 public key (DER SubjectPublicKeyInfo), [keyHandle] its credential id.
     */
    fun securityKey(publicKeyInfo: ByteArray, keyHandle: ByteArray, comment: String): Pair<String, String> {
        val point = publicKeyInfo.copyOfRange(publicKeyInfo.size - 65, publicKeyInfo.size)
        require(point[0] == 4.toByte()) { "Not an uncompressed P-256 point" }
        val publicBlob = sshBytes { string(SECURITY_KEY_TYPE); string("nistp256"); string(point); string("ssh:") }
        val check = SecureRandom().nextInt()
        val privateSection = sshBytes {
            writeInt(check); writeInt(check)
            string(SECURITY_KEY_TYPE); string("nistp256"); string(point); string("ssh:")
            writeByte(0x01) // user presence required
            string(keyHandle); string(""); string(comment)
            var padding = 1
            while (size() % 8 != 0) writeByte(padding++)
        }
        val file = sshBytes {
            write(OPENSSH_MAGIC.toByteArray())
            string("none"); string("none"); string("")
            writeInt(1)
            string(publicBlob)
            string(privateSection)
        }
        val privateKey = Base64.getEncoder().encodeToString(file).chunked(70)
            .joinToString("\n", "-----BEGIN OPENSSH PRIVATE KEY-----\n", "\n-----END OPENSSH PRIVATE KEY-----\n")
        return "$SECURITY_KEY_TYPE ${Base64.getEncoder().encodeToString(publicBlob)} $comment" to privateKey
    }

    private fun sshBytes(write: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    private fun DataOutputStream.string(value: ByteArray) {
        writeInt(value.size)
        write(value)
    }

    private fun DataOutputStream.string(value: String) = string(value.toByteArray())
}
