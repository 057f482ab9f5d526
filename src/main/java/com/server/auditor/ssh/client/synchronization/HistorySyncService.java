/*
 * Runs the background sync of connection history between this device and the server, one intent at
 * a time. Each intent first checks the network and sync settings, builds an API client and a
 * cryptor from the engine's key payload and the stored keys, and then does one of three things.
 * The delete-all action wipes the server history. The send action uploads local pending entries.
 * The default action sends and then pulls one page of server history into a cache table. Two DB
 * adapters (local pending entries and the server cache) and the send-error counters in the
 * key-value repository are shared across calls. While local entries remain, the service re-queues
 * itself with the send action.
 */
package com.server.auditor.ssh.client.synchronization;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import engine.HistorySyncEngine;
import engine.SyncResult;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryLocal;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryPageResponse;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryRemote;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import di.AppComponent;
import services.AppServices;
import core.InsensitiveKeyValueRepository;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.snippets.menu.DateFormatter;
import org.greenrobot.eventbus.EventBus;
import app.snippets.menu.NetworkUtils;

import logging.ErrorLogger;

import app.history.HistorySyncEvent;

import retrofit2.Call;
import retrofit2.Response;

import crypto.CryptoKeys;
import crypto.Cryptor;
import crypto.EncryptionParams;

import models.SyncPayload;

public class HistorySyncService extends IntentService {

    /**
     * Page size for every page after the first, and for each listing request made by
     * deleteServerHistory.
     */
    public static final int DEFAULT_LIMIT = 100;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Intent extra keys read in onHandleIntent. When they are absent, the defaults below apply.
     */
    public static final String HISTORY_LIMIT = "history_limit";
    public static final String HISTORY_OFFSET = "history_offset";

    private static final String SERVICE_NAME = "HistorySyncService";

    /**
     * Key in the decrypted command JSON whose integer value picks how the entry is deserialized.
     */
    public static final String API_MODEL_VERSION_CODE = "version_code";

    /**
     * Cache table filled from server pages; entries here are never sent back.
     */
    private final LastConnectionCacheDBAdapter sLastConnectionCacheDBAdapter =
            AppServices.getInstance().getLastConnectionCacheDbAdapter();

    /**
     * Local table of entries still to upload, together with entries marked deleted whose remote
     * ids must be removed on the server.
     */
    private final LastConnectionDBAdapter sLastConnectionDbAdapter =
            AppServices.getInstance().getLastConnectionDbAdapter();

    public static final int HISTORY_SEND_MAX_COUNT = 50;
    /**
     * Send backoff: each recorded failure adds TIMEOUT to the wait, up to MAX_TIMEOUT. For
     * example, 3 errors wait 180000 ms, and 6 errors would wait 360000 ms but are capped at 300000
     * ms.
     */
    public static final long MAX_TIMEOUT = 300000L;
    public static final long TIMEOUT = 60000L;

    public static final String HISTORY_SEND_ACTION = "history_send_action";
    /** Deletes the account's whole history on the server, entries not loaded here included. */
    public static final String HISTORY_DELETE_ALL_ACTION = "history_delete_all_action";

    /**
     * Keys in the insensitive key-value repository. In this class the first one is only ever
     * removed, while the time and count are written on a failed send.
     */
    public static final String LAST_HISTORY_SEND_NETWORK_ERROR = "last_history_send_error";
    public static final String LAST_HISTORY_SEND_NETWORK_ERROR_TIME = "last_history_send_error_time";
    public static final String LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT = "last_history_send_errors_count";

    public HistorySyncService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returning here posts no HistorySyncEvent and schedules no follow-up send.
        if (!NetworkUtils.isNetworkAvailable(this) || AppSettings.getInstance().isSyncBlocked()) {
            return;
        }
        if (!AppSettings.getInstance().isSyncEnabled()) {
            return;
        }
        // With the defaults entries are requested from offset 0, which also clears the cache in
        // startLoadingHistory: as many as the cache holds, 100 at least, so the pages loaded stay.
        int offset = intent.getIntExtra(HISTORY_OFFSET, DEFAULT_OFFSET);
        // For example, offset 0 with 250 cached entries gives limit 250, and with 40 cached it
        // gives 100. Any other offset gives 100. An explicit HISTORY_LIMIT extra overrides both.
        int limit = intent.getIntExtra(HISTORY_LIMIT, offset == 0
                ? Math.max(DEFAULT_LIMIT, (int) sLastConnectionCacheDBAdapter.getItemCount(null)) : DEFAULT_LIMIT);

