// Stand-in for Google Play services' FIDO2 request and response types, which can't be had here: the members that
// the app and the software authenticator of fido2/Fido2ApiClient.kt use. A credential's bytes are its JSON form.
package com.google.android.gms.fido.fido2.api.common

import org.json.JSONObject
import java.util.Base64

/**
 * Turns a FIDO2 credential into JSON text and back: the authenticator serializes a
 * PublicKeyCredential, and deserializeFromBytes rebuilds an error response if "errorCode" is
 * present and an attestation response otherwise. ErrorCode has only six of the library's
 * constants.
 */
enum class ErrorCode {
    NOT_SUPPORTED_ERR, SECURITY_ERR, NETWORK_ERR, TIMEOUT_ERR, UNKNOWN_ERR, NOT_ALLOWED_ERR
}

class PublicKeyCredentialRpEntity(val id: String, val name: String, val icon: String?)

class PublicKeyCredentialUserEntity(val id: ByteArray, val name: String, val icon: String?, val displayName: String)

class PublicKeyCredentialParameters(val type: String, val algorithm: Int)

class PublicKeyCredentialCreationOptions private constructor(
    val rp: PublicKeyCredentialRpEntity,
    val user: PublicKeyCredentialUserEntity,
    val challenge: ByteArray,
    val parameters: List<PublicKeyCredentialParameters>,
) {
    class Builder {
        private var rp: PublicKeyCredentialRpEntity? = null
        private var user: PublicKeyCredentialUserEntity? = null
        private var challenge: ByteArray? = null
        private var parameters: List<PublicKeyCredentialParameters> = emptyList()

        fun setRp(rp: PublicKeyCredentialRpEntity) = apply { this.rp = rp }
        fun setUser(user: PublicKeyCredentialUserEntity) = apply { this.user = user }
        fun setChallenge(challenge: ByteArray) = apply { this.challenge = challenge }
        fun setParameters(parameters: List<PublicKeyCredentialParameters>) = apply { this.parameters = parameters }
        fun build() = PublicKeyCredentialCreationOptions(rp!!, user!!, challenge!!, parameters)
    }
}

abstract class AuthenticatorResponse {
    internal abstract fun toJson(): JSONObject
}

/** A made credential: the client data it signed and its public key (DER SubjectPublicKeyInfo) of that algorithm. */
class AuthenticatorAttestationResponse(
    private val clientDataJSON: ByteArray,
    private val publicKey: ByteArray,
    private val publicKeyAlgorithm: Int,
) : AuthenticatorResponse() {
    override fun toJson(): JSONObject = JSONObject()
        .put("clientDataJSON", encode(clientDataJSON))
        .put("publicKey", encode(publicKey))
        .put("publicKeyAlgorithm", publicKeyAlgorithm)
}

class AuthenticatorErrorResponse(val errorCode: ErrorCode, private val errorMessage: String?) : AuthenticatorResponse() {
    override fun toJson(): JSONObject = JSONObject().put("errorCode", errorCode.name).put("errorMessage", errorMessage)
}

/** A credential in the WebAuthn JSON form: id and rawId (base64url), type and the response. */
class PublicKeyCredential(private val id: String, private val rawId: ByteArray, val response: AuthenticatorResponse) {

    fun toJson(): String = JSONObject()
        .put("id", id)
        .put("rawId", encode(rawId))
        .put("type", "public-key")
        .put("response", response.toJson())
        .toString()

    fun serializeToBytes(): ByteArray = toJson().toByteArray()

    companion object {
        /** Throws on bytes that are no credential. */
        @JvmStatic
        fun deserializeFromBytes(bytes: ByteArray): PublicKeyCredential {
            val json = JSONObject(String(bytes))
            val response = json.getJSONObject("response")
            return PublicKeyCredential(
                json.getString("id"),
                decode(json.getString("rawId")),
                if (response.has("errorCode")) {
                    // A null errorMessage is dropped by JSONObject.put, so optString returns ""
                    // and the round trip does not give back null as the library does.
                    AuthenticatorErrorResponse(ErrorCode.valueOf(response.getString("errorCode")), response.optString("errorMessage"))
                } else {
                    AuthenticatorAttestationResponse(
                        decode(response.getString("clientDataJSON")),
                        decode(response.getString("publicKey")),
                        response.getInt("publicKeyAlgorithm")
                    )
                }
            )
        }
    }
}

private fun encode(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

private fun decode(text: String) = Base64.getUrlDecoder().decode(text)
