/*
 * A screen for shaping a five-band sound equalizer. It opens a local Equalizer to read the level
 * range, the presets and the band center frequencies, then wires five seek bars, a preset spinner,
 * an on/off switch and a line chart to it. Each bar move and each switch flip runs
 * onChangeEqualizer. That method turns bar progress into millibel levels, stores them as JSON in
 * the "Pref" preferences, hands them to the host activity and to a static listener, and redraws
 * the chart. Picking a preset applies it to the local equalizer, and setUpEqualizer then copies
 * the resulting levels back onto the bars. initViews runs before initControl, so the initial
 * switch and spinner values are set before the listeners are attached.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bullhead.equalizer.Settings;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.google.gson.Gson;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.LevelModel;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog.DialogTipEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.EqualizerUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomSeekBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The UI fields are bound by ButterKnife in onCreateView and are only usable after that call.
 */
public class FragmentManagerEqualizer extends Fragment {
    @BindView(R.id.sw_equalizer)
    Switch swEqualizer;

    @BindView(R.id.seekbar_50hz)
    CustomSeekBarView seekBarBand1;
    @BindView(R.id.seekbar_130hz)
    CustomSeekBarView seekBarBand2;
    @BindView(R.id.seekbar_320hz)
    CustomSeekBarView seekBarBand3;
    @BindView(R.id.seekbar_800hz)
    CustomSeekBarView seekBarBand4;
    @BindView(R.id.seekbar_2khz)
    CustomSeekBarView seekBarBand5;

    @BindView(R.id.tv_options)
    TextView tvOptions;

    @BindView(R.id.tv_50hz)
    TextView tvBand1;
    @BindView(R.id.tv_130hz)
    TextView tvBand2;
    @BindView(R.id.tv_320hz)
    TextView tvBand3;
    @BindView(R.id.tv_800hz)
    TextView tvBand4;
    @BindView(R.id.tv_2khz)
    TextView tvBand5;

    @BindView(R.id.tv_fre_band_1)
    TextView tvFrequency1;
    @BindView(R.id.tv_fre_band_2)
    TextView tvFrequency2;
    @BindView(R.id.tv_fre_band_3)
    TextView tvFrequency3;
    @BindView(R.id.tv_fre_band_4)
    TextView tvFrequency4;
    @BindView(R.id.tv_fre_band_5)
    TextView tvFrequency5;

