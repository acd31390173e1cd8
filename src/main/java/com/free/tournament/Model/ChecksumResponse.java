/*
 * Holds the JSON reply of GetDataService.getResponse; Gson fills the fields by their
 * @SerializedName keys, so a reply key that differs, even in case, leaves its field null.
 */
package com.free.tournament.Model;

import com.google.gson.annotations.SerializedName;

public class ChecksumResponse {
    @SerializedName("CHECKSUMHASH")
    private String Checksumhash;
    @SerializedName("ORDER_ID")
    private String order_id;
    @SerializedName("payt_STATUS")
    private String payt_STATUS;

    /**
     * Constructor arguments follow the same order as the fields: hash, order id, status.
     */
    public ChecksumResponse(String checksumhash, String order_id, String payt_STATUS) {
        Checksumhash = checksumhash;
        this.order_id = order_id;
        this.payt_STATUS = payt_STATUS;
    }

    public String getChecksumhash() {
        return Checksumhash;
    }

    public void setChecksumhash(String checksumhash) {
        Checksumhash = checksumhash;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayt_STATUS() {
        return payt_STATUS;
    }

    public void setPayt_STATUS(String payt_STATUS) {
        this.payt_STATUS = payt_STATUS;
    }
}
