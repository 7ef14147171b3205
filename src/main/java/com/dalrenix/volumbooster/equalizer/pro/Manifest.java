package com.dalrenix.volumbooster.equalizer.pro;

public final class Manifest {
    public static final class permission {
        /**
         * Holds the full permission name, package prefix included.
         */
        public static final String C2D_MESSAGE = "com.dalrenix.volumbooster.equalizer.pro.permission.C2D_MESSAGE";
        /**
         * Held by the app alone: only its own player commands reach PlaySongService's receiver.
         */
        public static final String PLAYER = "com.dalrenix.volumbooster.equalizer.pro.permission.PLAYER";
    }
}
