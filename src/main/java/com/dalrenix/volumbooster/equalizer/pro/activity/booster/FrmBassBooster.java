/*
 * Shows the bass, 3D and reverb controls and sends each change both to the equalizer callback in
 * FragmentEqualizer.onChangeEqualizer and to the shared preferences. initViews reads the saved
 * values back into the controls before initControl attaches listeners, so restoring a position
 * does not pass through the listeners. Bass and virtualizer use one scaling: dial step p out of
 * maxProgress steps maps to (1 + p) * (1000 / maxProgress), and restoring applies the inverse. The
 * reverb spinner stores its list position and maps the item text to a preset number from 0 to 6.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment.FragmentEqualizer;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomTextAnalogView;

public class FrmBassBooster extends Fragment {

    @BindView(R.id.analog_bass)
    CustomTextAnalogView bassController;

    @BindView(R.id.analog_3d)
    CustomTextAnalogView mCustomTextAnalogView3D;

    @BindView(R.id.tv_reverb_value)
    TextView tvReverseValue;

    @BindView(R.id.spinner_reverb)
    Spinner spinnerReverse;



    public static FrmBassBooster newInstance() {
        Bundle args = new Bundle();
        FrmBassBooster fragment = new FrmBassBooster();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.frmt_bass_booster, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        initControl();
        return rootView;
    }

    private void initControl() {
        // Example with maxProgress 20: the step is 1000 / 20 = 50, so progress 0 sends 50 and
        // progress 19 sends 1000. Integer division makes a maximum that does not divide 1000 top
        // out lower; 30 gives a step of 33 and a top value of 990. The preference is written even
        // when no equalizer callback is registered, and any exception is only printed.
        bassController.setOnProgressChangedListener(new CustomTextAnalogView.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Bass",""+progress);
                try {
                    if (FragmentEqualizer.onChangeEqualizer != null)
                    FragmentEqualizer.onChangeEqualizer.changeBass((1+progress)*(1000/bassController.getMaxProgress()));
                    VolumeBooterApplication.getEditor().putInt("bass_boost",(1+progress)*(1000/bassController.getMaxProgress())).commit();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Same scaling as the bass dial, applied to the virtualizer strength and saved under
        // "virtualizer".
        mCustomTextAnalogView3D.setOnProgressChangedListener(new CustomTextAnalogView.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Virsualizer",""+progress);
                try {
                    if (FragmentEqualizer.onChangeEqualizer != null)
                    FragmentEqualizer.onChangeEqualizer.changeVirtualizer((1+progress)*(1000/mCustomTextAnalogView3D.getMaxProgress()));
                    VolumeBooterApplication.getEditor().putInt("virtualizer",(1+progress)*(1000/mCustomTextAnalogView3D.getMaxProgress())).commit();


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        spinnerReverse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvReverseValue.setText(spinnerReverse.getItemAtPosition(position).toString());
                // Matching is on the displayed text, so these cases must equal the entries of
                // R.array.reverb exactly. An item that matches no case sends nothing, but its
                // position is still saved.
                switch (spinnerReverse.getItemAtPosition(position).toString()){
                    case "None":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short)0);
                        break;
                    case "Small Room":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short) 1);
                        break;
                    case "Medium Room":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short) 2);
                        break;
                    case "Large Room":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short) 3);
                        break;
                    case "Medium Hall":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short) 4);
                        break;
                    case "Large Hall":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short) 5);
                        break;
                    case "Plate":
                        if (FragmentEqualizer.onChangeEqualizer!=null)
                            FragmentEqualizer.onChangeEqualizer.changeReverb((short) 6);
                        break;
                }
                // The position, not the preset number, is stored, so restoring depends on the
                // array keeping its order.
                VolumeBooterApplication.getEditor().putInt("reverb",position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @OnClick(R.id.ll_reverb)
    void onSelectReverb(){
        // Opens the spinner's drop-down when the surrounding reverb row is tapped.
        spinnerReverse.performClick();
    }

    private void initViews() {
        ArrayAdapter arrayAdapterReverse = new ArrayAdapter(getActivity(), R.layout.item_text_spinner_app, R.id.tv_text_items,getResources().getStringArray(R.array.reverb));
        spinnerReverse.setAdapter(arrayAdapterReverse);
        spinnerReverse.setSelection(0);
        // Falls back to position 0 when nothing has been saved.
        spinnerReverse.setSelection(VolumeBooterApplication.getSharedPreferences().getInt("reverb",0));
        int bass=VolumeBooterApplication.getSharedPreferences().getInt("bass_boost",0);
        // A stored 0 means nothing was saved; while maxProgress is at most 1000, each value the
        // listeners write is at least one step. Example with maxProgress 20: a saved 250 gives 250
        // / 50 - 1 = 4.
        if (bass!=0){
            bassController.setProgress((bass/(1000/bassController.getMaxProgress()))-1);
        }
        int visual=VolumeBooterApplication.getSharedPreferences().getInt("virtualizer",0);
        if (visual!=0){
            mCustomTextAnalogView3D.setProgress((visual/(1000/mCustomTextAnalogView3D.getMaxProgress()))-1);
        }

    }
}
