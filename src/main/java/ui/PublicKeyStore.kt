/*
 * Uploads a public key through an authenticated REST client and reports the outcome as a
 * StoreResult. storePublicKey sends the request on the network dispatcher. A non-successful
 * response is turned into an ApiError and mapped by toStoreResult, which reads per-field messages
 * from a server error's body. storePublicKeyBlocking runs the same call for code outside
 * coroutines and blocks its thread until the result is ready.
 */
package ui

import com.server.auditor.ssh.client.models.ApiError
import com.server.auditor.ssh.client.models.ForbiddenError
import com.server.auditor.ssh.client.models.ServerError
import com.server.auditor.ssh.client.models.ThrottledError
import com.server.auditor.ssh.client.models.UnauthorizedError
import com.server.auditor.ssh.client.models.UnknownError
import com.server.auditor.ssh.client.models.ClientError
import com.server.auditor.ssh.client.models.toApiError
import com.server.auditor.ssh.client.synchronization.api.models.TeamPublicKeyBadRequestResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import di.AppComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import org.json.JSONException
import java.io.IOException

class PublicKeyStore(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher) {

    sealed class StoreResult {
        data object Success: StoreResult()
        /**
         * Each field holds the first server message for that input, or null when none could be
         * read.
         */
        data class BadRequestError(
            val publicKey: String?, val team: String?, val device: String?): StoreResult()
        data object Unauthorized: StoreResult()
        data object NoPermissions: StoreResult()
        data object UnexpectedError: StoreResult()
        data object NetworkError: StoreResult()
    }

    private fun ApiError.toStoreResult(): StoreResult =
        when (this) {
            is ServerError -> {
                // A missing body is replaced with empty text before decoding, and a parse failure
                // from kotlinx.serialization yields null. A response that cannot be parsed still
                // gives BadRequestError, with all three fields null.
                val apiResponse = try {
                    AppComponent.instance.json.decodeFromString<TeamPublicKeyBadRequestResponse>(
                        this.errorBody()?.string()?: ""
                    )
                } catch (ex: IllegalArgumentException) {
                    null
                }
                // firstOrNull keeps only the first message of each list, so an absent or empty
                // list gives null.
                StoreResult.BadRequestError(apiResponse?.publicKey?.firstOrNull(),
                    apiResponse?.team?.firstOrNull(), apiResponse?.device?.firstOrNull())
            }
            is UnknownError, is ThrottledError, is ClientError -> StoreResult.UnexpectedError
            is ForbiddenError -> StoreResult.NoPermissions
            is UnauthorizedError -> StoreResult.Unauthorized
        }

    suspend fun storePublicKey(publicKey: String): StoreResult {
        // Without an authenticated client, no request is sent and UnexpectedError is returned.
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient() ?:
            return StoreResult.UnexpectedError
        try {
            val body = StorePublicKeyRequestBody(publicKey)
            val response = withContext(networkDispatcher) {
                apiClient.storePublicKey(body)
            }
            // Any non-successful status goes through toApiError, so its error class alone decides
            // the result.
            return if (response.isSuccessful) {
                StoreResult.Success
            } else response.toApiError().toStoreResult()
        } catch (ex: JSONException) {
            return StoreResult.UnexpectedError
        } catch (ex: IOException) {
            return StoreResult.NetworkError
        } catch (ex: Exception) {
            return StoreResult.UnexpectedError
        }
    }

    /**
     * runBlocking holds the calling thread until the request finishes, while the network call
     * itself still runs on networkDispatcher.
     */
    fun storePublicKeyBlocking(publicKey: String): StoreResult {
        return runBlocking {
            storePublicKey(publicKey)
        }
    }

}
