/*
 * Gson fills this object from the checksum server's verify answer. Gson sets each private field
 * from the JSON key named in its @SerializedName, by reflection, since there are no setters. Every
 * field is a String, amounts and dates included, and a key missing from the JSON leaves its field
 * null.
 */
package com.free.tournament.Model;

import com.google.gson.annotations.SerializedName;

public class VerifyResponse {
    @SerializedName("IS_CHECKSUM_VALID")
    private String IS_CHECKSUM_VALID;
    @SerializedName("TXNAMOUNT")
    private String TXNAMOUNT;
    @SerializedName("GATEWAYNAME")
    private String GATEWAYNAME;
    @SerializedName("ORDERID")
    private String ORDERID;
    @SerializedName("TXNDATE")
    private String TXNDATE;
    @SerializedName("TXNID")
    private String TXNID;
    @SerializedName("BANKTXNID")
    private String BANKTXNID;
    @SerializedName("RESPMSG")
    private String RESPMSG;

    public String getIS_CHECKSUM_VALID() {
        return IS_CHECKSUM_VALID;
    }

    public String getTXNAMOUNT() {
        return TXNAMOUNT;
    }

    public String getGATEWAYNAME() {
        return GATEWAYNAME;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public String getTXNDATE() {
        return TXNDATE;
    }

    public String getTXNID() {
        return TXNID;
    }

    public String getBANKTXNID() {
        return BANKTXNID;
    }

    public String getRESPMSG() {
        return RESPMSG;
    }
}
