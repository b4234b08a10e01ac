/*
 * Collects App.lazyMode, the app-wide session events, for one guarded screen (LaunchTask 0): a
 * rejected heartbeat (InvalidResult) shows the session-ended dialog on the screen that is started.
 */
package app.media;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SessionEndedCollector implements FlowCollector<Object> {
    public final SessionGuardActivity owner;

    public SessionEndedCollector(SessionGuardActivity owner) {
        this.owner = owner;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (value instanceof InvalidResult && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            owner.showSessionEnded(((InvalidResult) value).expired);
        }
        return Unit.INSTANCE;
    }
}
