/*
 * Wires one activity's toolbar and drawer: the toolbar becomes the action bar, and a drawer toggle
 * serves both as the toolbar's navigation button and as a listener on the drawer.
 */
package com.melmevel.wallpapers.helper;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melmevel.wallpapers.R;

/**
 * Makes the main screen's toolbar its action bar, with a toggle that opens the drawer.
 */
public final class MainActionBarHelper {

    /**
     * The helper holds no state, so this one instance can serve any number of activities.
     */
    private static final MainActionBarHelper INSTANCE = new MainActionBarHelper();

    public static MainActionBarHelper getInstance() {
        return INSTANCE;
    }

    public void onCreate(final AppCompatActivity activity) {
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        final DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        activity.setSupportActionBar(toolbar);

        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current state, and the listener added
        // above keeps them matched afterwards.
        toggle.syncState();
    }
}
