package ru.lorrevio.client.v2.domain.social.vkontakte.model.album;

import java.util.List;

import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhoto;

/**
 * Модель данных - альбом, включающий в себя фотографии - объекты VkontaktePhoto.
 */
public class VkontakteAlbumWithPhotos extends VkontakteAlbum {

    /**
     * The Builder does not set this, so it stays null until setPhotos is called.
     */
    protected List<VkontaktePhoto> mPhotos;

    // ============== Accessors ==================
    public List<VkontaktePhoto> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(List<VkontaktePhoto> photos) {
        this.mPhotos = photos;
    }
    // ===========================================

    public VkontakteAlbumWithPhotos(Builder builder) {

        super(builder);
    }

    /**
     * Выполняет копирование полей входного объекта в новый.
     * @param album исходный объект типа альбом.
     * @return новый альбом с фотографиями
     */
    public static VkontakteAlbumWithPhotos createFrom(VkontakteAlbum album) {
        // Only the id, owner, thumb id, title, description, timestamps and size are copied. The
        // three flags keep their Builder defaults (false), the thumb URL stays null, and photos
        // stay null.
        VkontakteAlbum.Builder builder = new VkontakteAlbumWithPhotos.Builder(album.getId(), album.getOwnerId())
                .setThumbId(album.getThumbId())
                .setTitle(album.getTitle())
                .setDescription(album.getDescription())
                .setCreateTimestamp(album.getCreateTimestamp())
                .setUpdateTimestamp(album.getUpdateTimestamp())
                .setSize(album.getSize());
        // This Builder overrides build(), so the cast holds even though the variable has the base
        // type.
        return (VkontakteAlbumWithPhotos) builder.build();
    }

    /**
     * Паттерн строитель для создания экземпляра объекта
     */
    public static class Builder extends VkontakteAlbum.Builder<Builder> {

        public Builder(long id, long ownerId) {
            super(id, ownerId);
        }

        @Override
        public VkontakteAlbumWithPhotos build() {
            return new VkontakteAlbumWithPhotos(this);
        }
    }
}
