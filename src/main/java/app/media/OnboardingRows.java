/*
 * Fixed, ordered list of six onboarding rows, built once when the class loads: search, continue,
 * quality, download, picture-in-picture and background. Each row pairs an icon drawable with a
 * title string and a description string.
 */
package app.media;

import com.raltetix.myempty.createapk.vpn.R;

import java.util.List;

public abstract class OnboardingRows {
    public static final List ROWS;

    static {
        OnboardingRow2[] rows = {new OnboardingRow2(R.drawable.ic_search, R.string.youtube_onboarding_search_title, R.string.youtube_onboarding_search_desc), new OnboardingRow2(R.drawable.ic_play_filled, R.string.youtube_onboarding_continue_title, R.string.youtube_onboarding_continue_desc), new OnboardingRow2(R.drawable.ic_refresh, R.string.youtube_onboarding_quality_title, R.string.youtube_onboarding_quality_desc), new OnboardingRow2(R.drawable.ic_download_pro, R.string.youtube_onboarding_download_title, R.string.youtube_onboarding_download_desc), new OnboardingRow2(R.drawable.ic_picture_in_picture, R.string.youtube_onboarding_pip_title, R.string.youtube_onboarding_pip_desc), new OnboardingRow2(R.drawable.ic_minimize, R.string.youtube_onboarding_background_title, R.string.youtube_onboarding_background_desc)};
        // The list is built once in the static block and kept in a static final field, so every
        // reader gets the same instance in this order.
        ROWS = r7.i.r0(rows);
    }
}
