/*
 * Holds one name, set in the constructor; Gson fills it by field name when the setting is read
 * back.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

/**
 * A stored on/off setting: present under its key means on. Kept as Gson JSON by CommonUtils.
 */
public class SettingModel {
    private String name;

    public SettingModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
