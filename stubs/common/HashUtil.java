// Stand-in for R8 outlines of Kotlin data-class hashCode pieces (name common.HashUtil): the same as util.HashUtil.
package common;

public final class HashUtil extends util.HashUtil {
}
