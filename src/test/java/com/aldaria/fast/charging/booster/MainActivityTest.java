/*
 * Checks that MainActivity builds both pages from the battery broadcast and that its menu item
 * starts Setting; sendBattery is the shared helper the other tests use to fake the battery.
 */
package com.aldaria.fast.charging.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stands in for the device: sends the sticky battery intent that the battery screens read. */
    static void sendBattery(int level, int temperature, int status) {
        // Scale 100 makes the level a percent; voltage (4213 mV) and technology are the same for
        // every caller, and a sticky broadcast stays for receivers registered later.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4213);
        battery.putExtra(BatteryManager.EXTRA_STATUS, status);
        battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    @Test
    public void startShowsBothPagesAndTheItemOpensSettings() {
        sendBattery(75, 287, BatteryManager.BATTERY_STATUS_DISCHARGING);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // START comes from the charger page and 75% from the battery page; a ViewPager keeps the
        // page beside the current one built, so both views exist.
        assertEquals("START", ((TextView) activity.findViewById(R.id.seekArcStart)).getText().toString());
        assertEquals("75%", ((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString());

        RoboMenu menu = new RoboMenu(activity);
        // The menu callbacks are called by hand on a RoboMenu.
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        activity.onOptionsItemSelected(item);
        assertEquals(Setting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
