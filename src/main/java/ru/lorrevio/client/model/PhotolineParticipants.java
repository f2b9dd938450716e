package ru.lorrevio.client.model;

import java.util.List;

/**
 * A loaded part of the photoline: its items and the total count the server reported.
 */
public class PhotolineParticipants {

    public int totalCount;
    public List<PhotolineParticipant> items;
}
