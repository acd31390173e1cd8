/*
 * Robolectric checks of HomeActivity's list of upcoming matches. Each test reseeds the shared
 * sample data, can change a match with Phone.write before launch, and then reads the laid-out
 * rows' texts. The tests follow a row's join button to MatchDetails, check that full or joined
 * matches offer no join, and check that a reused row holder drops the state of the row it showed
 * before.
 */
package com.free.tournament.Fragments;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.tournament.Activity.HomeActivity;
import com.free.tournament.Activity.MatchDetails;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest {

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    @Test
    public void upcomingMatchesShowAndTheButtonOpensDetails() {
        HomeActivity home = Phone.launch(HomeActivity.class);
        // The wallet balance shown on the play page is the seeded 150. Withdraw and Paytm tests
        // read the same 150 back from the database.
        assertEquals("150", ((TextView) home.findViewById(R.id.balance_play)).getText().toString());
        RecyclerView list = home.findViewById(R.id.recycle_play);
        // Only laid-out rows count, so the seed yields exactly two visible upcoming matches.
        assertEquals(2, list.getChildCount());
        // The counter and the spots text agree: 1 joined of 100 gives 100 - 1 = 99 spots left.
        assertEquals(Arrays.asList("Erangel Solo Rush", "12-12-2026 07:00 PM", "₹ 200", "₹ 5", "₹ 20", "Solo", "TPP", "Erangel",
                "Only 99 Spots Left", "1/100", "Join"), Phone.texts(list.getChildAt(0)));
        // The second row's button must start MatchDetails. Phone.next fails the test if the
        // started intent names another screen.
        Phone.click(list.getChildAt(1).findViewById(R.id.button_play));
        MatchDetails details = Phone.next(home, MatchDetails.class);
        assertTrue(Phone.texts(details).contains("Bermuda Free Squad"));
    }

    @Test
    public void fullAndJoinedMatchesCannotBeJoinedAgain() {
        // The expected texts show that totaljoing sets the counter's total. Writing 1 gives "1/1"
        // for match 1, with 1 - 1 = 0 spots left, so the match is full.
        Phone.write("matches/1/totaljoing", 1);
        // This puts the signed-in player into match 2's players, which turns that row's button to
        // "Joined". Its counter stays 1/48, so 48 - 1 = 47 spots are left.
        Phone.write("matches/2/players/" + Phone.UID + "/username", "AceFF");
        HomeActivity home = Phone.launch(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recycle_play);
        assertTrue(Phone.texts(list.getChildAt(0)).containsAll(Arrays.asList("No Spots Left! Match is Full", "1/1", "Match Full")));
        assertTrue(Phone.texts(list.getChildAt(1)).containsAll(Arrays.asList("Only 47 Spots Left", "1/48", "Joined")));
        Phone.click(list.getChildAt(0).findViewById(R.id.button_play));
        // Opening the full match's details must show no "Join" text anywhere on that screen.
        assertFalse(Phone.texts(Phone.next(home, MatchDetails.class)).contains("Join"));
    }

    @Test
    public void aRowReusedForAnOpenMatchShowsItAsOpen() {
        Phone.write("matches/1/totaljoing", 1);
        Phone.write("matches/1/players/" + Phone.UID + "/username", "AceFF");
        RecyclerView list = Phone.launch(HomeActivity.class).findViewById(R.id.recycle_play);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        TextView button = row.itemView.findViewById(R.id.button_play);
        TextView warning = row.itemView.findViewById(R.id.warning_text_play);
        ImageView image = row.itemView.findViewById(R.id.image_play);
        Drawable background = button.getBackground();
        int colour = warning.getCurrentTextColor();
        // Row 0 (full and joined in this test) is bound again until its image is hidden. This
        // ensures the holder carries that row's look before it is rebound.
        do {
            adapter.onBindViewHolder(row, 0);
        } while (image.getVisibility() == View.VISIBLE);
        // Rebinding to position 1, open and not joined here, must restore the button text, the
        // same background object, the original colour and the visible image.
        adapter.onBindViewHolder(row, 1);
        assertEquals("Join", button.getText().toString());
        assertSame(background, button.getBackground());
        assertEquals(colour, warning.getCurrentTextColor());
        assertEquals(View.VISIBLE, image.getVisibility());
    }
}
