package com.server.auditor.ssh.client.app;

import android.content.Context;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import core.InsensitiveKeyValueRepository;

/** The app's settings, kept in SharedPreferences. The Application creates it once. */
public class AppSettings {

    private static final String API_BASE_URL = "api_base_url";
    private static final String API_USERNAME = "api_username";
    private static final String API_KEY = "api_key";
    private static final String PIN_CODE_SET = "is_pin_code_set";
    private static final String NEED_CREATE_PASSCODE = "need_create_passcode";

    private static AppSettings instance;

    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;

    private AppSettings(Context context) {
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(
                context.getSharedPreferences("settings", Context.MODE_PRIVATE));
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

    /** The signed-in user's API key; null when no one is signed in. */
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

    /** Whether the user has set a PIN code to open the app. */
    public boolean isPinCodeSet() {
        return insensitiveKeyValueRepository.getBoolean(PIN_CODE_SET, false);
    }

    /** Whether the app is to ask the user for a passcode, as after a sign-in without a PIN code. */
    public void setNeedCreatePasscode(boolean needCreatePasscode) {
        insensitiveKeyValueRepository.edit().putBoolean(NEED_CREATE_PASSCODE, needCreatePasscode).apply();
    }
}
