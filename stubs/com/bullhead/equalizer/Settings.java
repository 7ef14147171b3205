// Stand-in for the bullhead equalizer library's Settings: only its display scale is used here.
package com.bullhead.equalizer;

/**
 * Shared settings of the equalizer views.
 */
public class Settings {
    /**
     * Display scale; callers multiply sizes in pixels by it.
     */
    public static double ratio = 1.0;
}
