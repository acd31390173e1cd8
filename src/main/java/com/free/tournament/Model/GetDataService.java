/*
 * Retrofit interface for two form-encoded POST calls to the backend: one asks for a checksum for
 * an order and returns it as ChecksumResponse, the other posts a payment result's fields for
 * verification.
 */
package com.free.tournament.Model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetDataService {
    @FormUrlEncoded
    @POST("/generateChecksum.php")
    Call<ChecksumResponse> getResponse
            (@Field("CALLBACK_URL") String CallBackUrl,@Field("CHANNEL_ID") String CHANNELID,@Field("CUST_ID") String CUSTID,@Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID,
             @Field("MID") String MID,@Field("ORDER_ID") String ORDER_ID,@Field("TXN_AMOUNT") String AMOUNT,@Field("WEBSITE") String WEBSITE);

    @FormUrlEncoded
    @POST("/verifyChecksum.php")
    Call<VerifyResponse> getChecksumVerification(@Field("STATUS") String STATUS, @Field("CHECKSUMHASH") String Checksumhash, @Field("BANKNAME") String banknameid, @Field("ORDERID") String ORDERID, @Field("TXNAMOUNT") String txnamount, @Field("TXNDATE") String txndate, @Field("MID") String mid, @Field("TXNID") String txnid, @Field("RESPCODE") String respcode, @Field("PAYMENTMODE") String paymentmode, @Field("BANKTXNID") String banktxnid,@Field("CURRENCY") String currency,@Field("GATEWAYNAME") String gatewayname,@Field("RESPMSG") String respmsg);


}
