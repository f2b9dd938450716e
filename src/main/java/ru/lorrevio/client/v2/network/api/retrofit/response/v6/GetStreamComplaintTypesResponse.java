/*
 * Holds complaint entries that Gson reads from the "d" field and exposes them through
 * IStreamComplaints as IStreamComplaint items. getComplaints builds its list on the first call and
 * caches it, so every later call returns the same list object. Parceling writes and reads only the
 * raw server list. The cached list is not parceled, so after unparceling it is rebuilt from the
 * server list on the next call.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IStreamComplaint;
import ru.lorrevio.client.model.api.v6.stream.Complaint;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;

public class GetStreamComplaintTypesResponse extends RetrofitResponseApi6 implements Parcelable, IStreamComplaints {

    public static final Creator<GetStreamComplaintTypesResponse> CREATOR = new Creator<GetStreamComplaintTypesResponse>() {
        @Override
        public GetStreamComplaintTypesResponse createFromParcel(Parcel in) {
            return new GetStreamComplaintTypesResponse(in);
        }

        @Override
        public GetStreamComplaintTypesResponse[] newArray(int size) {
            return new GetStreamComplaintTypesResponse[size];
        }
    };

    /**
     * Raw entries as Gson fills them; null when the field is absent from the response.
     */
    @SerializedName("d")
    private List<Complaint> serverComplaints;

    /**
     * Stays null until the first getComplaints call.
     */
    private List<IStreamComplaint> complaintItems;

    @Override
    public List<IStreamComplaint> getComplaints() {
        // Built only once: a null server list yields an empty list rather than null, and any
        // change a caller makes to the returned list persists, since the same instance is returned
        // each time.
        if (complaintItems == null) {
            complaintItems = new ArrayList<>();
            if (serverComplaints != null) {
                complaintItems.addAll(serverComplaints);
            }
        }
        return complaintItems;
    }

    public GetStreamComplaintTypesResponse() {
    }

    /**
     * Only serverComplaints is restored, in the typed-list format that writeToParcel writes, so
     * the two methods must stay in step.
     */
    protected GetStreamComplaintTypesResponse(Parcel in) {
        serverComplaints = in.createTypedArrayList(Complaint.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(serverComplaints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
