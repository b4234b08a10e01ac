/*
 * Maps each input using one captured Serializable whose role depends on caseIndex. In case 0 it is
 * a k7.d_2 source combined with a Map.Entry to build a DTO; otherwise it is a Class used to cast
 * the input.
 */
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import java.io.Serializable;
import java.util.Map;
import java.util.function.Function;

import p9.o_2;

/* Shared lambda: the captured value is either a source object or a target class. */
public final class MediaCCCEntryFunction implements Function {

    public final int caseIndex;

    /**
     * The switch recasts this to the type its case expects, and a wrong pairing of index and value
     * throws ClassCastException.
     */
    public final Serializable captured;

    public MediaCCCEntryFunction(int i, Serializable serializable) {
        this.caseIndex = i;
        this.captured = serializable;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return MediaCCCLiveStreamExtractor.createDtoFromEntry((k7.d_2) this.captured, (Map.Entry) obj);
            default:
                // The input is cast to o_2 first, then Class.cast checks it against the captured
                // class.
                return ((Class) this.captured).cast((o_2) obj);
        }
    }
}
