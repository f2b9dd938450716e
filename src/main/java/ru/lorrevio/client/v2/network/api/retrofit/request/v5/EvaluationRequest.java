package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * The user's rating of the app, with the device and app build it was given from.
 */
public class EvaluationRequest extends RetrofitRequestApi5 {

    public String message;

    public int evaluation;

    public String deviceModel;

    public String osVersion;

    public int brandId;

    public String build;

    public String version;
}
