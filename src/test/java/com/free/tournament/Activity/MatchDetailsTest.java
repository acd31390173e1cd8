/*
 * Drives a seeded player from the upcoming list through the match details and joining screens, and
 * checks what each join writes: balance, join count, transaction, player entry, match list, promo
 * record, inviter bonus and messaging topic. The helpers chain in order: details taps a row's
 * card, joining taps Join on that details screen, and join fills the name and code and taps the
 * final button. Row 0 is the paid match 1, number P1, with a fee of 20, and row 1 is the free
 * match 2. Each test reseeds, so the balance starts at 150 and totalmatchjoin at 1.
 */
package com.free.tournament.Activity;

import android.support.v7.widget.RecyclerView;

import com.free.tournament.Phone;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    /**
     * Path prefix of the signed-in player's node, used for balance, totalmatchjoin, transection
     * and totalmatchlist.
     */
    static final String ME = "users/" + Phone.UID + "/";

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    /** Taps the card of the row in the upcoming list. */
    static MatchDetails details(int row) {
        HomeActivity home = Phone.launch(HomeActivity.class);
        // The row index is a child position in the recycler, so it can only reach rows that are
        // laid out on screen.
        Phone.click(((RecyclerView) home.findViewById(R.id.recycle_play)).getChildAt(row).findViewById(R.id.match_card_play));
        return Phone.next(home, MatchDetails.class);
    }

    static GameFinalJoining joining(int row) {
        MatchDetails details = details(row);
        Phone.click(details, R.id.join_button_playDetail);
        return Phone.next(details, GameFinalJoining.class);
    }

    static void join(GameFinalJoining joining, String username, String code) {
        Phone.type(joining, R.id.pubgusername_edittext, username);
        Phone.type(joining, R.id.promocode_edittext, code);
        Phone.click(joining, R.id.join_button);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> last(String path) {
        // Returns the child with the greatest key under the path. The cast expects Phone.read to
        // give a TreeMap for a node with children, so a missing node or a leaf ends in an
        // exception.
        return (Map<String, Object>) ((TreeMap<String, Object>) Phone.read(path)).lastEntry().getValue();
    }

    @Test
    public void detailsShowPrizesAnnouncementAndParticipants() {
        MatchDetails details = details(0);
        // Participants load only after this tap, so SniperKing can be checked only once it has
        // run.
        Phone.click(details, R.id.load_participants_button_play);
        assertTrue(Phone.texts(details).containsAll(Arrays.asList("Erangel Solo Rush", "12-12-2026 07:00 PM",
                "Room details 15 minutes before the start", "₹ 100", "₹ 60", "₹ 40", "Per Kill - ₹ 5", "Entry Fee - ₹ 20", "SniperKing")));
        // Row 1, the free match, has no announcement and no players, so its list shows the No user
        // placeholder.
        details = details(1);
        Phone.click(details, R.id.load_participants_button_play);
        List<String> shown = Phone.texts(details);
        assertTrue(shown.contains("No user"));
        assertFalse(shown.contains("Room details 15 minutes before the start"));
    }

    @Test
    public void joinAPaidMatch() {
        join(joining(0), "AceRider", "");
        assertEquals("Joined", Phone.toast());
        // 150 minus the fee of 20 gives 130, and the join count goes from 1 to 2.
        assertEquals(130L, Phone.read(ME + "balance"));
        assertEquals(2L, Phone.read(ME + "totalmatchjoin"));
        Map<String, Object> tx = last(ME + "transection");
        // The transaction keeps the sign, the amount charged and the balance before the charge.
        assertEquals(Arrays.asList("-", 20L, 150L), Arrays.asList(tx.get("sign"), tx.get("value"), tx.get("lastvalue")));
        assertEquals("{earning=0, kill=0, uid=" + Phone.UID + ", username=AceRider}", Phone.read("matches/1/players/" + Phone.UID).toString());
        Map<String, Object> entry = last(ME + "totalmatchlist");
        assertEquals(Arrays.asList(20L, 0L, "P1", "Erangel Solo Rush"), Arrays.asList(entry.get("paid"), entry.get("won"), entry.get("matchnumber"), entry.get("name")));
        // With no promo code typed, the match gets no freeentry record.
        assertNull(Phone.read("matches/1/freeentry"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("P1"));
    }

    @Test
    public void joinAFreeMatchAfterTheVideo() {
        MatchDetails details = details(1);
        // The free match offers the video instead of a fee, and the joining screen hides the promo
        // field; after joining, the balance stays at 150.
        assertTrue(Phone.texts(details).contains("Watch Full Video For Free Joining"));
        Phone.click(details, R.id.join_button_playDetail);
        GameFinalJoining joining = Phone.next(details, GameFinalJoining.class);
        assertFalse(joining.findViewById(R.id.promocode_edittext).isShown());
        join(joining, "AceFF", "");
        assertEquals("Joined", Phone.toast());
        assertEquals(150L, Phone.read(ME + "balance"));
        assertEquals("AceFF", Phone.read("matches/2/players/" + Phone.UID + "/username"));
    }

    @Test
    public void insufficientBalanceStaysOnDetails() {
        // 19 is one below the fee of 20, so the details screen refuses before any joining screen
        // opens.
        Phone.write(ME + "balance", 19);
        MatchDetails details = details(0);
        Phone.click(details, R.id.join_button_playDetail);
        assertEquals("Insufficient Balance!!", Phone.toast());
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    @Test
    public void usernameRequiredAndFullMatchRefused() {
        // totaljoing is set to 2, and SniperKing is already in. p9 is added only after the
        // empty-name attempt, so the full check must read the players at the moment of the tap.
        Phone.write("matches/1/totaljoing", 2);
        GameFinalJoining joining = joining(0);
        join(joining, "", "");
        assertEquals("Enter UserName First!! ", Phone.toast());
        Phone.write("matches/1/players/p9/username", "LateComer");
        join(joining, "AceRider", "");
        assertEquals("Match Full Try Another", Phone.toast());
        assertEquals(150L, Phone.read(ME + "balance"));
    }

    @Test
    public void joinRefusedWhenShortOfMoneyOrAlreadyIn() {
        // The balance drops to 19 after the joining screen is open, so the final tap must check
        // the current balance, not the one the details screen saw.
        GameFinalJoining joining = joining(0);
        Phone.write(ME + "balance", 19);
        join(joining, "AceRider", "");
        assertEquals("Insufficient Balance!!", Phone.toast());
        assertEquals(19L, Phone.read(ME + "balance"));
        assertNull(Phone.read("matches/1/players/" + Phone.UID));
        Phone.write(ME + "balance", 150);
        // Writing the player's own entry turns the next tap into an already-joined refusal:
        // nothing is charged and the join count stays at 1.
        Phone.write("matches/1/players/" + Phone.UID + "/username", "AceRider");
        join(joining, "AceRider", "");
        assertEquals("Already Joined", Phone.toast());
        assertEquals(150L, Phone.read(ME + "balance"));
        assertEquals(1L, Phone.read(ME + "totalmatchjoin"));
    }

    @Test
    public void promoCodeGivesItsDiscountOnce() {
        join(joining(0), "AceRider", "FIRST10");
        // FIRST10 takes 10 off the fee, so 150 minus 10 leaves 140, and the use is stored under
        // freeentry with the username.
        assertEquals(140L, Phone.read(ME + "balance"));
        assertEquals("AceRider", last("matches/1/freeentry").get("username"));
        // A second player, p5, holding 50, types the same code but pays the full 20 and ends on
        // 30, while freeentry still holds one record.
        Phone.write("users/p5/balance", 50);
        Phone.write("users/p5/totalmatchjoin", 0);
        FirebaseAuth.getInstance().signIn("p5", "p5@example.com", "P Five");
        join(joining(0), "Five", "FIRST10");
        assertEquals(30L, Phone.read("users/p5/balance"));
        assertEquals(1, ((Map<?, ?>) Phone.read("matches/1/freeentry")).size());
    }

    @Test
    public void inviterEarnsTheReferBonusFromTheLimitUp() {
        // The player's invite points at p1, whose balance starts at 0.
        Phone.write(ME + "invite", "p1");
        Phone.write("users/p1/balance", 0);
        // Joining the free match credits p1 nothing, not even a transection node.
        join(joining(1), "AceFF", "");
        assertNull(Phone.read("users/p1/transection"));
        // The paid join then credits p1 with 5, logged as a plus transaction with lastvalue 0.
        // Both joins subscribe to their match topics, P1 and P2.
        join(joining(0), "AceRider", "");
        assertEquals(5L, Phone.read("users/p1/balance"));
        Map<String, Object> tx = last("users/p1/transection");
        assertEquals(Arrays.asList("+", "Refer Earning", 5L, 0L), Arrays.asList(tx.get("sign"), tx.get("detail"), tx.get("value"), tx.get("lastvalue")));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("P1", "P2")));
    }
}
