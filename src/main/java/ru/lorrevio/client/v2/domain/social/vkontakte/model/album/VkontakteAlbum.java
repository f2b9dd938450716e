/*
 * Holds one VK photo album that Gson maps to and from the API's JSON, with key names fixed by
 * @SerializedName. An album comes from one of two sources. fromJson fills the fields directly,
 * while Builder passes itself to the package-private constructor; create() is a shortcut for an
 * album that has only a title. The API sends flags as 0/1 ints, and they stay ints so toJson
 * writes the same shape back, while the getters and the Builder expose them as booleans. Albums
 * sort by id through compareTo.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.model.album;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * Модель данных, содержащая информацию об альбоме в VK.
 * Содержит ссылку на миниатюру альбома.
 */
public class VkontakteAlbum implements Comparable<VkontakteAlbum> {

    /**
     * Final, yet Gson still sets it by reflection when parsing. Through the Builder it is fixed at
     * construction, and -1 marks an album made by create().
     */
    @SerializedName("id")
    final long id;

    public long getId() {
        return id;
    }

    /**
     * Falls back to the title when id is -1, the value create() gives, so such an album still
     * yields a string key: create("Trip") gives "Trip", while an album with id 42 gives "42".
     */
    public String getStringId() {
        if (id == -1) {
            return title;
        } else {
            return Long.toString(id);
        }
    }

    @SerializedName("owner_id")
    final long ownerId;

    public long getOwnerId() {
        return ownerId;
    }

    @SerializedName("thumb_id")
    long thumbId;

    public long getThumbId() {
        return thumbId;
    }

    @SerializedName("title")
    String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("description")
    String description;

    public String getDescription() {
        return description;
    }

    @SerializedName("created")
    long createTimestamp;

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    @SerializedName("updated")
    long updateTimestamp;

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    @SerializedName("size")
    int size;

    public int getSize() {
        return size;
    }

    /**
     * Kept as the API's 0/1 int; isCanUpload treats any nonzero value as true.
     */
    @SerializedName("can_upload")
    int canUpload;

    public boolean isCanUpload() {
        return canUpload != 0;
    }

    @SerializedName("thumb_is_last")
    int thumbIsLast;

    public boolean isThumbIsLast() {
        return thumbIsLast != 0;
    }

    @SerializedName("comments_disabled")
    int commentsDisabled;

    public boolean areCommentsDisabled() {
        return commentsDisabled != 0;
    }

    @SerializedName("thumb_src")
    String thumbUrl;

    /**
     * Возвращает предоставляемый VK URL миниатюры альбома.
     *
     * @return строковое представление ссылки изображения миниатюры.
     */
    public String getThumbUrl() {
        return thumbUrl;
    }


    /**
     * Copies every Builder field and turns the three boolean flags into 1 or 0, matching the int
     * form Gson reads from the API.
     */
    VkontakteAlbum(final Builder builder) {
        this.id = builder.id;
        this.ownerId = builder.ownerId;
        this.thumbId = builder.thumbId;
        this.title = builder.title;
        this.description = builder.description;
        this.createTimestamp = builder.createTimestamp;
        this.updateTimestamp = builder.updateTimestamp;
        this.size = builder.size;
        this.canUpload = builder.canUpload ? 1 : 0;
        this.thumbIsLast = builder.thumbIsLast ? 1 : 0;
        this.commentsDisabled = builder.commentsDisabled ? 1 : 0;
        this.thumbUrl = builder.thumbUrl;
    }

    /**
     * создание альбома без идентификатора и владельца (id = -1) с заданным названием
     * */
    public static VkontakteAlbum create(String albumName) {
        // Uses a raw Builder with id and ownerId both -1. Every field other than the title keeps
        // its default of 0, false or null.
        return new VkontakteAlbum.Builder(-1, -1).setTitle(albumName).build();
    }

