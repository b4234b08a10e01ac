// Stand-in for org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags (NewPipe extractor, not served): the
// xtags message's key/value pair.
package org.schabi.newpipe.extractor.services.youtube.protos.video;

public final class Xtags {
    private Xtags() {
    }

    public static final class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
