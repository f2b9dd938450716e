package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import ru.lorrevio.client.model.response.v5.Complaint;

/**
 * Complaint about a profile or its content.
 */
public class AddComplaintRequest extends RetrofitRequestApi5 {

    public int anketaId;

    public Complaint complaint;
}
