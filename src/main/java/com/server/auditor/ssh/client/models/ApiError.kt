package com.server.auditor.ssh.client.models

import okhttp3.ResponseBody
import retrofit2.Response

/** Why the backend refused a request, sorted by the reply's HTTP status in [toApiError]. */
sealed class ApiError

/** 401: the API key is missing, wrong or revoked. */
data object UnauthorizedError : ApiError()

/** 403: the user may not do this. */
data object ForbiddenError : ApiError()

/** 400: the server refused what was sent; its [errorBody] gives the messages, field by field. */
class ServerError(private val body: ResponseBody?) : ApiError() {
    fun errorBody(): ResponseBody? = body
}

/** Any other 4xx: the request itself does not fit the API. */
data object ClientError : ApiError()

/** 429: too many requests for now. */
data object ThrottledError : ApiError()

/** Anything else: a 5xx, or a reply that is no error but could not be used. */
data object UnknownError : ApiError()

fun Response<*>.toApiError(): ApiError = when (code()) {
    400 -> ServerError(errorBody())
    401 -> UnauthorizedError
    403 -> ForbiddenError
    429 -> ThrottledError
    in 400..499 -> ClientError
    else -> UnknownError
}
