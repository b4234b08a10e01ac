// Stand-in for com.google.android.material.shape.CutCornerTreatment (R8 name z5.e).
package z5;

public class e extends w3.f_2 {
}
