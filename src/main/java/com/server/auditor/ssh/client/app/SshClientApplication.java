package com.server.auditor.ssh.client.app;

import android.app.Application;

import di.AppComponent;
import services.AppServices;
import timber.log.Timber;

/** The app: sets up its services once, when it starts. */
public class SshClientApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        AppSettings.initialize(this);
        AppComponent.INSTANCE.initialize(AppSettings.getInstance());
        AppServices.initialize(this);
    }
}
