/*
 * Immutable row of three resource ids (an icon drawable, a title string and a description string)
 * that OnboardingRows uses for each onboarding entry. Equality and hashing compare the three ids.
 */
package app.media;

public final class OnboardingRow2 {
    public final int icon;
    public final int title;
    public final int description;

    public OnboardingRow2(int icon, int title, int description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OnboardingRow2) {
                OnboardingRow2 onboardingRow2 = (OnboardingRow2) obj;
                if (this.icon != onboardingRow2.icon || this.title != onboardingRow2.title || this.description != onboardingRow2.description) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash folds icon, title and then description with a multiplier of 31; for example,
        // ids 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return Integer.hashCode(this.description) + ((Integer.hashCode(this.title) + (Integer.hashCode(this.icon) * 31)) * 31);
    }

    public final String toString() {
        return "Row(icon=" + this.icon + ", title=" + this.title + ", description=" + this.description + ")";
    }
}
