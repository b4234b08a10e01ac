// Stand-in for kotlinx.coroutines.Job (invented name app.coroutines.Job): it is m8.j1_2.
package app.coroutines;

public interface Job extends m8.j1_2 {
}
