/*
 * Holds a social post photo's id and link, which toString prints in single quotes.
 */
package ru.lorrevio.client.model.photo;

public class SocialPostPhoto {

    public String id;
    public String link;

    @Override
    public String toString() {
        return "SocialPostPhoto{" +
                "id='" + id + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
