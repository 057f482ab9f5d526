package com.server.auditor.ssh.client;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.server.auditor.ssh.client.app.AppSettings;

import s3.S3Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric: opens MainActivity, or the screen titled by -Dscreen, prints the window's
 * visible texts and writes a PNG of it under target/. The stand-in backend and S3 service run on loopback meanwhile,
 * the settings pointed at them. Run: mvn -q test -Dtest=Launch [-Dscreen=Title]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws IOException, InterruptedException {
        BackendServer backend = new BackendServer().start();
        AppSettings.getInstance().setApiBaseUrl(backend.getUrl());
        S3Server s3 = new S3Server().start();
        AppSettings.getInstance().setAwsBaseUrl(s3.getUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            Menu menu = shadowOf(activity).getOptionsMenu();
            MenuItem chosen = null;
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                titles.append("\n  ").append(menu.getItem(i).getTitle());
                if (screen.contentEquals(menu.getItem(i).getTitle())) {
                    chosen = menu.getItem(i);
                }
            }
            if (chosen == null) {
                throw new IllegalArgumentException("No screen titled " + screen + "; the screens are:" + titles);
            }
            activity.onOptionsItemSelected(chosen);
            // A screen that finishes its window shows in the window that the main one starts for it.
            ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
            if (started != null) {
                activity = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
            }
        }
        // lets the screen's background work (loaders, requests) land for a moment
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Window: " + activity.getTitle());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", (screen.isEmpty() ? "MainActivity" : screen.replaceAll("\\W+", "_")) + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        backend.close();
        s3.close();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
