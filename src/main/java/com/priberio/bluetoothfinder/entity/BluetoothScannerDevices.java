/*
 * Holds one scanned Bluetooth device: name, address, bond state, signal strength, first and last
 * seen times, and a checked flag. It also estimates distance from RSSI with a log-distance formula
 * that takes -69 dBm at one metre and a path-loss exponent of 2.
 */
package com.priberio.bluetoothfinder.entity;

public class BluetoothScannerDevices {
    private String name;
    private int boundState;
    private String address;
    private int rssi;
    private long timeFirst;
    private long timeLast;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public BluetoothScannerDevices(String name, String address, int boundState, int rssi) {
        this.name = name;
        this.address = address;
        this.boundState = boundState;
        this.rssi = rssi;
    }

    public long getTimeFirst() {
        return timeFirst;
    }

    public void setTimeFirst(long timeFirst) {
        this.timeFirst = timeFirst;
    }

    public long getTimeLast() {
        return timeLast;
    }

    public void setTimeLast(long timeLast) {
        this.timeLast = timeLast;
    }

    public int getBoundState() {
        return boundState;
    }

    /**
     * Only the signal strength is set; name and address stay null.
     */
    public BluetoothScannerDevices(int rssi) {
        this.rssi = rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public String getMeterString() {
        // Formats with the default locale, so the decimal separator can be a comma.
        return String.format("%.1f m", getMeterDouble());
    }

    public double getMeterDouble() {
        // Example: an RSSI of -69 gives 10^0 = 1.0 m, and -89 gives 10^1 = 10.0 m; each further 20
        // dB is another factor of ten.
        return Math.pow(10d, ((double) -69 - rssi) / (10 * 2));
    }


    public String getAddress() {
        return address;
    }

    public int getPercent() {
        // Beyond 35 m the result is 0; otherwise it falls linearly, 100 − m·20/7. Example: 10 m
        // gives 100 − 28.57 = 71.43, truncated to 71, and 35 m gives 0.
        if (getMeterDouble() > 35) {
            return 0;
        }
        if (getMeterDouble() == 0) {
            return 100;
        }
        return (int) (100 - ((getMeterDouble()) * 20 / 7));
    }
}
