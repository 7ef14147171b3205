/*
 * Adds no drawing or state of its own: all three constructors call init, which installs one click
 * listener building store intents from the running package name, so the banner always points at
 * the installed app's own listing.
 */
package com.facebook.config.dataconfig;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

/**
 * Update banner of the main screen. FacebookConfig.checkUpradel shows or hides it; a tap opens
 * the app's store page, or its web page when no store app is installed.
 */
public class UpgradelView extends AppCompatTextView {

    public UpgradelView(Context context) {
        super(context);
        init();
    }

    public UpgradelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpgradelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = getContext().getPackageName();
                try {
                    // Only ActivityNotFoundException is caught here, thrown when no installed app
                    // handles the market: scheme.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    try {
                        // Any failure of the web fallback, not just a missing browser, ends in the
                        // toast, so this fallback does not throw out of the click.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (Exception ex) {
                        Toast.makeText(getContext(), "unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
