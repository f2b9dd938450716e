package ru.lorrevio.client.v2.database.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One row of the app_statistics table: a per-user counter and the user's photo status. An id of -1
 * means the object has not been read from or stored in the database.
 */
public class ApplicationStatistics {

    public static final int PHOTO_NOT_EXISTS = 0;
    public static final int PHOTO_EXISTS = 1;
    public static final int PHOTO_EXISTENCE_NOT_MATTER = 2;


    /**
     * Source-only marker for int values that hold one of the PHOTO_ constants. It is dropped at
     * compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhotoStatus{

    }

    private long id;
    private int anketaId;
    private int counter;
    private @ApplicationStatistics.PhotoStatus int photoStatus;

    /**
     * Create object with all values set.
     *
     * @param id id from database
     * @param anketaId user id (from his anketa)
     * @param counter user's application counter
     * @param photoStatus user's photo status
     */
    public ApplicationStatistics(long id, int anketaId, @PhotoStatus int photoStatus, int counter) {
        this.id = id;
        this.anketaId = anketaId;
        this.counter = counter;
        this.photoStatus = photoStatus;
    }

    /**
     * Create object with unsaved id. Example:
     * {@code new ApplicationStatistics(anketaId, PHOTO_NOT_EXISTS, 1)}
     *
     * @param anketaId user id (from his anketa)
     * @param counter user's application counter
     * @param photoStatus user's photo status
     */
    public ApplicationStatistics(int anketaId, @PhotoStatus int photoStatus, int counter) {
        // -1 is the "unsaved" id; hasId() compares against this same value.
        this(-1, anketaId, photoStatus, counter);
    }

    /**
     * Create object with unsaved id and it's photo status.
     *
     * @param anketaId user id (from his anketa)
     * @param counter counter value
     * @param hasPhoto does current user has avatar
     */
    public ApplicationStatistics(int anketaId, boolean hasPhoto, int counter) {
        this(-1, anketaId, hasPhoto ? PHOTO_EXISTS : PHOTO_NOT_EXISTS, counter);
    }

    /**
     * Create object with unsaved id and start counter == 0.
     *
     * @param anketaId user id (from his anketa)
     * @param hasPhoto does current user has avatar
     */
    public ApplicationStatistics(int anketaId, boolean hasPhoto) {
        this(anketaId, hasPhoto, 0);
    }

    /**
     * Create object with specified user id and undefined photo status.
     * @param anketaId user id (from his anketa)
     */
    public ApplicationStatistics(int anketaId) {
        // For callers that ignore the photo: the status is PHOTO_EXISTENCE_NOT_MATTER and the
        // counter starts at 0.
        this(-1, anketaId, PHOTO_EXISTENCE_NOT_MATTER, 0);
    }

    public long getId(){
        return this.id;
    }

    public int getAnketaId(){
        return this.anketaId;
    }

    public int getCounter(){
        return this.counter;
    }

    public @ApplicationStatistics.PhotoStatus int getPhotoStatus(){
        return photoStatus;
    }

    /**
     * False for every object built without an explicit id, because those constructors store -1.
     */
    public boolean hasId(){
        return this.id != -1;
    }

    public void incrementCounter(){
        this.counter++;

    }

    public void resetCounter(){
        this.counter = 0;
    }

}
