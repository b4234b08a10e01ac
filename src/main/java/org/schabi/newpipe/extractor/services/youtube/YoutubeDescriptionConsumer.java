/*
 * Passes each element, along with two lists captured at construction, to one of two description
 * helpers chosen by caseIndex. The lists are held by reference, so whatever the helper does to
 * them is seen by the caller. The order of iteration decides the order in which the helper sees
 * elements.
 */
package org.schabi.newpipe.extractor.services.youtube;

import java.util.List;
import java.util.function.Consumer;

/* Shared lambda: caseIndex selects which description helper fills the two lists. */
public final class YoutubeDescriptionConsumer implements Consumer {

    /**
     * Given to the helper as its first argument in both cases; the two lists are never swapped.
     */
    public final List firstList;

    public final List secondList;

    public final int caseIndex;

    public YoutubeDescriptionConsumer(int i, List list, List list2) {
        this.caseIndex = i;
        this.firstList = list;
        this.secondList = list2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                YoutubeDescriptionHelper.collectStyleRun(this.firstList, this.secondList, (k7.d_2) obj);
                return;
            default:
                YoutubeDescriptionHelper.collectRun(this.firstList, this.secondList, (k7.d_2) obj);
                return;
        }
    }
}
