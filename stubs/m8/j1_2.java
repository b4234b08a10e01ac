// Stand-in for kotlinx.coroutines.Job (R8 name m8.j1_2): the real interface; async.LaunchedJob, coroutines.Job and app.coroutines.Job extend it, and y_2.StandaloneCoroutine is every one of them.
package m8;

public interface j1_2 extends kotlinx.coroutines.Job {
}
