package vault

import ui.EncryptionKeysListForVaultsApiRepository

/** Whether the user holds the data key that items are encrypted with. */
class EncryptionKeyChecker(private val repository: EncryptionKeysListForVaultsApiRepository) {

    /** True for items in no vault; else whether the backend lists the key [encryptedWith] for the user. */
    suspend fun hasEncryptionKey(encryptedWith: Long?): Boolean {
        if (encryptedWith == null) return true
        val keys = repository.fetchKeys() as? EncryptionKeysListForVaultsApiRepository.Result.Success ?: return false
        return keys.data.any { it.id == encryptedWith }
    }
}
