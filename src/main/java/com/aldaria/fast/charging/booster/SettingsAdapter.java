/*
 * Backs a settings list of six fixed rows whose titles come from string resources. The constructor
 * fetches preferences and the notification service, then loadItems clears and refills the static
 * items list, so every instance shares the rows of the latest one. getView binds each row's title
 * with a light Roboto font and the primary color, and shows a checkbox only on the sixth row,
 * checked from the ChargerShow preference.
 */
package com.aldaria.fast.charging.booster;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingsAdapter extends ArrayAdapter {

    /* Settings Adapter */
    public static NotificationManager notificationManager;
    private static int reservedIndex = 1;
    /**
     * Static, so all adapters share one list; loadItems clears it first, which keeps the count at
     * six however many adapters are built.
     */
    public static ArrayList<SettingItem> items = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    LayoutInflater inflater;
    Context context;
    private Typeface regularTypeface;

    private Typeface lightTypeface;
    public SettingsAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0);
        this.context = context;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        inflater = LayoutInflater.from(context);
        loadItems();
    }

    public SettingItem itemAt(int index) {
        return items.get(index);
    }

    public void loadItems() {

        items.clear();
        // Order matters: getView shows the checkbox only at position 5, the charger row added
        // last.
        items.add(new SettingItem(context.getString(R.string.Feedback), "", false, false, false));
        items.add(new SettingItem(context.getString(R.string.AboutUs), "", false, false, false));
        items.add(new SettingItem(context.getString(R.string.Rate_Us), "", false, false, false));
        items.add(new SettingItem(context.getString(R.string.Share), "", false, false, false));
        items.add(new SettingItem(context.getString(R.string.more_apps), "", false, false, false));
        items.add(new SettingItem(context.getString(R.string.charger), "", false, false, false));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only new ones are inflated, without a parent.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.setting_item, null);
        final TextView title = (TextView) convertView.findViewById(R.id.title_texts);

        final CheckBox doneBox = ((CheckBox) convertView.findViewById(R.id.checkbox_unchecked_enabled));
        // Read on every bind, defaulting to checked when ChargerShow has never been stored.
        doneBox.setChecked(prefs.getBoolean("ChargerShow", true));
        // A focusable checkbox inside a list row would take the row's clicks, so it is made
        // non-focusable.
        doneBox.setFocusable(false);

        //      define roboto lights
        lightTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");

        //     define  roboto regulars
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        //add custom font as typeface
        title.setTypeface(lightTypeface);
        title.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        title.setText(itemAt(position).title);
        if (position == 5) {
            doneBox.setVisibility(View.VISIBLE);
        } else {
            doneBox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
