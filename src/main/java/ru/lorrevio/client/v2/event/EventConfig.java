/*
 * Plain int constants naming event categories and actions, plus a few String keys and four
 * source-only marker annotations. The event classes and listeners annotate their int parameters
 * with these annotations. EventMediator compares the ints by value.
 */
package ru.lorrevio.client.v2.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Конфиг для событий обновления для UI,
 * а так же работы с наблюдателями.
 */
public class EventConfig {

    /**
     * Several numbers are shared by two names; for example, 25 is both ENTER_TWO_PANE_MODE and
     * NEW_YEAR, and 27 is both PHOTO_VERIFICATION and REFRESH. A received int alone therefore
     * cannot be mapped back to one name. The type numbers 11 and 12 are literals in the event
     * classes, not constants here.
     */
    public static final int ADD = 36;
    public static final int APPLY = 22;
    /**
     * These are String constants, not ints, so they cannot serve as category or action codes.
     */
    public static final String ARGS_ENUM = "event.arg.enum";
    public static final int AUTHORIZATION = 15;
    public static final int BACK = 28;
    public static final String BF_CONTACT_ID = "ContactsFragmentMediator.ContactId";
    public static final String BF_LAST_MESSAGE = "ContactsFragmentMediator.LastMessage";
    public static final String BF_NEW_MESSAGES_COUNT = "ContactsFragmentMediator.NewMessagesCount";
    public static final int CANCEL = 21;
    public static final int CLOSE = 24;
    public static final int CODE_VERIFICATION = 19;
    public static final int CODE_VERIFICATION_RESULT = 20;
    public static final int CREATE = 32;
    public static final int DELETE = 34;
    public static final int ENCOUNTERS = 6;
    public static final int ENCOUNTERS_SETTINGS = 7;
    public static final int ENTER_TWO_PANE_MODE = 25;
    public static final int ERROR_STRATEGY = 35;
    public static final int EXIT_TWO_PANE_MODE = 26;
    public static final int FACEBOOK_PASSWORD_VERIFICATION = 26;
    public static final int FACEBOOK_VERIFICATION = 18;
    public static final int FEATURE_PHOTO = 9;
    public static final int MESSENGER = 3;
    public static final int NEW_YEAR = 25;
    public static final int OPEN = 23;
    public static final int PAYMENTS = 8;
    public static final int PERSONAL = 5;
    public static final int PHONE_VERIFICATION = 17;
    public static final int PHOTOLINE = 13;
    public static final int PHOTOS = 4;
    public static final int PHOTO_VERIFICATION = 27;
    public static final int PUSH_SETTINGS = 12;
    public static final int REAL = 16;
    public static final int REFRESH = 27;
    public static final int SEARCH = 1;
    public static final int SEARCH_SETTINGS = 2;
    public static final int SHOWCASE = 14;
    public static final int SOURCE_CHANGE = 31;
    public static final int STREAM_BROADCAST = 23;
    public static final int STREAM_LIST_SETTINGS = 21;
    public static final int STREAM_RULES = 22;
    public static final int STREAM_VIEW = 24;
    public static final int UPDATE = 37;
    public static final int VISITORS = 11;
    public static final int VISITORS_STATISTICS = 10;

    /**
     * These annotations declare no allowed values and are dropped after compilation. They only
     * document which kind of int a parameter expects, without checking it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NavigationAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
    }
}
