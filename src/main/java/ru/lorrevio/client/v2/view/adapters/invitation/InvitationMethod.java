/*
 * Describes one way of sending an invitation: a drawable icon, a label and a numeric id. Instances
 * are made through Builder, and the id is matched by MethodListRecycleAdapter to decide which
 * method is selected.
 */
package ru.lorrevio.client.v2.view.adapters.invitation;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InvitationMethod {

    /**
     * Drawable resource id; it stays 0 if the builder never sets it.
     */
    @DrawableRes
    private int icon;
    private String name;
    private int methodId;

    /**
     * The four ids are distinct, and MethodListRecycleAdapter uses them to tell methods apart.
     */
    public static final int INVITATION_METHOD_SMS = 0;
    public static final int INVITATION_METHOD_TELEGRAM = 1;
    public static final int INVITATION_METHOD_VIBER = 2;
    public static final int INVITATION_METHOD_WHATSAPP = 3;

    /**
     * With SOURCE retention the constraint is checked only by lint at build time; at runtime any
     * int is accepted.
     */
    @IntDef({INVITATION_METHOD_SMS, INVITATION_METHOD_TELEGRAM, INVITATION_METHOD_VIBER, INVITATION_METHOD_WHATSAPP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InvitationMethodId {}

    /**
     * Copies the builder's values, so each instance is fixed once built.
     */
    private InvitationMethod(InvitationMethod.Builder builder) {
        icon = builder.icon;
        name = builder.name;
        methodId = builder.methodId;
    }

    public int getMethodId() {
        return methodId;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }


    public static class Builder {

        @DrawableRes
        private int icon;
        private String name;
        /**
         * Defaults to 0, which equals INVITATION_METHOD_SMS when setMethodId is never called.
         */
        private int methodId;

        public Builder setIcon(@DrawableRes int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMethodId(@InvitationMethodId int methodId) {
            this.methodId = methodId;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Each call returns a new instance with the builder's current values.
         */
        public InvitationMethod build() {
            return new InvitationMethod(this);
        }
    }
}
