/*
 * Holds one onboarding row as three resource ids: a drawable for the icon, a string for the title
 * and a string for the description. OnboardingDialog builds one row view from each of these.
 */
package app.media;

public final class OnboardingRow {
    public final int descRes;
    public final int iconRes;
    public final int titleRes;

    public OnboardingRow(int iconRes, int titleRes, int descRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }

    /**
     * Two rows are equal only when all three ids match; nothing is resolved against resources.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OnboardingRow)) return false;
        OnboardingRow r = (OnboardingRow) other;
        return this.iconRes == r.iconRes &&
               this.titleRes == r.titleRes &&
               this.descRes == r.descRes;
    }

    /**
     * Hashes the ids in the order icon, title, description, which matches the fields that equals
     * compares.
     */
    public final int hashCode() {
        int h = Integer.hashCode(iconRes);
        h = h * 31 + Integer.hashCode(titleRes);
        return h * 31 + Integer.hashCode(descRes);
    }

    public final String toString() {
        return "Row(iconRes=" + iconRes +
               ", titleRes=" + titleRes +
               ", descRes=" + descRes + ")";
    }
}
