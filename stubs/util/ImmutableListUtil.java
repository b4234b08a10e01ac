// Stand-in for an R8 helper type (name util.ImmutableListUtil): used only as the type of an unused field.
package util;

public final class ImmutableListUtil {
}
