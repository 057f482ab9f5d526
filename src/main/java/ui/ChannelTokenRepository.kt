/*
 * Fetches the private-channel subscription tokens for one client id and turns every outcome into a
 * sealed result. It uses the same request, check and catch path as the connection-token fetch, but
 * reports throttling separately. A suspend method does the work. A blocking wrapper runs that
 * method for callers outside coroutines and returns the same result.
 */
package ui

import com.server.auditor.ssh.client.models.ApiError
import com.server.auditor.ssh.client.models.ClientError
import com.server.auditor.ssh.client.models.ForbiddenError
import com.server.auditor.ssh.client.models.ServerError
import com.server.auditor.ssh.client.models.ThrottledError
import com.server.auditor.ssh.client.models.UnauthorizedError
import com.server.auditor.ssh.client.models.UnknownError
import com.server.auditor.ssh.client.models.toApiError
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoChannelTokenList
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoClientId
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException

class ChannelTokenRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /**
     * Throttled exists only here, so callers can tell rate limiting apart from other failures.
     */
    sealed class ChannelTokenResult {
        data class Success(val channels: CentrifugoChannelTokenList) : ChannelTokenResult()
        data object Unauthorized : ChannelTokenResult()
        data object NoPermissions : ChannelTokenResult()
        data object NetworkError : ChannelTokenResult()
        data object Throttled : ChannelTokenResult()
        data object UnexpectedError : ChannelTokenResult()
    }

    /**
     * The when has no else branch, so a new ApiError subtype needs a branch here. Unauthorized,
     * forbidden and throttled each map to their own result; every other error collapses into
     * UnexpectedError.
     */
    private fun ApiError.mapApiError(): ChannelTokenResult {
        return when (this) {
            is UnauthorizedError -> ChannelTokenResult.Unauthorized
            is ForbiddenError -> ChannelTokenResult.NoPermissions
            is ThrottledError -> ChannelTokenResult.Throttled
            is ServerError, is ClientError, is UnknownError -> ChannelTokenResult.UnexpectedError
        }
    }

    /**
     * A null authenticated client yields UnexpectedError without a network call.
     */
    suspend fun fetchChannelTokens(clientId: String): ChannelTokenResult {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return ChannelTokenResult.UnexpectedError

        return try {
            val response = withContext(networkDispatcher) {
                // The plain clientId string is wrapped in a CentrifugoClientId body for the
                // request.
                apiClient.requestPrivateSubscriptionToken(
                    CentrifugoClientId(clientId = clientId)
                )
            }

            val responseBody = response.body()

            // Both conditions are required: a successful status with a null body falls through to
            // the error mapping.
            if (response.isSuccessful && responseBody != null) {
                ChannelTokenResult.Success(channels = responseBody)
            } else {
                response.toApiError().mapApiError()
            }
        } catch (e: JSONException) {
            ChannelTokenResult.UnexpectedError
        } catch (e: IOException) {
            // Listed before the catch-all Exception so I/O failures surface as NetworkError.
            ChannelTokenResult.NetworkError
        } catch (e: Exception) {
            ChannelTokenResult.UnexpectedError
        }
    }

    // Blocks the calling thread until the tokens are fetched.
    fun getChannelTokens(clientId: String): ChannelTokenResult {
        // runBlocking starts an event loop on the current thread; fetchChannelTokens still moves
        // the request onto networkDispatcher, and the thread waits until that finishes.
        return runBlocking {
            // The labelled return yields the block's result, which runBlocking then hands back
            // unchanged.
            return@runBlocking fetchChannelTokens(clientId)
        }
    }
}
