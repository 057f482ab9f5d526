package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Intent;

import com.server.auditor.ssh.client.MainActivity;

import analytics.Analytics;
import di.AppComponent;
import services.AppServices;
import timber.log.Timber;

/** The app: sets up its services once, when it starts. */
public class SshClientApplication extends Application {

    private static SshClientApplication instance;

    /** The running app: the context for work done away from a screen, such as a presenter's. */
    public static SshClientApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        AppSettings.initialize(this);
        AppComponent.INSTANCE.initialize(AppSettings.getInstance());
        AppServices.initialize(this);
        Analytics.initialize();
    }

    /** Restarts the app's main window: a new one in a task of its own. */
    public static void restart() {
        instance.startActivity(new Intent(instance, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
