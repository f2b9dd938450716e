/*
 * Channel payload with no fields of its own. Its only behaviour is reporting content type 7, which
 * separates it from the other stream content types shown here.
 */
package ru.lorrevio.client.model.api.v6.comet.content.streams;

import ru.lorrevio.client.model.api.IStreamBanned;
import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class StreamContentBanned extends ChannelContent implements IStreamBanned, IStreamContent {

    @Override
    public int getContentType() {
        return 7;
    }
}
