// Stand-in for kotlin.coroutines.Continuation under its un-suffixed APK name u7.c, looked up by Class.forName in ZonaPlayer.runTask; it is u7.c_2.
package u7;

public interface c extends c_2 {
}
