/*
 * Holds process-wide singletons that other screens reach through static getters: the application
 * instance, one Gson, and the "Pref" preferences file with a single shared editor. All four are
 * filled in onCreate, so each getter returns null until the application has been created. The
 * setters replace a value for every caller at once.
 */
package com.dalrenix.volumbooster.equalizer.pro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalrenix.volumbooster.equalizer.pro.service.ConnectityService;

public class VolumeBooterApplication extends Application {


    private static VolumeBooterApplication mInstance;
    private static SharedPreferences.Editor editor;
    static private SharedPreferences sharedPreferences;
    private static Gson gson;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        gson = new Gson();
        sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // Every caller gets this same editor, so values put by different screens are written
        // together by whichever caller commits next.
        editor = sharedPreferences.edit();
    }

    public static synchronized VolumeBooterApplication getInstance() {
        return mInstance;
    }

    /**
     * Stores the listener in a static field of ConnectityService, so only one listener is held and
     * a later call replaces it.
     */
    public void setConnectivityListener(ConnectityService.ConnectivityReceiverListener listener) {
        ConnectityService.connectivityReceiverListener = listener;
    }

    public static Gson getGson() {
        return gson;
    }

    public static void setGson(Gson gson) {
        VolumeBooterApplication.gson = gson;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        VolumeBooterApplication.sharedPreferences = sharedPreferences;
    }

    public static VolumeBooterApplication getmInstance() {
        return mInstance;
    }

    public static void setmInstance(VolumeBooterApplication mInstance) {
        VolumeBooterApplication.mInstance = mInstance;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    public static void setEditor(SharedPreferences.Editor editor) {
        VolumeBooterApplication.editor = editor;
    }
}
