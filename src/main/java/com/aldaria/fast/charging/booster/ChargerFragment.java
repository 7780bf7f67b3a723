/*
 * Drives the charger screen: a progress wheel with START and STOP labels, four setting rows and a
 * banner ad. START records the current Bluetooth, Wi-Fi, mobile data and sync states through
 * SystemToggles.saveState, switches all four off, and starts a background thread that runs
 * progressRunnable. That runnable advances the wheel and posts the percentage, and finally the
 * STOP label, to the UI thread. STOP shows START again and calls restoreState to reapply the saved
 * states. The progress counter is shared by the background thread, the runnables it posts and
 * onStop, and startText's clickable flag marks whether a run is under way.
 */
package com.aldaria.fast.charging.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import views.ProgressWheel;

public class ChargerFragment extends Fragment {

    ProgressWheel progressWheel;
    TextView startText;
    TextView stopText;
    ImageView airplaneIcon;
    ImageView rotateIcon;
    ImageView gpsIcon;
    ImageView dataIcon;
    TextView usbText;
    ImageView chargerIcon;
    /**
     * Steps taken by the current run, from 0 up to 360; the background loop increments it, posted
     * UI runnables read it, and it returns to 0 when a run ends and in onStop.
     */
    int progress = 0;

    /**
     * Runs off the UI thread; each of the 360 steps advances the wheel once and then sleeps 10 ms,
     * so a full run lasts at least about 3.6 seconds.
     */
    final Runnable progressRunnable = new Runnable()
    {
        @Override
        public void run()
            {
                while(progress < 360)
                {
                    progressWheel.incrementProgress();
                    progress++;

                    // update the percentage label on the UI thread, posted through the wheel, which
                    // stays set when the fragment leaves its activity and getActivity() is null
                    progressWheel.post(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                // The check reads progress when the posted runnable executes, not
                                // when it was posted, so the label changes only if the value at
                                // that moment is a positive multiple of 10.
                                if ((progress > 0) && ((progress % 10 == 0)))
                                {
                                    // Multiplying before dividing keeps integer precision: at
                                    // progress 90, 90 * 100 = 9000 and 9000 / 360 = 25, giving
                                    // "25%", whereas 90 / 360 would already be 0.
                                    int actProgress = progress * 100;
                                    actProgress /= 360;
                                    startText.setText(String.valueOf(actProgress) + "%");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                    try
                    {
                        Thread.sleep(10);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }

                // Posted once the loop finishes, so the STOP label and the counter reset happen on
                // the UI thread after the last percentage update has been queued.
                progressWheel.post(new Runnable() {
                    public void run() {
                        showStopLabel("STOP");
                        progress = 0;
                        ProgressWheel.resetProgress();
                    }
                });
            }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.charger_fragment, container, false);

        progressWheel = (ProgressWheel) view.findViewById(R.id.progressBarTwo);
        startText = (TextView) view.findViewById(R.id.seekArcStart);
        airplaneIcon = (ImageView) view.findViewById(R.id.airplaneIcon);


        usbText = (TextView) view.findViewById(R.id.usbText);


        chargerIcon = (ImageView) view.findViewById(R.id.chargerIcon);



        LinearLayout airplaneLayout = (LinearLayout) view.findViewById(R.id.airplaneLayout);
        LinearLayout gpsLayout = (LinearLayout) view.findViewById(R.id.gpsLayout);
        LinearLayout rotateLayout = (LinearLayout) view.findViewById(R.id.rotateLayout);
        LinearLayout dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);

        rotateIcon = (ImageView) view.findViewById(R.id.rotateIcon);
        gpsIcon = (ImageView) view.findViewById(R.id.gpsIcon);
        dataIcon = (ImageView) view.findViewById(R.id.dataIcon);


        // toggle brightness
        dataLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The dataLayout row flips the screen brightness mode, and dataIcon shows that
                // mode.
                SystemToggles.toggleBrightness(getActivity(), dataIcon);
            }
        });

        // toggle rotation
        rotateLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                SystemToggles.toggleRotation(getActivity(), rotateIcon);
            }
        });

        // gps icon
        gpsLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Location is not toggled here; the row only opens the system location settings
                // screen, and onResume refreshes gpsIcon when the user comes back.
                Intent gpsOptionsIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(gpsOptionsIntent);

            }
        });

        // airplane
        airplaneLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                SystemToggles.toggleAirplaneMode(getActivity());
            }
        });


        stopText = (TextView) view.findViewById(R.id.seekArcStop);
        stopText.setText("STOP");
        stopText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Making START clickable again lets the user begin another run and lets onResume
                // save fresh states.
                startText.setVisibility(View.VISIBLE);
                startText.setText("START");
                startText.setClickable(true);
                stopText.setVisibility(View.GONE);
                // revert back to normal
                SystemToggles.restoreState(getActivity());
            }

        });


        startText.setText("START");
        startText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // store the current state of bluetooth, data, sync and wifi
                SystemToggles.saveState(getActivity());

                // saveState, called just above, must run before the four setters below turn things
                // off, otherwise STOP would restore the switched-off states instead of the user's.
                new Thread(progressRunnable).start();
                // Disabling START keeps a second click from launching another thread on the same
                // counter and tells onResume not to overwrite the saved states mid-run.
                startText.setClickable(false);

                // turn of bluetooth
                SystemToggles.setBluetoothEnabled(getActivity(), false);
                // turn of data
                SystemToggles.setMobileDataEnabled(getActivity(), false);
                // turn of sync
                SystemToggles.setSyncEnabled(getActivity(), false);
                // turn off wifi
                SystemToggles.setWifiEnabled(getActivity(), false);




            }
        });

        // ads
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        // A default request with no targeting options, loaded into the banner from the layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        return view;

    }


    /**
     * Hides START and shows STOP with the given text; the background run calls it through the
     * wheel's post, so it runs on the UI thread, and any exception is printed and ignored.
     */
    public void showStopLabel(String newText) {

        try {
            startText.setVisibility(View.GONE);

            stopText.setVisibility(View.VISIBLE);
            stopText.setText(newText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {


        // Each time the fragment returns, this records the current radio and sync states, unless a
        // run started by START is waiting for STOP to restore them, and refreshes the icons to
        // match system settings. An exception in any step skips the rest, including the wheel reset.
        try {
            if (startText.isClickable()) {
                SystemToggles.saveState(getActivity());
            }
            SystemToggles.setRotationIcon(getActivity(), rotateIcon);
            SystemToggles.setBrightnessIcon(getActivity(), dataIcon);
            SystemToggles.setAirplaneIcon(getActivity(), airplaneIcon);
            SystemToggles.setGpsIcon(getActivity(), gpsIcon);
            ProgressWheel.resetProgress();
            progressWheel.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass call sits outside the try, so it runs even when a refresh step throws.
        super.onResume();
    }


    @Override
    public void onStop() {
        // Only the counter is reset; a thread already looping keeps running and continues from the
        // new value.
        progress = 0;
        super.onStop();
    }


}
