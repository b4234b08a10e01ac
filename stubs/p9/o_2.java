// Stand-in for the R8 name p9.o_2: the common type of the extractor's JSON values (k7.d_2 object, k7.b_2 array),
// so that MediaCCCEntryFunction's cast holds for every JSON value it is given.
package p9;

public interface o_2 {
}
