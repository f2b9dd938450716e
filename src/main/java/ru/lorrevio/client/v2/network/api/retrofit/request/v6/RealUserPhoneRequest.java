package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Phone number to verify the user with, and the account password.
 */
public class RealUserPhoneRequest extends RetrofitRequestApi6 {

    public String phone;

    public String password;
}
