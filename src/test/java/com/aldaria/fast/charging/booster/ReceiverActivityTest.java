/*
 * Tests the charging screen: plugging in starts it unless ChargerShow is off; charging shows the
 * time to full and discharging the time left; it shows clock, date, technology, temperature and
 * level, reacts to unplugging, opens MainActivity, stops its tickers when stopped and closes on a
 * right fling or a kill extra.
 */
package com.aldaria.fast.charging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReceiverActivityTest {

    Context app = RuntimeEnvironment.getApplication();
    ReceiverActivity activity;

    ReceiverActivity start(int level, int status) {
        // Temperature stays at 287, so every screen reads 28.7 degrees; only level and status
        // vary.
        MainActivityTest.sendBattery(level, 287, status);
        activity = Robolectric.setupActivity(ReceiverActivity.class);
        return activity;
    }

    TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void plugInStartsTheChargingScreenOnlyWhenChargerShowIsOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast is handled with the application context, so the started intent is looked
        // up on the application, not on an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiverActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // commit() writes at once, so the next broadcast already reads false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ChargerShow", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // null means no activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void chargingShowsTheChargeTimeAndFullBattery() {
        start(40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(app.getString(R.string.chargetime), text(R.id.timeremaing).getText().toString());
        // The expected times fit (100 - level) x 1.5 minutes: 40% gives 90, shown as 1 h 30.
        assertEquals("1", text(R.id.tvremaininghour4).getText().toString());
        assertEquals("30", text(R.id.remainMinuts4).getText().toString());

        // 60 gives exactly 1 h and hides the minutes; 61 gives 58.5, shown as 59 min
        activity.updateRemainingTime(activity, true, 60);
        activity.updateRemainingTime(activity, true, 61);
        // The 60 call hid the minutes, so these asserts check that the 61 call shows both minute
        // views again.
        assertEquals("59", text(R.id.remainMinuts4).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.remainMinuts4).getVisibility());
        assertEquals(View.VISIBLE, text(R.id.remainMinuts3).getVisibility());

        activity.updateRemainingTime(activity, true, 80);
        // 80% gives 20 x 1.5 = 30 minutes; under an hour the hour views go invisible rather than
        // gone.
        assertEquals("30", text(R.id.remainMinuts4).getText().toString());
        assertEquals(View.INVISIBLE, text(R.id.tvremaininghour4).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.tvremaininghour3).getVisibility());

        activity.updateRemainingTime(activity, true, 100);
        // At 100 the hour view holds the battery-full text and the image becomes battery4.
        assertEquals(app.getString(R.string.batteryfull), text(R.id.tvremaininghour4).getText().toString());
        ImageView image = (ImageView) activity.findViewById(R.id.imageView1);
        assertEquals(R.mipmap.battery4, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dischargingShowsTheTimeLeftForTheDeviceState() {
        // Brightness, Bluetooth, GPS and ringer are pinned so the expected 633 minutes does not
        // depend on Robolectric's defaults.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        BluetoothAdapter.getDefaultAdapter().enable();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // 50% gives 700 minutes, less 30 for Bluetooth and 37 for the ringer: 633 = 10 h 33 min
        start(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(app.getString(R.string.TimeRemaining), text(R.id.timeremaing).getText().toString());
        assertEquals("10", text(R.id.tvremaininghour4).getText().toString());
        assertEquals("33", text(R.id.remainMinuts4).getText().toString());
    }

    @Test
    public void screenShowsClockDateAndBatteryThenOpensTheAppOrShowsUnplugging() {
        start(40, BatteryManager.BATTERY_STATUS_CHARGING);
        Date now = new Date();
        // Hours without a leading zero are allowed; the date is compared with the default-locale
        // pattern taken at the same moment.
        assertTrue(text(R.id.time).getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertEquals(new SimpleDateFormat("EEE, MMM dd").format(now), text(R.id.date).getText().toString());
        // batterylvl shows the technology extra, not a level.
        assertEquals("Li-ion", text(R.id.batterylvl).getText().toString());
        // 287 tenths show as 28, so the whole-degree value drops the fraction rather than rounding
        // to 29.
        assertEquals("28\u00B0C", text(R.id.seekArcText1).getText().toString());
        assertEquals("40%", text(R.id.seekArcText2).getText().toString());
        ImageView image = (ImageView) activity.findViewById(R.id.imageView1);
        assertTrue(((AnimationDrawable) image.getBackground()).isRunning());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // After unplugging at 40% the image is battery3.
        assertEquals(R.mipmap.battery3, shadowOf(image.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.enable).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP returns to an existing MainActivity instead of stacking another, and the
        // screen finishes itself.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clockAndFadeTickersStopWithTheScreen() {
        MainActivityTest.sendBattery(40, 287, BatteryManager.BATTERY_STATUS_CHARGING);
        // Built and then paused and stopped, so any ticker still running would refill the cleared
        // clock within the 6 s idled below.
        activity = Robolectric.buildActivity(ReceiverActivity.class).setup().pause().stop().get();
        text(R.id.time).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("", text(R.id.time).getText().toString());
        // No animation may remain on the container once the screen is stopped.
        assertTrue(shadowOf((View) activity.findViewById(R.id.seekArcContainer1)).getAnimations().isEmpty());
    }

    @Test
    public void rightFlingOrKillExtraClosesTheScreen() {
        start(40, BatteryManager.BATTERY_STATUS_CHARGING);
        View main = activity.findViewById(R.id.layout_main);
        // Down at x 50, a move to 200 and up at 350 within 40 ms: a fast 300 px move to the right
        // at constant y.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 30, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 30, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 350, 30, 0));
        assertTrue(activity.isFinishing());

        Intent kill = new Intent(app, ReceiverActivity.class).putExtra("kill", 1);
        // An intent whose kill extra is 1 makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(ReceiverActivity.class, kill).setup().get().isFinishing());
    }
}
