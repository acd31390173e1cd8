/*
 * Checks the add-money tab of the wallet: a valid amount starts PaytmActivity with that amount and
 * closes the wallet, while an empty or too small amount only shows a toast. The wallet helper
 * opens the wallet from home and switches its pager to a given tab, which is tab 0 here.
 */
package com.free.tournament.Fragments;

import android.content.Intent;

import com.free.tournament.Activity.HomeActivity;
import com.free.tournament.Activity.WalletActivity;
import com.free.tournament.PaytmActivity;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    /** The wallet as the player opens it from home, on the given tab. */
    public static WalletActivity wallet(int tab) {
        HomeActivity home = Phone.launch(HomeActivity.class);
        Phone.click(home, R.id.wallet_home);
        WalletActivity wallet = Phone.next(home, WalletActivity.class);
        Phone.tab(wallet, R.id.viewpager_wallet, tab);
        return wallet;
    }

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    @Test
    public void addMoneyStartsPaytmWithTheAmountAndClosesTheWallet() {
        WalletActivity wallet = wallet(0);
        Phone.type(wallet, R.id.amount_add, "50");
        Phone.click(wallet, R.id.amount_request);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaytmActivity.class.getName(), intent.getComponent().getClassName());
        // The amount travels as the string extra Balance, exactly as typed, not as a number.
        assertEquals("50", intent.getStringExtra("Balance"));
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void emptyOrUnder30IsRefused() {
        WalletActivity wallet = wallet(0);
        // The tap with an empty field and the tap with 29 each stop at a toast, 30 being the
        // lowest amount the message allows. Neither tap starts an activity or finishes the wallet.
        Phone.click(wallet, R.id.amount_request);
        assertEquals("You Forgot To Write Amount...", Phone.toast());
        Phone.type(wallet, R.id.amount_add, "29");
        Phone.click(wallet, R.id.amount_request);
        assertEquals("Add at least ₹ 30.", Phone.toast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertFalse(wallet.isFinishing());
    }
}
