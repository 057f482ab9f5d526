package com.server.auditor.ssh.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheMainWindow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView hint = activity.findViewById(R.id.choose_screen);
        assertTrue(hint.isShown());
        assertEquals("SSH Client", activity.getTitle().toString());
    }
}
