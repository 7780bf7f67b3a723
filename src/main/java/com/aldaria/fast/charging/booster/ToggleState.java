/*
 * Mutable holder for the Bluetooth, Wi-Fi, mobile data and sync flags that saveState fills before
 * copying them into preferences.
 */
package com.aldaria.fast.charging.booster;

public class ToggleState {

    /**
     * All four start as false, which stands for any value saveState could not read.
     */
    private boolean wifi;
    private boolean bluetooth;
    private boolean data;
    private boolean sync;

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean getBluetooth() {
        return this.bluetooth;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean getData() {
        return this.data;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean getSync() {
        return this.sync;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean getWifi() {
        return this.wifi;
    }


}
