package crypto

/** Decrypts the encrypted `content` of a synced item in place with its [Cryptor]. */
class Encryptor(private val cryptor: Cryptor) {

    fun <T : Any> decrypt(data: T, type: Class<T>): T {
        val field = type.fields.firstOrNull { it.name == "content" } ?: return data
        val content = field.get(data) as String? ?: return data
        field.set(data, cryptor.decrypt(content))
        return data
    }
}
