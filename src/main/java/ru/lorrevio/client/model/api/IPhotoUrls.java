/*
 * URL strings for one photo in several sizes and crops, plus the photo and anketa ids.
 */
package ru.lorrevio.client.model.api;

public interface IPhotoUrls {
    int getId();
    String getPhoto();
    String getSquare();
    String getHuge();
    String getMedium();
    String getSquareLarge();
    String getSquareSmall();
    String getSmallWithFace();
    String getSmall();
    int getAnketaId();
}
