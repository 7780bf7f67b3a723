/*
 * Runs a full-screen charging screen drawn over the lock screen. It shows the clock, the date,
 * battery temperature and level arcs, and an estimate of the time to full charge or the time left
 * on battery. onStart registers batteryReceiver and calls updateBatteryStatus, which reads the
 * sticky battery intent and passes level and charging state to updateRemainingTime; each later
 * battery broadcast repeats that path until onStop unregisters. Two Handler chains run alongside:
 * a one-second clock started in onResume and a five-second fade started in onStart, each removed
 * in the matching pause or stop. A fast rightward swipe finishes the activity.
 */
package com.aldaria.fast.charging.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import views.SeekArc;

public class ReceiverActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener
{

	/**
	 * Static, so these working values of the estimate are shared by every instance and keep their
	 * last value between calls.
	 */
	private static int totalMinutes, leftoverMinutes, minutesPerHour;
	private static double remainingEstimate, chargeRate;
	private static int remainingPercent;
	/**
	 * Shared with clockTicker, which rewrites it every second while the activity is resumed.
	 */
	TextView timeView;
	private TextView tempText, levelText;
	private SeekArc tempArc, batteryArc;
	/**
	 * One Handler carries both the clock chain and the fade chain; each is cancelled through its
	 * own Runnable reference.
	 */
	private Handler handler = new Handler();
	private Runnable clockTicker, animationTicker;
	/**
	 * True from onResume until onStop. It is public and static so it can be read without a
	 * reference to the activity.
	 */
	public static boolean visible;
	final String radioButtonIndexKey = "SAVED_RADIO_BUTTON_INDEX";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full screen without title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Show above the lock screen
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Set before setContentView, together with FLAG_SHOW_WHEN_LOCKED above, so the layout can
		// appear over the keyguard.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		setContentView(R.layout.lock_screen);

		timeView = (TextView) findViewById(R.id.time);
		TextView dateView = (TextView) findViewById(R.id.date);
		tempArc = (SeekArc) findViewById(R.id.seekArcTemp);
		batteryArc = (SeekArc) findViewById(R.id.seekArcBattery);
		TextView tempLabel = (TextView) findViewById(R.id.seekArcLabel1);
		tempText = (TextView) findViewById(R.id.seekArcText1);
		levelText = (TextView) findViewById(R.id.seekArcText2);
		TextView levelLabel = (TextView) findViewById(R.id.seekArcLabel2);

		dateView.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		timeView.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		tempLabel.setTypeface(Typeface.createFromAsset(getAssets(), "AMERSN.ttf"));
		levelLabel.setTypeface(Typeface.createFromAsset(getAssets(), "AMERSN.ttf"));

		Calendar now = Calendar.getInstance();
		// The date is set once here and is never refreshed, unlike the time, which clockTicker
		// updates.
		dateView.setText(new SimpleDateFormat("EEE, MMM dd").format(now.getTime()));
		dateView.setOnClickListener(this);

		if (getIntent() != null && getIntent().hasExtra("kill"))
		{
			// A kill extra of 1 calls finish(), but finish() does not return, so the rest of
			// onCreate still runs and still sets up the views and the ad.
			if (getIntent().getExtras().getInt("kill") == 1)
			{
				finish();
			}
		}

		// "h:mm" is a 12-hour clock without AM/PM, so 13:05 shows as 1:05.
		SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
		timeView.setText(timeFormat.format(now.getTime()));

		layoutMain = (ViewGroup) findViewById(R.id.layout_main);

		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The root layout and the unlock button each get their own SwipeTouchListener, so a swipe
		// on either one can dismiss the screen.
		layoutMain.setOnTouchListener(new SwipeTouchListener(this));
		findViewById(R.id.unlockButton).setOnTouchListener(new SwipeTouchListener(this));
		findViewById(R.id.seekArcContainer1).setOnClickListener(this);
		findViewById(R.id.enable).setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		collectGarbage();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		visible = true;

