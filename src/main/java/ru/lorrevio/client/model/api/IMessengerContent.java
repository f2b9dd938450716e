/*
 * Messenger channel payload whose content type is one of the three ContentType codes: message,
 * read event or ignored.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMessengerContent extends IChannelContent {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_MESSAGE, TYPE_READ_EVENT, TYPE_IGNORED})
    @interface ContentType {

    }

    int TYPE_MESSAGE = 1;
    int TYPE_READ_EVENT = 2;
    int TYPE_IGNORED = 3;

    @Override
    int getContentType();
}
