/*
 * Loads the saved equalizer levels when the activity is created, installs a home-screen shortcut
 * that opens ShortcutActivity, and adds slide animations to every finish and activity start. In
 * onCreate, a JSON string stored in the "Pref" preferences under the EQUALIZER_CUSTOM key is
 * turned into a LevelModel with Gson. The result is exposed through getLevelModel and
 * setLevelModel. addIconVolume picks the shortcut mechanism by platform version and then shows a
 * confirmation toast.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.booster.ShortcutActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;

import java.util.Arrays;

public class PlayMusicActivity extends AppCompatActivity{

    /**
     * Starts as a fresh LevelModel in onCreate and is replaced only when a non-empty JSON string
     * was stored.
     */
    private LevelModel levelModel;
    public static final String EQUALIZER_CUSTOM = "equalizer";
    private Gson gson ;
    private SharedPreferences sharedPre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


       // The file name "Pref" and the key EQUALIZER_CUSTOM must match wherever the levels are
       // written, or nothing is loaded here.
       sharedPre = getSharedPreferences("Pref", Context.MODE_PRIVATE);
       gson = new Gson();

        levelModel = new LevelModel();

               // A missing key and an empty stored string both read as "", so either case keeps
               // the default LevelModel.
               if (!sharedPre.getString(EQUALIZER_CUSTOM, "").isEmpty()) {

            String temp = sharedPre.getString(EQUALIZER_CUSTOM, "");
                    // Gson throws if the stored text is not valid JSON for LevelModel, so a
                    // corrupted preference makes onCreate fail.
                    levelModel = gson.fromJson(temp, LevelModel.class);
           }
    }

    public LevelModel getLevelModel() {
        return levelModel;
    }

    public void setLevelModel(LevelModel levelModel) {
        this.levelModel = levelModel;
    }

    public void addIconVolume(){
        // Records that a shortcut was requested before the shortcut is actually created.
        CommonUtils.saveSettings(this, "create shortcut", new SettingModel("create shortcut"));
        Intent intent = new Intent(this, ShortcutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setAction(Intent.ACTION_CREATE_SHORTCUT);
        // On Android O and later, the ShortcutManager API is used instead of the launcher
        // broadcast.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = this.getSystemService(ShortcutManager.class);
            // The fixed id "id1" means repeated calls describe the same shortcut rather than
            // adding new ones.
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(getResources().getString(R.string.app_name))
                    .setLongLabel(getResources().getString(R.string.app_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut))
                    .setIntent(intent)
                    .build();
            // setDynamicShortcuts replaces the app's whole dynamic shortcut list with this single
            // entry.
            mShortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfo));
        }else {
            // Older launchers install shortcuts through a broadcast
            Intent intentShort = new Intent();
            intentShort.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            intentShort.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

            Intent.ShortcutIconResource iconResource =
                    Intent.ShortcutIconResource.fromContext(
                            this,
                            R.drawable.ic_shortcut);

            intentShort.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            // Asks the launcher not to add a second icon if one with the same intent already
            // exists.
            intentShort.putExtra("duplicate", false);
            intentShort.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(intentShort);
        }
        // Shown on both branches right after the request, without any check that the launcher
        // accepted it.
        Toast.makeText(getApplicationContext(), getString(R.string.notification_created_shortcut, getString(R.string.app_name)), Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only takes effect when called right after finish, so it must
        // stay after super.finish().
        onLeaveThisActivity();
    }

    protected void onLeaveThisActivity() {
        overridePendingTransition(R.anim.move_from_left, R.anim.back_to_right);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after the start so the custom enter and exit animations replace the default
        // transition.
        onStartNewActivity();
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        onStartNewActivity();
    }

    protected void   onStartNewActivity() {
        overridePendingTransition(R.anim.move_from_right, R.anim.back_to_left);
    }
}
