/*
 * Drives the charger page of MainActivity: START saves the Bluetooth, Wi-Fi and sync states to
 * default shared preferences, turns them off and counts on a worker thread until STOP shows; STOP
 * restores them; a count ending after the activity is destroyed must not throw; the tiles flip
 * brightness mode and auto-rotation in place, or open the location and airplane settings, whose
 * state the icons show again after a resume.
 */
package com.aldaria.fast.charging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChargerFragmentTest {

    /**
     * JUnit makes a new instance per test, so these initialisers run for each test against that
     * test's fresh Robolectric application and shadows.
     */
    Context app = RuntimeEnvironment.getApplication();
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Radios are switched on before the activity is built, so START has something to save and
        // switch off.
        MainActivityTest.sendBattery(75, 287, BatteryManager.BATTERY_STATUS_DISCHARGING);
        wifi.setWifiEnabled(true);
        bluetooth.enable();
        ContentResolver.setMasterSyncAutomatically(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    int icon(int id) {
        // Compares icons by the resource id the drawable was created from, as Robolectric records
        // it.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks a tile that opens a settings screen and checks that screen's action and new task. */
    void assertTileOpens(int tile, String action) {
        view(tile).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Clicks START and lets the worker thread count to 360 while the UI thread runs its posts. */
    void startAndWait() throws InterruptedException {
        view(R.id.seekArcStart).performClick();
        // Waits at most 200 rounds of 50 ms, about 10 s; on timeout the loop just ends and the
        // asserts that follow fail.
        for (int i = 0; i < 200 && view(R.id.seekArcStop).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            // Idling runs the UI posts the worker queued, including the one that shows STOP and so
            // ends the loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startSavesTheRadiosThenSwitchesThemOffAndCountsToStop() throws Exception {
        TextView start = (TextView) view(R.id.seekArcStart);
        startAndWait();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each default is the opposite of the expected value, so an assert passes only if its key
        // was written: the three radios saved as on and DATA saved as off.
        assertTrue(prefs.getBoolean("BLUETOOTH", false));
        assertTrue(prefs.getBoolean("WIFI", false));
        assertTrue(prefs.getBoolean("SYNC", false));
        assertFalse(prefs.getBoolean("DATA", true));
        assertFalse(bluetooth.isEnabled());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());

        // At the end of the run the START view holds 100%, is hidden and no longer takes clicks,
        // while the STOP view carries the label.
        assertEquals("100%", start.getText().toString());
        assertEquals(View.GONE, start.getVisibility());
        assertFalse(start.isClickable());
        assertEquals("STOP", ((TextView) view(R.id.seekArcStop)).getText().toString());
    }

    @Test
    public void stopShowsStartAgainAndRestoresTheSavedRadios() throws Exception {
        startAndWait();
        // coming back to the page during the run, say from the location settings
        controller.pause().resume();
        // Clicked after the pause and resume, so the restore must still work when the page was
        // resumed mid-run.
        view(R.id.seekArcStop).performClick();

        TextView start = (TextView) view(R.id.seekArcStart);
        assertEquals("START", start.getText().toString());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(start.isClickable());
        assertEquals(View.GONE, view(R.id.seekArcStop).getVisibility());
        assertTrue(bluetooth.isEnabled());
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void countingGoesOnAfterTheScreenIsClosed() {
        ChargerFragment charger = (ChargerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // 350 puts the count close to 360, where a run ends; the runnable is then run by hand with
        // the views destroyed, and the test passes if it throws nothing.
        charger.progress = 350;
        controller.pause().stop().destroy();
        charger.progressRunnable.run();
    }

    @Test
    public void brightnessTileSwapsAutomaticAndManual() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The tile under dataLayout is the brightness tile; each click swaps automatic and manual
        // mode, and the icon follows.
        view(R.id.dataLayout).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, SystemToggles.getBrightnessMode(app));
        assertEquals(R.mipmap.bright_low, icon(R.id.dataIcon));

        view(R.id.dataLayout).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, SystemToggles.getBrightnessMode(app));
        assertEquals(R.mipmap.bright_auto, icon(R.id.dataIcon));
    }

    @Test
    public void rotationTileSwapsAccelerometerRotation() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Rotation flips between 0 and 1 on each click, with rotation_on for 1 and rotation_off
        // for 0.
        view(R.id.rotateLayout).performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.mipmap.rotation_on, icon(R.id.rotateIcon));

        view(R.id.rotateLayout).performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.mipmap.rotation_off, icon(R.id.rotateIcon));
    }

    @Test
    public void gpsTileOpensLocationSettingsAndResumeShowsTheProvider() {
        assertTileOpens(R.id.gpsLayout, Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The icon is checked only after a pause and resume, the path taken when the user comes
        // back from the settings screen.
        controller.pause().resume();
        assertEquals(R.mipmap.gps_on, icon(R.id.gpsIcon));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        controller.pause().resume();
        assertEquals(R.mipmap.gps_off, icon(R.id.gpsIcon));
    }

    @Test
    public void airplaneTileOpensAirplaneSettingsAndResumeShowsTheMode() {
        assertTileOpens(R.id.airplaneLayout, Settings.ACTION_AIRPLANE_MODE_SETTINGS);

        // Airplane state is read back the same way after each pause and resume, on for 1 and off
        // for 0.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        controller.pause().resume();
        assertEquals(R.mipmap.airplane_on, icon(R.id.airplaneIcon));
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        controller.pause().resume();
        assertEquals(R.mipmap.airplane_off, icon(R.id.airplaneIcon));
    }
}
