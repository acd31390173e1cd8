/*
 * Checks the ongoing tab, tab 1 of home, and the MatchOngoingDetails screen it opens: what a
 * joined player sees, including room credentials and the copy buttons, what other players see, the
 * empty state and a reused row. ongoing launches home and stores it in the home field, and open
 * and the started-activity checks read that field, so ongoing must run first in each test. Seeded
 * match 4 is the only ongoing match until a test changes a finished flag.
 */
package com.free.tournament.Fragments;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.tournament.Activity.HomeActivity;
import com.free.tournament.Activity.MatchOngoingDetails;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OngoingFragmentTest {

    /**
     * Set by ongoing, and read by open and by the started-activity checks.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    private View ongoing() {
        home = Phone.launch(HomeActivity.class);
        Phone.tab(home, R.id.viewpager_home, 1);
        return home.findViewById(R.id.recycle_ongoing);
    }

    private MatchOngoingDetails open(View list) {
        // Taps the card in the first row, then takes the details activity that home started.
        Phone.click(((RecyclerView) list).getChildAt(0).findViewById(R.id.match_card_ongoing));
        return Phone.next(home, MatchOngoingDetails.class);
    }

    private String clip(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void joinedPlayerFollowsTheOngoingMatch() {
        Phone.write("matches/4/announcement", "Room opens at 8:45");
        View list = ongoing();
        // The row's full text list, ending with its Watch Video and Joined buttons.
        assertEquals(Arrays.asList("Sanhok Duo Live", "10-12-2026 09:00 PM", "₹ 150", "₹ 3", "₹ 10", "Duo", "TPP", "Sanhok", "Watch Video", "Joined"), Phone.texts(list));
        Phone.click(list.findViewById(R.id.watchmatch_button_ongoing));
        // With no video set on the match, the watch button opens the channel address the test
        // expects.
        assertEquals("https://www.youtube.com/channel/UC0000000000000000000000", shadowOf(home).getNextStartedActivity().getDataString());

        // With no room id, refreshing must still end with the progress bar gone.
        Phone.write("matches/4/roomid", null);
        MatchOngoingDetails details = open(list);
        Phone.click(details, R.id.refreshidpassord);
        assertEquals(View.GONE, details.findViewById(R.id.pro_refreshidpassword).getVisibility());
        // Once the room id exists, a refresh fills it in, and each copy button puts its value on
        // the clipboard with its own toast.
        Phone.write("matches/4/roomid", "778812");
        Phone.click(details, R.id.refreshidpassord);
        Phone.click(details, R.id.id_copy);
        assertEquals("778812", clip(details));
        assertEquals("ID Copied ;)", Phone.toast());
        Phone.click(details, R.id.password_copy);
        assertEquals("duo44", clip(details));
        assertEquals("Password Copied ;)", Phone.toast());
        Phone.click(details, R.id.load_participants_button_ongoing);
        // The announcement written before launch shows on the details screen, along with the
        // prizes, fee, credentials and participant list.
        assertTrue(Phone.texts(details).containsAll(Arrays.asList("Sanhok Duo Live", "10-12-2026 09:00 PM", "Room opens at 8:45",
                "₹ 80", "₹ 40", "₹ 30", "Per Kill - ₹ 3", "Entry Fee - ₹ 10", "778812", "duo44", "AceRider")));
    }

    @Test
    public void otherPlayersSeeNoCredentialsAndTheMatchVideo() {
        // With no players in match 4, the row reads Not Joined, and the video set on the match
        // replaces the channel address.
        Phone.write("matches/4/players", null);
        Phone.write("matches/4/video", "https://www.youtube.com/watch?v=live4");
        View list = ongoing();
        assertTrue(Phone.texts(list).contains("Not Joined"));
        Phone.click(list.findViewById(R.id.watchmatch_button_ongoing));
        assertEquals("https://www.youtube.com/watch?v=live4", shadowOf(home).getNextStartedActivity().getDataString());

        MatchOngoingDetails details = open(list);
        // Players who are not in the match get no credentials section and no Refresh button, and
        // the empty participant list shows No user.
        assertEquals(View.GONE, details.findViewById(R.id.credentials).getVisibility());
        Phone.click(details, R.id.load_participants_button_ongoing);
        List<String> shown = Phone.texts(details);
        assertTrue(shown.contains("No user"));
        assertFalse(shown.contains("Refresh"));
    }

    @Test
    public void noOngoingMatchShowsTheEmptyPicture() {
        // Marking match 4 finished leaves no ongoing match, so the recycler hides and the empty
        // picture shows with its caption.
        Phone.write("matches/4/finished", "true");
        View list = ongoing();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_ongoing_list_empty).getVisibility());
        assertTrue(Phone.texts(home).contains("No ongoing matches"));
    }

    @Test
    public void aRowReusedForAMatchThePlayerDidNotJoinShowsNotJoined() {
        // Making match 1 ongoing as well gives the list a second row, one the player has not
        // joined.
        Phone.write("matches/1/finished", "close");
        RecyclerView list = (RecyclerView) ongoing();
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound first to row 1 and then to row 0, the match the player has not
        // joined, so Not Joined must replace whatever the first bind left.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Not Joined", ((TextView) row.itemView.findViewById(R.id.notjoin_button_ongoing)).getText().toString());
    }
}
