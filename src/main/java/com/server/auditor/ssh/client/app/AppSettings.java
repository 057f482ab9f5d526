package com.server.auditor.ssh.client.app;

import android.content.Context;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.nio.charset.StandardCharsets;

import billing.Billing;
import core.InsensitiveKeyValueRepository;

/** The app's settings, kept in SharedPreferences. The Application creates it once. */
public class AppSettings {

    private static final String API_USERNAME = "api_username";
    private static final String API_KEY = "api_key";
    private static final String TEAM_URL = "team_url";
    private static final String MEMBER_NAME = "member_name";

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

    /** The signed-in account's API key, or null when no one is signed in. */
    @Nullable
    public ApiKey getApiKey() {
        String username = insensitiveKeyValueRepository.getString(API_USERNAME, null);
        String key = insensitiveKeyValueRepository.getString(API_KEY, null);
        return username == null || key == null ? null : new ApiKey(username, key);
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

    @Nullable
    private byte[] getBytes(String key) {
        String value = insensitiveKeyValueRepository.getString(key, null);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }
}
