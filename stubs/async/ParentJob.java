// Stand-in for kotlinx.coroutines.SupervisorJob() (invented name async.ParentJob): the real job class with SupervisorJob's one difference (a failing child does not cancel it).
package async;

import kotlinx.coroutines.JobImpl;

public final class ParentJob extends JobImpl {
    public ParentJob() {
        super(null);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
