/*
 * Static helpers that read and change device settings for the charger screen: Bluetooth, Wi-Fi,
 * mobile data, master sync, brightness mode, auto-rotation and airplane mode, plus icon setters
 * that pick an on or off drawable from the current value. saveState stores the Bluetooth, data,
 * sync and Wi-Fi states in default SharedPreferences under BLUETOOTH, DATA, SYNC and WIFI.
 * restoreState reads those keys back and applies them through the setters, so the two are used as
 * a pair around a run. Mobile data is read and written by reflection on ConnectivityManager
 * internals, and failures there are printed or swallowed rather than thrown. Several getters also
 * keep their last result in static fields.
 */
package com.aldaria.fast.charging.booster;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class SystemToggles {

    /**
     * Caches filled by the getters in this class; each call overwrites them.
     */
    static ConnectivityManager connectivityManager;
    static AudioManager audioManager;
    static LocationManager locationManager;
    static boolean airplaneOn;
    static BluetoothAdapter bluetoothAdapter;
    static AudioManager audioManagerAlt;
    static NetworkInfo wifiNetworkInfo;
    public static int reservedInt1 = 0;
    public static int reservedInt2 = 0;
    public static int reservedInt3 = 0;
    public static int reservedInt4 = 0;
    public static int reservedInt5 = 0;
    public static int reservedInt6 = 0;
    public static int reservedInt7 = 0;
    public static int reservedInt8 = 0;
    public static int reservedInt9 = 0;

    // get bluetooth adapter
    public static BluetoothAdapter getBluetoothAdapter() {
        // Also stored in the static field; null on a device without Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter;
    }

    public static void saveState(Context context) {


        // Fields left unset keep ToggleState's default false, so a missing adapter or Wi-Fi
        // service is recorded as off.
        ToggleState state = new ToggleState();

        // read the current settings
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        if (adapter != null) {
            state.setBluetooth(adapter.isEnabled());
        }

        if (wifiManager != null) {
            state.setWifi(wifiManager.isWifiEnabled());
        }

        // Read by reflection and reported as false whenever that lookup fails.
        state.setData(isMobileDataEnabled(context));

        state.setSync(ContentResolver.getMasterSyncAutomatically());

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean("BLUETOOTH", state.getBluetooth());
        editor.putBoolean("DATA", state.getData());
        editor.putBoolean("SYNC", state.getSync());
        editor.putBoolean("WIFI", state.getWifi());

        // commit writes synchronously, so the keys are stored before the caller goes on to switch
        // the radios off.
        editor.commit();
    }

    public static void setBrightnessIcon(Context context, ImageView imageView) {

        int b = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);

        // getBrightnessMode falls back to automatic when the setting is missing, so that case
        // shows the auto icon.
        if (getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            //currently auto
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.bright_auto));
        } else {
            // currently manual
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.bright_low));
        }

    }

    public static void setBluetoothEnabled(Context context, boolean turn) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // restoreState calls this as well, so on a device without Bluetooth the toast appears on
        // STOP as well as on START.
        if (bluetoothAdapter != null) {
            if (turn) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        } else {
            // device does not support bluetooth
            Toast.makeText(context, "Bluetooth is not exist", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Splits on commas when the string has one, otherwise on dots, and keeps at most the first two
     * pieces; absent pieces stay null. For example "3,5" gives {"3", "5"}, "1.2.3" gives {"1",
     * "2"} and "7" gives {"7", null}.
     */
    public static String[] splitPair(String str) {
        String[] value = new String[2];
        try {
            String[] temp;
            if (str.contains(",")) {
                temp = str.split(Pattern.quote(","));

                for (int i = 0; i < temp.length && i < value.length; i++) {
                    value[i] = temp[i];


                }
            } else {
                // Pattern.quote is needed because split takes a regex and a bare dot would match
                // every character.
                temp = str.split(Pattern.quote("."));

                for (int i = 0; i < temp.length && i < value.length; i++) {
                    value[i] = temp[i];


                }
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();

        } catch (Exception e) {

        }
        // A null argument throws inside the try and is swallowed by the generic catch, so the
        // result is then {null, null}.
        return value;
    }

    /**
     * Applies the saved states in the order Bluetooth, Wi-Fi, sync, then data; an exception thrown
     * by one setter skips the ones after it.
     */
    public static void restoreState(Context context) {

        // get saved state of wifi, bluetooth, sync and data
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys fall back to Wi-Fi on and Bluetooth, sync and data off, which is what gets
        // applied if saveState never ran.
        boolean wifi = prefs.getBoolean("WIFI", true);

        boolean bluetooth = prefs.getBoolean("BLUETOOTH", false);

        boolean sync = prefs.getBoolean("SYNC", false);
        boolean data = prefs.getBoolean("DATA", false);


        // restore bluetooth
        setBluetoothEnabled(context, bluetooth);

        // restore wifi
        setWifiEnabled(context, wifi);

        // restore sync
        setSyncEnabled(context, sync);
        // restore data
        setMobileDataEnabled(context, data);

    }


    public static void setAirplaneIcon(Context context, ImageView imageView) {
        try {

            final ContentResolver cr = context.getContentResolver();

            // Reads the System table with 0 as default, so an unset value shows airplane mode as
            // off.
            boolean airplaneOnBoolean = Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) == 1;

            if (airplaneOnBoolean) {
                // airplane on


                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.airplane_on));

            } else {
                // airplane is off

                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.airplane_off));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void setSyncEnabled(Context context, boolean enabled) {
        // Master sync is one device-wide switch held by ContentResolver, so the context is not
        // needed.
        ContentResolver.setMasterSyncAutomatically(enabled);
    }




    public static void setWifiEnabled(Context context, boolean enabled) {


        final WifiManager wifi = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);

        // No try here, so a failure from the Wi-Fi service reaches the caller.
        wifi.setWifiEnabled(enabled);
    }


    public static void setGpsIcon(Context context, ImageView imageView) {
        try {

            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            // Shows only whether the GPS provider is enabled; any exception, including a missing
            // location service, leaves the icon as it was.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.gps_on));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.gps_off));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks ConnectivityManager's private state by reflection: the mService field, the object it
     * holds, then that object's setMobileDataEnabled(boolean), which is finally invoked. Each
     * checked exception is printed and leaves its variable null, so the next step throws a
     * NullPointerException that the outer catch prints; either way a failed lookup leaves the
     * setting unchanged and nothing reaches the caller.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Class conmanClass = null;

            try {
                conmanClass = Class.forName(conman.getClass().getName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            java.lang.reflect.Field iConnectivityManagerField = null;

            try {
                iConnectivityManagerField = conmanClass
                        .getDeclaredField("mService");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // setAccessible is required because mService is private.
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = null;
            try {
                iConnectivityManager = iConnectivityManagerField
                        .get(conman);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            Class iConnectivityManagerClass = null;
            try {
                iConnectivityManagerClass = Class
                        .forName(iConnectivityManager.getClass().getName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            java.lang.reflect.Method setMobileDataEnabledMethod = null;
            try {

                setMobileDataEnabledMethod = iConnectivityManagerClass
                        .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);

            } catch (NoSuchMethodException e) {

                e.printStackTrace();
            }
            setMobileDataEnabledMethod.setAccessible(true);

            try {
                if (enabled) {
                    setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
                } else {
                    setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
                }


            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts from false and stays false unless the reflective getMobileDataEnabled call succeeds,
     * so any failure reads as disabled; saveState then stores DATA as false and restoreState later
     * turns data off.
     */
    public static boolean isMobileDataEnabled(Context context) {

        boolean mobileDataEnabled = false; // Assume disabled
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {

        }
        return mobileDataEnabled;
    }

    public static int getBrightnessMode(Context context) {
        // Defaults to automatic when the setting cannot be read.
        int brightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        return brightnessMode;
    }

    public static void toggleBrightness(Context context, ImageView imageView) {
        try {
            final ContentResolver resolver = context.getContentResolver();
            Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);

            // Flips the mode: automatic becomes manual and any other value becomes automatic, with
            // the icon set to the new mode before the write.
            if (getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                //currently auto
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.bright_low));
                SystemToggles.setBrightnessManual(context);
            } else {
                // currently manual
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.bright_auto));
                SystemToggles.setBrightnessAuto(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBrightnessManual(Context context) {


        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void toggleRotation(Context context, ImageView imageView) {
        try {
            // Only the value 1 counts as on; 0, the default, and any other value lead to writing
            // 1.
            int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

            if (mode == 1) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.rotation_off));


                android.provider.Settings.System.putInt(context.getContentResolver(),
                        android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.rotation_on));

                android.provider.Settings.System.putInt(context.getContentResolver(),
                        android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBrightnessAuto(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void setRotationIcon(Context context, ImageView imageView) {

        try {

            int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

            // Same test as toggleRotation, so the icon and the toggle agree on what counts as on.
            if (mode == 1) {
                // on
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.rotation_on));

            } else {
                // off
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.rotation_off));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void toggleAirplaneMode(Context context) {
        try {

            // From API 16 on the user is sent to the airplane settings screen; below that the
            // setting is written directly and a broadcast announces the change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    Log.e("ChargerBooster", "Setting screen not found due to: " + e.fillInStackTrace());
                }

            } else {
                boolean airplaneEnabled = isAirplaneModeOn(context);

                // Writes the opposite of the current state: if airplane mode is on, 0 is stored
                // and the broadcast carries state=false.
                Settings.System.putInt(
                        context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, airplaneEnabled ? 0 : 1);


                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !airplaneEnabled);
                context.sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static boolean isAirplaneModeOn(Context context) {

        /**
         * Returns a boolean that indicates whether we are in airplane mode.
         */

        try {
            // Above API 16, that is 17 and later, the value is read from the Global table; at 16
            // and below from the System table. toggleAirplaneMode only calls this below 16, so it
            // takes the System branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // this is for version 17 and above

                return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

            } else {

                return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    // to get the Network info for wifi
    public static NetworkInfo getWifiNetworkInfo(Context context) {
        // Both the manager and the Wi-Fi info are kept in static fields as well as returned.
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return wifiNetworkInfo;
    }

    // location manager
    public static LocationManager getLocationManager(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager;
    }

    // is Airplane Mode On
    public static boolean isAirplaneModeEnabled(Context context) {

        // Unlike isAirplaneModeOn, this reads only the System table whatever the API level, and
        // stores the result in airplaneOn.
        airplaneOn = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;

        return airplaneOn;
    }

    public static AudioManager getAudioManager(Context context) {
        // Both static fields receive the service from separate lookups; the second one is
        // returned.
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audioManagerAlt = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManagerAlt;
    }
}
