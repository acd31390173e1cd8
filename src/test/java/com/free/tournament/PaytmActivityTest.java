/*
 * Robolectric checks of the add-money flow from WalletActivity through PaytmActivity. A local
 * ChecksumServer is started for each test, and its address is passed to the app through the system
 * property "checksum.server". PaytmPGService is told through its test hooks whether the payment is
 * paid and which response fields to override. pay() drives the wallet form and then polls until
 * the activity shows a toast. The tests compare that toast with the balance and transaction nodes
 * in the database.
 */
package com.free.tournament;

import android.widget.TextView;

import com.free.tournament.Activity.WalletActivity;
import com.free.tournament.Fragments.AddMoneyTest;
import com.paytm.pgsdk.PaytmPGService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import merchant.ChecksumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaytmActivityTest {

    private final ChecksumServer server = new ChecksumServer();

    @Before
    public void setUp() throws Exception {
        Phone.seed();
        // start() returns the server's base address. tearDown stops the server and clears the
        // property, so no later test sees this address or the ones the tests set themselves.
        System.setProperty("checksum.server", server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("checksum.server");
    }

    /** Adds the amount from the wallet and waits on the PaytmActivity that it opens until it toasts. */
    private static PaytmActivity pay(String amount) throws InterruptedException {
        // Clearing old toasts lets the poll below stop only on a toast from this payment.
        ShadowToast.reset();
        WalletActivity wallet = AddMoneyTest.wallet(0);
        Phone.type(wallet, R.id.amount_add, amount);
        Phone.click(wallet, R.id.amount_request);
        PaytmActivity paytm = Phone.next(wallet, PaytmActivity.class);
        // The loop polls up to 100 times at 50 ms, about five seconds. It idles the main looper
        // each time, so work posted back from other threads can run and show its toast.
        for (int i = 0; i < 100 && Phone.toast() == null; i++) {
            Thread.sleep(50);
            Phone.idle();
        }
        return paytm;
    }

    private static Object balance() {
        return Phone.read("users/" + Phone.UID + "/balance");
    }

    @Test
    public void paidAndVerifiedAddsTheMoney() throws Exception {
        PaytmPGService.answerPaidForTest(true);
        PaytmActivity paytm = pay("50");
        assertEquals("Money Added", Phone.toast().trim());
        // The seeded 150 plus the 50 added gives 200.
        assertEquals(200L, balance());
        Map<?, ?> log = (Map<?, ?>) ((Map<?, ?>) Phone.read("transections")).values().iterator().next();
        assertEquals(Phone.UID, log.get("useruid"));
        assertEquals(50L, log.get("value"));
        Map<?, ?> mine = (Map<?, ?>) Phone.read("users/" + Phone.UID + "/transection");
        Map<?, ?> last = (Map<?, ?>) mine.values().toArray()[mine.size() - 1];
        assertEquals("+", last.get("sign"));
        assertEquals("Cash Added Paytm", last.get("detail"));
        assertEquals(50L, last.get("value"));
        // lastvalue is the balance before the credit, 150.
        assertEquals(150L, last.get("lastvalue"));
        // After success, PaytmActivity must have started WalletActivity. Phone.next fails
        // otherwise.
        Phone.next(paytm, WalletActivity.class);
    }

    @Test
    public void unpaidInvalidOrFailedAddsNothing() throws Exception {
        // seed() leaves the payment answer unpaid, so this first run must fail. The status text
        // keeps its launch message.
        PaytmActivity paytm = pay("50");
        assertEquals("Status Failed !!", Phone.toast());
        assertEquals("Launching Paytm !!", ((TextView) paytm.findViewById(R.id.status)).getText().toString());
        PaytmPGService.answerPaidForTest(true);
        // Overriding TXNAMOUNT to 500 makes the reported amount differ from the 50 asked for,
        // which must give the admin alert instead of a credit.
        PaytmPGService.overrideAnswerForTest("TXNAMOUNT", "500");
        pay("50");
        assertEquals("ALERT CONTACT ADMIN !!", Phone.toast());
        // Loopback port 1 serves as an address with no listener, so the checksum call itself
        // fails.
        System.setProperty("checksum.server", "http://127.0.0.1:1/");
        pay("50");
        assertTrue(Phone.toast(), Phone.toast().startsWith("Failed :"));
        assertEquals(150L, balance());
        // None of the three runs may change the balance or create the global transections node.
        assertNull(Phone.read("transections"));
    }

    @Test
    public void verifyErrorStatusShowsAnError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the address.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // Any path containing "verify" answers 500, while the others answer 200 with an empty
            // JSON object. Only the verification step fails.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().contains("verify") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            System.setProperty("checksum.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            PaytmPGService.answerPaidForTest(true);
            PaytmActivity paytm = pay("50");
            assertTrue(Phone.toast(), Phone.toast().startsWith("ERROR: "));
            assertEquals(150L, balance());
            Phone.next(paytm, WalletActivity.class);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            failing.stop(0);
        }
    }
}
