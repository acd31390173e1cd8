/*
 * Checks the MEGA tab of home: each row's texts and its join button for open, full, joined,
 * ongoing and finished tournaments, and that a row holder bound to several tournaments in turn
 * keeps nothing from the earlier ones. megaTab renders the tab as one string, with the balance
 * first and then one line per row. joined clones tournament 1 under a new key so a test can vary
 * one field.
 */
package com.free.tournament.Fragments;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.tournament.Activity.HomeActivity;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MegaFragmentTest {

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    /** The balance and the texts of each row of the MEGA tab, one row a line. */
    private static String megaTab() {
        HomeActivity home = Phone.launch(HomeActivity.class);
        Phone.tab(home, R.id.viewpager_home, 3);
        RecyclerView list = home.findViewById(R.id.recycle_mega);
        // The balance sits above the list, so it leads the string; the seeded 150 shows as [150].
        String shown = Phone.texts(home.findViewById(R.id.balance_mega)) + "\n";
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += Phone.texts(list.getChildAt(i)) + "\n";
        }
        return shown;
    }

    /** A copy of tournament 1 under the key, with the name and one field changed, joined by the player. */
    private static void joined(String key, String name, String field, Object value) {
        // The map read here is changed and written back as a whole new tournament, which keeps
        // tournament 1's participants.
        Map<String, Object> mega = (Map<String, Object>) Phone.read("megamatches/1");
        mega.put("name", name);
        mega.put(field, value);
        Phone.write("megamatches/" + key, mega);
        // Adding the player raises the participant count from 1 to 2, which is why the copies show
        // 398 spots left and 2/400.
        Phone.write("megamatches/" + key + "/participants/" + Phone.UID + "/position", 2);
    }

    @Test
    public void megaTabListsTheTournaments() {
        // 400 spots with one participant give 399 left and 1/400, and since the player has not
        // joined, the button reads Join.
        assertEquals("[150]\n[Mega Weekend Cup, 19-12-2026 06:00 PM, Erangel, Solo, TPP, ₹ 1220, ₹ 25, 25, Only 399 Spots Left, 1/400, Join]\n",
                megaTab());
    }

    @Test
    public void eachStateShowsItsButtons() {
        joined("2", "Joined Cup", "finished", "false");
        // Making the one spot already taken leaves tournament 1 full, shown by the warning and a
        // Match Full button.
        Phone.write("megamatches/1/spots", 1);
        String shown = megaTab();
        assertTrue(shown, shown.contains("25, No Spots Left! Match is Full, 1/1, Match Full]"));
        assertTrue(shown, shown.contains("[Joined Cup, 19-12-2026 06:00 PM, Erangel, Solo, TPP, ₹ 1220, ₹ 25, 25, Only 398 Spots Left, 2/400, Joined]"));
        // close shows as Ongoing and true as Finished, and the joined player sees Joined in both.
        joined("1", "Live Cup", "finished", "close");
        joined("2", "Done Cup", "finished", "true");
        shown = megaTab();
        assertTrue(shown, shown.contains("[Live Cup, 19-12-2026 06:00 PM, Erangel, Solo, TPP, ₹ 1220, ₹ 25, 25, Ongoing, Joined]"));
        assertTrue(shown, shown.contains("[Done Cup, 19-12-2026 06:00 PM, Erangel, Solo, TPP, ₹ 1220, ₹ 25, 25, Finished, Joined]"));
    }

    @Test
    public void aReusedRowShowsOnlyTheStateOfItsNewTournament() {
        joined("2", "Full Cup", "spots", 2);
        joined("3", "Live Cup", "finished", "close");
        joined("4", "Done Cup", "finished", "true");
        Phone.write("megamatches/4/participants/" + Phone.UID, null);
        HomeActivity home = Phone.launch(HomeActivity.class);
        Phone.tab(home, R.id.viewpager_home, 3);
        RecyclerView list = home.findViewById(R.id.recycle_mega);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound by hand to rows 1 and 2 and then back to row 0, so each bind must
        // reset what the earlier ones set. The fresh holder's background and text colour are kept
        // to compare against.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        View open = row.itemView.findViewById(R.id.liner_layout_join_mega_itam);
        View closed = row.itemView.findViewById(R.id.liner_layout_not_join_mega_itam);
        TextView button = row.itemView.findViewById(R.id.mega_join_joinned_matchfull_button_item);
        TextView warning = row.itemView.findViewById(R.id.mega_spot_textview_itam);
        Drawable background = button.getBackground();
        int colour = warning.getCurrentTextColor();
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, closed.getVisibility());
        assertEquals("Join", button.getText().toString());
        assertSame(background, button.getBackground());
        assertEquals(colour, warning.getCurrentTextColor());
        // Row 3 is the finished copy with the player removed, so the open layout hides and the
        // status reads Not Joined.
        adapter.onBindViewHolder(row, 3);
        assertEquals(View.GONE, open.getVisibility());
        assertEquals("Not Joined", ((TextView) row.itemView.findViewById(R.id.mega_match_join_notjoin_itam)).getText().toString());
    }
}
