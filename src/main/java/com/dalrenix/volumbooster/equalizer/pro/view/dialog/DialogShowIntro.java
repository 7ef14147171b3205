/*
 * Shows the boost_app layout as a dialog and, when it is dismissed, stores a "guide" flag of true
 * in the "Pref" shared preferences. onCreate opens the preferences and the editor that dismiss
 * later writes through, then binds views so that tapping btn_ads calls ads, which just dismisses.
 */
package com.dalrenix.volumbooster.equalizer.pro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class DialogShowIntro extends Dialog {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public DialogShowIntro(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boost_app);
        sharedPreferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ads)
    void ads() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss call, the button's included, writes the flag; commit saves it
        // synchronously, and the editor only exists after onCreate has run.
        editor.putBoolean("guide", true).commit();
    }
}
