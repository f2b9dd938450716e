package ru.lorrevio.client.v2.network.api.retrofit.request.statistic;

/**
 * Body of a mail statistics click: the token the mail link carried.
 */
public class MailStatRequest {

    public String token;
}
