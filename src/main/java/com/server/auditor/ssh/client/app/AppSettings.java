package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.nio.charset.StandardCharsets;

import billing.Billing;
import core.InsensitiveKeyValueRepository;

/** The app's settings, kept in SharedPreferences. The Application creates it once. */
public class AppSettings {

    private static final String API_BASE_URL = "api_base_url";
    private static final String API_USERNAME = "api_username";
    private static final String API_KEY = "api_key";
    private static final String TEAM_URL = "team_url";
    private static final String MEMBER_NAME = "member_name";
    private static final String AWS_BASE_URL = "aws_base_url";
    private static final String PIN_CODE_SET = "is_pin_code_set";
    private static final String NEED_CREATE_PASSCODE = "need_create_passcode";
    private static final String THEME = "theme";
    private static final String LOCAL_MODE = "local_mode";
    private static final String SYNC_ENABLED = "sync_enabled";
    private static final String SYNC_BLOCKED = "sync_blocked";
    private static final String CONNECTIONS_COUNT = "connections_count";
    private static final String HISTORY_COUNT = "history_count";
    private static final String HISTORY_CHANGED = "history_changed";

    private static AppSettings instance;

    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;
    /** The user's keys, apart from the other settings. */
    private final SharedPreferences keyValueStorage;
    private final MutableLiveData<Boolean> syncing = new MutableLiveData<>(false);

