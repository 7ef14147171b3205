/*
 * Hosts the app's four swipeable pages in a ViewPager and keeps a bottom row of tab icons and the
 * toolbar text in step with the page shown. onCreate binds views, registers for EventBus messages,
 * reads an optional MyMusic extra and then builds the pager. Icon clicks, page swipes and a "show
 * tag equalizer" event all route through onTablistener, which recolours the icons by page index.
 * The track-list page loads its data only after read-storage permission is confirmed, either
 * directly or via onRequestPermissionsResult. Back presses offer a rating dialog until a rating
 * setting is saved, then require a second press within two seconds to exit.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.config.dataconfig.UpgradelView;
import com.facebook.config.firebase.FacebookConfig;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.booster.FrmEqualizerr;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment.FragmentEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentTractList1;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment.FragmentVolumeDetails;
import com.dalrenix.volumbooster.equalizer.pro.activity.setting.SettingAppActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomTextViewHelperView;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomViewPagerSwipe;
import com.dalrenix.volumbooster.equalizer.pro.service.EvenBusModel;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;
import com.dalrenix.volumbooster.equalizer.pro.view.adapter.ViewPagerAdapter;
import com.dalrenix.volumbooster.equalizer.pro.view.dialog.DialogShowRateApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends PlayMusicActivity {
    @BindView(R.id.tabs)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.view_pager)
    public CustomViewPagerSwipe viewPager;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.iv_main_booster)
    ImageView ivBooster;
    @BindView(R.id.iv_main_equalizer)
    ImageView ivEqualizer;
    @BindView(R.id.iv_main_volume)
    ImageView ivVolumeControl;
    @BindView(R.id.iv_main_track_list)
    ImageView ivTrackList;
    private ViewPagerAdapter adapter;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code arriving there is ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 1;
    /**
     * Page 2 in the adapter; permission handling calls it to load the playlist.
     */
    private FragmentTractList1 fragmentTractList1;
    /**
     * Page 0; asked to show its guide when the equalizer icon is clicked.
     */
    private FragmentEqualizer fragmentEqualizer;
    /**
     * Track passed in the intent under "open app from notification". It is null when the extra is
     * absent, and a non-null value makes initViews open the track-list page.
     */
    public MyMusic myMusic;
    public MyMusic getMyMusic() {
        return myMusic;
    }
    /**
     * Set by the first back press once rating is settled, and cleared by a delayed task 2000 ms
     * later; a second press while it is true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before everything below, because disableShiftMode, initViews and
        // initControll use the injected views.
        ButterKnife.bind(this);
        // Paired with unregistration in onDestroy; between the two, onEventClick receives posted
        // EvenBusModel events.
        EventBus.getDefault().register(this);
        CustomTextViewHelperView.disableShiftMode(bottomNavigationView);
        // Read before initViews, which uses it to choose the starting page.
        myMusic = (MyMusic) getIntent().getSerializableExtra("open app from notification");
        initViews();
        initControll();
        FacebookConfig.setUp(this);
    }

    @Subscribe
    public void onEventClick(EvenBusModel trackModel) {
        String type = trackModel.getMsg();
        switch (type) {
            case "show tag equalizer":
                onTablistener(0);
                viewPager.setCurrentItem(0);
                break;
        }
    }

    //ask for permission to read external storage
    public void askForPermission() {
        // Before API 23, storage permission is granted at install, so the playlist loads straight
        // away. On 23 and later, a missing grant triggers a request, and loading waits for
        // onRequestPermissionsResult. fragmentTractList1 must already exist, because both loading
        // branches call it without a null check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_STORAGE);
            } else {
                //call function display playlist
                fragmentTractList1.initData();
                fragmentTractList1.initControl();
            }
        } else {
            //call function display playlist
            fragmentTractList1.initData();
            fragmentTractList1.initControl();
        }
    }

    /**
     * The index follows the adapter order built in initViews: 0 equalizer, 1 booster, 2 track
     * list, 3 volume. All four icons are reset to white first so exactly one ends yellow. An index
     * outside 0..3 leaves all icons white and the toolbar text as it was.
     */
    public void onTablistener(final int position) {
        ivBooster.setColorFilter(getResources().getColor(R.color.colorWhite));
        ivEqualizer.setColorFilter(getResources().getColor(R.color.colorWhite));
        ivVolumeControl.setColorFilter(getResources().getColor(R.color.colorWhite));
        ivTrackList.setColorFilter(getResources().getColor(R.color.colorWhite));
        switch (position) {
            case 0:
                ivEqualizer.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.equalizer_title));
                toolbar.setSubtitle(getResources().getString(R.string.equalizer_subtitle));
                break;
            case 1:
                ivBooster.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.app_name));
                toolbar.setSubtitle(getResources().getString(R.string.sub_title_splash));
                break;
            case 2:
                ivTrackList.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.visualizer_title));
                toolbar.setSubtitle(getResources().getString(R.string.visualizer_subtitle));
                break;
            case 3:
                ivVolumeControl.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.header_volume_control));
                toolbar.setSubtitle(getResources().getString(R.string.description_volume_control));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event reaches onEventClick once teardown
        // has begun.
        PlaySongService.CANCLICKNOTIFI = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets up the upgrade view and keeps the tab icons in sync with the pager.
     */
    private void initControll() {
        UpgradelView upgradelView = findViewById(R.id.home_upgradel);
        FacebookConfig.checkUpradel(upgradelView, this);
        // Swipes reach onTablistener through onPageSelected, so the icons follow the page even
        // when no icon was clicked.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTablistener(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the settings item opens another screen; every item, handled or not, is still passed
        // to the superclass.
        if (id == R.id.setting) {
            Intent intent = new Intent(MainActivity.this, SettingAppActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        setSupportActionBar(toolbar);
        // Matches the bottom navigation selection to page 1, which is chosen below.
        bottomNavigationView.setSelectedItemId(R.id.action_booster);

        fragmentTractList1 = FragmentTractList1.newInstance();
        fragmentEqualizer = FragmentEqualizer.newInstance();

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fragmentEqualizer, "");
        adapter.addFragment(FrmEqualizerr.newInstance(), "");
        adapter.addFragment(fragmentTractList1, "");
        adapter.addFragment(FragmentVolumeDetails.newInstance(), "");

        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 4 here, keeps every page's fragment alive while
        // swiping, so the fragment fields stay attached to live views.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(1);
        // Called directly because the page listener is only added later in initControll, so
        // setCurrentItem here notifies no one.
        onTablistener(1);
        //this is for view notification
        if (myMusic != null) {
            onTablistener(2);
            viewPager.setCurrentItem(2);
            bottomNavigationView.setSelectedItemId(R.id.action_tract_list);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTabsSelect(ivTrackList);
                }
            }, 500);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Loading happens only for request code 1 with a first result of granted. A denial, or the
        // empty result given when the request is cancelled, leaves the page without data.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Exceptions from loading are printed and swallowed, so a failure there
                        // does not propagate out of the permission callback.
                        if (fragmentTractList1 != null) {
                            //call function display playlist
                            fragmentTractList1.initData();
                            fragmentTractList1.initControl();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.iv_main_booster, R.id.iv_main_volume, R.id.iv_main_track_list, R.id.iv_main_equalizer})
    void onTabsSelect(View view) {
        // Each case updates icons and toolbar before the page. When the page actually changes, the
        // pager listener calls onTablistener again with the same index, which only repeats the
        // same colours and text.
        switch (view.getId()) {
            case R.id.iv_main_booster:
                onTablistener(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_main_volume:
                onTablistener(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.iv_main_equalizer:
                onTablistener(0);
                viewPager.setCurrentItem(0);
                // Errors from showing the equalizer guide are ignored, so the tab switch above
                // still stands.
                if (fragmentEqualizer != null) {
                    try {
                        fragmentEqualizer.showGuilde();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.iv_main_track_list:
                onTablistener(2);
                viewPager.setCurrentItem(2);
                // Guarded because askForPermission uses fragmentTractList1 without checking it.
                try {
                    if (fragmentTractList1 != null) {
                        askForPermission();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // A stored "rate" setting marks the rating question as settled; while none is stored,
        // every back press shows the dialog instead of exiting.
        SettingModel settingModel = CommonUtils.getSetting(this, "rate");
        if (settingModel == null) {
            new DialogShowRateApp(this, android.R.style.Theme_Translucent_NoTitleBar, new DialogShowRateApp.onResult() {
                @Override
                public void dimiss(boolean isCancel) {
                    // isCancel false closes the activity without saving anything, so the dialog
                    // appears again next time. isCancel true saves the setting and opens the store
                    // listing.
                    if (!isCancel) {
                        finish();
                    } else {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            // The setting is saved before launching, so it persists even when
                            // neither the market intent nor the web fallback finds an app.
                            CommonUtils.saveSettings(MainActivity.this, "rate", new SettingModel("rate"));
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // Falls back to a browser address; if that also fails, a short toast
                            // is shown and the activity stays open.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            } catch (Exception ex) {
                                Toast.makeText(MainActivity.this, "unable to find market app", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }).show();
        } else {
            // For example, a press at t=0 sets the flag and shows the toast. A press at t=1.5 s
            // finds the flag true and exits. A press at t=2.5 s finds it reset and starts the
            // cycle again.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
