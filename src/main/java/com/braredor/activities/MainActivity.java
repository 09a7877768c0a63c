/*
 * Activity that puts the home fragment in the whole content area.
 */
package com.braredor.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.braredor.fragments.HomeFragment;

/**
 * Hosts the home screen.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding here again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
