package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Which streams the list shows and in what order.
 */
public class SaveStreamListSettingsRequest extends RetrofitRequestApi6 {

    public String sorting;

    public int ageRange;

    public String gender;
}