        handleAction(intent.getAction(), limit, offset);
    }

    /**
     * Fetches one page and returns true only when the server reports a next page. An unsuccessful
     * response or a null body leaves the cache untouched and returns false. An IOException from
     * execute propagates to handleAction.
     */
    private boolean startLoadingHistory(
            int limit,
            int offset,
            Cryptor cryptor,
            SyncRestInterface syncRestApi)
            throws IOException {
        boolean hasNext = false;
        Call<HistoryPageResponse> historyPageRequest = syncRestApi.getHistoryPaginated(limit, offset);
        Response<HistoryPageResponse> response = historyPageRequest.execute();
        if (response.isSuccessful()) {
            // The first page replaces the whole cached history
            if (offset == 0) {
                sLastConnectionCacheDBAdapter.remove(null);
            }
            HistoryPageResponse body = response.body();
            if (body != null) {
                List<HistoryRemote> histories = body.getObjects();
                for (HistoryRemote historyRemote : histories) {
                    parseRemoteHistoryModel(historyRemote, cryptor);
                }
                // A non-null next link means more pages exist. The caller forwards this in
                // HistorySyncEvent.
                hasNext = body.getPageModel().getNext() != null;
            }
        }
        return hasNext;
    }

    /**
     * Decrypts one server entry and adds it to the cache. It skips entries whose plaintext is
     * empty, that have no version_code, whose version is not 1, or whose remote id is already in
     * either table.
     */
    private void parseRemoteHistoryModel(HistoryRemote historyRemote, Cryptor cryptor) {
        long id = historyRemote.getId();
        String command = cryptor.decrypt(historyRemote.getCommand());
        if (TextUtils.isEmpty(command)) {
            return;
        }
        JsonObject jsonElement = JsonParser.parseString(command).getAsJsonObject();
        if (!jsonElement.has(API_MODEL_VERSION_CODE)) {
            return;
        }
        LastConnectionDbModel lastConnectionDbModel = null;
        int versionCode = jsonElement.get(API_MODEL_VERSION_CODE).getAsInt();

        // Only version 1 of the history model is imported, and only if not stored yet
        if (versionCode == 1) {
            HistoryApiModel historyApiModel = AppComponent.INSTANCE.getJson()
                    .deserialize(HistoryApiModel.Companion.getSerializer(), jsonElement.toString());
            // Checking both tables by remote id keeps a re-read page from adding the same entry
            // twice.
            if (historyApiModel != null && sLastConnectionCacheDBAdapter.getItemByRemoteId(id) == null &&
                    sLastConnectionDbAdapter.getItemByRemoteId(id) == null) {
                lastConnectionDbModel = new LastConnectionDbModel(historyApiModel);
            }
        }

        if (lastConnectionDbModel != null) {
            lastConnectionDbModel.setIdOnServer(id);
            lastConnectionDbModel.setDeviceId(historyRemote.getDevice().getId());
            // The pattern has no zone field, so the server timestamp is read as UTC. On a
            // ParseException, createdAt keeps whatever the constructor set and the entry is still
            // added.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                lastConnectionDbModel.setCreatedAt(DateFormatter.formatDate(simpleDateFormat.parse(historyRemote.getTimestamp())));
            } catch (ParseException e) {
                ErrorLogger.INSTANCE.logException(e);
            }
            lastConnectionDbModel.setStatus(0);
            sLastConnectionCacheDBAdapter.add(lastConnectionDbModel);
        }
    }

    /**
     * Encodes each non-deleted local entry as HistoryApiModel JSON and encrypts it. It then sends
     * those entries together with the deleted entries' remote ids in one bulk request. On success
     * both sets are removed locally and the error counters are cleared. On an unsuccessful
     * response the error counter rises. An IOException skips both.
     */
    public void startHistorySendSync(
            Cryptor cryptor,
            SyncRestInterface syncRestInterface
    ) throws IOException {
        List<LastConnectionDbModel> lastConnectionDbModels = sLastConnectionDbAdapter.getItemListWhichNotDeleted();
        List<HistoryLocal> historyLocals = new ArrayList<>(lastConnectionDbModels.size());

        int count = 0;
        for (LastConnectionDbModel lastConnectionDbModel : lastConnectionDbModels) {
            if (count > HISTORY_SEND_MAX_COUNT) {
                break;
            }
            HistoryApiModel historyApiModel = new HistoryApiModel(lastConnectionDbModel);
            Date date = DateFormatter.parseDate(lastConnectionDbModel.getCreatedAt());
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Converts the stored date into the same UTC pattern that parseRemoteHistoryModel
            // reads back.
            String createdAt = simpleDateFormat.format(date);
            String command = cryptor.encrypt(AppComponent.INSTANCE.getJson()
                    .encodeToString(HistoryApiModel.Companion.getSerializer(), historyApiModel));
            // The local id sent here is what the success branch uses to delete the row afterwards.
            historyLocals.add(new HistoryLocal((int) lastConnectionDbModel.getId(), createdAt, command));
            count++;
        }

        List<Long> deletedRemoteIds = sLastConnectionDbAdapter.getDeletedRemoteId();
        InsensitiveKeyValueRepository preferences = AppSettings.getInstance().getInsensitiveKeyValueRepository();

        // With nothing to upload or delete, no request is made and the backoff state is left as it
        // was.
        if (!historyLocals.isEmpty() || !deletedRemoteIds.isEmpty()) {
            HistoryBulkRequest bulkRequest = new HistoryBulkRequest(historyLocals, deletedRemoteIds);
            Call<?> call = syncRestInterface.postMultipleHistoryBulk(bulkRequest);

            Response<?> response = call.execute();

            if (response.isSuccessful()) {
                // Removal uses the lists built before the request, so rows added during the call
                // stay for the next send.
                for (Long deletedRemoteId : deletedRemoteIds) {
                    sLastConnectionDbAdapter.removeItemByRemoteId(deletedRemoteId);
                }
                for (HistoryLocal historyLocal : historyLocals) {
                    sLastConnectionDbAdapter.removeItemByLocalId(historyLocal.getLocalId());
                }

                clearHistorySendError(preferences);
            } else {
                saveHistorySendError(preferences);
            }
        }
    }

    /** Lists the server's history page by page, then deletes every entry of it in one bulk request. */
    private void deleteServerHistory(SyncRestInterface syncRestApi) throws IOException {
        // The offset is the number of ids collected so far; after two full pages, for example, the
        // next request starts at 200. A failed or empty-bodied page returns before anything is
        // deleted. The result of the final bulk call is not checked.
        List<Long> ids = new ArrayList<>();
        boolean hasNext = true;
        while (hasNext) {
            Response<HistoryPageResponse> response = syncRestApi.getHistoryPaginated(DEFAULT_LIMIT, ids.size()).execute();
            HistoryPageResponse body = response.body();
            if (!response.isSuccessful() || body == null) {
                return;
            }
            for (HistoryRemote historyRemote : body.getObjects()) {
                ids.add(historyRemote.getId());
            }
            hasNext = body.getPageModel().getNext() != null;
        }
        if (!ids.isEmpty()) {
            syncRestApi.postMultipleHistoryBulk(new HistoryBulkRequest(new ArrayList<>(), ids)).execute();
        }
    }

    /**
     * Every action first needs a stored API key, a successful engine fetch with a payload, and a
     * cryptor that reports status 0. Without them it returns or throws before touching either
     * table.
     */
    private void handleAction(String action, int limit, int offset) {
        try {
            HistorySyncEngine historyEngine = new HistorySyncEngine(
                    AppSettings.getInstance()
                    );
            ApiKey apiKey = AppSettings.getInstance().getApiKey();

            if (apiKey == null) {
                return;
            }

            SyncRestInterface syncRestApi =
                    AppComponent.INSTANCE.getSyncRestApiClientFactory().createCustomApiKeyApiClient(apiKey);
            SyncResult syncResult = historyEngine.fetch(syncRestApi);

            if (syncResult.isFailure() || syncResult.getPayload() == null) {
                return;
            }

            SyncPayload payload = syncResult.getPayload();

            boolean hasPersonalKey = AppSettings.getInstance().hasPersonalKey();
            EncryptionParams paramsPersonal = new EncryptionParams(
                    payload.getKeyMaterial(),
                    payload.getKeyNonce(),
                    payload.getKeySalt()
            );
            CryptoKeys keysPersonal = new CryptoKeys(
                    AppSettings.getInstance().getEncryptionKey(),
                    AppSettings.getInstance().getHmacKey(),
                    Base64.decode(
                            AppSettings.getInstance().getEncodedSalt(),
                            Base64.NO_WRAP),
                    Base64.decode(
                            AppSettings.getInstance().getEncodedHmacSalt(),
                            Base64.NO_WRAP)
            );

            Cryptor cryptorPersonal =
                    new Cryptor(hasPersonalKey, paramsPersonal, keysPersonal);

            // The IllegalStateException is caught below and logged, so nothing is sent or loaded.
            if (cryptorPersonal.getInitializationStatus() != 0)
                throw new IllegalStateException("Personal cryptor initialization failed");

            DbAdapterAbstract dbAdapter = AppServices.getInstance().getLastConnectionDbAdapter();

            if (HISTORY_DELETE_ALL_ACTION.equals(action)) {
                deleteServerHistory(syncRestApi);
            } else if (HISTORY_SEND_ACTION.equals(action)) {
                // An explicit send ignores the backoff. The default branch below only sends when
                // checkLastHistorySendWithoutErrors allows it.
                boolean hasHistory = dbAdapter.getItemCount(null) > 0;
                if (hasHistory) {
                    startHistorySendSync(cryptorPersonal, syncRestApi);
                }
            } else {
                boolean hasHistory = dbAdapter.getItemCount(null) > 0;
                if (hasHistory) {
                    if (checkLastHistorySendWithoutErrors()) {
                        startHistorySendSync(cryptorPersonal, syncRestApi);
                    }
                }

                // Loading runs on the default action whether the send ran, was skipped, or had
                // nothing to send.
                boolean hasNext = startLoadingHistory(
                        limit, offset, cryptorPersonal, syncRestApi);

                EventBus.getDefault().post(new HistorySyncEvent(hasNext));
                // The count comes from getHistoryDbAdapter, not from either of the two adapters
                // held in the fields.
                AppSettings.getInstance().setConnectionsCount(
                        AppServices.getInstance().getHistoryDbAdapter().getItemListWhichNotDeleted().size());
            }

            // Reached only when no exception was thrown earlier in this block.
            cryptorPersonal.dispose();

            // Local history is still pending, schedule another send, unless sends are backing off
            // after an error (an explicit send that failed would otherwise queue the next at once)
            if (dbAdapter.getItemCount(null) > 0 && checkLastHistorySendWithoutErrors()) {
                // The follow-up intent carries no extras, so it goes through onHandleIntent's
                // defaults again.
                Intent postIntent = new Intent(this, HistorySyncService.class);
                postIntent.setAction(HISTORY_SEND_ACTION);
                startService(postIntent);
            }
        } catch (IOException e) {
            // Failures that happen while the device is offline are not logged.
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLogger.INSTANCE.logException(e);
            }
        } catch (IllegalStateException e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    /**
     * Returns true when no send error is recorded, or when enough time has passed since the last
     * one. For example, with 2 errors and the last one 90 s ago, the wait is 120000 ms and the
     * result is false; from 120001 ms after the error, it is true.
     */
    private boolean checkLastHistorySendWithoutErrors() {
        SharedPreferences preferences = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        int errorCount = preferences.getInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, 0);
        if (errorCount > 0) {
            long lastErrorTime = preferences.getLong(LAST_HISTORY_SEND_NETWORK_ERROR_TIME, 0);
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - lastErrorTime;
            // Wait grows with each failed send, capped at MAX_TIMEOUT
            long timeToWait = TIMEOUT * errorCount;
            if (timeToWait > MAX_TIMEOUT) {
                timeToWait = MAX_TIMEOUT;
            }
            return diffTime > timeToWait;
        }
        return true;
    }

    private void saveHistorySendError(InsensitiveKeyValueRepository preferences) {
        // Logs a HistorySendException with an empty message, then stores the error time and the
        // incremented count in a single apply.
        ErrorLogger.INSTANCE.logException(new HistorySendException(""));
        int errorNum = preferences.getInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, 0);
        preferences.edit()
                .putLong(LAST_HISTORY_SEND_NETWORK_ERROR_TIME, System.currentTimeMillis())
                .putInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, ++errorNum)
                .apply();
    }

    private void clearHistorySendError(InsensitiveKeyValueRepository preferences) {
        preferences.edit()
                .remove(LAST_HISTORY_SEND_NETWORK_ERROR)
                .remove(LAST_HISTORY_SEND_NETWORK_ERROR_TIME)
                .remove(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT)
                .apply();
    }

    /**
     * Gives logged send failures their own exception type; the message carries nothing.
     */
    static class HistorySendException extends Exception {
        HistorySendException(String message) {
            super(message);
        }
    }
}
