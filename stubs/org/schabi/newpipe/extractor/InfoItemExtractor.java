// Stand-in for org.schabi.newpipe.extractor.InfoItemExtractor (NewPipe extractor, not served): type only.
package org.schabi.newpipe.extractor;

public interface InfoItemExtractor {
}
