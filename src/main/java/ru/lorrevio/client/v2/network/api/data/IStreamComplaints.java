package ru.lorrevio.client.v2.network.api.data;

import android.os.Parcelable;

import java.util.List;

import ru.lorrevio.client.model.api.IStreamComplaint;

/**
 * Reasons a user can pick when complaining about a stream or its comment.
 */
public interface IStreamComplaints extends Parcelable {

    List<IStreamComplaint> getComplaints();
}
