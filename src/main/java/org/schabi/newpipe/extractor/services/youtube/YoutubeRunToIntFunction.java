/*
 * Reads an integer position from a YoutubeDescriptionHelper.Run: the start for index 0 and the end
 * otherwise. This makes it usable wherever a ToIntFunction key is needed, such as
 * Comparator.comparingInt.
 */
package org.schabi.newpipe.extractor.services.youtube;

import java.util.function.ToIntFunction;

/* Shared lambda: caseIndex selects which position of a run is returned. */
public final class YoutubeRunToIntFunction implements ToIntFunction {

    public final int caseIndex;

    public YoutubeRunToIntFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final int applyAsInt(Object obj) {
        int i = this.caseIndex;
        // The cast runs before the switch, so an input that is not a Run fails whatever caseIndex
        // is.
        YoutubeDescriptionHelper.Run run = (YoutubeDescriptionHelper.Run) obj;
        switch (i) {
            case 0:
                return YoutubeDescriptionHelper.getRunStart(run);
            default:
                return YoutubeDescriptionHelper.getRunEnd(run);
        }
    }
}
