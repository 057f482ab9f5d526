package network

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.LoginRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import json.JsonConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ui.errorDetail

/** Posts an email and password to the backend's sign-in and reads its answer; the JSON converter is taken as given. */
class SignInHttpClient(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    json: JsonConverter,
) {
    sealed class Reply {
        data class Success(val apiKey: ApiKey) : Reply()

        /** The backend refused with this HTTP [code], saying [detail] if anything, and when to try again if it said. */
        data class Refused(val code: Int, val detail: String?, val retryAfterSeconds: Int?) : Reply()
        data object NoBackend : Reply()
    }

    /** Throws IOException when the backend can't be reached. */
    suspend fun login(email: String, password: ByteArray): Reply {
        val apiClient = restApiClientFactory.createRestApiClient() ?: return Reply.NoBackend
        val response = withContext(networkDispatcher) { apiClient.login(LoginRequest(email, String(password, Charsets.UTF_8))) }
        val body = response.body()
        if (response.isSuccessful && body != null) {
            return Reply.Success(ApiKey(body.username, body.apiKey))
        }
        return Reply.Refused(response.code(), response.errorDetail(), response.headers()["Retry-After"]?.toIntOrNull())
    }
}
