/*
 * Checks the battery page inside MainActivity: its level, temperature, voltage and arc come from
 * the sticky battery broadcast, later broadcasts update it while the activity is resumed and are
 * ignored after a pause, and the usage text opens the system battery usage screen.
 */
package com.aldaria.fast.charging.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import views.SeekArc;

@RunWith(RobolectricTestRunner.class)
public class BatteryFragmentTest {

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheBatteryAndFollowsItOnlyWhileResumed() {
        // Sent before the activity is built, so the sticky intent already exists when the page
        // first reads it.
        MainActivityTest.sendBattery(75, 287, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("75%", text(activity, R.id.seekArcProgress));
        // Temperature arrives in tenths of a degree, 287 becoming 28.7, and the fixed 4213 mV
        // voltage shows as 4.21.
        assertEquals("28.7", text(activity, R.id.temperature));
        assertEquals("4.21", text(activity, R.id.voltage));
        Canvas canvas = new Canvas();
        ((SeekArc) activity.findViewById(R.id.seekArc)).draw(canvas);
        assertEquals(270f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0.01);

        MainActivityTest.sendBattery(60, 301, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Idling the main looper delivers the queued broadcast before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", text(activity, R.id.seekArcProgress));
        assertEquals("30.1", text(activity, R.id.temperature));

        controller.pause();
        MainActivityTest.sendBattery(50, 250, BatteryManager.BATTERY_STATUS_DISCHARGING);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 60 after the 50% broadcast: the page no longer follows the battery once paused.
        assertEquals("60%", text(activity, R.id.seekArcProgress));
    }

    @Test
    public void batteryUsageTextOpensThePowerUsageSummary() {
        MainActivityTest.sendBattery(75, 287, BatteryManager.BATTERY_STATUS_DISCHARGING);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.BatteryText).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
