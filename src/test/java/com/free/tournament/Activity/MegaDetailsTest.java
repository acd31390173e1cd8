/*
 * Covers the mega tournament flow: opening megamatches/1 from the fourth tab of home, its details
 * screen in each state, the schedule built from the spot count, the room and seat chosen from the
 * player's position, and joining through MegaJoingActivity. open and joining chain the taps from
 * home to the details and joining screens. ongoing rewrites the tournament node so a test can set
 * the level and position before it opens the tournament. Each test reseeds, so the balance starts
 * at 150, the fee is 25 and SniperKing is the only participant.
 */
package com.free.tournament.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.free.tournament.Phone;
import com.free.tournament.R;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MegaDetailsTest {

    /**
     * Path prefix of the tournament that every test here opens.
     */
    private static final String MEGA = "megamatches/1/";
    private static final String USER = "users/" + Phone.UID + "/";
    /**
     * The final match's update time, which the schedule section shows in each ongoing state after
     * the player's own room time or Match End.
     */
    private static final String FINAL = "Room ID/Password Update Time - 20-12-2026 10:00 PM, ";

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    /** Taps the tournament in HomeActivity's MEGA tab and opens the details that the app starts. */
    private static MegaDetails open() {
        HomeActivity home = Phone.launch(HomeActivity.class);
        // Tab 3 is the MEGA tab that holds recycle_mega.
        Phone.tab(home, R.id.viewpager_home, 3);
        RecyclerView list = home.findViewById(R.id.recycle_mega);
        Phone.click(list.getChildAt(0).findViewById(R.id.mega_cardview_item));
        return Phone.next(home, MegaDetails.class);
    }

    /** Taps Join on the open tournament's details and types the username on the joining screen. */
    private static MegaJoingActivity joining(String username) {
        MegaDetails details = open();
        Phone.click(details, R.id.mega_detail_join_button);
        MegaJoingActivity join = Phone.next(details, MegaJoingActivity.class);
        Phone.type(join, R.id.pubgusername_edittext_mega, username);
        return join;
    }

    private static String text(MegaDetails details, int id) {
        // Turns the texts under the view into a string such as [a, b], so one assertEquals
        // compares a whole section; a view that shows nothing gives [].
        return Phone.texts(details.findViewById(id)).toString();
    }

    /** The tournament ongoing, at the level, the player in it at the position; rooms 1, 2 and the final have ids. */
    private static void ongoing(int level, int position) {
        // close marks the tournament as ongoing, while true marks it as finished, as the MEGA tab
        // labels show.
        Phone.write(MEGA + "finished", "close");
        Phone.write(MEGA + "level", level);
        Phone.write(MEGA + "participants/" + Phone.UID + "/position", position);
        // Rooms 1 and 2 get the credentials R1/P1 and R2/P2, and room 11 carries the final's
        // credentials, R11/P11.
        for (String room : new String[]{"1", "2", "11"}) {
            Phone.write(MEGA + "idpassword/id" + room, "R" + room);
            Phone.write(MEGA + "idpassword/password" + room, "P" + room);
        }
    }

    @Test
    public void detailsOfAnOpenTournament() {
        MegaDetails details = open();
        List<String> shown = Phone.texts(details);
        assertTrue(shown.containsAll(Arrays.asList("Mega Weekend Cup", "Four rooms, top players go to the final",
                "Entry Fee - ₹ 25", "Type - Solo", "Map - Erangel", "₹ 500", "₹ 300", "₹ 200", "₹ 10", "Join",
                "Your Match Timing Shall be updated after registration is closed",
                "# Room 1 - 20-12-2026 06:00 PM\n\n# Room 2 - 20-12-2026 07:00 PM\n\n# Room 3 - 20-12-2026 08:00 PM\n\n"
                        + "# Room 4 - 20-12-2026 09:00 PM\n\n# Final Match - 20-12-2026 10:00 PM")));
        Phone.click(details, R.id.load_participants_button_mega);
        // The list shows each participant's index and name; here that is the one seeded player.
        assertEquals("[1, SniperKing]", text(details, R.id.load_participants_rec_mega));
    }

    @Test
    public void scheduleHasOneRoomPer100Spots() {
        // With matchstarttimemint at 30, the expected room times are 90 minutes apart, starting
        // with room 1 at 06:00 PM. For 500 spots, room 5 starts 4 × 90 minutes later, at 12:00 AM
        // the next day, and for 1000 spots room 10 starts 9 × 90 minutes later, at 07:30 AM.
        Phone.write(MEGA + "matchstarttimemint", 30);
        String[] lastRoom = {"500", "21-12-2026 12:00 AM", "600", "21-12-2026 01:30 AM", "800", "21-12-2026 04:30 AM", "1000", "21-12-2026 07:30 AM"};
        for (int i = 0; i < lastRoom.length; i += 2) {
            Phone.write(MEGA + "spots", Integer.parseInt(lastRoom[i]));
            String schedule = text(open(), R.id.tournament_time_schedule_text);
            // replace turns "500" into 5 and "1000" into 10, the number of the last room at 100
            // spots a room. The final stays at 10:00 PM on the first day whatever the spot count.
            assertTrue(schedule.endsWith("# Room " + lastRoom[i].replace("00", "") + " - " + lastRoom[i + 1]
                    + "\n\n# Final Match - 20-12-2026 10:00 PM]"));
        }
    }

    @Test
    public void level1GivesRoomAndSeatFromThePosition() {
        ongoing(1, 100);
        // With room 1's id removed, refreshing must still end with the progress bar gone.
        Phone.write(MEGA + "idpassword/id1", null);
        MegaDetails details = open();
        assertEquals("[Your Match Timing updated]", text(details, R.id.match_time_sedule_texview));
        Phone.click(details, R.id.refreshidpassord_mega);
        assertEquals(View.GONE, details.findViewById(R.id.pro_refreshidpassword_mega).getVisibility());
        Phone.write(MEGA + "idpassword/id1", "R1");
        Phone.click(details, R.id.refreshidpassord_mega);
        // Position 100 is the last seat of room 1, so room 1's time and R1/P1 show with seat 100.
        assertEquals("[Room ID/Password Update Time - 20-12-2026 06:00 PM, " + FINAL + "Your Seat Position in Room - 100, R1, P1, Refresh]",
                text(details, R.id.turnament_sedulue_linerlayout));
        // Position 101 is one past room 1's 100 seats, so it falls to room 2 seat 1, with the
        // 07:00 PM time and R2/P2.
        ongoing(1, 101);
        details = open();
        Phone.click(details, R.id.refreshidpassord_mega);
        assertEquals("[Room ID/Password Update Time - 20-12-2026 07:00 PM, " + FINAL + "Your Seat Position in Room - 1, R2, P2, Refresh]",
                text(details, R.id.turnament_sedulue_linerlayout));
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button puts the shown id or password on the system clipboard.
        Phone.click(details, R.id.id_copy_mega);
        assertEquals("ID Copied ;)", Phone.toast());
        assertEquals("R2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Phone.click(details, R.id.password_copy_mega);
        assertEquals("P2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void level2QualifiesOrDisqualifies() {
        ongoing(2, 150);
        // At level 2 the position comes from the level2 node, not from participants. Position 7
        // there qualifies the player for the final, and the room section shows Match End, the
        // final's R11/P11 and seat 7.
        Phone.write(MEGA + "level2/" + Phone.UID + "/position", 7);
        MegaDetails details = open();
        Phone.click(details, R.id.refreshidpassord_mega);
        assertEquals("[You will be qualified for Final Match]", text(details, R.id.match_time_sedule_texview));
        assertEquals("[Match End, " + FINAL + "Your Seat Position in Room - 7, R11, P11, Refresh]",
                text(details, R.id.turnament_sedulue_linerlayout));
        // Without a level2 entry for the player, the same tournament reports disqualified.
        Phone.write(MEGA + "level2", null);
        assertEquals("[You Disqualified]", text(open(), R.id.match_time_sedule_texview));
    }

    @Test
    public void eachStateShowsItsStatusAndButtons() {
        // One spot, already taken by SniperKing, leaves the join button showing nothing. So does a
        // player who already holds position 2 in a 400-spot tournament.
        Phone.write(MEGA + "spots", 1);
        assertEquals("[]", text(open(), R.id.mega_detail_join_button));
        Phone.write(MEGA + "spots", 400);
        Phone.write(MEGA + "participants/" + Phone.UID + "/position", 2);
        assertEquals("[]", text(open(), R.id.mega_detail_join_button));
        // Level 0 while ongoing means the player's timing is not set yet.
        ongoing(0, 2);
        assertEquals("[Your Match Timing Updated Soon.]", text(open(), R.id.match_time_sedule_texview));
        // Removing all participants gives the not-joined status and the No user placeholder.
        Phone.write(MEGA + "participants", null);
        MegaDetails details = open();
        assertEquals("[You Not Join This Tournament]", text(details, R.id.match_time_sedule_texview));
        Phone.click(details, R.id.load_participants_button_mega);
        assertEquals("[1, No user]", text(details, R.id.load_participants_rec_mega));
        // A finished tournament takes its winners from winnerlist. The two entries are copied from
        // match 3's player record and winning team, and each row shows rank, name and prize.
        Phone.write(MEGA + "finished", "true");
        Phone.write(MEGA + "winnerlist/1", Phone.read("matches/3/players/" + Phone.UID));
        Phone.write(MEGA + "winnerlist/2", Phone.read("matches/3/winnerteama/1"));
        details = open();
        assertEquals("[Tournament End]", text(details, R.id.match_time_sedule_texview));
        Phone.click(details, R.id.mega_detail_load_winners_button);
        assertEquals("[1, GhostX, ₹  150, 2, AceRider, ₹  35]", text(details, R.id.mega_detail_winners_card_view));
    }

    @Test
    public void joinAMegaTournament() {
        Phone.click(joining("AceRider"), R.id.join_button_mega);
        assertEquals("Joined", Phone.toast());
        // 150 minus the fee of 25 gives 125. The join count goes from 1 to 2, and the player is
        // subscribed to topic M1.
        assertEquals(125L, Phone.read(USER + "balance"));
        assertEquals(2L, Phone.read(USER + "totalmatchjoin"));
        String transactions = Phone.read(USER + "transection").toString();
        // The transaction includes a time that varies between runs, so only the parts around it
        // are matched.
        assertTrue(transactions.contains("detail=Mega Match 1 Join, lastvalue=150, sign=-, time="));
        assertTrue(transactions.contains(", value=25}"));
        assertEquals("{earning=0, uid=" + Phone.UID + ", username=AceRider}", Phone.read(MEGA + "participants/" + Phone.UID).toString());
        assertTrue(Phone.read(USER + "totalmatchlist").toString()
                .contains("{matchnumber=M1, name=Mega Weekend Cup, paid=25, time=19-12-2026 06:00 PM, won=0}"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("M1"));
    }

    @Test
    public void joinRefusedOnLowBalanceEmptyNameOrFullTournament() {
        // 24 is one short of the fee of 25, so the details screen refuses and starts nothing.
        Phone.write(USER + "balance", 24);
        MegaDetails details = open();
        Phone.click(details, R.id.mega_detail_join_button);
        assertEquals("Insufficient Balance!!", Phone.toast());
        assertNull(shadowOf(details).getNextStartedActivity());
        Phone.write(USER + "balance", 25);
        // Two spots: SniperKing is in, and GhostX is added after the empty-name attempt, so the
        // tap with a name finds the tournament full and charges nothing.
        Phone.write(MEGA + "spots", 2);
        details = open();
        Phone.click(details, R.id.mega_detail_join_button);
        MegaJoingActivity join = Phone.next(details, MegaJoingActivity.class);
        Phone.click(join, R.id.join_button_mega);
        assertEquals("Enter UserName First!! ", Phone.toast());
        Phone.write(MEGA + "participants/p2/username", "GhostX");
        Phone.type(join, R.id.pubgusername_edittext_mega, "AceRider");
        Phone.click(join, R.id.join_button_mega);
        assertEquals("Match Full Try Another", Phone.toast());
        assertEquals(25L, Phone.read(USER + "balance"));
        assertFalse(Phone.read(MEGA + "participants").toString().contains("AceRider"));
    }

    @Test
    public void joinRefusedWhenShortOfMoneyOrAlreadyIn() {
        // The balance drops after the joining screen is open, so the final tap must check the
        // current balance. Then the player's own entry makes the next tap an already-joined
        // refusal, with no charge and the count still at 1.
        MegaJoingActivity join = joining("AceRider");
        Phone.write(USER + "balance", 24);
        Phone.click(join, R.id.join_button_mega);
        assertEquals("Insufficient Balance!!", Phone.toast());
        assertEquals(24L, Phone.read(USER + "balance"));
        Phone.write(USER + "balance", 150);
        Phone.write(MEGA + "participants/" + Phone.UID + "/username", "AceRider");
        Phone.click(join, R.id.join_button_mega);
        assertEquals("Already Joined", Phone.toast());
        assertEquals(150L, Phone.read(USER + "balance"));
        assertEquals(1L, Phone.read(USER + "totalmatchjoin"));
    }
}
