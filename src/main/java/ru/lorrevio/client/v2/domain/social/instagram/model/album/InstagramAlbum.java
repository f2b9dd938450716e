/*
 * Base album model with a name and a fixed id, built through a self-typed Builder and turned into
 * JSON and back with Gson.
 */
package ru.lorrevio.client.v2.domain.social.instagram.model.album;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class InstagramAlbum {
    final String id;
    String name;

    InstagramAlbum(Builder builder) {
        // The id is always "-1" here; the constructor does not read the builder's own id field.
        id = "-1";
        name = builder.name;
    }

    public String toJson() {
        Gson gson = new Gson();

        return gson.toJson(this);
    }

    public static InstagramAlbum fromJson(String json) {
        Gson gson = new Gson();

        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);

        return gson.fromJson(reader, InstagramAlbum.class);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "InstagramAlbum{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * GenericBuilder is the concrete builder type, so setName returns the subclass builder and the
     * chain can end in the subclass's own build method.
     */
    public static class Builder<GenericBuilder extends Builder> {
        String name;

        public Builder() {
            id = "-1";
        }

        final String id;

        public GenericBuilder setName(String name) {
            this.name = name;
            // The unchecked cast holds as long as each subclass passes itself as GenericBuilder,
            // as InstagramAlbumWithPhotos.Builder does.
            return (GenericBuilder) this;
        }

        public InstagramAlbum builder() {
            return new InstagramAlbum(this);
        }
    }
}
