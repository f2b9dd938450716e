package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * One page of a list: how many items and from which position.
 */
public class PagingRequest extends RetrofitRequestApi5 {

    public int limit;

    public int offset;
}
