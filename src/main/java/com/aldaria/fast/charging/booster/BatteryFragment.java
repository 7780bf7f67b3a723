/*
 * Displays battery level, temperature and voltage and loads a banner ad. onCreateView stores the
 * four display views in fields and then calls updateBatteryInfo once, so the screen is filled
 * before any broadcast arrives. batteryReceiver later writes to the same fields using the same
 * conversions. Tapping the battery text opens the system power-usage summary.
 */
package com.aldaria.fast.charging.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import views.SeekArc;

/**
 * Shows battery level, temperature and voltage. Live updates arrive only while the receiver is
 * registered, between onResume() and onPause().
 */
public class BatteryFragment extends Fragment
{
	/**
	 * Set in onCreateView and shared by updateBatteryInfo and batteryReceiver. The receiver
	 * null-checks each field before using it.
	 */
	TextView temperatureText, voltageText, levelText;
	SeekArc batteryArc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.battery_fragment, container, false);
		AdView adView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		TextView usage = (TextView) view.findViewById(R.id.BatteryText);

		usage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				startActivity(intent);
			}
		});

		levelText = (TextView) view.findViewById(R.id.seekArcProgress);
		levelText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "AMERSN.ttf"));
		batteryArc = (SeekArc) view.findViewById(R.id.seekArc);

		temperatureText = (TextView) view.findViewById(R.id.temperature);
		voltageText = (TextView) view.findViewById(R.id.voltage);

		updateBatteryInfo();
		return view;
	}

	public void updateBatteryInfo()
	{
		// Passing a null receiver registers nothing; the call just returns the last sticky
		// ACTION_BATTERY_CHANGED intent, so the values are available at once.
		Intent batteryStatus = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// get battery level
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

		// get battery scale
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Read as a float, so 287 tenths shows as "28.7", here and in the receiver below.
		float temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		if (temperatureText != null)
		{
			temperatureText.setText("" + (temp / 10));
		}

		float volt = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		if (voltageText != null)
		{
			// Divided by 1000 and shown with two decimals, so an extra of 4180 shows as 4.18. No
			// locale is given, so the default locale picks the decimal separator.
			voltageText.setText(String.format("%.2f", volt / 1000));
		}
		// Unlike in the receiver, these two calls are not null-checked, so this method relies on
		// onCreateView having found the views first.
		batteryArc.setProgress(level);
		levelText.setText(level + "%");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registering for a sticky action also delivers the current battery intent right away,
		// which refreshes values that changed while the fragment was paused.
		getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onPause()
	{
		// Unregisters before super.onPause(), matching the registration made in onResume().
		getActivity().unregisterReceiver(batteryReceiver);
		super.onPause();
	}

	BroadcastReceiver batteryReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context ctx, Intent intent)
		{
			String action = intent.getAction();
			if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED))
			{
				// The level is shown as a percent and set as arc progress without dividing by the
				// scale, so a level of 73 reads as 73%.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);

				float temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				if (temperatureText != null)
				{
					temperatureText.setText("" + temp / 10);
				}

				float volt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				if (voltageText != null)
				{
					voltageText.setText(String.format("%.2f", volt / 1000));
				}
				if (levelText != null)
				{
					levelText.setText(level + "%");
				}
				if (batteryArc != null)
				{
					batteryArc.setProgress(level);
				}
			}
		}
	};
}
