/*
 * Checks SystemToggles helpers: splitPair keeps the first two parts of a number split on comma or
 * dot, filling missing ones with null, and restoreState with no saved states turns Wi-Fi on and
 * Bluetooth and sync off.
 */
package com.aldaria.fast.charging.booster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemTogglesTest {

    @Test
    public void splitPairTakesTheFirstTwoPartsOfACommaOrDotNumber() {
        assertArrayEquals(new String[] { "3", "14" }, SystemToggles.splitPair("3,14"));
        assertArrayEquals(new String[] { "1", "2" }, SystemToggles.splitPair("1.2.3"));
        // One part gives a null second slot, and null input gives two nulls rather than an
        // exception.
        assertArrayEquals(new String[] { "abc", null }, SystemToggles.splitPair("abc"));
        assertArrayEquals(new String[] { null, null }, SystemToggles.splitPair(null));
    }

    @Test
    public void restoreWithNothingSavedTurnsWifiOnAndTheRestOff() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Each radio starts opposite its expected result, so every assert shows restoreState
        // acted; Robolectric clears shared preferences between tests, so nothing is saved.
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);

        SystemToggles.restoreState(app);
        assertTrue(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }
}
