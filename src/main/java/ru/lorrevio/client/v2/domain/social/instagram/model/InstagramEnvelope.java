/*
 * Gson model for an Instagram API response, split into a meta status, a list of typed data items
 * and pagination. The generic Model ties the data list to one InstagramData subtype. fromJson
 * takes that subtype as a Class argument, because erased generics do not carry it at runtime.
 * Callers such as IngGetPhotosUseCase read Meta.isInErrorState to decide whether the data can be
 * used.
 */
package ru.lorrevio.client.v2.domain.social.instagram.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramData;

public class InstagramEnvelope<Model extends InstagramData> {

    @SerializedName("meta")
    Meta meta;

    @SerializedName("data")
    List<Model> data;

    @SerializedName("pagination")
    Pagination pagination;

    public String toJson() {
        Gson gson = new Gson();

        return gson.toJson(this);
    }

    public static <Model extends InstagramData> InstagramEnvelope<Model> fromJson(String json, Class<Model> modelClass) {
        Gson gson = new Gson();

        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient parsing accepts input that the strict JSON grammar would reject, such as
        // unquoted names.
        reader.setLenient(true);

        // The parameterized type carries the Model class, so Gson builds Model items in data.
        return gson.fromJson(reader, TypeToken.getParameterized(InstagramEnvelope.class, modelClass).getType());
    }

    public Meta getMeta() {
        return meta;
    }

    public List<Model> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * Next-page cursor fields read from the response; each stays null when its field is absent
     * from the JSON.
     */
    public static class Pagination {
        @SerializedName("next_url")
        String nextUrl;

        @SerializedName("next_max_id")
        String nextMaxId;

        public String getNextUrl() {
            return nextUrl;
        }

        public String getNextMaxId() {
            return nextMaxId;
        }
    }

    public static class Meta {
        @SerializedName("code")
        int code;

        @SerializedName("error_type")
        String errorType;

        @SerializedName("error_message")
        String errorMessage;

        public int getCode() {
            return code;
        }

        public String getErrorType() {
            return errorType;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public boolean isInErrorState() {
            // Any code other than 200 counts as an error, including 0, which code holds when the
            // JSON has no code field.
            return code != 200;
        }

        @Override
        public String toString() {
            return "Meta{" +
                    "code=" + code +
                    ", errorType='" + errorType + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }
}
