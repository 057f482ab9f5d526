package com.server.auditor.ssh.client;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The main window: shows each screen that no other screen opens, chosen by title from its options menu. */
public class MainActivity extends FragmentActivity {

    private final Map<Integer, Supplier<Fragment>> screens = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List<Integer> titles = new ArrayList<>(screens.keySet());
        for (int i = 0; i < titles.size(); i++) {
            menu.add(Menu.NONE, i, i, titles.get(i));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<Integer> titles = new ArrayList<>(screens.keySet());
        int title = titles.get(item.getItemId());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.screen_container, screens.get(title).get())
                .commitNow();
        setTitle(title);
        return true;
    }
}
