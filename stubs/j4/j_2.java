// Stand-in for coil.ImageLoader (R8 name j4.j_2): holds the real loader; b(request) is enqueue.
package j4;

public class j_2 {
    public final coil.ImageLoader real;

    public j_2(coil.ImageLoader real) {
        this.real = real;
    }

    // enqueue
    public coil.request.Disposable b(coil.request.ImageRequest request) {
        return real.enqueue(request);
    }
}
