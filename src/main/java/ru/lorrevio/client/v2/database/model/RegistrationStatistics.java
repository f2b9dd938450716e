package ru.lorrevio.client.v2.database.model;

/**
 * One row of the registration_statistics table: the user whose registration was reported and when.
 * An id of -1 means the object has not been stored yet.
 */
public class RegistrationStatistics {

    private long id;
    private int anketaId;
    private long date;

    public RegistrationStatistics(long id, int anketaId, long date) {
        this.id = id;
        this.anketaId = anketaId;
        this.date = date;
    }

    public RegistrationStatistics(int anketaId, long date) {
        this(-1, anketaId, date);
    }

    public long getId() {
        return id;
    }

    public int getAnketaId() {
        return anketaId;
    }

    public long getDate() {
        return date;
    }
}
