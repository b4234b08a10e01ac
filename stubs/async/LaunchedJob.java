// Stand-in for kotlinx.coroutines.Job as launch returns it (invented name async.LaunchedJob): it is async.JobHandle.
package async;

public interface LaunchedJob extends JobHandle {
}
