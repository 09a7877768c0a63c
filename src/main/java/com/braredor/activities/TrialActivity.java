/*
 * Shows the premium offer screen. It renders the offer text from HTML and gives the purchase and
 * continue buttons their click listeners, each built with this activity.
 */
package com.braredor.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.listeners.TrialContinueClickListener;
import app.ui.listeners.TrialPurchaseClickListener;

import com.streamingvpn.R;

/**
 * The premium offer: buy the subscription or continue for free.
 */
public class TrialActivity extends FragmentActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Otherwise they return null
        // and the calls chained on them throw.
        setContentView(R.layout.activity_trial);
        ((TextView) findViewById(R.id.offer)).setText(Html.fromHtml(getString(R.string.offer)));
        findViewById(R.id.trial_purchase).setOnClickListener(new TrialPurchaseClickListener(this));
        findViewById(R.id.trial_continue).setOnClickListener(new TrialContinueClickListener(this));
    }
}
