/*
 * Gson model for a v5 response whose Tests payload sits under "tests"; getTests returns null when
 * the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.Tests;
import ru.lorrevio.client.v2.network.api.data.ITests;

public class TestsResponse extends RetrofitResponseApi5 implements ITests {

    @SerializedName("tests")
    private Tests tests;

    @Override
    public Tests getTests() {
        return tests;
    }
}
