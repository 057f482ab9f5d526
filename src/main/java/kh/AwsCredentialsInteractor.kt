package kh

import aws.AwsCredentials
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.HostBucketWrapper
import java.io.IOException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Keeps the AWS credentials the user asks to remember in the app's settings, and asks the S3 service at the
 * base URL of the settings (AppSettings.awsBaseUrl) which buckets they open; the answers go to [callback].
 *
 * Requests: `GET /` lists the account's buckets as `{"buckets":["name",…]}`; `GET /{bucket}` answers 200 when the
 * account has that bucket. Each is signed with the header
 * `Authorization: HMAC-SHA256 Credential=<access key>, Signature=<hex HMAC-SHA256, keyed with the secret key,
 * of the request line "<METHOD> <encoded path>">`; the service answers 403 when the key or signature is wrong.
 */
class AwsCredentialsInteractor(private val callback: Callback) {

    interface Callback {
        fun setFormEnabled(enabled: Boolean)
        fun showCredentials(awsCredentials: AwsCredentials)
        fun showInvalidCredentials()
        fun showAccessKeyError(errorMessage: String)
        fun showSecretError(errorMessage: String)
        fun showBucketError()
        fun showErrorMessage(errorMessage: String)
        fun connect(awsCredentials: AwsCredentials)
        fun onLoading()
        fun clearCredentialsFields()
        fun onOfflineError()
        fun onBucketsResponse(buckets: MutableList<HostBucketWrapper>)
        fun selectBucket(bucket: HostBucketWrapper)
    }

    private class Reply(val code: Int, val body: String)

    private val settings get() = AppSettings.getInstance()
    private val preferences get() = settings.insensitiveKeyValueRepository
    private val httpClient = OkHttpClient()

    /** Shows the remembered credentials; the form's menu (to forget them) is on only when there are some. */
    fun loadCredentials() {
        val stored = storedCredentials()
        stored?.let { callback.showCredentials(it) }
        callback.setFormEnabled(stored != null)
    }

    /** With remembered credentials, connects with them at once. */
    fun loadBuckets() {
        storedCredentials()?.let { callback.connect(it) }
    }

    /** Checks that both keys are given, remembers the credentials if asked, and connects. */
    fun saveCredentials(awsCredentials: AwsCredentials, remember: Boolean) {
        val accessKeyMissing = awsCredentials.accessKey().isBlank()
        val secretMissing = awsCredentials.secretKey().isBlank()
        callback.showAccessKeyError(if (accessKeyMissing) "The access key is required" else "")
        callback.showSecretError(if (secretMissing) "The secret token is required" else "")
        if (accessKeyMissing || secretMissing) {
            return
        }
        if (remember) {
            preferences.edit()
                .putString(ACCESS_KEY, awsCredentials.accessKey())
                .putString(SECRET_KEY, awsCredentials.secretKey())
                .putString(REGION, awsCredentials.region())
                .putString(BUCKET, awsCredentials.bucket())
                .apply()
            callback.setFormEnabled(true)
        }
        callback.connect(awsCredentials)
    }

    /** Opens the bucket named in the credentials. */
    suspend fun saveWithBucket(awsCredentials: AwsCredentials) {
        val reply = request(awsCredentials, awsCredentials.bucket()) ?: return
        if (reply.code == 200) {
            callback.selectBucket(wrap(awsCredentials.bucket(), awsCredentials))
        } else {
            callback.showBucketError()
        }
    }

    /** Lists the buckets the credentials open. */
    suspend fun saveWithoutBucket(awsCredentials: AwsCredentials) {
        val reply = request(awsCredentials, null) ?: return
        if (reply.code == 200) {
            val names = Json.parseToJsonElement(reply.body).jsonObject.getValue("buckets").jsonArray
            callback.onBucketsResponse(names.mapTo(mutableListOf()) { wrap(it.jsonPrimitive.content, awsCredentials) })
        } else {
            callback.showInvalidCredentials()
        }
    }

    fun clearStoredCredentials() {
        preferences.edit().remove(ACCESS_KEY).remove(SECRET_KEY).remove(REGION).remove(BUCKET).apply()
        callback.clearCredentialsFields()
    }

    private fun storedCredentials(): AwsCredentials? {
        val accessKey = preferences.getString(ACCESS_KEY, null) ?: return null
        return AwsCredentials(
            accessKey,
            preferences.getString(SECRET_KEY, "")!!,
            preferences.getString(REGION, "")!!,
            preferences.getString(BUCKET, "")!!,
        )
    }

    private fun wrap(bucket: String, awsCredentials: AwsCredentials) =
        HostBucketWrapper(bucket, awsCredentials.region(), awsCredentials.accessKey(), awsCredentials.secretKey())

    /** Signs and sends `GET /` or `GET /{bucket}`; null after reporting that the service can't be reached. */
    private suspend fun request(awsCredentials: AwsCredentials, bucket: String?): Reply? {
        val baseUrl = HttpUrl.parse(settings.awsBaseUrl)
        if (baseUrl == null) {
            callback.onOfflineError()
            return null
        }
        val url = baseUrl.newBuilder().apply { bucket?.let { addPathSegment(it) } }.build()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(awsCredentials.secretKey().toByteArray(), "HmacSHA256"))
        val signature = mac.doFinal("GET ${url.encodedPath()}".toByteArray()).joinToString("") { "%02x".format(it) }
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "HMAC-SHA256 Credential=${awsCredentials.accessKey()}, Signature=$signature")
            .build()
        callback.onLoading()
        return try {
            withContext(Dispatchers.IO) {
                httpClient.newCall(request).execute().use { Reply(it.code(), it.body()?.string().orEmpty()) }
            }
        } catch (e: IOException) {
            callback.onOfflineError()
            null
        }
    }

    private companion object {
        const val ACCESS_KEY = "aws_access_key"
        const val SECRET_KEY = "aws_secret_key"
        const val REGION = "aws_region"
        const val BUCKET = "aws_bucket"
    }
}
