/*
 * Gson-mapped record of a featured-photo purchase. The photo id and product id sit in a nested
 * object serialized under "purchaseShowing"; toJson writes it and fromJson reads it back.
 */
package ru.lorrevio.client.v2.view.feature;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class FeaturedPhotoPurchase {

    @SerializedName("purchaseShowing")
    ShowingStructure showingStructure = new ShowingStructure();

    public ShowingStructure getShowingStructure() {
        return showingStructure;
    }

    public void setPhotoId(long photoId) {
        showingStructure.photoId = photoId;
    }

    public void setProductId(String productId) {
        showingStructure.productId = productId;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Nullable
    public static FeaturedPhotoPurchase fromJson(@Nullable String source) {
        FeaturedPhotoPurchase purchase = null;
        // A null or empty source returns null without parsing.
        if (!TextUtils.isEmpty(source)) {
            final Gson gson = new Gson();
            final JsonReader jsonReader = new JsonReader(new StringReader(source));
            // Lenient mode lets Gson accept some non-standard JSON, such as unquoted names or
            // single-quoted strings.
            jsonReader.setLenient(true);
            purchase = gson.fromJson(jsonReader, FeaturedPhotoPurchase.class);
        }
        return purchase;
    }

    public static class ShowingStructure {

        /**
         * Written with snake_case keys inside the nested object, e.g.
         * {"purchaseShowing":{"photo_id":5,"product_id":"abc"}}.
         */
        @SerializedName("photo_id")
        private long photoId;

        @SerializedName("product_id")
        private String productId;

        public long getPhotoId() {
            return photoId;
        }

        public String getProductId() {
            return productId;
        }
    }
}