    /**
     * Метод для сериализации данных фотоальбома в строку JSON формата
     *
     * @return Строку JSON формата
     */
    public String toJson() {
        // Gson writes fields under their @SerializedName keys, such as owner_id, so fromJson can
        // read the output back. Because toJson(Object) uses the runtime class, a subclass instance
        // also writes its own fields.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Метод для создания объекта из JSON данных
     *
     * @param data Данные в формате JSON
     * @return Объект фотоальбома
     */
    public static VkontakteAlbum fromJson(final String data) {
        VkontakteAlbum photo;

        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(data));
        // Lenient mode lets the reader accept relaxed JSON, such as unquoted names or
        // single-quoted strings.
        reader.setLenient(true);

        // Gson allocates the object without running the constructor, so keys missing from the JSON
        // leave their fields at 0 or null.
        photo = gson.fromJson(reader, VkontakteAlbum.class);

        return photo;
    }

    @Override
    public int compareTo(VkontakteAlbum another) {
        // Orders by ascending id, using the long difference cast to int: ids 5 and 3 give 2, so 5
        // sorts after 3.
        return (int)(id - another.getId());
    }

    @Override
    public String toString() {
        return "VkontakteAlbum{" +
                "id=" + id +
                ", ownerId=" + ownerId +
                ", thumbId=" + thumbId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", createTimestamp=" + createTimestamp +
                ", updateTimestamp=" + updateTimestamp +
                ", size=" + size +
                ", canUpload=" + canUpload +
                ", thumbIsLast=" + thumbIsLast +
                ", areCommentsDisabled=" + commentsDisabled +
                ", thumbUrl='" + thumbUrl + '\'' +
                '}';
    }

    /**
     * GenericBuilder is the concrete builder type. A subclass that passes itself as the argument,
     * as VkontakteAlbumWithPhotos.Builder does, gets its own type back from every setter and keeps
     * the chain.
     */
    public static class Builder<GenericBuilder extends Builder> {

        final long id;
        final long ownerId;

        long thumbId;
        String title;
        String description;
        long createTimestamp;
        long updateTimestamp;
        int size;
        boolean canUpload;
        boolean thumbIsLast;
        boolean commentsDisabled;
        String thumbUrl;


        /**
         * Only id and ownerId are required and final; every other field is optional and defaults
         * to 0, false or null.
         */
        public Builder(final long id, final long ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }

        public GenericBuilder setThumbId(final long thumbId) {
            this.thumbId = thumbId;
            // Unchecked cast of this to the type argument. It holds only when a builder passes its
            // own class as GenericBuilder; with a raw Builder the setter returns plain Builder.
            return (GenericBuilder) this;
        }

        public GenericBuilder setTitle(final String title) {
            this.title = title;
            return (GenericBuilder) this;
        }

        public GenericBuilder setDescription(final String description) {
            this.description = description;
            return (GenericBuilder) this;
        }


        public GenericBuilder setCreateTimestamp(final long createTimestamp) {
            this.createTimestamp = createTimestamp;
            return (GenericBuilder) this;
        }

        public GenericBuilder setUpdateTimestamp(final long updateTimestamp) {
            this.updateTimestamp = updateTimestamp;
            return (GenericBuilder) this;
        }

        public GenericBuilder setSize(final int size) {
            this.size = size;
            return (GenericBuilder) this;
        }

        public GenericBuilder setCanUpload(boolean canUpload) {
            this.canUpload = canUpload;
            return (GenericBuilder) this;
        }

        public GenericBuilder setThumbIsLast(boolean thumbIsLast) {
            this.thumbIsLast = thumbIsLast;
            return (GenericBuilder) this;
        }

        public GenericBuilder setAreCommentsDisabled(boolean areCommentsDisabled) {
            this.commentsDisabled = areCommentsDisabled;
            return (GenericBuilder) this;
        }

        public GenericBuilder setThumbUrl(final String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return (GenericBuilder) this;
        }


        /**
         * Subclass builders override this to build their own model type from the same fields.
         */
        public VkontakteAlbum build() {
            return new VkontakteAlbum(this);
        }
    }
}
