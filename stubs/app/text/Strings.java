// Stand-in for kotlin.text.StringsKt (name app.text.Strings): the same helpers as text.Strings.
package app.text;

public final class Strings extends text.Strings {
}