		// A new Runnable is created on each resume. It reposts itself every second, so the shown
		// minute trails the real one by at most about a second.
		clockTicker = new Runnable()
		{
			@Override
			public void run()
			{
				Calendar now = Calendar.getInstance();
				SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
				timeView.setText(timeFormat.format(now.getTime()));
				handler.postDelayed(this, 1000);
			}
		};
		handler.postDelayed(clockTicker, 1000);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the post in onResume, which starts a new clock.
		handler.removeCallbacks(clockTicker);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// set background animation for the charging
		AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.imageView1))
				.getBackground();
		// The charging animation is the ImageView's background, so it keeps running under any
		// foreground image that is set later.
		frameAnimation.start();

		// Register receiver for battery change status
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Power disconnection is added to the same filter, so one receiver handles both actions.
		ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		registerReceiver(batteryReceiver, ifilter);
		// Fills the views synchronously, before any broadcast reaches the receiver.
		updateBatteryStatus();

		// Every five seconds both arc containers restart the fade_in_repeat animation.
		animationTicker = new Runnable()
		{
			@Override
			public void run()
			{
				findViewById(R.id.seekArcContainer1).startAnimation(
						AnimationUtils.loadAnimation(ReceiverActivity.this, R.anim.fade_in_repeat));
				findViewById(R.id.seekArcContainer2).startAnimation(
						AnimationUtils.loadAnimation(ReceiverActivity.this, R.anim.fade_in_repeat));
				handler.postDelayed(this, 5000);
			}
		};
		handler.postDelayed(animationTicker, 5000);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		visible = false;
		// Unregistered in onStop to mirror onStart, so battery updates keep arriving while the
		// activity is visible but paused.
		unregisterReceiver(batteryReceiver);
		// Pairs with the post in onStart, which starts a new fade chain.
		handler.removeCallbacks(animationTicker);
	}

	BroadcastReceiver batteryReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context ctx, Intent intent)
		{
			String action = intent.getAction();
			if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED))
			{
				// The extras of the received broadcast are not read; updateBatteryStatus fetches
				// the sticky intent again.
				updateBatteryStatus();
			}
			else if (action != null && action.equals(Intent.ACTION_POWER_DISCONNECTED))
			{
				try
				{
					ImageView mImageView = (ImageView) findViewById(R.id.imageView1);
					// Set when the charger is unplugged. In this class, only the full-battery
					// branch of updateRemainingTime sets a different foreground image.
					mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.battery3));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	public void updateBatteryStatus()
	{
		// Are we charging / charged?
		Intent intent;
		// A sticky read, as in onStart. Level is later used directly as a percent, without
		// applying the scale.
		intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		// The technology string goes into the batterylvl view; if the view is missing, the
		// resulting exception is caught and logged.
		String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

		try
		{
			TextView mTextviewText = (TextView) findViewById(R.id.batterylvl);
			mTextviewText.setText(technology);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A full battery counts as charging, so updateRemainingTime takes the charging path and
		// reaches its full-battery branch at level 100.
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;

		// Battery Temprature
		if (tempText != null)
		{
			// Integer division truncates tenths of a degree, so 287 gives 28°C. The division only
			// happens when tempText exists, and tempArc then receives the same whole degrees.
			temperature = temperature / 10;
			tempText.setText(temperature + "\u00B0C");
		}
		if (tempArc != null)
		{
			tempArc.setProgress(temperature);
		}
		if (batteryArc != null)
		{
			batteryArc.setProgress(level);
		}
		if (levelText != null)
		{
			levelText.setText(level + "%");
		}

		updateRemainingTime(ReceiverActivity.this, isCharging, level);
	}

	/**
	 * Update the remaining time depending on the battery state
	 */
	public void updateRemainingTime(Context context, boolean isCharging, int level)
	{
		TextView batteryRemainText = (TextView) findViewById(R.id.timeremaing);
		TextView remainTextHourValue = (TextView) findViewById(R.id.tvremaininghour4);
		TextView remainTextHourText = (TextView) findViewById(R.id.tvremaininghour3);
		TextView remainTextMinValue = (TextView) findViewById(R.id.remainMinuts4);
		TextView remainTextMinText = (TextView) findViewById(R.id.remainMinuts3);

		if (isCharging)
		{
			batteryRemainText.setText(context.getString(R.string.chargetime));

			if (level <= 99)
			{
				// A fixed 1.5 minutes per missing percent. Example: level 40 leaves 60 percent,
				// which is 90 minutes and shows as 1 h 30 min; level 80 gives 30 and shows as
				// minutes only.
				chargeRate = 1.5;
				remainingPercent = (100 - level);
				double remainingTime = remainingPercent * chargeRate;
				// Rounds half up to a whole number, so level 99 gives 1.5, formatted as "2".
				// Locale.US keeps the digits parseable by parseInt.
				String timeString = String.format(Locale.US, "%.0f", remainingTime);
				int timeInt = Integer.parseInt(timeString);

				if (timeInt >= 60)
				{
					remainTextHourValue.setText("" + (timeInt / 60));
					timeInt = timeInt % 60;

					if (timeInt > 0)
					{
						remainTextMinValue.setText("" + timeInt);
					}
					else
					{
						// Reached when the total is a whole number of hours; for example, level 60
						// gives exactly 60 minutes.
						remainTextMinValue.setVisibility(View.INVISIBLE);
						remainTextMinText.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					remainTextMinValue.setText(timeString);
					// level 60 hid the minute views
					remainTextMinValue.setVisibility(View.VISIBLE);
					remainTextMinText.setVisibility(View.VISIBLE);
					remainTextHourValue.setVisibility(View.INVISIBLE);
					remainTextHourText.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				// Reached only at level 100 or above. The hour value view shows the full-battery
				// string and the other labels are hidden.
				remainTextHourValue.setText(context.getString(R.string.batteryfull));
				((ImageView) findViewById(R.id.imageView1)).setImageDrawable(getResources().getDrawable(
						R.mipmap.battery4));
				remainTextMinValue.setVisibility(View.INVISIBLE);
				remainTextMinText.setVisibility(View.INVISIBLE);
				remainTextHourText.setVisibility(View.INVISIBLE);
				batteryRemainText.setVisibility(View.INVISIBLE);
			}
		}
		else if (!isCharging)
		{
			batteryRemainText.setText(context.getString(R.string.TimeRemaining));
			// a full battery on the charger hid it
			batteryRemainText.setVisibility(View.VISIBLE);
			minutesPerHour = 60;
			// Base estimate in minutes per percent, by band: above 20 uses 14, 16 to 20 uses 6.6,
			// 11 to 15 uses 7, 6 to 10 uses 3.8, and 5 or below uses 3. Level 50 starts at 700
			// minutes.
			remainingEstimate = (level * 14);
			if (level <= 15 && level > 10)
			{
				remainingEstimate = (level * 7);
			}
			else if (level <= 20 && level > 15)
			{
				remainingEstimate = (level * 6.6);
			}
			else if (level <= 10 && level > 5)
			{
				remainingEstimate = (level * 3.8);
			}
			else if (level <= 5)
			{
				remainingEstimate = (level * 3);
			}

			// if auto brightness is on...
			int brightnessMode = SystemToggles.getBrightnessMode(context);
			// Automatic brightness adds time. Every toggle below shifts the estimate by a fixed
			// amount chosen by the same level bands.
			if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
			{
				// The toggle bands are 6 to 10, 5 or below, 11 to 20 and above 20, which is
				// coarser than the base bands. Level 50 with automatic brightness gains 90
				// minutes.
				if (level <= 10 && level > 5)
				{
					remainingEstimate += 2.5;
				}
				else if (level <= 5)
				{
					remainingEstimate += 10;
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate += 50;
				}
				else
				{
					remainingEstimate += 90;
				}
			}
			// if Wifi is enabled for remaining time...
			NetworkInfo networkWiFiInfo = SystemToggles.getWifiNetworkInfo(context);
			// Each toggle's current state is read through SystemToggles on every call. A connected
			// Wi-Fi network above level 20 removes 50 minutes.
			if (networkWiFiInfo.isConnected())
			{
				if (level <= 10 && level > 5)
				{
					remainingEstimate -= 3.5;
				}
				else if (level <= 5)
				{
					remainingEstimate -= 0.5;
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate -= 4;
				}
				else
				{
					remainingEstimate -= 50;
				}
			}

			// if Bluetooth is enabled for remaining time...
			boolean isBluetoothOn = SystemToggles.getBluetoothAdapter().isEnabled();
			if (isBluetoothOn)
			{
				if (level <= 10 && level > 5)
				{
					remainingEstimate -= 2.5;
				}
				else if (level <= 5)
				{
					remainingEstimate -= 0.5;
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate -= 10;
				}
				else
				{
					remainingEstimate -= 30;
				}
			}

			// if GPS is enabled for remaining time...
			boolean isGpsOn = SystemToggles.getLocationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (isGpsOn)
			{
				if (level <= 10 && level > 5)
				{
					remainingEstimate -= 3.5;
				}
				else if (level <= 5)
				{
					remainingEstimate -= 0.5;
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate -= 22;
				}
				else
				{
					remainingEstimate -= 107;
				}
			}

			// if Mobile Data is enabled for time remaining...
			boolean isMobileData = SystemToggles.isMobileDataEnabled(context);
			if (isMobileData)
			{
				if (level <= 10 && level > 5)
				{
					remainingEstimate -= 2.5;
				}
				else if (level <= 5)
				{
					// no adjustment at this level
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate -= 32;
				}
				else if (level > 5)
				{
					// Any level above 20 lands here, like the plain else branches of the other
					// toggles.
					remainingEstimate -= 90;
				}
			}

			// Airplane Mode Time
			boolean isAirplaneModeOn = SystemToggles.isAirplaneModeEnabled(context);

			if (isAirplaneModeOn)
			{
				if (level <= 10 && level > 5)
				{
					remainingEstimate -= 2.5;
				}
				else if (level <= 5)
				{
					remainingEstimate -= 0.5;
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate -= 4;
				}
				else
				{
					// Above level 20, airplane mode adds 150 minutes, while its lower bands
					// subtract.
					remainingEstimate += 150;
				}
			}

			AudioManager mAudioManager = SystemToggles.getAudioManager(context);
			// Only the normal ringer mode costs time; silent and vibrate leave the estimate
			// unchanged.
			if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			{
				if (level <= 10 && level > 5)
				{
					remainingEstimate -= 2.0;
				}
				else if (level <= 5)
				{
					remainingEstimate -= 0.5;
				}
				else if (level <= 20 && level > 10)
				{
					remainingEstimate -= 12;
				}
				else
				{
					remainingEstimate -= 37;
				}
			}

			// Level 20 falls into the first check and levels 10 to 19 into the second, so level 19
			// subtracts twice reservedInt7 and twice reservedInt6. Levels below 10 subtract none
			// of these fields.
			if (level >= 20)
			{
				remainingEstimate -= SystemToggles.reservedInt4;
				remainingEstimate -= SystemToggles.reservedInt5;
			}
			if (level >= 10 && level < 20)
			{
				remainingEstimate -= (SystemToggles.reservedInt7 * 2);
				remainingEstimate -= (SystemToggles.reservedInt6 * 2);
			}

			// Converts minutes to hours with two decimals, using Locale.US so the decimal point is
			// a dot for the split below. Example: level 30 with only automatic brightness on and
			// reservedInt4 and reservedInt5 at 0 gives 420 + 90 = 510 minutes, which is 8.50 hours
			// and shows as 8 h 30 min.
			double remainingTime = remainingEstimate / minutesPerHour;
			String timeString = String.format(Locale.US, "%.2f", remainingTime);

			int timeInt = 0;
			String HoursWithoutConversion = null;
			String MinutesWithoutConversion = null;

			// The first part is shown as hours. The second, hundredths of an hour, is turned into
			// minutes, so 11.67 is shown as 11 h 40 min. A missing second part counts as "00".
			String[] pair = SystemToggles.splitPair(timeString);
			try
			{
				if (pair.length > 1)
				{
					HoursWithoutConversion = pair[0];
					MinutesWithoutConversion = pair[1];
					// Integer arithmetic: "50" gives 50 * 60 / 100 = 30, and "07" parses as 7,
					// giving 420 / 100 = 4 after truncation.
					totalMinutes = Integer.parseInt(MinutesWithoutConversion) * 60 / 100;
				}
				else
				{
					HoursWithoutConversion = pair[0];
					MinutesWithoutConversion = "00";
				}
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			timeInt = Integer.parseInt(HoursWithoutConversion);
			if (timeInt > 0)
			{
				remainTextHourValue.setVisibility(View.VISIBLE);
				remainTextHourText.setVisibility(View.VISIBLE);
			}
			try
			{

				// Minutes of 60 or more are carried into the hours; converted hundredths stay
				// below 60.
				if (totalMinutes >= 60 && totalMinutes != 0)
				{
					int convertedHours = (totalMinutes / 60);
					leftoverMinutes = totalMinutes % 60;
					remainTextHourValue.setText("" + (convertedHours + timeInt));
					if (leftoverMinutes > 0)
					{
						remainTextMinValue.setVisibility(View.VISIBLE);
						remainTextMinText.setVisibility(View.VISIBLE);
					}
					remainTextMinValue.setText("" + leftoverMinutes);

				}
				else
				{
					remainTextHourValue.setText("" + HoursWithoutConversion);
					if (totalMinutes != 0)
					{
						remainTextMinValue.setVisibility(View.VISIBLE);
						remainTextMinText.setVisibility(View.VISIBLE);
					}
					remainTextMinValue.setText("" + totalMinutes);

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	public void collectGarbage()
	{
		try
		{
			// Each call is only a request; the runtime decides whether finalization or collection
			// actually happens.
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	public void onClick(View view)
	{
		// Only the enable button has an action. Clicks on the date and on the first arc container
		// also arrive here and match no branch.
		if (view.getId() == R.id.enable)
		{
			Intent intent = new Intent(ReceiverActivity.this, MainActivity.class);
			// CLEAR_TOP brings back an existing MainActivity in the task by closing the activities
			// above it; then this screen finishes and plays the slide transition.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_move, R.anim.left_move1);
		}
	}

	/**
	 * Assigned in onCreate; dismissScreen null-checks it before animating.
	 */
	ViewGroup layoutMain = null;

	/**
	 * Feeds each touch to a GestureDetector and returns whether the detector consumed it. Each
	 * view it is attached to gets its own instance.
	 */
	public class SwipeTouchListener implements View.OnTouchListener
	{

		private final GestureDetector gestureDetector;

		/**
		 * Listener constructor to enable gesture control
		 * 
		 * @param ctx
		 */
		public SwipeTouchListener(Context ctx)
		{
			gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
		}

		/**
		 * on Swipe left logic
		 */
		public void onSwipeLeft()
		{

		}

		/**
		 * on Swipe up logic
		 */
		public void onSwipeUp()
		{

		}

		/**
		 * on Swipe down logic
		 */
		public void onSwipeDown()
		{

		}

		/**
		 * Starts the right_move animation and finishes right away. If the animation throws, the
		 * exception is logged and finish() still runs, so the activity is finished on either path.
		 */
		public void dismissScreen()
		{
			try
			{
				if (layoutMain != null)
				{
					layoutMain.startAnimation(AnimationUtils.loadAnimation(ReceiverActivity.this, R.anim.right_move));
				}
				finish();

			}
			catch (Exception e)
			{
				e.printStackTrace();
				finish();
			}
		}

		/**
		 * Gesture listener logic to check the direction of swipe
		 */
		private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
		{

			private static final int SWIPE_THRESHOLD = 100;
			private static final int SWIPE_VELOCITY_THRESHOLD = 100;

			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true claims the down event; without it the detector would not receive
				// the rest of the gesture and onFling would never fire.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				boolean result = false;
				try
				{
					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();
					// The larger axis decides the direction, and then both distance and speed must
					// exceed 100. Example: dx 150, dy 40 and velocityX 300 is a right swipe that
					// calls dismissScreen. A dx of -150 calls the empty onSwipeLeft but still
					// returns true.
					if (Math.abs(diffX) > Math.abs(diffY))
					{
						if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
						{
							if (diffX > 0)
							{
								dismissScreen();
							}
							else
							{
								onSwipeLeft();
							}
							result = true;
						}
					}
					else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
					{
						if (diffY > 0)
						{
							onSwipeDown();
						}
						else
						{
							onSwipeUp();
						}
						result = true;
					}

				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
				return result;
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Returns the detector's result, so a touch counts as handled when onDown or onFling
			// returns true.
			return gestureDetector.onTouchEvent(event);
		}
	}
}
