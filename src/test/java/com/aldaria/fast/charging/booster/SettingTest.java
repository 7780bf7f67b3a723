/*
 * Tests the settings list: six rows, only the last with a checkbox, which reflects and flips the
 * ChargerShow preference; the rows send mail feedback, show a fixed about dialog, open store pages
 * and share through a chooser that reports only a successful send, and back closes the screen.
 */
package com.aldaria.fast.charging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    Setting activity;
    ListView list;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Setting.class);
        list = (ListView) activity.findViewById(R.id.settingList);
    }

    View row(int position) {
        // ListView.getChildAt counts only attached rows, so using the position as the index works
        // because all six rows are on screen.
        return list.getChildAt(position);
    }

    Intent click(int position) {
        list.performItemClick(row(position), position, 0);
        // Returns the intent the click started, or null when none was.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsSixRowsAndOnlyTheChargerRowHasACheckedBox() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                activity.getSupportActionBar().getTitle().toString());
        String[] titles = { "Feedback", "About us", "Rate us", "Share", "More apps", "Show the charging screen" };
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.title_texts)).getText().toString());
            CheckBox box = (CheckBox) row(i).findViewById(R.id.checkbox_unchecked_enabled);
            assertEquals(i == 5 ? View.VISIBLE : View.GONE, box.getVisibility());
        }
        // Checked on a fresh install, where ChargerShow is unset and read as true.
        assertTrue(((CheckBox) row(5).findViewById(R.id.checkbox_unchecked_enabled)).isChecked());
    }

    @Test
    public void feedbackSendsMailOrAsksForAMailApp() {
        Intent mail = click(0);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject must end with the device model and OS release in brackets, joined by a dash.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)
                .endsWith("[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, so the second click takes the no-mail-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(0);
        assertEquals("Plz Install app for email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsAFixedDialogThatOkCloses() {
        click(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancellable, so only the OK button can close it.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("Copyright © 2014\nAll rights reserved.", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal posted by the button run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreLinks() {
        Intent rate = click(2);
        // Both rows send ACTION_VIEW with a web store address as data.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.fast.charging.booster",
                rate.getDataString());
        Intent more = click(4);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", more.getDataString());
    }

    @Test
    public void shareOpensAChooserAndReportsOnlyASentMessage() {
        list.performItemClick(row(3), 3, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(1000, chooser.requestCode);
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());

        // receiveResult matches the result to its request by this same intent, so it reaches
        // onActivityResult with request code 1000.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled share must leave no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Send Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargerRowFlipsAndStoresChargerShow() {
        CheckBox box = (CheckBox) row(5).findViewById(R.id.checkbox_unchecked_enabled);
        // Each click flips the box and writes ChargerShow; the opposite defaults in the reads
        // prove the key was stored.
        click(5);
        assertFalse(box.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ChargerShow", true));
        click(5);
        assertTrue(box.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ChargerShow", false));
    }

    @Test
    public void backClosesTheScreenWithNoInterstitialLoaded() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back must finish straight away while no interstitial reports being loaded.
        assertFalse(activity.interstitialAd.isLoaded());
    }
}
