/*
 * Album photo that adds a name, large and small URLs, a default flag and a moderation status to
 * the attached-photo contract.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPhoto extends IAttachedPhoto {
    String STATUS_APPROVED = "approved";
    String STATUS_BLOCKED = "blocked";
    String STATUS_MODERATING = "moderating";
    String STATUS_REJECTED = "rejected";

    /**
     * Source retention means only lint checks these values, and nothing at runtime rejects other
     * strings.
     */
    @StringDef({STATUS_APPROVED, STATUS_BLOCKED, STATUS_MODERATING, STATUS_REJECTED})
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }

    String getName();
    String getLargePhotoUrl();
    String getSmallPhotoUrl();

    @Status
    String getStatus();

    boolean isDefault();

    boolean isReject();
}
