// Stand-in for org.schabi.newpipe.extractor.channel.ChannelInfo (NewPipe extractor, not served): a channel's id,
// asked from the stand-in server (GET /extractor/channel, see StreamingService).
package org.schabi.newpipe.extractor.channel;

import java.io.IOException;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public class ChannelInfo extends Info {
    private ChannelInfo(k7.d_2 o) {
        super(o.getString("id"), o.getString("url"), o.getString("name", ""));
    }

    public static ChannelInfo getInfo(String url) throws IOException, ExtractionException {
        return new ChannelInfo(ServiceList.YouTube.fetch(url, "/extractor/channel", "url", url));
    }
}
