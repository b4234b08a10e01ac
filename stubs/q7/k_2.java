// Stand-in for kotlin.Unit (R8 name q7.k_2): kotlin.Unit is final, so own single instance.
package q7;

public final class k_2 {
    public static final k_2 a = new k_2();

    private k_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
