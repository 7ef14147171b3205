/*
 * The four flags are fixed at construction, and being Serializable lets an instance travel as an
 * Intent extra.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import java.io.Serializable;

/**
 * Which volume streams the booster raises: media, phone (ring), notification and alarm.
 */
public class IsCheckVolumeModel implements Serializable {
    /**
     * The fixed serialVersionUID keeps a serialized instance readable after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 1L;

    private boolean checkMedia;
    private boolean checkPhone;
    private boolean checkNotify;
    private boolean checkAlarm;

    /**
     * The arguments go in the order media, phone, notify, alarm; since all are boolean, swapping
     * two still compiles.
     */
    public IsCheckVolumeModel(boolean checkMedia, boolean checkPhone, boolean checkNotify, boolean checkAlarm) {
        this.checkMedia = checkMedia;
        this.checkPhone = checkPhone;
        this.checkNotify = checkNotify;
        this.checkAlarm = checkAlarm;
    }

    public boolean isCheckMedia() {
        return checkMedia;
    }

    public boolean isCheckPhone() {
        return checkPhone;
    }

    public boolean isCheckNotify() {
        return checkNotify;
    }

    public boolean isCheckAlarm() {
        return checkAlarm;
    }
}
