// Stand-in for kotlinx.coroutines.Job (invented name coroutines.Job): it is m8.j1_2.
package coroutines;

public interface Job extends m8.j1_2 {
}
