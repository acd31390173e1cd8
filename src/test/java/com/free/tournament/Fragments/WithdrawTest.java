/*
 * Robolectric checks of the withdraw form in WalletActivity, reached through
 * AddMoneyTest.wallet(1). request() types the UPI id and amount and taps the request button. One
 * test checks a valid withdrawal: the balance debit, a log entry, a payment request and the form
 * reset. The other runs a table of invalid inputs and expects a toast each time, with no money
 * moved.
 */
package com.free.tournament.Fragments;

import android.widget.TextView;

import com.free.tournament.Activity.WalletActivity;
import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    private static void request(WalletActivity wallet, String upi, String amount) {
        // Both fields are set on every call, so one case's input never carries over to the next.
        Phone.type(wallet, R.id.upi, upi);
        Phone.type(wallet, R.id.amount, amount);
        Phone.click(wallet, R.id.request);
    }

    @Test
    public void withdrawDebitsAndSendsTheRequest() {
        WalletActivity wallet = AddMoneyTest.wallet(1);
        request(wallet, "ace@upi", "120");
        assertEquals("Request Sent.", Phone.toast());
        // A withdrawal of 120 from the seeded 150 leaves 150 - 120 = 30.
        assertEquals(30L, Phone.read("users/" + Phone.UID + "/balance"));
        Map<?, ?> log = (Map<?, ?>) Phone.read("users/" + Phone.UID + "/transection");
        // The newest log entry is taken as the one the map iterates last.
        Map<?, ?> last = (Map<?, ?>) log.values().toArray()[log.size() - 1];
        assertEquals("-", last.get("sign"));
        assertEquals("Withdraw Request", last.get("detail"));
        assertEquals(120L, last.get("value"));
        // lastvalue records the balance before the debit, 150.
        assertEquals(150L, last.get("lastvalue"));
        Map<?, ?> sent = (Map<?, ?>) ((Map<?, ?>) Phone.read("Payment_Requests")).values().iterator().next();
        assertEquals(120L, sent.get("amount"));
        assertEquals(Phone.UID, sent.get("uid"));
        assertEquals("ace.rider@example.com", sent.get("email"));
        assertEquals("ace@upi", sent.get("paytm"));
        // Joining both field texts gives "" only when each field is empty.
        assertEquals("", ((TextView) wallet.findViewById(R.id.upi)).getText() + "" + ((TextView) wallet.findViewById(R.id.amount)).getText());
        assertTrue(wallet.findViewById(R.id.upi).isEnabled() && wallet.findViewById(R.id.request).isEnabled());
    }

    @Test
    public void refusalsMoveNoMoney() {
        WalletActivity wallet = AddMoneyTest.wallet(1);
        // Each case gives UPI, amount and the expected toast. 99 is below the minimum of 100, and
        // 151 is one more than the seeded balance of 150.
        String[][] cases = {{"", "", "Please Fill All Details"}, {"", "120", "Please Enter UPI ID."},
                {"ace@upi", "", "Please Enter Amount"}, {"ace@upi", "99", "Minimum Withdraw in 100 Rs."},
                {"ace@upi", "151", "Insuffiecient Balance."}};
        for (String[] c : cases) {
            request(wallet, c[0], c[1]);
            assertEquals(c[2], Phone.toast());
            assertTrue(wallet.findViewById(R.id.request).isEnabled());
        }
        // After all five refusals, the balance is still 150 and no Payment_Requests node exists.
        assertEquals(150L, Phone.read("users/" + Phone.UID + "/balance"));
        assertNull(Phone.read("Payment_Requests"));
    }
}
