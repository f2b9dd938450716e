package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Step of moving the account from the other brand.
 */
public class MigrationRequest extends RetrofitRequestApi6 {

    public String migrationId;
}
