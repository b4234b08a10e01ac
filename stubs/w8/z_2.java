// Stand-in for okhttp3.RequestBody (R8 name w8.z_2, its byte-array form): holds the real body.
package w8;

public final class z_2 {
    public final okhttp3.RequestBody real;

    public z_2(v_2 type, int byteCount, byte[] content) {
        this(okhttp3.RequestBody.create(content, type == null ? null : type.real, 0, byteCount));
    }

    z_2(okhttp3.RequestBody real) {
        this.real = real;
    }
}
