/*
 * Fades the home overlay in two steps: step 0 animates alpha to 0 over 250 ms and sets a step-1
 * instance as the end action.
 */
package app.media;

import android.view.View;

import com.raltetix.myempty.createapk.HomeActivity;

import app.databinding.HomeBinding;

/**
 * Step 0 fades the home overlay out; step 1 then hides it and restores its alpha.
 */
public final class HomeFadeRunnable implements Runnable {
  public final int step;
  public final HomeActivity home;

  public HomeFadeRunnable(HomeActivity home, int step) {
    this.step = step;
    this.home = home;
  }

  @Override public final void run() {
    switch (step) {
      case 0: {
        HomeBinding binding = home.binding;
        // Does nothing while the binding is not yet set.
        if (binding != null) {
          binding.overlay.animate()
            .alpha(0.0f)
            .setDuration(250L)
            .withEndAction(new HomeFadeRunnable(home, 1))
            .start();
        }
        break;
      }
      default: {
        HomeBinding binding =
            home.binding;
        binding.overlay.setVisibility(View.GONE);
        HomeBinding binding2 =
            home.binding;
        // Restoring alpha to 1 keeps the overlay opaque when it is made visible again.
        binding2.overlay.setAlpha(1.0f);
      }
    }
  }
}
