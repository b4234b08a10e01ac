// Stand-in for kotlinx.coroutines.CoroutineScope (invented name scopes.CoroutineScope): the real interface.
package scopes;

public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
