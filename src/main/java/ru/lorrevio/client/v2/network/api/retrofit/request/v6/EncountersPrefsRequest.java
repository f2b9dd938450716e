/*
 * The constructor builds the request body in one step, copying the five filter values into public
 * fields for serialization.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Whom the user wants to see in encounters.
 */
public class EncountersPrefsRequest extends RetrofitRequestApi6 {

    public String gender;

    public int ageFrom;

    public int ageTo;

    public String location;

    public boolean visible;

    /**
     * Each argument is stored unchanged in the field of the same name.
     */
    public EncountersPrefsRequest(String gender, int ageFrom, int ageTo, String location, boolean visible) {
        this.gender = gender;
        this.ageFrom = ageFrom;
        this.ageTo = ageTo;
        this.location = location;
        this.visible = visible;
    }
}
