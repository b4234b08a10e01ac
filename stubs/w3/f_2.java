// Stand-in for com.google.android.material.shape.CornerTreatment (R8 name w3.f_2): the kind of a corner in z5.m_2 (z5.l_2 rounded, z5.e cut, this class any other).
package w3;

public class f_2 {
}
