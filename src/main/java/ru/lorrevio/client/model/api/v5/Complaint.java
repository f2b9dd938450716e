/*
 * Plain complaint record read through the IComplaint getters; its public fields carry Gson
 * serialized names and have no parsing or parcelling logic of their own.
 */
package ru.lorrevio.client.model.api.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IComplaint;

/**
 * Жалоба
 */
public class Complaint implements IComplaint {

    /**
     * Время создания жалобы
     */
    @SerializedName("created")
    public int mCreated;
    /**
     * Код причины
     */
    @SerializedName("cause")
    public int mCause;
    /**
     * Идентификатор объекта жалобы
     */
    @SerializedName("entityId")
    public int mEntityId;
    /**
     * Вид жалобы
     */
    @SerializedName("kind")
    public ComplaintType mType;
    /**
     * Текст, написанный пользователем
     */
    @SerializedName("text")
    public String mText;

    /**
     * The creation time is kept as an int, not as a date string like the other models.
     */
    @Override
    public int getCreated() {
        return mCreated;
    }

    @Override
    public int getCause() {
        return mCause;
    }

    @Override
    public int getEntityId() {
        return mEntityId;
    }

    /**
     * Returns the kind as stored, which stays null until something assigns mType.
     */
    @Override
    public ComplaintType getType() {
        return mType;
    }

    @Override
    public String getText() {
        return mText;
    }
}
