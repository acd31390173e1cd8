/*
 * Runs one wallet top-up through the Paytm payment SDK and credits the user's balance in Firebase
 * Realtime Database. onCreate builds the order parameters in paramMap and asks the backend, via
 * Retrofit, for a checksum. Its callback adds CHECKSUMHASH and calls LaunchPaytm. A TXN_SUCCESS
 * result goes to Verify, which sends the returned fields back to the backend. Only when the
 * backend reports the checksum valid does it record the transaction in two places and raise the
 * stored balance. Every error path and the final success call ShutDown, which returns to
 * WalletActivity.
 */
package com.free.tournament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.tournament.Activity.WalletActivity;
import com.free.tournament.Model.ChecksumResponse;
import com.free.tournament.Model.GetDataService;
import com.free.tournament.Model.RetrofitClientInstance;
import com.free.tournament.Model.VerifyResponse;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaytmActivity extends AppCompatActivity
{
    /**
     * Status line rewritten by UpdateUI at each stage of the flow.
     */
    public TextView status;
    /**
     * The spinner and the Success image are shown one at a time by UpdateUI.
     */
    public SpinKitView progress;
    public ImageView Success;
    /**
     * Order parameters shared by onCreate, the checksum callback and LaunchPaytm; the checksum is
     * requested for exactly these values, so they must not change between the request and
     * launching the order.
     */
    public HashMap<String, String> paramMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);
        status  =findViewById(R.id.status);
        progress = findViewById(R.id.progress);
        Success = findViewById(R.id.success);

        // The amount arrives as a string extra and is forwarded unparsed as TXN_AMOUNT; it is only
        // turned into a number after verification.
        String amount =getIntent().getStringExtra("Balance");



            UpdateUI("Launching Paytm !!",true);

            // The order id is the first five characters of the signed-in user's uid followed by
            // the current epoch milliseconds; e.g. uid "abcdefg12" gives "abcde" plus the
            // millisecond count. This needs a signed-in user whose uid has at least seven
            // characters, since CUST_ID below takes seven.
            String orderId = FirebaseAuth.getInstance().getUid().substring(0,5)+System.currentTimeMillis();
            paramMap.put("CALLBACK_URL","https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put( "CUST_ID", FirebaseAuth.getInstance().getUid().substring(0,7));
            paramMap.put( "INDUSTRY_TYPE_ID", "Retail");
            paramMap.put("MID","YOUR_MERCHANT_ID");
            paramMap.put( "ORDER_ID", orderId);
            paramMap.put( "TXN_AMOUNT", amount);
            paramMap.put( "WEBSITE", "DEFAULT");
        Retrofit retrofit =RetrofitClientInstance.getRetrofitInstance();
        GetDataService getDataService =retrofit.create(GetDataService.class);
        // Values are read back from paramMap so the checksum request carries exactly the fields
        // later handed to PaytmOrder.
        Call<ChecksumResponse> call = getDataService.getResponse(paramMap.get("CALLBACK_URL"),
                paramMap.get("CHANNEL_ID"),
                paramMap.get("CUST_ID"),
                paramMap.get("INDUSTRY_TYPE_ID"),
                paramMap.get("MID"),
                paramMap.get("ORDER_ID"),
                paramMap.get("TXN_AMOUNT"),
                paramMap.get("WEBSITE"));

        call.enqueue(new Callback<ChecksumResponse>() {
            @Override
            public void onResponse(Call<ChecksumResponse> call, Response<ChecksumResponse> response) {
                // A non-2xx reply or an empty body leaves body() null; the HTTP code is shown and
                // the flow ends before any payment starts.
                if(response.body() == null)
                {
                    MDToast.makeText(PaytmActivity.this,"Failed :"+response.code(),MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                    ShutDown();
                    return;
                }
                String result = response.body().getChecksumhash();
                // The checksum joins the same map, which LaunchPaytm turns into the order.
                paramMap.put( "CHECKSUMHASH", result);
                LaunchPaytm(paramMap);

            }

            @Override
            public void onFailure(Call<ChecksumResponse> call, Throwable t) {
                MDToast.makeText(PaytmActivity.this,"Failed :"+t.getMessage(),MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                ShutDown();
            }
        });

    }

    public void LaunchPaytm(HashMap<String,String> map)
    {
         // The production gateway is used, so transactions started here are real payments.
         PaytmPGService Service = PaytmPGService.getProductionService();
         PaytmOrder order = new PaytmOrder(map);
        Service.initialize(order,null);

        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                JSONObject sendBackObject = new JSONObject();
                Set<String> keys = bundle.keySet();
                for (String key : keys)
                {
                    try
                    {
                        sendBackObject.put(key,bundle.get(key));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                try {
                    // Only TXN_SUCCESS proceeds to server-side verification. If STATUS is missing,
                    // get throws JSONException, which is caught below along with any thrown by
                    // Verify.
                    if(sendBackObject.get("STATUS").equals("TXN_SUCCESS"))
                    {
                        UpdateUI("Verifying Transection !!",true);

                        Verify(sendBackObject);
                    }else
                    {
                        MDToast.makeText(PaytmActivity.this,"Status Failed !!",MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Each gateway failure or cancellation callback below shows its reason and returns to
            // the wallet via ShutDown.
            @Override
            public void networkNotAvailable() {
                MDToast.makeText(PaytmActivity.this,"NetworkNotAvailable",MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                ShutDown();
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                MDToast.makeText(PaytmActivity.this,"Client Authentication Failed :"+s,MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                ShutDown();
            }

            @Override
            public void someUIErrorOccurred(String s) {
                MDToast.makeText(PaytmActivity.this,"Some UI Error Occurred :"+s,MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                ShutDown();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                MDToast.makeText(PaytmActivity.this,"On Error Loading Page :"+s,MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                ShutDown();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                MDToast.makeText(PaytmActivity.this,"Back Pressed Cancel",MDToast.LENGTH_LONG,MDToast.TYPE_ERROR).show();
                ShutDown();
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                MDToast.makeText(PaytmActivity.this,"Transection Cancelled :"+s,MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                ShutDown();
            }
        });

    }


    /**
     * Sends the gateway's result fields to the backend checksum-verification endpoint. Any field
     * the gateway left out is sent as an empty string, so the call always gets all fourteen
     * arguments in this fixed order.
     */
    public void Verify(JSONObject sendBackObject) throws JSONException
    {
        Retrofit retrof =RetrofitClientInstance.getRetrofitInstance();
        GetDataService getdataSerive = retrof.create(GetDataService.class);
        Call<VerifyResponse> calll = getdataSerive.getChecksumVerification(
                sendBackObject.has("STATUS")?sendBackObject.getString("STATUS"):"",
                sendBackObject.has("CHECKSUMHASH")?sendBackObject.getString("CHECKSUMHASH"):"",
                sendBackObject.has("BANKNAME")?sendBackObject.getString("BANKNAME"):"",
                sendBackObject.has("ORDERID")?sendBackObject.getString("ORDERID"):"",
                sendBackObject.has("TXNAMOUNT")?sendBackObject.getString("TXNAMOUNT"):"",
                sendBackObject.has("TXNDATE")?sendBackObject.getString("TXNDATE"):"",
                sendBackObject.has("MID")?sendBackObject.getString("MID"):"",
                sendBackObject.has("TXNID")?sendBackObject.getString("TXNID"):"",
                sendBackObject.has("RESPCODE")?sendBackObject.getString("RESPCODE"):"",
                sendBackObject.has("PAYMENTMODE")?sendBackObject.getString("PAYMENTMODE"):"",
                sendBackObject.has("BANKTXNID")?sendBackObject.getString("BANKTXNID"):"",
                sendBackObject.has("CURRENCY")?sendBackObject.getString("CURRENCY"):"",
                sendBackObject.has("GATEWAYNAME")?sendBackObject.getString("GATEWAYNAME"):"",
                sendBackObject.has("RESPMSG")?sendBackObject.getString("RESPMSG"):"");
        calll.enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
                UpdateUI("Saving Transection !!",true);
                // As with the checksum call, a failed or empty reply ends the flow with the HTTP
                // code before anything is written.
                if(response.body() == null)
                {
                    MDToast.makeText(PaytmActivity.this,"ERROR: "+response.code(),MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                    ShutDown();
                    return;
                }
                // Nothing is written to the database unless the backend answers "Y"; any other
                // value goes to the admin alert branch.
                if(response.body().getIS_CHECKSUM_VALID().equals("Y"))
                {



                    FirebaseDatabase database = FirebaseDatabase.getInstance();
                    DatabaseReference reference = database.getReference("transections");
                    // push() generates a new unique, time-ordered key, so each verified payment
                    // gets its own record.
                    String transectionKey = reference.push().getKey();

                    reference.child(transectionKey).child("detail").setValue("Cash Added Paytm");
                    // The amount is rounded to a whole number: "10.50" becomes 11 and "10.49"
                    // becomes 10.
                    reference.child(transectionKey).child("value").setValue(Math.round(Float.parseFloat(response.body().getTXNAMOUNT())));
                    // ServerValue.TIMESTAMP is replaced by the server's own clock when the write
                    // is applied.
                    reference.child(transectionKey).child("time").setValue(ServerValue.TIMESTAMP);
                    reference.child(transectionKey).child("gatewayname").setValue(response.body().getGATEWAYNAME());
                    reference.child(transectionKey).child("orderid").setValue(response.body().getORDERID());
                    reference.child(transectionKey).child("txndate").setValue(response.body().getTXNDATE());
                    reference.child(transectionKey).child("useruid").setValue(FirebaseAuth.getInstance().getUid());
                    reference.child(transectionKey).child("txnid").setValue(response.body().getTXNID());
                    reference.child(transectionKey).child("banktxnid").setValue(response.body().getBANKTXNID());
                    reference.child(transectionKey).child("respmsg").setValue(response.body().getRESPMSG());
                    reference.child(transectionKey).child("name").setValue(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());






                    //UPDATING User's Transection History

                    DatabaseReference updatetransection = database.getReference("users/"+FirebaseAuth.getInstance().getUid()+"/transection");
                    // A second record under the user's own node mirrors the global one, with a "+"
                    // sign marking money coming in.
                    String usertransectionkey = updatetransection.push().getKey();

                    updatetransection.child(usertransectionkey).child("detail").setValue("Cash Added Paytm");
                    updatetransection.child(usertransectionkey).child("sign").setValue("+");
                    updatetransection.child(usertransectionkey).child("value").setValue(Math.round(Float.parseFloat(response.body().getTXNAMOUNT())));
                    updatetransection.child(usertransectionkey).child("time").setValue(ServerValue.TIMESTAMP);
                    updatetransection.child(usertransectionkey).child("gatewayname").setValue(response.body().getGATEWAYNAME());
                    updatetransection.child(usertransectionkey).child("orderid").setValue(response.body().getORDERID());
                    updatetransection.child(usertransectionkey).child("txndate").setValue(response.body().getTXNDATE());
                    updatetransection.child(usertransectionkey).child("txnid").setValue(response.body().getTXNID());
                    updatetransection.child(usertransectionkey).child("banktxnid").setValue(response.body().getBANKTXNID());
                    updatetransection.child(usertransectionkey).child("respmsg").setValue(response.body().getRESPMSG());

                    //UPDATING Main Balance In Databse
                    DatabaseReference userReference =database.getReference("users/"+FirebaseAuth.getInstance().getUid());
                    // A single read fetches the current balance once; the new balance is then
                    // computed on the device from that value.
                    userReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                            // lastvalue keeps the balance as it was before this top-up.
                            updatetransection.child(usertransectionkey).child("lastvalue").setValue( dataSnapshot.child("balance").getValue());
                            UpdateUI("Transection Successful\n" +
                                    "You Will Redirect From Here pls Wait !!!",false);

                            // The balance child must hold a whole number; e.g. a balance of 40 and
                            // TXNAMOUNT "10.50" give 40 + 11 = 51.
                            int currentBalance= Integer.parseInt(dataSnapshot.child("balance").getValue().toString());
                            int difference = Math.round(Float.parseFloat(response.body().getTXNAMOUNT()));
                            int NewBalance = currentBalance + difference;

                            // ShutDown waits for this write to succeed, so "Money Added" appears
                            // only once the new balance is stored.
                            userReference.child("balance").setValue(NewBalance).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    MDToast.makeText(PaytmActivity.this,"Money Added ",MDToast.LENGTH_LONG,MDToast.TYPE_SUCCESS).show();
                                    ShutDown();
                                }
                            });


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            MDToast.makeText(PaytmActivity.this,"ERROR: "+databaseError,MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                            ShutDown();
                        }
                    });







                }else
                {
                    // The backend rejected the checksum, so no records are written and the balance
                    // is not touched.
                    MDToast.makeText(PaytmActivity.this,"ALERT CONTACT ADMIN !!",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                    ShutDown();
                }

            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                MDToast.makeText(PaytmActivity.this,"ERROR: "+t.getMessage(),MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                ShutDown();
            }
        });

    }


    /**
     * loading true shows the spinner and hides the success image; false does the reverse for the
     * final state.
     */
    public  void UpdateUI(String stat,boolean loading)
    {
        if(loading)
        {
            progress.setVisibility(View.VISIBLE);
            Success.setVisibility(View.GONE);
        }else
        {
            progress.setVisibility(View.GONE);
            Success.setVisibility(View.VISIBLE);
        }

        status.setText(stat);
    }


    /**
     * Opens WalletActivity and finishes this one, so Back does not return to the payment screen.
     */
    public void ShutDown()
    {
        startActivity(new Intent(PaytmActivity.this, WalletActivity.class));

        finish();
    }
}
