// Stand-in for org.schabi.newpipe.extractor.NewPipe (NewPipe extractor, not served): keeps the downloader.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;

public final class NewPipe {
    private static Downloader downloader;

    private NewPipe() {
    }

    /**
     * Only keeps the downloader; the extractor's init also sets a default localization and content
     * country.
     */
    public static void init(Downloader d) {
        downloader = d;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static boolean serviceMatches(String serviceName, StreamingService service) {
        return service.getServiceInfo().getName().equals(serviceName);
    }
}
