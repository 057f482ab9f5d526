/*
 * Describes the backend's endpoints as a Retrofit interface, with paths relative to the base URL
 * of the client it is created on. The suspend methods return Response, so callers read the HTTP
 * status and body themselves rather than getting an exception for an error status. The bulk and
 * history methods return Call and do nothing until executed or enqueued. Whether a request carries
 * the API key depends on the OkHttp client that built the instance, not on anything declared here.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.synchronization.api.models.user.AccountExistsRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountExistsResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoChannelTokenList
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoClientId
import com.server.auditor.ssh.client.synchronization.api.models.user.EmailAuthRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.EmailAuthResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.GarlaToDataRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.LoginRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.LoginResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.ProfileResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamMember
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryPageResponse
import retrofit2.Call
import com.server.auditor.ssh.client.synchronization.api.models.user.TwoFactorPhoneRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.TwoFactorPhoneResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.UserTypeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ui.EncryptionKeyData
import ui.VaultModel

/** The backend's REST API, as the signed-in user calls it (and, before sign-in, the auth endpoints). */
interface SyncRestInterface {

    /**
     * Connection token for the realtime client, separate from the per-channel tokens requested
     * below.
     */
    @GET("api/v1/centrifugo/token/")
    suspend fun requestCentrifugoToken(): Response<CentrifugeToken>

    /**
     * Sends the connected client's id and gets back a list of tokens for private channel
     * subscriptions.
     */
    @POST("api/v1/centrifugo/subscription-token/")
    suspend fun requestPrivateSubscriptionToken(@Body clientId: CentrifugoClientId): Response<CentrifugoChannelTokenList>

    /**
     * Returns the sealed personal key set; its parts arrive still Base64-encoded and still sealed.
     */
    @GET("api/v1/crypto/key-set/")
    suspend fun fetchMyEncryptedKeySet(): Response<EncryptedPersonalKeySet>

    /**
     * Response<Unit>: success is read from the status code alone, as there is no body to parse.
     */
    @POST("api/v1/crypto/public-key/")
    suspend fun storePublicKey(@Body body: StorePublicKeyRequestBody): Response<Unit>

    @GET("api/v1/vaults/")
    suspend fun fetchVaults(): Response<List<VaultModel>>

    /**
     * Vault keys come in a separate request from the vault list.
     */
    @GET("api/v1/vaults/keys/")
    suspend fun fetchVaultKeys(): Response<List<EncryptionKeyData>>

    /**
     * Takes no body; like the data call after it, only the status code carries a result.
     */
    @POST("api/v1/survey/init/")
    suspend fun requestGarlaToInitialization(): Response<Unit>

    @POST("api/v1/survey/data/")
    suspend fun sendGarlaToData(@Body body: GarlaToDataRequestBody): Response<Unit>

    /** The user's data changed since [lastSynced], or all of it when null. */
    @GET("api/v1/bulk/")
    fun getBulk(@Query("last_synced") lastSynced: String?): Call<BulkModelFullData>

    /**
     * Body and response are converted with the kotlinx JSON converter that the factory installs.
     */
    @POST("api/v1/auth/email/")
    suspend fun requestEmailAuth(@Body body: EmailAuthRequest): Response<EmailAuthResponse>

    @POST("api/v1/account/exists/")
    suspend fun checkAccountExists(@Body body: AccountExistsRequest): Response<AccountExistsResponse>

    @POST("api/v1/auth/login/")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    @POST("api/v1/account/2fa/phone/")
    suspend fun sendTwoFactorPhone(@Body body: TwoFactorPhoneRequest): Response<TwoFactorPhoneResponse>

    @GET("api/v1/account/user-type/")
    suspend fun fetchUserType(): Response<UserTypeResponse>

    @GET("api/v1/account/profile/")
    suspend fun fetchProfile(): Response<ProfileResponse>

    /**
     * Returns the whole list in one response; there is no paging parameter, unlike the history
     * call.
     */
    @GET("api/v1/teams/members/")
    suspend fun fetchTeamMembers(): Response<List<TeamMember>>

    /** Takes every item of the user's vault out of sharing. */
    @POST("api/v1/debug/unshare/")
    suspend fun unshareEverything(): Response<Unit>
    /** A page of the user's connection history, newest first. */
    @GET("api/v1/history/")
    fun getHistoryPaginated(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<HistoryPageResponse>

    /** Adds the connections made here to the history and deletes the entries deleted here. */
    @POST("api/v1/history/bulk/")
    fun postMultipleHistoryBulk(@Body request: HistoryBulkRequest): Call<Unit>
}
