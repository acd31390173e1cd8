/*
 * Robolectric checks of the transaction list in WalletActivity, reached through
 * AddMoneyTest.wallet(2) and its reload button. rows() sorts the laid-out children by top edge, so
 * expected texts can be compared in screen order. texts() then joins each row's texts. One test
 * checks the single seeded transaction; the other adds eleven and checks that only the newest ten
 * are listed, each coloured by its sign.
 */
package com.free.tournament.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.tournament.Activity.WalletActivity;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    /** The rows that the list shows, from the top of the screen down. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Child order can differ from screen order, so rows are sorted by top. Subtracting the
        // pixel tops is enough to compare them.
        rows.sort((a, b) -> a.getTop() - b.getTop());
        return rows;
    }

    private static List<String> texts(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.addAll(Phone.texts(row));
        }
        return out;
    }

    private static int colour(View row) {
        // The colour of the "type" text (CREDIT or DEBIT) tells a row's sign.
        return ((TextView) row.findViewById(R.id.type)).getCurrentTextColor();
    }

    @Test
    public void reloadListsTheTransaction() {
        WalletActivity wallet = AddMoneyTest.wallet(2);
        Phone.click(wallet, R.id.reload);
        // The expected date is formatted from the fixed timestamp with the same pattern, in the
        // JVM's default time zone. The test therefore holds in any zone.
        String date = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date(1764000000000L));
        assertEquals(Arrays.asList("Cash Added Paytm", date, "CREDIT", "+₹ 150", "Starting Balance : ₹ 0",
                "Closing Balance : ₹ 150"), Phone.texts(wallet.findViewById(R.id.recycle)));
    }

    @Test
    public void onlyTheLast10NewestFirstInTheirColours() {
        // i runs 10..20, which makes 11 entries, one more than the ten the list shows. All keys
        // have two-digit suffixes, so string order matches numeric order and T20 has the largest
        // key.
        for (int i = 10; i < 21; i++) {
            Map<String, Object> t = new HashMap<>();
            t.put("detail", "T" + i);
            // Even i gives "+" and odd i gives "-". From a lastvalue of 100 and a value of 5, the
            // expected closing balances are 105 for credits and 95 for debits.
            t.put("sign", i % 2 == 0 ? "+" : "-");
            t.put("value", 5);
            t.put("lastvalue", 100);
            Phone.write("users/" + Phone.UID + "/transection/-Ny0000000000000000" + i, t);
        }
        WalletActivity wallet = AddMoneyTest.wallet(2);
        Phone.click(wallet, R.id.reload);
        RecyclerView list = wallet.findViewById(R.id.recycle);
        List<View> rows = rows(list);
        // Each of these rows is expected to give five texts, so the first ten are the top two
        // rows: T20 (credit) above T19 (debit).
        assertEquals(Arrays.asList("T20", "CREDIT", "+₹ 5", "Starting Balance : ₹ 100", "Closing Balance : ₹ 105",
                "T19", "DEBIT", "-₹ 5", "Starting Balance : ₹ 100", "Closing Balance : ₹ 95"),
                texts(rows).subList(0, 10));
        // The first row (credit) must use the green colour resource and the second (debit) the red
        // one.
        assertEquals(wallet.getResources().getColor(R.color.green), colour(rows.get(0)));
        assertEquals(wallet.getResources().getColor(R.color.red), colour(rows.get(1)));
        // After scrolling to adapter position 0 and idling, get(size - 5) is the first text of the
        // lowest row on screen, since each row gives five texts.
        list.scrollToPosition(0);
        Phone.idle();
        List<String> bottom = texts(rows(list));
        assertEquals("T11", bottom.get(bottom.size() - 5));
        // T10 and the seeded "Cash Added Paytm" are the two oldest of twelve entries, so neither
        // may appear anywhere.
        assertFalse(bottom.contains("T10") || bottom.contains("Cash Added Paytm"));
    }
}
