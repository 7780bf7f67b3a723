/*
 * Shows a settings list, acts on taps by row position, and runs two ads: a banner and an
 * interstitial. onCreate styles the action bar, starts loading the interstitial (which reloads
 * itself after each failed load) and attaches SettingsAdapter to the list. onItemClick maps
 * positions 0 to 5 to a feedback e-mail, an about dialog, a store page, a share chooser, the
 * developer page and a stored on/off switch. The share chooser is started with request code 1000,
 * which onActivityResult matches to show a toast, and a loaded interstitial is shown on back
 * press.
 */
package com.aldaria.fast.charging.booster;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class Setting extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener
{
    private ListView settingList;
    private SettingsAdapter settingsAdapter;
    private String deviceModel, androidVersion;
    /**
     * Created in onCreate. onBackPressed checks it for null and for a finished load before showing
     * it.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only code 1000, used by the share chooser in onItemClick, is handled; every other code
        // is ignored.
        switch (requestCode)
        {
            case 1000:
                // If the result request code was 1000, the user sent or
                // cancel the message.

                // Check whether the result was successful.
                if (resultCode == Activity.RESULT_OK)
                {
                    // onActivityResult already runs on the main thread, so runOnUiThread runs the
                    // toast immediately.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            Toast.makeText(getApplicationContext(), "Send Successfully", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else
                {
                    // If the Result was not successful
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The normal back handling runs first, so the activity is already finishing when a loaded
        // interstitial is shown over it. If no ad is loaded, back behaves as usual.
        super.onBackPressed();
        try
        {
            if (interstitialAd != null)
            {
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                    finish();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        // The title and action bar background are set only when there is a support action bar.
        if (getSupportActionBar() != null)
        {
            // The title is wrapped in an HTML font tag so it renders white.
            getSupportActionBar().setTitle(
                    Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.app_name) + "</font>"));
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.action_bar));
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                // Each failed load starts a new one at once, with no delay or retry limit.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
            }
        });

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        NativeExpressAdView Ads = (NativeExpressAdView) findViewById(R.id.Ads);
        AdRequest Adsrq = new AdRequest.Builder().build();
        // The banner request is independent of the interstitial; both start loading as soon as the
        // screen is created.
        Ads.loadAd(Adsrq);

        settingList = (ListView) findViewById(R.id.settingList);
        settingList.setOnItemClickListener(this);
        settingList.setFocusable(true);

        // onItemClick acts by position alone, so the adapter's row order must match the cases
        // there.
        settingsAdapter = new SettingsAdapter(this);
        settingList.setAdapter(settingsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (position)
        {
            case 0:
                try
                {
                    androidVersion = android.os.Build.VERSION.RELEASE;
                    deviceModel = android.os.Build.MODEL;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // "message/rfc822" asks for e-mail handlers. The subject carries the device
                    // model and OS release in the form "[model-release]".
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]
                            { "feedback@mail.example" });
                    i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Charger Booster " + "[" + deviceModel + "-"
                            + androidVersion + "]");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(i);

                }
                catch (Exception e)
                {
                    // startActivity throws when no app can handle the intent; that exception lands
                    // here and shows this toast.
                    Toast.makeText(this, "Plz Install app for email", Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.AboutUs));
                dialog.setMessage(getString(R.string.Copyright_2014_easy_logics) + "\n"
                        + getString(R.string.All_Rights_Reserved));
                dialog.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });

                android.support.v7.app.AlertDialog aboutDialog = dialog.create();
                // Not cancelable, so back or an outside tap does not close it; only the OK button
                // does.
                aboutDialog.setCancelable(false);
                aboutDialog.show();
                break;
            case 2:
                Intent rate = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + "com.example.fast.charging.booster"));
                startActivity(rate);
                break;
            case 3:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        " https://play.google.com/store/apps/details?id="
                                + "com.example.fast.charging.booster");
                // The chooser runs for a result under code 1000, which onActivityResult checks.
                startActivityForResult(Intent.createChooser(sendIntent, "Share via"), 1000);
                break;
            case 4:
                Intent more = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(more);
                break;
            case 5:

                // The checkbox is looked up inside the tapped row. Both branches flip it and store
                // the new state under "ChargerShow" with a synchronous commit, so the row and the
                // stored flag stay in step.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_unchecked_enabled);

                if (checkBox.isChecked())
                {
                    checkBox.setChecked(false);
                    SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor1 = preferences1.edit();
                    editor1.putBoolean("ChargerShow", false);
                    editor1.commit();
                }
                else
                {

                    checkBox.setChecked(true);
                    SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor1 = preferences1.edit();
                    editor1.putBoolean("ChargerShow", true);
                    editor1.commit();
                }
                break;

        }
    }
}
