/*
 * Gson response model that reads the startScreen string and exposes it through IStartScreen.
 * getStartScreen returns the raw value without checking it, so a string other than the two
 * constants is passed on unchanged.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.v2.network.api.data.IStartScreen;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;

public class StartScreen extends RetrofitResponseApi6 implements IStartScreen{

    public static final String START_SCREEN_TYPE_VOTING = "Voting";
    public static final String START_SCREEN_TYPE_SEARCH = "Search";

    @Retention(RetentionPolicy.SOURCE)
    public @interface StartScreenType{}

    @SerializedName("startScreen")
    private String mStartScreen;

    @Override
    public String getStartScreen() {
        return mStartScreen;
    }
}
