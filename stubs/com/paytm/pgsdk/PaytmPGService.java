// Stand-in for the Paytm SDK's PaytmPGService: a billing stand-in that answers unpaid (STATUS TXN_FAILURE),
// via onTransactionResponse on the main thread after startPaymentTransaction returns.
// Test-only hooks: answerPaidForTest(boolean) makes it answer TXN_SUCCESS; overrideAnswerForTest(field, value)
// alters a field of the paid answer (e.g. TXNAMOUNT, to simulate tampering). Nothing else sets them.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {
    private static volatile boolean paid;
    private static final Map<String, String> overrides = new HashMap<>();
    private static long txnCounter = 1000;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() { return new PaytmPGService(); }

    /** Tests only: true makes later transactions answer TXN_SUCCESS. Either way clears the overrides. */
    public static synchronized void answerPaidForTest(boolean paidAnswer) {
        paid = paidAnswer;
        overrides.clear();
    }

    /** Tests only: sets a field of the paid answer (a null value removes the field). */
    public static synchronized void overrideAnswerForTest(String field, String value) { overrides.put(field, value); }

    public void initialize(PaytmOrder order, Object certificate) { this.order = order; }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle answer = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { callback.onTransactionResponse(answer); }
        });
    }

    private synchronized Bundle answer() {
        Map<String, String> p = order == null ? new HashMap<String, String>() : order.getParams();
        Bundle b = new Bundle();
        b.putString("ORDERID", p.get("ORDER_ID"));
        b.putString("TXNAMOUNT", p.get("TXN_AMOUNT"));
        b.putString("MID", p.get("MID"));
        if (!paid) {
            b.putString("STATUS", "TXN_FAILURE");
            b.putString("RESPMSG", "Payment not made");
            return b;
        }
        long txn = ++txnCounter;
        b.putString("CHECKSUMHASH", p.get("CHECKSUMHASH"));
        b.putString("STATUS", "TXN_SUCCESS");
        b.putString("BANKNAME", "Stand-in Bank");
        b.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        b.putString("TXNID", "TXN" + txn);
        b.putString("RESPCODE", "01");
        b.putString("PAYMENTMODE", "PPI");
        b.putString("BANKTXNID", "BANK" + txn);
        b.putString("CURRENCY", "INR");
        b.putString("GATEWAYNAME", "WALLET");
        b.putString("RESPMSG", "Txn Success");
        for (Map.Entry<String, String> e : overrides.entrySet()) {
            if (e.getValue() == null) b.remove(e.getKey()); else b.putString(e.getKey(), e.getValue());
        }
        return b;
    }
}
