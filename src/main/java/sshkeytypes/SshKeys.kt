package sshkeytypes

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Reads SSH private keys in their OpenSSH and PEM forms, checks the passphrase of encrypted PEM keys, and writes
 * the OpenSSH form of a FIDO2 security key.
 */
object SshKeys {

    /** What a private key's text tells: its type and public key line where the text holds them. */
    class PrivateKeyInfo(val type: SshKeyType?, val publicKey: String?, val isEncrypted: Boolean)

    private val pem = Regex("-----BEGIN ([A-Z0-9 ]+)-----(.*?)-----END \\1-----", RegexOption.DOT_MATCHES_ALL)
    private const val OPENSSH_MAGIC = "openssh-key-v1\u0000"
    private const val SECURITY_KEY_TYPE = "sk-ecdsa-sha2-nistp256@openssh.com"

    /** Null when the text holds no private key. */
    fun readPrivateKey(text: String): PrivateKeyInfo? {
        val match = pem.find(text) ?: return null
        val label = match.groupValues[1]
        val (headers, body) = splitHeaders(match.groupValues[2])
        return when (label) {
            "OPENSSH PRIVATE KEY" -> try {
                readOpenSsh(body)
            } catch (e: RuntimeException) {
                null // not base64, or cut short
            }
            "ENCRYPTED PRIVATE KEY" -> PrivateKeyInfo(null, null, true)
            "PRIVATE KEY" -> PrivateKeyInfo(null, null, false)
            "RSA PRIVATE KEY", "DSA PRIVATE KEY", "EC PRIVATE KEY" -> PrivateKeyInfo(
                mapOf("RSA" to SshKeyType.RSA, "DSA" to SshKeyType.DSA, "EC" to SshKeyType.ECDSA)
                    .getValue(label.substringBefore(' ')),
                null,
                headers["Proc-Type"]?.endsWith("ENCRYPTED") == true
            )
            else -> null
        }
    }

    /**
     * Whether the passphrase opens an encrypted PEM key (Proc-Type/DEK-Info, OpenSSL's MD5 key derivation): it
     * does when the decrypted text has valid padding and is one DER sequence. Null for keys this can't open.
     */
    fun checkPassphrase(text: String, passphrase: String): Boolean? {
        val match = pem.find(text) ?: return null
        val (headers, body) = splitHeaders(match.groupValues[2])
        val dekInfo = headers["DEK-Info"]?.split(",")?.map(String::trim) ?: return null
        val (algorithm, keyLength) = when (dekInfo[0]) {
            "AES-128-CBC" -> "AES" to 16
            "AES-192-CBC" -> "AES" to 24
            "AES-256-CBC" -> "AES" to 32
            "DES-EDE3-CBC" -> "DESede" to 24
            else -> return null
        }
        val iv = dekInfo[1].chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val key = ByteArrayOutputStream()
        var digest = ByteArray(0)
        val md5 = MessageDigest.getInstance("MD5")
        while (key.size() < keyLength) {
            md5.update(digest)
            md5.update(passphrase.toByteArray())
            digest = md5.digest(iv.copyOf(8))
            key.write(digest)
        }
        val cipher = Cipher.getInstance("$algorithm/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(keyLength), algorithm), IvParameterSpec(iv))
        val der = try {
            cipher.doFinal(Base64.getMimeDecoder().decode(body))
        } catch (e: GeneralSecurityException) {
            return false
        }
        if (der.size < 2 || der[0] != 0x30.toByte()) return false
        val lengthBytes = if (der[1] >= 0) 0 else der[1].toInt() and 0x7f
        val length = if (lengthBytes == 0) der[1].toInt() else
            (0 until lengthBytes).fold(0) { value, i -> value shl 8 or (der.getOrElse(2 + i) { 0 }.toInt() and 0xff) }
        return 2 + lengthBytes + length == der.size
    }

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

    /** The OpenSSH form holds the public key in the clear, and names its cipher ("none" when not encrypted). */
    private fun readOpenSsh(body: String): PrivateKeyInfo? {
        val buffer = ByteBuffer.wrap(Base64.getMimeDecoder().decode(body))
        val magic = ByteArray(OPENSSH_MAGIC.length)
        buffer.get(magic)
        if (String(magic) != OPENSSH_MAGIC) return null
        val cipher = String(buffer.sshString())
        buffer.sshString() // kdf name
        buffer.sshString() // kdf options
        buffer.int // number of keys
        val publicBlob = buffer.sshString()
        val typeName = String(ByteBuffer.wrap(publicBlob).sshString())
        return PrivateKeyInfo(
            SshKeyType.ofName(typeName),
            "$typeName ${Base64.getEncoder().encodeToString(publicBlob)}",
            cipher != "none"
        )
    }

    /** The "Name: value" lines before the base64 body of a PEM block, and the body. */
    private fun splitHeaders(block: String): Pair<Map<String, String>, String> {
        val lines = block.trim().lines()
        val headers = lines.takeWhile { ':' in it }.associate { it.substringBefore(':').trim() to it.substringAfter(':').trim() }
        return headers to lines.drop(headers.size).joinToString("").trim()
    }

    private fun ByteBuffer.sshString(): ByteArray = ByteArray(int).also { get(it) }

    private fun sshBytes(write: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    private fun DataOutputStream.string(value: ByteArray) {
        writeInt(value.size)
        write(value)
    }

    private fun DataOutputStream.string(value: String) = string(value.toByteArray())
}
