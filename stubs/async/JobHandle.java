// Stand-in for kotlinx.coroutines.Job (invented name async.JobHandle): it is m8.j1_2.
package async;

public interface JobHandle extends m8.j1_2 {
}
