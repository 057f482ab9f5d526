package crypto

import java.security.GeneralSecurityException

/** Decrypts the encrypted `content` of a synced item in place with its [Cryptor]; content it can't decrypt fails. */
class Encryptor(private val cryptor: Cryptor) {

    fun <T : Any> decrypt(data: T, type: Class<T>): T {
        val field = type.fields.firstOrNull { it.name == "content" } ?: return data
        val content = field.get(data) as String? ?: return data
        field.set(data, cryptor.decrypt(content).ifEmpty { throw GeneralSecurityException("Content can't be decrypted") })
        return data
    }
}
