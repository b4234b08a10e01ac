// Stand-in for kotlin.Unit (name units.Unit): points at the real kotlin.Unit.INSTANCE.
package units;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
