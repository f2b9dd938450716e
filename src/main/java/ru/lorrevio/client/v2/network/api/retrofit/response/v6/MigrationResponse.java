/*
 * Gson-bound response exposing one "email" string through IMigration; getEmail returns null when
 * the key is missing.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IMigration;

public class MigrationResponse extends RetrofitResponseApi6 implements IMigration {

    @SerializedName("email")
    private String email;

    @Override
    public String getEmail() {
        return email;
    }
}