    private AppSettings(Context context) {
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(
                context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        keyValueStorage = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        instance = new AppSettings(context);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public InsensitiveKeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /** The signed-in account's API key, or null when no one is signed in. */
    @Nullable
    public ApiKey getApiKey() {
        String username = insensitiveKeyValueRepository.getString(API_USERNAME, null);
        String key = insensitiveKeyValueRepository.getString(API_KEY, null);
        return username == null || key == null ? null : new ApiKey(username, key);
    }

    public void setApiKey(ApiKey apiKey) {
        insensitiveKeyValueRepository.edit()
                .putString(API_USERNAME, apiKey.getUsername())
                .putString(API_KEY, apiKey.getKey())
                .apply();
    }

    /** The backend's base URL, ending in "/"; empty (the default) when no backend is set. */
    public String getApiBaseUrl() {
        return insensitiveKeyValueRepository.getString(API_BASE_URL, "");
    }

    public void setApiBaseUrl(String url) {
        insensitiveKeyValueRepository.edit().putString(API_BASE_URL, url).apply();
    }

    /** Bulk sync answers are merged into the database unless this is turned off. */
    public boolean isBulkSyncEnabled() {
        return insensitiveKeyValueRepository.getBoolean("bulk_sync_enabled", true);
    }

    /** Whether the user's data is synced with the backend; on unless the user turns it off. */
    public boolean isSyncEnabled() {
        return insensitiveKeyValueRepository.getBoolean(SYNC_ENABLED, true);
    }

    /** Whether syncs are held back for now; off unless set. */
    public boolean isSyncBlocked() {
        return insensitiveKeyValueRepository.getBoolean(SYNC_BLOCKED, false);
    }

    /** Keeps how many connections the history holds after a history sync. */
    public void setConnectionsCount(int count) {
        insensitiveKeyValueRepository.edit().putInt(CONNECTIONS_COUNT, count).apply();
    }

    /** Keeps how many connections the history screen shows. */
    public void setHistoryCount(int count) {
        insensitiveKeyValueRepository.edit().putInt(HISTORY_COUNT, count).apply();
    }

    /** Tells the history screen that the history was changed here: an entry deleted or a connection made. */
    public void notifyHistoryChanged() {
        insensitiveKeyValueRepository.edit().putLong(HISTORY_CHANGED, System.nanoTime()).apply();
    }

    /** Tells, with true, each change of the history made here while it is observed, not the count the screen keeps. */
    public LiveData<Boolean> getHistoryChanges() {
        return new HistoryChanges();
    }

    private class HistoryChanges extends LiveData<Boolean> implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        protected void onActive() {
            insensitiveKeyValueRepository.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        protected void onInactive() {
            insensitiveKeyValueRepository.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (HISTORY_CHANGED.equals(key)) {
                setValue(true);
            }
        }
    }

    public SharingSettings getSharingSettings() {
        return new SharingSettings(insensitiveKeyValueRepository);
    }

    /** Keeps the user's keys, made at sign-in from the password and the salts. */
    public void setCryptoKeys(byte[] encryptionKey, byte[] hmacKey, String encodedSalt, String encodedHmacSalt,
            boolean hasPersonalKey) {
        keyValueStorage.edit()
                .putString("encryption_key", Base64.encodeToString(encryptionKey, Base64.NO_WRAP))
                .putString("hmac_key", Base64.encodeToString(hmacKey, Base64.NO_WRAP))
                .putString("encoded_salt", encodedSalt)
                .putString("encoded_hmac_salt", encodedHmacSalt)
                .putBoolean("has_personal_key", hasPersonalKey)
                .apply();
    }

    /** The user's encryption key; empty before sign-in. */
    public byte[] getEncryptionKey() {
        return Base64.decode(keyValueStorage.getString("encryption_key", ""), Base64.NO_WRAP);
    }

    public byte[] getHmacKey() {
        return Base64.decode(keyValueStorage.getString("hmac_key", ""), Base64.NO_WRAP);
    }

    public String getEncodedSalt() {
        return keyValueStorage.getString("encoded_salt", "");
    }

    public String getEncodedHmacSalt() {
        return keyValueStorage.getString("encoded_hmac_salt", "");
    }

    /** Whether the user's data key is a personal key set kept on the server. */
    public boolean hasPersonalKey() {
        return keyValueStorage.getBoolean("has_personal_key", false);
    }

    /** Whether the account has a paid subscription, as the store's billing answers. */
    public boolean isSubscribed() {
        return Billing.isSubscribed();
    }

    /** The URL of the account's team, as UTF-8, or null when none is stored. */
    @Nullable
    public byte[] getTeamUrlBytes() {
        return getBytes(TEAM_URL);
    }

    /** The account's name in its team, as UTF-8, or null when none is stored. */
    @Nullable
    public byte[] getMemberNameBytes() {
        return getBytes(MEMBER_NAME);
    }

    /** Keeps the URL of the account's team (none when null) and the account's name in it, as its profile tells them. */
    public void setProfile(@Nullable String teamUrl, String memberName) {
        insensitiveKeyValueRepository.edit().putString(TEAM_URL, teamUrl).putString(MEMBER_NAME, memberName).apply();
    }

    /** The theme: 0 light, 1 dark, 2 as the system's. */
    public int getTheme() {
        return insensitiveKeyValueRepository.getInt(THEME, 2);
    }

    public void setTheme(int theme) {
        insensitiveKeyValueRepository.edit().putInt(THEME, theme).apply();
    }

    public boolean isLocalMode() {
        return insensitiveKeyValueRepository.getBoolean(LOCAL_MODE, false);
    }

    public void setLocalMode(boolean localMode) {
        insensitiveKeyValueRepository.edit().putBoolean(LOCAL_MODE, localMode).apply();
    }

    /** Whether a sync is running. */
    public LiveData<Boolean> getIsSyncingLiveData() {
        return syncing;
    }

    public void setSyncing(boolean isSyncing) {
        syncing.postValue(isSyncing);
    }

    @Nullable
    private byte[] getBytes(String key) {
        String value = insensitiveKeyValueRepository.getString(key, null);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    /** The S3 service's base URL; empty (the default) when none is set. */
    public String getAwsBaseUrl() {
        return insensitiveKeyValueRepository.getString(AWS_BASE_URL, "");
    }

    public void setAwsBaseUrl(String url) {
        insensitiveKeyValueRepository.edit().putString(AWS_BASE_URL, url).apply();
    }

    /** Whether the user has set a PIN code to open the app. */
    public boolean isPinCodeSet() {
        return insensitiveKeyValueRepository.getBoolean(PIN_CODE_SET, false);
    }

    /** Whether the app is to ask the user for a passcode, as after a sign-in without a PIN code. */
    public void setNeedCreatePasscode(boolean needCreatePasscode) {
        insensitiveKeyValueRepository.edit().putBoolean(NEED_CREATE_PASSCODE, needCreatePasscode).apply();
    }
}
