// Stand-in for RecyclerView's StableIdStorage.StableIdLookup (R8 name y8.a_2): own code, the library type is package-private.
package y8;

public interface a_2 {
    long a(long localId);
}
