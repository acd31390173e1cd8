/*
 * Wallet screen: a ViewPager whose pages come from TabAdapter, tied to a TabLayout that takes its
 * labels from that adapter.
 */
package com.free.tournament.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.free.tournament.Adapter.TabAdapter;
import com.free.tournament.R;

public class WalletActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        tabLayout = findViewById(R.id.tab_wallet);
        viewPager = findViewById(R.id.viewpager_wallet);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // Must come after setAdapter, so that the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
