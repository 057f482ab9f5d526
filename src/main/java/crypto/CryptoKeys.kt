package crypto

/** The user's own keys, made at sign-in from the password and these salts. */
class CryptoKeys(val encryptionKey: ByteArray, val hmacKey: ByteArray, val salt: ByteArray, val hmacSalt: ByteArray)
