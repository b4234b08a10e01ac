/*
 * A no-argument function that hands back the value it was built with; kind 2 is the first element
 * of the cause chain PlayerListener walks to find an error detail. Kind 6 is the startup's "go on"
 * step after the update prompt (UpdateChecker, e0_2 kind 6): its value is the waiting startup
 * block, which it resumes. onDone (UpdateChecker) and onAction (DialogButtonClickListener) are b().
 */
package callbacks;

public final class ActionCallback implements d8.a_2 {
    public final Object value;
    public final int kind;

    public ActionCallback(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object b() {
        if (kind == 6) {
            ((kotlin.coroutines.Continuation<Object>) this.value).resumeWith(kotlin.Unit.INSTANCE);
            return kotlin.Unit.INSTANCE;
        }
        return this.value;
    }

    public final void onDone() {
        b();
    }

    public final void onAction() {
        b();
    }
}
