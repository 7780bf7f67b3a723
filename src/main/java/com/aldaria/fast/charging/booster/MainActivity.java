/*
 * Builds a two-page swipe screen, charger page first and battery page second, and adds one
 * action-bar item; choosing any menu item starts the Setting activity.
 */
package com.aldaria.fast.charging.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: the charger page and the battery page in a ViewPager, and an action-bar item that
 * opens the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position yet, so after a rotation the restored pages are
                // reused rather than rebuilt here.
                return position == 0 ? new ChargerFragment() : new BatteryFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No id is compared: the item added in onCreateOptionsMenu is the only one this activity
        // puts in the menu.
        startActivity(new Intent(this, Setting.class));
        return true;
    }
}
