/*
 * Converts a promo banner to and from JSON. In that JSON the click URL is stored under url, and
 * the banner image URL sits inside a nested icons object under the 96x96 key. write emits exactly
 * title, launchKey, url and icons. read accepts the same shape and skips any other keys at either
 * level.
 */
package ru.lorrevio.client.api.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.lorrevio.client.model.promo.PromoMambaBanner;

/**
 * Custom adapter mapping banner fields to json with a nested icons object
 */
public class PromoMambaBannerTypeAdapter extends TypeAdapter<PromoMambaBanner> {
    @Override
    public void write(JsonWriter out, PromoMambaBanner value) throws IOException {
        out.beginObject().
                name("title").value(value.title).
                name("launchKey").value(value.launchKey).
                name("url").value(value.urlClick).
                name("icons").beginObject().
                    name("96x96").value(value.urlBanner).
                endObject().
                endObject();
    }

    @Override
    public PromoMambaBanner read(JsonReader in) throws IOException {

        PromoMambaBanner banner = new PromoMambaBanner();

        // Fields missing from the input keep whatever the PromoMambaBanner constructor set. A JSON
        // null in any string field read here makes nextString throw.
        in.beginObject();
        while (in.hasNext()) {

            switch (in.nextName()) {
                case "title":
                    banner.title = in.nextString();
                    break;

                case "launchKey":
                    banner.launchKey = in.nextString();
                    break;

                case "url":
                    banner.urlClick = in.nextString();
                    break;

                case "icons":
                    // icons must be a JSON object. Only its 96x96 entry is kept, so another size
                    // such as 48x48 is skipped.
                    in.beginObject();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "96x96":
                                banner.urlBanner = in.nextString();
                                break;

                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    in.endObject();
                    break;

                default:
                    // skipValue consumes the whole value, nested objects included, which keeps the
                    // reader aligned for the next name.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return banner;
    }
}
