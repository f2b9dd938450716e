/*
 * Gson model for the v6 featured-photos showcase: a list of products and a list of prospect
 * photos, each with a null-safe emptiness check. The response itself and both nested data classes
 * implement Parcelable. The outer writeToParcel hands each list to writeTypedList, which calls
 * every element's writeToParcel. The private Parcel constructor then rebuilds both lists through
 * the nested CREATORs in the same order.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase;

/** Response that contains Featured photos info */
public class FeaturedPhotosShowcase extends RetrofitResponseApi6 implements IFeaturedPhotosShowcase {

    @SerializedName("products")
    private List<Product> products;

    @SerializedName("prospectPhotos")
    private List<Photo> prospectPhotos;

    @Override
    public boolean isProductsEmpty() {
        // True for a missing "products" key as well as an empty array; getProducts returns the raw
        // field, which may be null.
        return products == null || products.isEmpty();
    }

    @Override
    public boolean isPhotosEmpty() {
        return prospectPhotos == null || prospectPhotos.isEmpty();
    }

    @Override
    public List<Product> getProducts() {
        return products;
    }

    @Override
    public List<Photo> getPhotos() {
        return prospectPhotos;
    }

    /** Data class, represents single product */
    public static class Product implements Parcelable {

        @SerializedName("id")
        private String id;

        @SerializedName("amount")
        private int amount;

        @SerializedName("price")
        private int price;

        public String getId() {
            return id;
        }

        public int getAmount() {
            return amount;
        }

        public int getPrice() {
            return price;
        }

        /** [PARCELABLE IMPL] Constructor from parcel */
        private Product(Parcel in) {
            // Order must mirror writeToParcel: the id string, then amount, then price.
            id = in.readString();
            amount = in.readInt();
            price = in.readInt();
        }

        /** [PARCELABLE IMPL] Creator field */
        public static final Creator<Product> CREATOR = new Creator<Product>() {
            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };

        /** [PARCELABLE IMPL] Describe contents - no special objects */
        @Override
        public int describeContents() {
            return 0;
        }

        /** [PARCELABLE IMPL] Write to parcel */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(amount);
            dest.writeInt(price);
        }
    }

    /** Data class, represents single photo */
    public static class Photo implements Parcelable {

        /**
         * Unlike FeaturedPhotos.Photo, this class holds a single url string and an inRating flag.
         */
        @SerializedName("photoId")
        private long id;

        @SerializedName("url")
        private String url;

        @SerializedName("inRating")
        private boolean inRating;

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIsInRating() {
            return inRating;
        }

        /** [PARCELABLE IMPL] Constructor from parcel */
        private Photo(Parcel in) {
            id = in.readLong();
            url = in.readString();
            // The flag travels as an int: writeToParcel stores 1 or 0, and only 1 reads back as
            // true.
            inRating = in.readInt() == 1;
        }

        /** [PARCELABLE IMPL] Creator field */
        public static final Creator<Photo> CREATOR = new Creator<Photo>() {
            @Override
            public Photo createFromParcel(Parcel in) {
                return new Photo(in);
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };

        /** [PARCELABLE IMPL] Describe contents - no special objects */
        @Override
        public int describeContents() {
            return 0;
        }

        /** [PARCELABLE IMPL] Write to parcel */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(url);
            dest.writeInt(inRating ? 1 : 0);
        }
    }

    /** [PARCELABLE IMPL] Constructor from parcel */
    private FeaturedPhotosShowcase(Parcel in) {
        // Lists are read back in write order, products first; a list written as null by
        // writeTypedList comes back as null from createTypedArrayList.
        products = in.createTypedArrayList(Product.CREATOR);
        prospectPhotos = in.createTypedArrayList(Photo.CREATOR);
    }

    /** [PARCELABLE IMPL] Creator field */
    public static final Creator<FeaturedPhotosShowcase> CREATOR = new Creator<FeaturedPhotosShowcase>() {
        @Override
        public FeaturedPhotosShowcase createFromParcel(Parcel in) {
            return new FeaturedPhotosShowcase(in);
        }

        @Override
        public FeaturedPhotosShowcase[] newArray(int size) {
            return new FeaturedPhotosShowcase[size];
        }
    };

    /** [PARCELABLE IMPL] Describe contents - no special objects */
    @Override
    public int describeContents() {
        return 0;
    }

    /** [PARCELABLE IMPL] Write to parcel */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element types must match the CREATORs used in the Parcel constructor, Product then
        // Photo, or the reader misparses the stream.
        dest.writeTypedList(products);
        dest.writeTypedList(prospectPhotos);
    }
}
