/*
 * Immutable holder for a numeric stat with a label and a colour string, with field-by-field
 * equality, a hash built with multiplier 31 and a readable toString.
 */
package app.media;


public final class HomeStat {
    public final int value;
    public final String label;
    public final String colorHex;

    public HomeStat(int value, String label, String colorHex) {
        this.value = value;
        this.label = label;
        this.colorHex = colorHex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeStat)) {
            return false;
        }
        HomeStat that = (HomeStat) other;
        // equals checks value first, then label, then colorHex, and stops at the first difference.
        if (this.value != that.value) {
            return false;
        }
        if (!e8.i.a(this.label, that.label)) {
            return false;
        }
        return e8.i.a(this.colorHex, that.colorHex);
    }

    @Override
    public final int hashCode() {
        // Example start of the hash: value 3 gives 3 * 31 = 93 before label and colorHex are
        // folded in.
        int result = Integer.hashCode(this.value) * 31;
        // colorHex.hashCode() is called directly, so colorHex must be non-null whenever the object
        // is hashed.
        return (result + this.label.hashCode()) * 31 + this.colorHex.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HomeStat(value=");
        sb.append(this.value);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", colorHex=");
        return sb.append(this.colorHex).append(")").toString();
    }
}
