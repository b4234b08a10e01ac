// Stand-in for kotlinx.coroutines.CoroutineScope (invented name scope.AppCoroutineScope, the type of App.appScope): the real interface.
package scope;

public interface AppCoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
