// Stand-in for okhttp3.RequestBody.Companion (R8 name w8.b_2): hands the call to the real class.
package w8;

public final class b_2 {
    // create(String, MediaType)
    public static z_2 e(String content, v_2 type) {
        return new z_2(okhttp3.RequestBody.create(content, type == null ? null : type.real));
    }
}
