/*
 * A response carrying a single double ratio from the ratio key, exposed through
 * IRatingFeaturedRatio, which is 0.0 when the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IRatingFeaturedRatio;

public class RatingFeatureRatioResponse extends RetrofitResponseApi6 implements IRatingFeaturedRatio{

    @SerializedName("ratio")
    private double ratio;

    @Override
    public double getRatio() {
        return ratio;
    }
}
