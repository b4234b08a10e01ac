/*
 * The app's own coroutine block behind HomeSectionsLoader(0) (not a lifecycle class; it landed
 * under this package name): the full catalog, the same work as i0_2 kind 0, which holds it.
 */
package androidx.lifecycle;

public final class h0_2 extends i0_2 {
    public h0_2() {
        super(null);
    }
}
