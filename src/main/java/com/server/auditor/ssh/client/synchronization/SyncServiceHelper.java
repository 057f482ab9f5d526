package com.server.auditor.ssh.client.synchronization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the app's syncs on the sync service, tells what they sync, and keeps the listeners that hear
 * their results.
 */
public class SyncServiceHelper {

    /** The setting that syncs keys and passwords (identities) with the server; on unless the user turns it off. */
    public static final String SYNC_KEYS_AND_PASSWORDS = "sync_keys_and_passwords";

    private final Context context;
    private final List<SyncCallbackResultReceiver> listeners = new CopyOnWriteArrayList<>();

    public SyncServiceHelper(Context context) {
        this.context = context;
    }

    /** True when identities, keys and their links are synced in full, not only the shared ones. */
    public static boolean isIdentitySynced() {
        return AppSettings.getInstance().getInsensitiveKeyValueRepository().getBoolean(SYNC_KEYS_AND_PASSWORDS, true);
    }

    public void addListener(SyncCallbackResultReceiver listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncCallbackResultReceiver listener) {
        listeners.remove(listener);
    }

    /**
     * Starts a full sync whose result Bundle carries requestCode under requestCodeKey; false when it
     * can't start, because no one is signed in.
     */
    public boolean startSyncBeforeNewCrypto(String requestCodeKey, int requestCode) {
        Bundle extras = new Bundle();
        extras.putInt(requestCodeKey, requestCode);
        return startSync(SyncIntentService.ACTION_FULL_SYNC, extras);
    }

    /** Fetches the user's profile into the settings, then syncs the user's data since the last sync. */
    public void startProfileAndBulkSync() {
        Bundle extras = new Bundle();
        extras.putBoolean(SyncIntentService.WITH_PROFILE, true);
        startSync(SyncIntentService.ACTION_FULL_SYNC, extras);
    }

    /** Fetches all the user's data again; forced, it is merged as an account's first bulk. */
    public void reloadAllData(boolean forced) {
        AppSettings.getInstance().getInsensitiveKeyValueRepository().edit()
                .remove(SyncIntentService.LAST_SYNC_TIME).apply();
        startSync(forced ? SyncIntentService.ACTION_GET_FIRST_BULK : SyncIntentService.ACTION_FULL_SYNC, new Bundle());
    }

    /** Fetches the members of the user's team into the settings; unless forced, only when none are there yet. */
    public void requestTeamMembersList(boolean force) {
        if (force || !AppSettings.getInstance().getInsensitiveKeyValueRepository().contains(SyncIntentService.TEAM_MEMBERS)) {
            startSync(SyncIntentService.ACTION_TEAM_MEMBERS, new Bundle());
        }
    }

    /**
     * Starts the history sync: it sends the connections made here, then loads a page of the server's
     * history from the offset; a null limit or offset leaves the service's default.
     */
    public void startHistorySync(Integer limit, Integer offset) {
        Intent intent = new Intent(context, HistorySyncService.class);
        if (limit != null) {
            intent.putExtra(HistorySyncService.HISTORY_LIMIT, limit.intValue());
        }
        if (offset != null) {
            intent.putExtra(HistorySyncService.HISTORY_OFFSET, offset.intValue());
        }
        context.startService(intent);
    }

    /** Deletes the whole history on the server, the entries not loaded here too. */
    public void deleteAllHistory() {
        context.startService(new Intent(context, HistorySyncService.class).setAction(HistorySyncService.HISTORY_DELETE_ALL_ACTION));
    }

    /** Tells the listeners how a sync ended. */
    void onSyncFinished(int resultCode, Bundle resultData) {
        AppSettings.getInstance().setSyncing(false);
        for (SyncCallbackResultReceiver listener : listeners) {
            listener.onServiceCallback(resultCode, resultData);
        }
    }

    private boolean startSync(String action, Bundle extras) {
        if (AppSettings.getInstance().getApiKey() == null) {
            return false;
        }
        AppSettings.getInstance().setSyncing(true);
        context.startService(new Intent(context, SyncIntentService.class).setAction(action).putExtras(extras));
        return true;
    }
}
