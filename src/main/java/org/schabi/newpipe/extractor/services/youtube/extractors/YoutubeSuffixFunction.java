/*
 * Applies a captured String to each element. Case 0 builds a thumbnail image from it and an
 * ImageSuffix; any other index maps a k7.d_2 through mapWithBaseUrl.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.function.Function;

import org.schabi.newpipe.extractor.utils.ImageSuffix;

/* Shared lambda: caseIndex selects the mapping that uses the captured value. */
public final class YoutubeSuffixFunction implements Function {

    public final int caseIndex;

    /**
     * Passed unchanged as the first argument in both cases.
     */
    public final String value;

    public YoutubeSuffixFunction(String str, int i) {
        this.caseIndex = i;
        this.value = str;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeMixPlaylistExtractor.buildThumbnailImage(this.value, (ImageSuffix) obj);
            default:
                return YoutubeStreamExtractor.mapWithBaseUrl(this.value, (k7.d_2) obj);
        }
    }
}
