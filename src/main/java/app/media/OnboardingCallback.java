/*
 * What the home onboarding dialog runs when its Done button is pressed.
 */
package app.media;

public interface OnboardingCallback {
    void onDone();
}
