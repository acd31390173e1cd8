/*
 * Main screen: a ViewPager of four tab pages tied to a TabLayout, plus three buttons that each
 * open another activity. The pager adapter takes its page count and titles from Tabs, but getItem
 * chooses the fragment by position. Tabs and the branches in getItem must therefore stay in the
 * same order. The buttons are wired only after the pager and tabs are set up.
 */
package com.free.tournament.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.free.tournament.Fragments.MegaFragment;
import com.free.tournament.Fragments.OngoingFragment;
import com.free.tournament.Fragments.PlayFragment;
import com.free.tournament.Fragments.ResultFragment;
import com.free.tournament.R;

public class HomeActivity extends AppCompatActivity {

    /**
     * Tab titles by page position. Its length is the page count, so adding a title adds a page,
     * and getItem fills that page with MegaFragment unless a new branch is added.
     */
    private String[] Tabs = {"PLAY", "ONGOING", "RESULT", "MEGA"};
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabLayout = findViewById(R.id.tab_home);
        viewPager = findViewById(R.id.viewpager_home);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it holds no fragment for the position
                // yet. A fresh fragment is built each time it is called.
                if (position == 0) {
                    return new PlayFragment();
                } else if (position == 1) {
                    return new OngoingFragment();
                } else if (position == 2) {
                    return new ResultFragment();
                }
                // Position 3, and any higher position, falls through to here.
                return new MegaFragment();
            }

            @Override
            public int getCount() {
                return Tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return Tabs[position];
            }
        });
        // Runs after setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        open(R.id.wallet_home, WalletActivity.class);
        open(R.id.refer_home, ReferDetail.class);
        open(R.id.statistics_home, StatisticsActivity.class);
    }

    /**
     * Makes the view with id button start screen when clicked. The id must exist in activity_home,
     * or findViewById gives null and setOnClickListener throws a NullPointerException.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity.this is needed because plain this here is the click listener.
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
