/*
 * Complaint about an entity identified by getEntityId. The nested ComplaintType tells which kind
 * of entity it is and is mapped by Gson through its lowercase @SerializedName.
 */
package ru.lorrevio.client.model.api;

import com.google.gson.annotations.SerializedName;

public interface IComplaint {
    int getCause();
    int getCreated();
    int getEntityId();
    String getText();
    ComplaintType getType();

    enum ComplaintType {
        @SerializedName("anketa")   ANKETA("anketa"),
        @SerializedName("message")  MESSAGE("message"),
        @SerializedName("photo")    PHOTO("photo"),
        @SerializedName("diary")    DIARY("diary");

        private final String mType;

        ComplaintType(String type) {
            this.mType = type;
        }

        /**
         * Returns the wire name, e.g. "anketa" for ANKETA.
         */
        @Override
        public String toString() {
            return mType;
        }
    }
}
