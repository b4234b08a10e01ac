// Stand-in for org.schabi.newpipe.extractor.subscription.SubscriptionItem (NewPipe extractor, not served).
package org.schabi.newpipe.extractor.subscription;

public final class SubscriptionItem {
    private final int serviceId;
    private final String url;
    private final String name;

    public SubscriptionItem(int serviceId, String url, String name) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
