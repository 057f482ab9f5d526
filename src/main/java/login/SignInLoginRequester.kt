package login

import analytics.Analytics
import kotlinx.coroutines.CoroutineDispatcher

/** Runs the requests of a key-agreement sign-in. The backend here takes the sign-in in one request. */
class SignInLoginRequester(analytics: Analytics, dispatcher: CoroutineDispatcher)
