/*
 * Gson model for a v6 complaints state: a ComplaintPermissions object from "permissions" and an
 * ExistingComplaint from "existingComplaint". Both getters return the parsed objects as they are,
 * so either one is null when its key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.complaint.ComplaintPermissions;
import ru.lorrevio.client.model.api.v6.complaint.ExistingComplaint;
import ru.lorrevio.client.v2.network.api.data.IComplaintsState;

public class ComplaintsStateResponse extends RetrofitResponseApi6 implements IComplaintsState {

    @SerializedName("permissions")
    private ComplaintPermissions permissions;

    @SerializedName("existingComplaint")
    private ExistingComplaint existingComplaint;

    @Override
    public ComplaintPermissions getPermissions() {
        return permissions;
    }

    @Override
    public ExistingComplaint getExistingComplaint() {
        return existingComplaint;
    }
}
