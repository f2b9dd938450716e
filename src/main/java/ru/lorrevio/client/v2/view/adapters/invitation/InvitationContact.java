/*
 * Holds the photo URI string, name and phone text for one contact row; it is built only through
 * Builder and has no setters.
 */
package ru.lorrevio.client.v2.view.adapters.invitation;

public class InvitationContact {
    private String iconUrl;
    private String name;
    private String contactInfo;

    /**
     * Copies the builder's fields, so later builder changes do not affect instances already built.
     */
    private InvitationContact(InvitationContact.Builder builder) {
        iconUrl = builder.iconUrl;
        name = builder.name;
        contactInfo = builder.contactInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getContactInfo() {
        return contactInfo;
    }


    /**
     * Any field left unset stays null and its getter returns null.
     */
    public static class Builder {

        private String iconUrl;
        private String name;
        private String contactInfo;

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
            return this;
        }

        public InvitationContact build() {
            return new InvitationContact(this);
        }
    }
}
