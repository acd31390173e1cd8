/*
 * Checks the refer screen opened from home: it shows the player's refer code, and the invite
 * button starts a chooser whose wrapped ACTION_SEND intent carries a text ending with that code in
 * single quotes.
 */
package com.free.tournament.Activity;

import android.content.Intent;

import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferDetailTest {

    @Test
    public void referShowsTheCodeAndSharesIt() throws Exception {
        Phone.seed();
        HomeActivity home = Phone.launch(HomeActivity.class);
        Phone.click(home, R.id.refer_home);
        ReferDetail refer = Phone.next(home, ReferDetail.class);
        assertTrue(Phone.texts(refer).contains("u7Kq2pX"));
        Phone.click(refer, R.id.invite);
        // The next started activity is the chooser, and the share intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("'u7Kq2pX'"));
    }
}