    @BindView(R.id.ll_coasting)
    LinearLayout llCoasting;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.chart_view)
    ChartView chartView;
    private Paint paint;
    /**
     * Chart values, one slot per band, in millibels as LevelModel holds them.
     */
    private float[] points;
    /**
     * Created per view in initViews and released in onDestroyView; it supplies the range, presets
     * and center frequencies, and it is where presets are applied.
     */
    private Equalizer equalizer;
    /**
     * Band level limits in millibels from getBandLevelRange; each seek bar step is 100 of these,
     * which is 1 dB.
     */
    private short minEQLevel;
    private short maxEQLevel;
    /**
     * Current band levels in millibels; it is loaded from and saved to the "equalizer" preference
     * and shared with the host activity.
     */
    private LevelModel equalizerBand;
    private Gson gson;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * One listener shared by all five bars, so any bar's move takes the same path.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChange;
    private DialogTipEqualizer dialogTipEqualizer;
    /**
     * Preset entries for the tip dialog, in device order without the "Custom" entry, so a dialog
     * position is one less than its spinner position.
     */
    private ArrayList<EqualizerUtils> arrEqualizer = new ArrayList<>();

    private LineSet lineSet;

    public static FragmentManagerEqualizer newInstance() {
        Bundle args = new Bundle();

        FragmentManagerEqualizer fragment = new FragmentManagerEqualizer();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preferences, Gson and view binding must be ready before initViews, since it reads saved
     * state into the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frmt_equalizer_app, container, false);
        sharedPreferences = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
        ButterKnife.bind(this, view);
        Log.e("Frm", "Equalizer");
        initViews();
        initControl();
        return view;
    }

    /**
     * Attaches the listeners after initViews has set the initial values, so that setup does not
     * fire them.
     */
    private void initControl() {
        swEqualizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On hides the overlay layout; off shows it again, and a tap on it offers to turn
                // the switch on.
                if (swEqualizer.isChecked()) {
                    ivSwitch.setImageResource(R.drawable.on);

                    llCoasting.setVisibility(View.GONE);

                    editor.putBoolean("equalizer_turn", true).commit();

                    // "install_first" is empty only until the first time the switch is turned on,
                    // so the music dialog appears once and then the key is set to "installed".
                    String string = sharedPreferences.getString("install_first", "");
                    if (string.isEmpty()) {
                        showDialogMusic();
                    }

                    editor.putString("install_first", "installed").commit();

                } else {
                    ivSwitch.setImageResource(R.drawable.off);

                    llCoasting.setVisibility(View.VISIBLE);
                    editor.putBoolean("equalizer_turn", false).commit();
                }
                // The playing song hears the switch as it hears a band move: the service re-reads
                // "equalizer_turn".
                onChangeEqualizer();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Focus is cleared before the preset moves the bars, so the focus check in
                // onProgressChanged does not push the spinner back to Custom.
                seekBarBand1.setFocus(false);
                seekBarBand2.setFocus(false);
                seekBarBand3.setFocus(false);
                seekBarBand4.setFocus(false);
                seekBarBand5.setFocus(false);

                tvOptions.setText(adapterView.getSelectedItem().toString());
                // Position 0 is Custom, whose levels come from equalizerBand; position i is device
                // preset i-1, for example position 3 applies preset 2.
                if (i != 0) {
                    equalizer.usePreset((short) (i - 1));
                }
                setUpEqualizer();
                // The chosen position is saved so initViews can restore the spinner on the next
                // view.
                editor.putInt("preset", i).commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A bar move with any band focused counts as a manual change, so the spinner drops
                // back to Custom.
                if (seekBar instanceof CustomSeekBarView) {
                    Log.e("OnTouchSeekbar", seekBarBand1.isFocus()
                            + "//" + seekBarBand2.isFocus()
                            + "//" + seekBarBand3.isFocus()
                            + "//" + seekBarBand4.isFocus()
                            + "//" + seekBarBand5.isFocus());
                    if (seekBarBand1.isFocus() || seekBarBand2.isFocus()
                            || seekBarBand3.isFocus() || seekBarBand4.isFocus()
                            || seekBarBand5.isFocus()) {
                        spinner.setSelection(0);
                    }
                }
                onChangeEqualizer();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekBarBand1.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand2.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand3.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand4.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand5.setOnSeekBarChangeListener(onSeekBarChange);
    }

    /**
     * Builds the equalizer, sizes the bars, fills the preset list, restores saved state and builds
     * the chart. It must run before initControl and before any use of the equalizer or lineSet.
     */
    private void initViews() {
        lineSet = new LineSet();
        paint = new Paint();
        paint.setColor(Color.parseColor("#555555"));
        paint.setStrokeWidth((float) (Settings.ratio * 1.1));

        // Priority 0 on audio session 4.
        equalizer = new Equalizer(0, 4);

        // Sized by the device's band count, while setUpEqualizer and onChangeEqualizer write slots
        // 0 to 4 by index.
        points = new float[equalizer.getNumberOfBands()];
        equalizerBand = new LevelModel();

        minEQLevel = equalizer.getBandLevelRange()[0];
        maxEQLevel = equalizer.getBandLevelRange()[1];

        // A range of -1500 to 1500 millibels gives a max of 30, so progress 15 is the center that
        // getIntensity treats as 0 dB.
        seekBarBand1.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand2.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand3.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand4.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand5.setMax((maxEQLevel - minEQLevel) / 100);
        equalizer.getPresetName(equalizer.getNumberOfPresets());

        // Entry 0 is the custom setting, the device presets follow
        List<String> list = new ArrayList<String>();
        list.add("Custom");
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            list.add(equalizer.getPresetName(i));
            arrEqualizer.add(
                    new EqualizerUtils(R.drawable.ic_volume, equalizer.getPresetName(i)));

        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.item_text_spinner_app, R.id.tv_text_items, list);

        spinner.setAdapter(dataAdapter);
        // The saved preset position restores the spinner, with Custom as the default.
        spinner.setSelection(sharedPreferences.getInt("preset", 0));

        // With no saved JSON, equalizerBand keeps the values of a fresh LevelModel.
        if (!sharedPreferences.getString("equalizer", "").isEmpty()) {
            String json = sharedPreferences.getString("equalizer", "");
            equalizerBand = gson.fromJson(json, LevelModel.class);
        }

        // The switch listener is not attached yet, so the icon and overlay are set here by hand to
        // match the saved state.
        Boolean boolean_equalizer = sharedPreferences.getBoolean("equalizer_turn", false);
        if (boolean_equalizer) {
            swEqualizer.setChecked(true);
            ivSwitch.setImageResource(R.drawable.on);
            llCoasting.setVisibility(View.GONE);
        } else {
            swEqualizer.setChecked(false);
            llCoasting.setVisibility(View.VISIBLE);
            ivSwitch.setImageResource(R.drawable.off);
        }

        // setUpEqualizer moves the bars to the saved or preset levels, and onChangeEqualizer then
        // writes those bar values back to equalizerBand, the preferences and the listeners.
        setUpEqualizer();
        onChangeEqualizer();

        // The line gets one point per band, filled from points after onChangeEqualizer.
        for (int i = 0; i < points.length; i++) {
            lineSet.addPoint("Points", points[i]);
        }
        lineSet.setColor(getResources().getColor(R.color.colorBlue));
        lineSet.setSmooth(true);
        lineSet.setThickness(5);

        chartView.setBackgroundResource(R.drawable.bg_graph);
        chartView.setPadding(10, 0, 10, 0);

        chartView.setXAxis(false);
        chartView.setYAxis(false);

        chartView.setXLabels(AxisController.LabelPosition.NONE);
        chartView.setYLabels(AxisController.LabelPosition.NONE);
        // Millibels are plotted within a fixed ±3000 window.
        chartView.setAxisBorderValues(-3000, 3000);
        chartView.addData(lineSet);
        chartView.show();

        dialogTipEqualizer = new DialogTipEqualizer(getContext(), R.style.TransparentTheme)
                .setData(arrEqualizer)
                .setOnItemSelect(new DialogTipEqualizer.OnSelectItems() {
                    @Override
                    public void onSelectItems(int position) {
                        // Dialog positions skip the Custom entry, so one is added; the spinner
                        // listener then applies the preset.
                        spinner.setSelection(position + 1);
                        dialogTipEqualizer.dismiss();
                    }
                });

    }

    /**
     * The equalizer made with the view goes with it; a new view makes a new one.
     */
    @Override
    public void onDestroyView() {
        equalizer.release();
        super.onDestroyView();
    }

    /**
     * For each band it stores the saved level into points. Under Custom the bar comes from
     * equalizerBand; under a preset it comes from the equalizer's current level, and the center
     * frequency label is written too. Levels map to progress as level/100 + 15, for example 500 mB
     * gives 20, and this inverts onChangeEqualizer's mapping when minEQLevel is -1500.
     */
    private void setUpEqualizer() {
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            switch (i) {
                case 0:
                    points[0] = equalizerBand.getBand1();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand1.setProgressAndThumb(equalizerBand.getBand1() / 100 + 15);
                    }
                    else {
                        seekBarBand1.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        // getCenterFreq is in milliHertz. 3600000 is 3600 Hz, which is over 1000,
                        // so integer division shows "3kHz"; 60000 shows "60Hz".
                        tvFrequency1.setText((equalizer.getCenterFreq(i) / 1000) > 1000 ?
                                equalizer.getCenterFreq(i)/1000000 + "kHz" :
                                equalizer.getCenterFreq(i)/1000 + "Hz");
                    }
                    break;
                case 1:
                    points[1] = equalizerBand.getBand2();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand2.setProgressAndThumb(equalizerBand.getBand2() / 100 + 15);
                    }
                    else {
                        seekBarBand2.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency2.setText((equalizer.getCenterFreq(i) / 1000) > 1000 ?
                                equalizer.getCenterFreq(i)/1000000 + "kHz" :
                                equalizer.getCenterFreq(i)/1000 + "Hz");
                    }
                    break;
                case 2:
                    points[2] = equalizerBand.getBand3();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand3.setProgressAndThumb(equalizerBand.getBand3() / 100 + 15);
                    }
                    else {
                        seekBarBand3.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency3.setText((equalizer.getCenterFreq(i) / 1000) > 1000 ?
                                equalizer.getCenterFreq(i)/1000000 + "kHz" :
                                equalizer.getCenterFreq(i)/1000 + "Hz");
                    }
                    break;
                case 3:
                    points[3] = equalizerBand.getBand4();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand4.setProgressAndThumb(equalizerBand.getBand4() / 100 + 15);
                    }
                    else {
                        seekBarBand4.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency4.setText((equalizer.getCenterFreq(i) / 1000) > 1000 ?
                                equalizer.getCenterFreq(i)/1000000 + "kHz" :
                                equalizer.getCenterFreq(i)/1000 + "Hz");
                    }
                    break;
                case 4:
                    points[4] = equalizerBand.getBand5();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand5.setProgressAndThumb(equalizerBand.getBand5() / 100 + 15);
                    }
                    else {
                        seekBarBand5.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency5.setText((equalizer.getCenterFreq(i) / 1000) > 1000 ?
                                equalizer.getCenterFreq(i)/1000000 + "kHz" :
                                equalizer.getCenterFreq(i)/1000 + "Hz");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The single sink for bar and switch changes. It reads the current progress of all five bars,
     * so callers need not say which one moved. Its steps are labels, levels, save, notify, then
     * chart.
     */
    private void onChangeEqualizer() {

        // Labels are derived from progress, not from stored levels, so they always match the bars.
        tvBand1.setText(getIntensity(seekBarBand1.getProgress()));
        tvBand2.setText(getIntensity(seekBarBand2.getProgress()));
        tvBand3.setText(getIntensity(seekBarBand3.getProgress()));
        tvBand4.setText(getIntensity(seekBarBand4.getProgress()));
        tvBand5.setText(getIntensity(seekBarBand5.getProgress()));

        // Progress to millibels: 100 × (progress + minEQLevel/100). With min -1500, progress 20
        // gives 100 × (20 − 15) = 500.
        equalizerBand.setBand1((short) (100 * (seekBarBand1.getProgress() + minEQLevel / 100)));
        equalizerBand.setBand2((short) (100 * (seekBarBand2.getProgress() + minEQLevel / 100)));
        equalizerBand.setBand3((short) (100 * (seekBarBand3.getProgress() + minEQLevel / 100)));
        equalizerBand.setBand4((short) (100 * (seekBarBand4.getProgress() + minEQLevel / 100)));
        equalizerBand.setBand5((short) (100 * (seekBarBand5.getProgress() + minEQLevel / 100)));

        // The whole band set is saved at each change, overwriting the previous JSON.
        String json = gson.toJson(equalizerBand);
        editor.putString("equalizer", json).commit();
        ((PlayMusicActivity) getActivity()).setLevelModel(equalizerBand);
        // The static listener may be null, so the levels are passed on only when it is set. The
        // same formula gives the same values as were just stored.
        if (FragmentEqualizer.onChangeEqualizer != null) {
            FragmentEqualizer.onChangeEqualizer.changeEqualizer(
                    (short) (100 * (seekBarBand1.getProgress() + minEQLevel / 100)),
                    (short) (100 * (seekBarBand2.getProgress() + minEQLevel / 100)),
                    (short) (100 * (seekBarBand3.getProgress() + minEQLevel / 100)),
                    (short) (100 * (seekBarBand4.getProgress() + minEQLevel / 100)),
                    (short) (100 * (seekBarBand5.getProgress() + minEQLevel / 100)));
        }

        // Any exception while writing points or redrawing the chart is swallowed, so the levels
        // are already saved and sent even if the chart does not update.
        try {
            points[0] = equalizerBand.getBand1();
            points[1] = equalizerBand.getBand2();
            points[2] = equalizerBand.getBand3();
            points[3] = equalizerBand.getBand4();
            points[4] = equalizerBand.getBand5();
            lineSet.updateValues(points);
            chartView.notifyDataUpdate();
        } catch (Exception ignored) {

        }
    }

    /**
     * Recomputes and saves only the band whose bar is the given view, using the same
     * progress-to-millibel formula as onChangeEqualizer. No listener and no chart is told.
     */
    private void changeEqualizerCustom(CustomSeekBarView seekBarView) {
        if (seekBarBand1.equals(seekBarView)) {
            equalizerBand.setBand1((short) (100 * (seekBarBand1.getProgress() + minEQLevel / 100)));
        }

        if (seekBarBand2.equals(seekBarView)) {
            equalizerBand.setBand2((short) (100 * (seekBarBand2.getProgress() + minEQLevel / 100)));
        }

        if (seekBarBand3.equals(seekBarView)) {
            equalizerBand.setBand3((short) (100 * (seekBarBand3.getProgress() + minEQLevel / 100)));
        }

        if (seekBarBand4.equals(seekBarView)) {
            equalizerBand.setBand4((short) (100 * (seekBarBand4.getProgress() + minEQLevel / 100)));
        }

        if (seekBarBand5.equals(seekBarView)) {
            equalizerBand.setBand5((short) (100 * (seekBarBand5.getProgress() + minEQLevel / 100)));
        }

        String json = gson.toJson(equalizerBand);
        editor.putString("equalizer", json).commit();
    }

    // Progress 15 is the 0 dB midpoint of the seek bars
    private String getIntensity(int intensity) {
        // Progress 20 gives "+5dB", 10 gives "-5dB" and 15 gives "0dB".
        return 15 == intensity ? "0dB" : (intensity > 15
                ? "+" + (intensity - 15) + "dB"
                : "-" + (15 - intensity) + "dB");
    }

    /**
     * Shown by tapping the overlay; its positive button clicks the switch, which turns the
     * equalizer on through the switch listener. Touching outside does not close it.
     */
    public MaterialDialog showDialogEnableEqualizer(String content) {
        return new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.boost_volume_noti))
                .content(content)
                .contentColor(getResources().getColor(R.color.colorWhite))
                .positiveText(
                        getResources().getString(R.string.rs_enable_recommend).toUpperCase())
                .positiveColor(getResources().getColor(R.color.colorBlue))
                .titleColor(getResources().getColor(R.color.colorBlue))
                .canceledOnTouchOutside(false)
                .backgroundColorRes(R.color.colorBackground)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                            @NonNull DialogAction which) {
                        swEqualizer.performClick();
                    }
                })
                .negativeText(getResources().getString(R.string.close).toUpperCase())
                .negativeColor(getResources().getColor(R.color.colorBlue))
                .show();
    }

    /**
     * Shown on the first switch-on. The positive button needs the host to be a MainActivity; it
     * selects tab and page 2 and asks for permission.
     */
    public MaterialDialog showDialogMusic() {
        return new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.boost_volume_noti))
                .content(getResources().getString(R.string.equalizer_notice))
                .contentColor(getResources().getColor(R.color.colorWhite))
                .positiveText(
                        getResources().getString(R.string.equalizer_notice_open).toUpperCase())
                .positiveColor(getResources().getColor(R.color.colorBlue))
                .titleColor(getResources().getColor(R.color.colorBlue))
                .canceledOnTouchOutside(false)
                .backgroundColorRes(R.color.colorBackground)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                            @NonNull DialogAction which) {
                        ((MainActivity) getActivity()).onTablistener(2);
                        ((MainActivity) getActivity()).viewPager.setCurrentItem(2);
                        ((MainActivity) getActivity()).askForPermission();
                    }
                })
                .negativeText(getResources().getString(R.string.close).toUpperCase())
                .negativeColor(getResources().getColor(R.color.colorBlue))
                .show();
    }

    /**
     * Opens the preset tip dialog built in initViews.
     */
    @OnClick(R.id.tv_options)
    void onOptions() {
        dialogTipEqualizer.show();
    }

    @OnClick(R.id.ll_coasting)
    void onClickCoasting() {
        // The overlay is visible only while the switch is off, so this prompt offers to turn the
        // equalizer on.
        showDialogEnableEqualizer(getResources().getString(R.string.notify_content));
    }

    @OnClick(R.id.iv_switch)
    void onSwitch() {
        // The icon forwards to the switch, so its listener does the toggle and the saving.
        swEqualizer.performClick();
    }
}
