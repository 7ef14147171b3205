/*
 * Holds an int resource id and a name, set only in the constructor and never changed.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

/**
 * One equalizer preset row: an icon resource and the preset's name.
 */
public class EqualizerUtils {
    private int icon;
    private String name;

    public EqualizerUtils(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
