/*
 * A plain holder whose public title is its only state, set once by the constructor and free to
 * reassign.
 */
package com.aldaria.fast.charging.booster;

/**
 * One row of the settings list. SettingsAdapter passes a summary and three flags too, but shows
 * only the title.
 */
public class SettingItem {

    public String title;

    public SettingItem(String title, String summary, boolean checkable, boolean checked,
            boolean enabled) {
        this.title = title;
    }
}
