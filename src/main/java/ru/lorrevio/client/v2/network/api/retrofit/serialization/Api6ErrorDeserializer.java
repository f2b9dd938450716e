/*
 * Builds a RetrofitErrorResponse from an error JSON object in two passes. A plain Gson parse first
 * fills the common fields, and then the raw "data" member is turned into a BaseErrorData chosen by
 * the string error code. Primitive data is kept as text, while an object is parsed into
 * VipLimitErrorData only for the two limit codes.
 */
package ru.lorrevio.client.v2.network.api.retrofit.serialization;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.lorrevio.client.v2.network.api.error.data.BaseErrorData;
import ru.lorrevio.client.v2.network.api.error.data.VipLimitErrorData;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitErrorResponse;

public class Api6ErrorDeserializer implements JsonDeserializer<RetrofitErrorResponse> {

    @Override
    public RetrofitErrorResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson with no registered adapters is used, so this parse does not recurse back
        // into deserialize.
        RetrofitErrorResponse response = new Gson().fromJson(json, RetrofitErrorResponse.class);
        // getAsJsonObject throws if the error body is not a JSON object; a missing data key gives
        // null, which createErrorData handles.
        JsonElement dataElement = json.getAsJsonObject().get("data");
        response.setData(createErrorData(response.getStringCode(), dataElement));
        return response;
    }

    private BaseErrorData createErrorData(String code, JsonElement dataElement) {
        // An empty code or missing data yields an empty BaseErrorData, so setData always receives
        // a non-null object from this method.
        if(TextUtils.isEmpty(code) || dataElement == null)
            return new BaseErrorData();

        // parse string errors where data contains some additional text info
        if(dataElement.isJsonPrimitive()) {
            BaseErrorData result = new BaseErrorData();
            result.setData(dataElement.getAsString());
            return result;
        }

        // For example, code "vip_limit_exceeded" with object data becomes VipLimitErrorData, while
        // any other code discards object data and returns an empty BaseErrorData.
        switch (code) {
            case "vip_limit_exceeded":
            case "limit_exceeded":
                return new Gson().fromJson(dataElement, VipLimitErrorData.class);
            default:
                return new BaseErrorData();
        }
    }
}
