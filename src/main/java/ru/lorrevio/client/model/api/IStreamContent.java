/*
 * Stream channel payload whose integer content type is one of the ContentType codes for viewer,
 * comment, glyph, status, balance or banned, or TYPE_UNKNOWN.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IStreamContent extends IChannelContent {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_UNKNOWN, TYPE_VIEWER, TYPE_COMMENT, TYPE_GLYPH, TYPE_STATUS, TYPE_BALANCE, TYPE_BANNED})
    @interface ContentType {
    }

    /**
     * Hides IChannelContent.TYPE_UNKNOWN with the same value, -1.
     */
    int TYPE_UNKNOWN = -1;
    int TYPE_VIEWER = 1;
    int TYPE_COMMENT = 2;
    int TYPE_GLYPH = 3;
    int TYPE_STATUS = 4;
    int TYPE_BALANCE = 5;
    int TYPE_BANNED = 7;

    @Override
    int getContentType();
}
