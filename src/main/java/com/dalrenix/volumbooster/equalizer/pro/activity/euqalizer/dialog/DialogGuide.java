/*
 * A full-screen guide dialog for the equalizer that closes when its button is pressed. Each time
 * it is dismissed, it saves a "guide equalizer" setting. FragmentEqualizer checks that same key to
 * decide whether to show the guide.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;

public class DialogGuide extends Dialog {



    public DialogGuide(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer);
        ButterKnife.bind(this);
    }

    /**
     * Bound to the btn_ads view by the generated DialogGuide_ViewBinding.
     */
    @OnClick(R.id.btn_ads)
    void ads(){
        dismiss();
    }

    @Override
    public void dismiss() {
        // Overriding dismiss means any path that ends in dismiss(), not only this button, saves
        // the setting.
        super.dismiss();
        // Remember that the guide has been shown
        CommonUtils.saveSettings(getContext(), "guide equalizer", new SettingModel("guide equalizer"));
    }
}
