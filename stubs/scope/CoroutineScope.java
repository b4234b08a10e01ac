// Stand-in for kotlinx.coroutines.CoroutineScope (invented name scope.CoroutineScope): the real interface.
package scope;

public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
