package ie

import com.server.auditor.ssh.client.synchronization.api.models.ErrorDetail
import com.server.auditor.ssh.client.synchronization.api.models.user.TwoFactorPhoneErrorResponse
import di.AppComponent
import java.io.IOException
import java.net.SocketTimeoutException
import rg.PhoneApi

/** Sends the phone number of a two-factor setup and tells [callback] how it went. */
class PhoneSender(private val phoneApi: PhoneApi, private val callback: Callback) {

    interface Callback {
        /** The backend took the number; [token] is the setup's next step. */
        fun onSuccess(token: String)

        /** The setup is over on the backend's side. */
        fun onCancel()

        /** The backend did not answer in time. */
        fun onTimeout()
        fun onError(message: String)
    }

    suspend fun send(phoneNumber: String, token: String) {
        val response = try {
            phoneApi.sendPhone(phoneNumber, token)
        } catch (e: SocketTimeoutException) {
            return callback.onTimeout()
        } catch (e: IOException) {
            return callback.onError("No connection to the server")
        } ?: return callback.onError("Sign in to set up two-factor authentication")
        val body = response.body()
        when {
            response.isSuccessful && body != null -> callback.onSuccess(body.token)
            response.code() == 410 -> callback.onCancel()
            else -> {
                val error = response.errorBody()?.string().orEmpty()
                val message = decode { AppComponent.json.decodeFromString(TwoFactorPhoneErrorResponse.serializer(), error).phoneNumber?.firstOrNull() }
                    ?: decode { AppComponent.json.decodeFromString(ErrorDetail.serializer(), error).detail }
                callback.onError(message ?: "HTTP ${response.code()}")
            }
        }
    }

    private fun decode(block: () -> String?): String? = try {
        block()
    } catch (e: IllegalArgumentException) {
        null
    }
}
