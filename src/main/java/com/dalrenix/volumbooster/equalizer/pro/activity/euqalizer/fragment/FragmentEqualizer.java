/*
 * A tab screen that pages between an equalizer page (index 0) and a bass booster page (index 1) in
 * a ViewPager. The tab titles are highlighted to match the current page. Clicks on the tab headers
 * move the pager, and swiping recolours the titles. A static OnChangeEqualizer, shared by all
 * instances, lets other code receive the equalizer, bass, virtualizer and reverb changes.
 * showGuilde opens DialogGuide until a "guide equalizer" setting exists.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.booster.FrmBassBooster;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog.DialogGuide;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.view.adapter.ViewPagerAdapter;

public class FragmentEqualizer extends Fragment {

    public FragmentEqualizer() {
        super();
    }

    /**
     * Passes an empty arguments bundle; the fragment reads nothing from it.
     */
    public static FragmentEqualizer newInstance(){
        Bundle args = new Bundle();
        FragmentEqualizer fragment = new FragmentEqualizer();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_bass_booster)
    TextView tvBassBooster;
    @BindView(R.id.tv_equalizer)
    TextView tvEqualizer;

    private ViewPagerAdapter adapter;
    /**
     * Static, so one listener is shared by all instances and stays referenced after this fragment
     * is destroyed.
     */
    public static OnChangeEqualizer onChangeEqualizer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initViews and initControl, since both use the bound views.
        View view = inflater.inflate(R.layout.frmt_equalizer_manager_app, container,false);
        ButterKnife.bind(this,view);
        initViews();
        initControl();

        return view;
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Highlight the tab title of the selected page
                switch (i){
                    case 0 :
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1 :
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initViews() {

        // Child fragment manager, so the page fragments live inside this fragment's lifecycle.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order these pages are added fixes their indices, which must match the switch in
        // onPageSelected and the tab click handlers.
        adapter.addFragment(FragmentManagerEqualizer.newInstance(), "");
        adapter.addFragment(FrmBassBooster.newInstance(), "");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Set by hand because selecting item 0 on a new adapter does not call onPageSelected, and
        // that listener is added only afterwards.
        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
    }

    /**
     * Compares the stored setting to null, so the guide keeps appearing until DialogGuide saves
     * the key on dismiss.
     */
    public void showGuilde() throws Exception{
        if(CommonUtils.getSetting(getActivity(), "guide equalizer")==null){
            // Uses the translucent no-title theme so the guide layout covers the screen over the
            // current content.
            new DialogGuide(getContext(), android.R.style.Theme_Translucent_NoTitleBar).show();
        }
    }

    @OnClick(R.id.ll_equalizer)
    void onEqualizer(){
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_bass_booster)
    void onBassBooster(){
        viewPager.setCurrentItem(1);
    }




    /**
     * Level parameters are short for the five equalizer bands and reverb, and int for bass and
     * virtualizer.
     */
    public interface OnChangeEqualizer{
        void changeEqualizer(short level1, short level2,short level3,short level4,short level5);
        void changeBass(int level);
        void changeVirtualizer(int level);
        void changeReverb(short level);
    }

    public static OnChangeEqualizer getOnChangeEqualizer() {
        return onChangeEqualizer;
    }

    /**
     * Replaces any earlier listener for every FragmentEqualizer instance.
     */
    public static void setOnChangeEqualizer(OnChangeEqualizer onChangeEqualizer) {
        FragmentEqualizer.onChangeEqualizer = onChangeEqualizer;
    }
}
