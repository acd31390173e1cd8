/*
 * Robolectric checks of HomeActivity's RESULT tab and the MatchResultDetail screen it opens.
 * results() launches HomeActivity and stores it in home, so results() must run before anything
 * uses home. open() picks the topmost laid-out row, checks its name, checks the video link its
 * watch button starts, then taps the card and opens the details screen. Tests change the seeded
 * matches with Phone.write before opening, to control which finished match comes first and which
 * winner cards have rows.
 */
package com.free.tournament.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.tournament.Activity.HomeActivity;
import com.free.tournament.Activity.MatchResultDetail;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    /**
     * This is null until results() runs. open() then uses it both for the started-intent queue and
     * as the screen Phone.next reads from.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    /** HomeActivity's RESULT tab and its list. */
    private RecyclerView results() {
        home = Phone.launch(HomeActivity.class);
        // Page 2 of the pager is the RESULT tab. It is shown without the paging scroll, then idled
        // so its list loads.
        Phone.tab(home, R.id.viewpager_home, 2);
        return home.findViewById(R.id.recycle_result);
    }

    private MatchResultDetail open(String name, String video) {
        RecyclerView list = results();
        // RecyclerView child order need not match screen order, so the row with the smallest top
        // is searched for. That row is the one a newest-on-top list shows first.
        View top = list.getChildAt(0);
        for (int i = 1; i < list.getChildCount(); i++) {
            top = list.getChildAt(i).getTop() < top.getTop() ? list.getChildAt(i) : top;
        }
        assertEquals(name, Phone.texts(top).get(0));
        Phone.click(top.findViewById(R.id.watchmatch_button_result));
        // getNextStartedActivity removes the intent it returns. Consuming the watch-button intent
        // here leaves the card tap's intent for Phone.next below.
        assertEquals(video, shadowOf(home).getNextStartedActivity().getDataString());
        Phone.click(top.findViewById(R.id.match_card_result));
        return Phone.next(home, MatchResultDetail.class);
    }

    /**
     * The result is a View visibility constant (VISIBLE, INVISIBLE or GONE) for the view with the
     * given id on the details screen.
     */
    private int shown(MatchResultDetail details, int card) {
        return details.findViewById(card).getVisibility();
    }

    /**
     * This writes the smallest winner row these tests use under path: one kill and an earning of
     * 5, named Rookie.
     */
    private void row(String path) {
        Phone.write(path + "/username", "Rookie");
        Phone.write(path + "/kill", 1);
        Phone.write(path + "/earning", 5);
    }

    @Test
    public void resultShowsFreeEntriesWinnersAndFullResult() {
        MatchResultDetail details = open("Sunday Squad Clash", "https://www.youtube.com/watch?v=sample");
        // Index 0 is skipped; indexes 1 to 21 hold the header figures and then the winner rows as
        // rank, name, kills and earning. The leading spaces in " 7" and "₹  150" are part of the
        // expected text. GhostX (150) is listed above AceRider (35), highest earning first.
        assertEquals(Arrays.asList("Sunday Squad Clash", "02-12-2026 08:00 PM", "₹ 150", "₹ 90", "₹ 60", "Per Kill - ₹ 5", "Entry Fee - ₹ 20",
                "1", "GhostX", "1", "GhostX", " 7", "₹  150", "1", "GhostX", " 7", "₹  150", "2", "AceRider", " 3", "₹  35"), Phone.texts(details).subList(1, 22));
        // Only one match in the seed is finished, so the results adapter holds a single item.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycle_result)).getAdapter().getItemCount());
        // Once loading ends, the progress view is gone. Team cards b and c have no seeded rows, so
        // they are hidden.
        assertEquals(View.GONE, shown(details, R.id.pro_result_activity));
        assertEquals(View.GONE, shown(details, R.id.teamb_cardview_reslut));
        assertEquals(View.GONE, shown(details, R.id.teamc_cardview_reslut));
    }

    @Test
    public void newestFinishedOnTopAndRowsSortedByEarningWithEmptyCardsHidden() {
        // Marking match 4 finished makes it the newest result, so open() expects its name on the
        // topmost row.
        Phone.write("matches/4/finished", "true");
        Phone.write("matches/4/players/" + Phone.UID + "/earning", 40);
        // Rookie's earning of 5 is below AceRider's, so with earnings sorted highest first,
        // AceRider must come before the last "Rookie".
        row("matches/4/players/a1");
        // One row under winnerteamc is enough to make team card c visible. Match 4 has no
        // free-entry or winer_ckin rows, so those cards are expected hidden.
        row("matches/4/winnerteamc/1");
        MatchResultDetail details = open("Sanhok Duo Live", "https://www.youtube.com/channel/UC0000000000000000000000");
        List<String> shown = Phone.texts(details);
        assertTrue(shown.indexOf("AceRider") < shown.lastIndexOf("Rookie"));
        assertEquals(View.GONE, shown(details, R.id.free_entry_user_vard));
        assertEquals(View.GONE, shown(details, R.id.winer_ckin_cardview_reslut));
        assertEquals(View.VISIBLE, shown(details, R.id.teamc_cardview_reslut));
    }

    @Test
    public void aRowReusedForAResultThePlayerDidNotJoinShowsNotJoined() {
        // With match 1 also finished there are two results, so one holder can be bound to both
        // positions.
        Phone.write("matches/1/finished", "true");
        RecyclerView list = results();
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Binding position 1 first leaves that result's state in the holder. Rebinding to position
        // 0 must reset the button to "Not Joined".
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Not Joined", ((TextView) row.itemView.findViewById(R.id.notjoin_button_result)).getText().toString());
    }
}
