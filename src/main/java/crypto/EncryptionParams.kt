package crypto

/**
 * The personal data key as the backend keeps it: [keyMaterial] is the key sealed under the user's keys
 * with [nonce] as its IV, and its MAC also covers [salt].
 */
class EncryptionParams(val keyMaterial: ByteArray, val nonce: ByteArray, val salt: ByteArray)
