// Stand-in for kotlin.collections.EmptyList (name app.collections.EmptyList): the same as collections.EmptyList.
package app.collections;

public final class EmptyList extends collections.EmptyList {
}
