// Stand-in for the iAppPay account SDK reply base: every reply carries a header with RetCode
// (0 = done) and ErrMsg; decodeJson reads a reply of the given type, or null when it has no header.
package com.iapppay.interfaces.network.protocol.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BaseResponse {

    public static class Header {
        public int RetCode;
        public String ErrMsg;
    }

    @SerializedName("Header")
    private Header mHeader;

    public Header getmHeader() {
        return mHeader;
    }

    public static Object decodeJson(Class<? extends BaseResponse> type, JSONObject json) {
        try {
            BaseResponse response = new Gson().fromJson(json.toString(), type);
            return response == null || response.mHeader == null ? null : response;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
