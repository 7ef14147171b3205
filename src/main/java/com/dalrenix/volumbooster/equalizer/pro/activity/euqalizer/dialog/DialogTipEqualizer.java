/*
 * A dialog that lists equalizer presets in a recycler view and reports the tapped row's position
 * to a caller-supplied callback. Callers chain setData and setOnItemSelect before show. onCreate
 * then binds the views, builds the adapter from the list, and attaches the touch listener. Tapping
 * the root layout closes the dialog.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.EqualizerUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.RcvItemClickListener;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomRecyclerView;
import com.dalrenix.volumbooster.equalizer.pro.view.adapter.EqualizerConfigAdapter;

import java.util.ArrayList;

public class DialogTipEqualizer extends Dialog {

    /**
     * Defaults to an empty list, so the recycler shows no rows if setData is never called.
     */
    private ArrayList<EqualizerUtils> arrEqualizer = new ArrayList<>();
    @BindView(R.id.rcv_equalizer)
    CustomRecyclerView rcvEqualizer;
    private EqualizerConfigAdapter adapter;
    private OnSelectItems onSelectItems;

    public DialogTipEqualizer(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be called before the dialog is first shown, because initViews reads the list only once,
     * in onCreate. Later calls do not reach the adapter.
     */
    public DialogTipEqualizer setData(ArrayList<EqualizerUtils> arrEqualizer){
        this.arrEqualizer = arrEqualizer;
        return this;
    }

    /**
     * Must be set before any row is tapped, because initControl calls the callback without a null
     * check.
     */
    public DialogTipEqualizer setOnItemSelect(OnSelectItems onItemSelect){
        this.onSelectItems = onItemSelect;
        return this;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer_spiner);
        ButterKnife.bind(this);
        initViews();
        // initViews runs first so the recycler already has its adapter when the touch listener is
        // attached.
        initControl();
    }

    private void initControl() {
        rcvEqualizer.addOnItemTouchListener(new RcvItemClickListener(getContext(), new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the adapter position straight through; selecting a row does not close the
                // dialog.
                onSelectItems.onSelectItems(position);
            }
        }));
    }

    private void initViews() {
        adapter  = new EqualizerConfigAdapter(getContext(), arrEqualizer);
        rcvEqualizer.setAdapter(adapter);
    }

    /**
     * The outer layout acts as a tap-outside area that closes the dialog.
     */
    @OnClick(R.id.layout)
    void onLayout(){
        dismiss();
    }

    public interface OnSelectItems{
        void onSelectItems(int position);
    }
}
