package models

/** What a sync needs to open the user's data: the personal key set's key material, nonce and salt (empty without one). */
class SyncPayload(val keyMaterial: ByteArray, val keyNonce: ByteArray, val keySalt: ByteArray)
