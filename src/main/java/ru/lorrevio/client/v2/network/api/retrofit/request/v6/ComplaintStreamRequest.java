package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Complaint about a stream: the type of the complaint.
 */
public class ComplaintStreamRequest extends RetrofitRequestApi6 {

    public String type;
}
