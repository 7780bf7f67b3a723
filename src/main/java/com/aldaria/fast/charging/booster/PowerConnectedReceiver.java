/*
 * Reacts to a charger being plugged in by opening ReceiverActivity, gated by the default shared
 * preference ChargerShow, which the settings list writes.
 */
package com.aldaria.fast.charging.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Starts the charging screen when a charger is plugged in, unless the settings list has turned
 * "ChargerShow" off; like SettingsAdapter, it reads an unset value as true.
 */
public class PowerConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ChargerShow", true)) {
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, ReceiverActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
