/*
 * Starts MainActivity and checks its home: the choose-screen hint is shown and the title reads the
 * app name. It then opens the first menu entry and rebuilds the activity with recreate. The
 * navigation host must be at the same destination afterwards.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheMainWindowAndTheOpenScreenSurvivesItBeingMadeAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView hint = controller.get().findViewById(R.id.choose_screen);
        assertTrue(hint.isShown());
        assertEquals("SSH Client", controller.get().getTitle().toString());

        Menu menu = Shadows.shadowOf(controller.get()).getOptionsMenu();
        controller.get().onOptionsItemSelected(menu.getItem(0));
        int screen = currentDestination(controller.get());

        // recreate destroys the activity and builds a new instance, so the destination has to come
        // back from saved state.
        controller.recreate();

        assertEquals(screen, currentDestination(controller.get()));
    }

    private static int currentDestination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getNavController().getCurrentDestination().getId();
    }
}
