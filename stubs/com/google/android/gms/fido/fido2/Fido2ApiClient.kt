// Stand-in for Google Play services' FIDO2 client and the authenticator device behind it, which can't be had here.
// The client's pending intent opens SoftwareAuthenticatorActivity, a software authenticator: it makes an ES256
// (P-256) credential for the relying party and user it is asked for and answers with it as the real one does
// (RESULT_OK, the credential's bytes under "FIDO2_CREDENTIAL_EXTRA"), or with the error a test set.
package com.google.android.gms.fido.fido2

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.tasks.Task
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.util.Base64

class Fido2ApiClient internal constructor(private val context: Context) {

    /** An intent that asks the authenticator to make a credential with these options. */
    fun getRegisterPendingIntent(options: PublicKeyCredentialCreationOptions): Task<PendingIntent> {
        val intent = Intent(context, SoftwareAuthenticatorActivity::class.java)
            .putExtra(RP_ID, options.rp.id)
            .putExtra(CHALLENGE, options.challenge)
            .putExtra(ALGORITHMS, options.parameters.map { it.algorithm }.toIntArray())
        return Task(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    internal companion object {
        const val RP_ID = "rp_id"
        const val CHALLENGE = "challenge"
        const val ALGORITHMS = "algorithms"
    }
}

/** The software authenticator: answers one request and closes. */
class SoftwareAuthenticatorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val error = nextError
        nextError = null
        val response = when {
            error != null -> AuthenticatorErrorResponse(error, "The authenticator reported $error")
            ES256 !in intent.getIntArrayExtra(Fido2ApiClient.ALGORITHMS)!! ->
                AuthenticatorErrorResponse(ErrorCode.NOT_SUPPORTED_ERR, "Only ES256 credentials can be made")
            else -> null
        }
        val credential = if (response != null) {
            PublicKeyCredential("", ByteArray(0), response)
        } else {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(ECGenParameterSpec("secp256r1"))
            val keyPair = generator.generateKeyPair()
            val rawId = ByteArray(32).also(SecureRandom()::nextBytes)
            val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(intent.getByteArrayExtra(Fido2ApiClient.CHALLENGE))
            val clientData = """{"type":"webauthn.create","challenge":"$challenge","origin":"${intent.getStringExtra(Fido2ApiClient.RP_ID)}"}"""
            PublicKeyCredential(
                Base64.getUrlEncoder().withoutPadding().encodeToString(rawId),
                rawId,
                AuthenticatorAttestationResponse(clientData.toByteArray(), keyPair.public.encoded, ES256)
            )
        }
        setResult(RESULT_OK, Intent().putExtra("FIDO2_CREDENTIAL_EXTRA", credential.serializeToBytes()))
        finish()
    }

    companion object {
        private const val ES256 = -7

        /** For tests only: the error the authenticator answers its next request with. */
        @JvmStatic
        var nextError: ErrorCode? = null
    }
}
