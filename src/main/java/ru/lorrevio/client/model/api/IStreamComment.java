/*
 * Serializable stream comment with an author, text and a type string that CommentType limits to
 * premium or regular.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IStreamComment extends Serializable {

    String TYPE_PREMIUM = "premium";
    String TYPE_REGULAR = "regular";

    /**
     * Source retention means only lint checks these values.
     */
    @StringDef({TYPE_PREMIUM, TYPE_REGULAR})
    @Retention(RetentionPolicy.SOURCE)
    @interface CommentType {
    }

    IStreamUserProfileFull getAuthor();
    int getId();
    String getText();
    @CommentType
    String getType();
    boolean isPremium();

}
