/*
 * Fetches a Centrifugo connection token through an authenticated REST client and turns every
 * outcome into a sealed result, so callers never handle exceptions or raw HTTP errors. The request
 * runs on the injected dispatcher. A successful reply with a body becomes Success. Other replies
 * go through the private ApiError mapper, and thrown exceptions are sorted by type.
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
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException

class CentrifugoTokenRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /**
     * Only Success carries data; every failure is a data object.
     */
    sealed class CentrifugoTokenResult {
        data class Success(val centrifugeToken: CentrifugeToken) : CentrifugoTokenResult()
        data object Unauthorized : CentrifugoTokenResult()
        data object NoPermissions : CentrifugoTokenResult()
        data object NetworkError : CentrifugoTokenResult()
        data object UnexpectedError : CentrifugoTokenResult()
    }

    /**
     * The when has no else branch, so it must cover every ApiError subtype. Throttling is not
     * singled out here: it becomes UnexpectedError.
     */
    private fun ApiError.mapApiError(): CentrifugoTokenResult {
        return when (this) {
            is UnauthorizedError -> CentrifugoTokenResult.Unauthorized
            is ForbiddenError -> CentrifugoTokenResult.NoPermissions
            is ServerError, is ClientError, is ThrottledError, is UnknownError -> CentrifugoTokenResult.UnexpectedError
        }
    }

    suspend fun fetchCentrifugoToken(): CentrifugoTokenResult {
        // A null client ends the fetch with UnexpectedError before any request is sent.
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return CentrifugoTokenResult.UnexpectedError

        return try {
            // Only the request itself runs on networkDispatcher. The checks below run in the
            // caller's context.
            val response = withContext(networkDispatcher) {
                apiClient.requestCentrifugoToken()
            }

            val responseBody = response.body()
            // A 2xx reply with a null body is not a success and goes to the error mapping.
            if (response.isSuccessful && responseBody != null) {
                CentrifugoTokenResult.Success(centrifugeToken = responseBody)
            } else {
                response.toApiError().mapApiError()
            }
        } catch (e: JSONException) {
            CentrifugoTokenResult.UnexpectedError
        } catch (e: IOException) {
            CentrifugoTokenResult.NetworkError
        } catch (e: Exception) {
            CentrifugoTokenResult.UnexpectedError
        }
    }
}
