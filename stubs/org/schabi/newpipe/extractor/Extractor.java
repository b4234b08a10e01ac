// Stand-in for org.schabi.newpipe.extractor.Extractor (NewPipe extractor, not served): base of the extractors.
package org.schabi.newpipe.extractor;

public abstract class Extractor {
    private final StreamingService service;
    private final String url;

    protected Extractor(StreamingService service, String url) {
        this.service = service;
        this.url = url;
    }

    public StreamingService getService() {
        return service;
    }

    public String getUrl() {
        return url;
    }
}
