/*
 * Progress callback handed to a download (a boxed Integer percent per call). The kind picks what
 * it does with the value: kind 1, the one the downloads use, leaves it to the download
 * notification and does nothing more.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProgressCallback implements Function1 {
    public final int kind;

    public ProgressCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object percent) {
        return Unit.INSTANCE;
    }
}
