/*
 * Supplies three wallet pages to a pager: add money, withdraw and transactions, with tab titles
 * taken from the Tabs array.
 */
package com.free.tournament.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.free.tournament.Fragments.AddMoney;
import com.free.tournament.Fragments.Transactions;
import com.free.tournament.Fragments.Withdraw;

public class TabAdapter extends FragmentPagerAdapter {

    private String[] Tabs = {"ADD MONEY","WITHDRAW","TRANSACTIONS"};

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. Positions 0 and 1 are matched explicitly and any
        // other position gives Transactions, so the Tabs order must match these branches.
        if (position == 0){
            return new AddMoney();
        }
        else if (position == 1){
            return new Withdraw();
        }
        else {
            return new Transactions();
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the array, so a title added to Tabs would create a page that
        // falls through to Transactions unless getItem gains a branch.
        return Tabs.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return Tabs[position];

    }
}
