/*
 * Runs up to two backend calls in order: first the email-auth request, then the account-exists
 * check, which only runs for accounts without single sign-on. Each branch below makes one callback
 * call and returns, and every result goes through the same Callback, whichever constructor built
 * the interactor.
 */
package interactors

import accountapi.AccountApiRepository
import authapi.AuthApiRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.EmailAuthErrorResponse
import di.AppComponent
import java.io.IOException
import retrofit2.Response

/**
 * Finds out how an email signs in: through single sign-on when its account asks for that, else with a
 * password, and then whether an account has the email at all. The sign-in screen hears the result through
 * [Callback], the sign-up screen through [Listener].
 */
class AuthInteractor(
    private val authApiRepository: AuthApiRepository,
    private val accountApiRepository: AccountApiRepository,
    private val callback: Callback
) {

    /**
     * Adapts a Listener to Callback one to one. The parameter order is swapped, onAuthError maps
     * to onError, and onAuthFailed maps to onConnectionError.
     */
    constructor(accountApiRepository: AccountApiRepository, authApiRepository: AuthApiRepository, listener: Listener) :
        this(authApiRepository, accountApiRepository, object : Callback {
            override fun onEmailAuthResult(isExistingUser: Boolean, email: String) = listener.onEmailChecked(isExistingUser, email)
            override fun onAlternativeSignInRequired(email: String) = listener.onEmailAuthenticationRequired(email)
            override fun onAuthError(error: String) = listener.onError(error)
            override fun onNoInternet() = listener.onNoInternet()
            override fun onAuthFailed(error: String) = listener.onConnectionError(error)
        })

    interface Callback {
        fun onEmailAuthResult(isExistingUser: Boolean, email: String)
        fun onAlternativeSignInRequired(email: String)

        /** The backend refused the email, saying why. */
        fun onAuthError(error: String)

        /** The backend can't be reached. */
        fun onNoInternet()

        /** The backend failed to answer. */
        fun onAuthFailed(error: String)
    }

    interface Listener {
        fun onEmailChecked(isRegistered: Boolean, email: String)
        fun onEmailAuthenticationRequired(email: String)
        fun onNoInternet()
        fun onError(error: String)
        fun onConnectionError(error: String)
    }

    suspend fun requestAuth(email: String, recaptchaToken: String?) {
        try {
            // A null response means no client could be made, so it is reported as a failure rather
            // than as no internet.
            val auth = authApiRepository.requestEmailAuth(email, recaptchaToken) ?: return callback.onAuthFailed(NO_BACKEND)
            // Retrofit gives no body for a non-2xx answer, so refused reads the error body
            // instead.
            val authBody = auth.body() ?: return refused(auth)
            if (authBody.isSingleSignOn) {
                return callback.onAlternativeSignInRequired(email)
            }
            val account = accountApiRepository.checkAccountExists(email) ?: return callback.onAuthFailed(NO_BACKEND)
            val accountBody = account.body() ?: return refused(account)
            callback.onEmailAuthResult(accountBody.exists, email)
        } catch (e: IOException) {
            callback.onNoInternet()
        }
    }

    suspend fun checkEmail(email: String, responseToken: String?) = requestAuth(email, responseToken)

    private fun refused(response: Response<*>) {
        val message = try {
            AppComponent.json.decodeFromString(EmailAuthErrorResponse.serializer(), response.errorBody()?.string().orEmpty())
                .email?.firstOrNull()
        } catch (e: IllegalArgumentException) {
            null
        }
        // For an error body of {"email":["Email is invalid"]}, this sends "Email is invalid" to
        // onAuthError. JSON that can't be decoded (kotlinx throws a subclass of
        // IllegalArgumentException) or a missing email list gives onAuthFailed("HTTP 400") for a
        // 400.
        if (message != null) callback.onAuthError(message) else callback.onAuthFailed("HTTP ${response.code()}")
    }

    private companion object {
        const val NO_BACKEND = "No backend is set"
    }
}
