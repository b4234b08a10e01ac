// Stand-in for com.google.android.material.shape.RoundedCornerTreatment (R8 name z5.l_2).
package z5;

public class l_2 extends w3.f_2 {
}
