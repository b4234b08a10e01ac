// Stand-in for kotlinx.coroutines.Job as launch returns it (invented name async.LaunchedJob): it is m8.j1_2.
package async;

public interface LaunchedJob extends m8.j1_2 {
}
