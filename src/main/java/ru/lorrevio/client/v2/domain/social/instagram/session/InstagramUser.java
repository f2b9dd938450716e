/*
 * Holds a signed-in Instagram session: the access token plus a nested UserData profile with id,
 * user name, full name and picture URL. @SerializedName maps each field to a JSON key.
 * InstagramUser and UserData both convert to and from JSON with Gson and read through a lenient
 * JsonReader, so a session can become a string and be rebuilt from it. In code, instances come
 * from the builders. InstagramAccessHelper builds one from the token the login dialog returns and
 * hands it to the account gateway.
 */
package ru.lorrevio.client.v2.domain.social.instagram.session;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class InstagramUser {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * The profile is nested as a JSON object under "user". fromJson leaves it null when that key
     * is missing.
     */
    @SerializedName("user")
    private UserData userData;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static InstagramUser fromJson(String recievedData) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(recievedData));
        reader.setLenient(true);

        return gson.fromJson(reader, InstagramUser.class);
    }

    /**
     * Gson fills the fields directly, so JSON-made instances never pass through this constructor
     * or the builder.
     */
    InstagramUser(Builder builder) {
        this.accessToken = builder.accessToken;
        this.userData = builder.userData;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserData getUserData() {
        return userData;
    }

    public static class UserData {

        @SerializedName("id")
        private String id;

        @SerializedName("username")
        private String userName;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("profile_picture")
        private String profilePicture;

        UserData(Builder builder) {
            this.id = builder.id;
            this.userName = builder.userName;
            this.fullName = builder.fullName;
            this.profilePicture = builder.profilePicture;
        }

        /**
         * This writes only the profile, without the token, using the same keys that fromJson
         * reads.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        public static UserData fromJson(String recievedData) {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(recievedData));
            reader.setLenient(true);

            return gson.fromJson(reader, UserData.class);
        }

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getFullName() {
            return fullName;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public static class Builder {
            /**
             * id is the only value the builder requires. The other profile fields stay null unless
             * they are set.
             */
            private final String id;
            private String userName;
            private String fullName;
            private String profilePicture;

            public Builder(String id) {
                this.id = id;
            }

            public Builder setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public Builder setFullName(String fullName) {
                this.fullName = fullName;
                return this;
            }

            public Builder setProfilePicture(String profilePicture) {
                this.profilePicture = profilePicture;
                return this;
            }

            public UserData build() {
                return new UserData(this);
            }
        }
    }

    /**
     * Neither value is required, so build() with no setters gives a user whose token and profile
     * are both null.
     */
    public static class Builder {

        String accessToken;
        UserData userData;

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setUserData(UserData userData) {
            this.userData = userData;
            return this;
        }

        /**
         * The new user holds the builder's UserData reference rather than a copy of it.
         */
        public InstagramUser build() {
            return new InstagramUser(this);
        }
    }
}
