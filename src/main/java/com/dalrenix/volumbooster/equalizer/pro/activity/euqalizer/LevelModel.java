/*
 * Five independent short fields with a getter and setter each; nothing checks their range, and a
 * new instance holds 0 in every band.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer;

/**
 * The five custom equalizer band levels in millibels, kept as Gson JSON in the "Pref" preferences.
 */
public class LevelModel {
    /**
     * Gson reads and writes these private fields by name, so renaming a field leaves levels
     * already stored unreadable into it.
     */
    private short band1;
    private short band2;
    private short band3;
    private short band4;
    private short band5;

    public short getBand1() {
        return band1;
    }

    public void setBand1(short band1) {
        this.band1 = band1;
    }

    public short getBand2() {
        return band2;
    }

    public void setBand2(short band2) {
        this.band2 = band2;
    }

    public short getBand3() {
        return band3;
    }

    public void setBand3(short band3) {
        this.band3 = band3;
    }

    public short getBand4() {
        return band4;
    }

    public void setBand4(short band4) {
        this.band4 = band4;
    }

    public short getBand5() {
        return band5;
    }

    public void setBand5(short band5) {
        this.band5 = band5;
    }
}
