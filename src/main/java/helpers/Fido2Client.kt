package helpers

import android.app.PendingIntent
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorLogger
import java.security.SecureRandom
import kotlin.coroutines.resume

/** Asks the FIDO2 authenticator for SSH keys: ES256 credentials of the "ssh:" application, as OpenSSH makes them. */
class Fido2Client(private val fido2ApiClient: Fido2ApiClient) {

    /** The intent that has the authenticator make the key's credential; null when the client gives none. */
    suspend fun createCredentialIntent(keyUniqueId: String, keyName: String): PendingIntent? {
        val options = PublicKeyCredentialCreationOptions.Builder()
            .setRp(PublicKeyCredentialRpEntity("ssh:", "SSH", null))
            .setUser(PublicKeyCredentialUserEntity(keyUniqueId.toByteArray(), keyName, null, keyName))
            .setChallenge(ByteArray(32).also(SecureRandom()::nextBytes))
            .setParameters(listOf(PublicKeyCredentialParameters("public-key", ES256)))
            .build()
        return suspendCancellableCoroutine { continuation ->
            fido2ApiClient.getRegisterPendingIntent(options)
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener {
                    ErrorLogger.logException(it)
                    continuation.resume(null)
                }
        }
    }

    private companion object {
        const val ES256 = -7
    }
}
