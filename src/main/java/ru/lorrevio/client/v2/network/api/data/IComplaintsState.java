package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.v6.complaint.ComplaintPermissions;
import ru.lorrevio.client.model.api.v6.complaint.ExistingComplaint;

/**
 * Complaint state of one piece of content: what the user may do and what was sent.
 */
public interface IComplaintsState {

    ComplaintPermissions getPermissions();

    ExistingComplaint getExistingComplaint();
}
