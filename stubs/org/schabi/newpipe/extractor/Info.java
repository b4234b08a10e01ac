// Stand-in for org.schabi.newpipe.extractor.Info (NewPipe extractor, not served): id, url and name of a result.
package org.schabi.newpipe.extractor;

public abstract class Info {
    private final String id;
    private final String url;
    private final String name;

    protected Info(String id, String url, String name) {
        this.id = id;
        this.url = url;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
