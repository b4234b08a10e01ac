// View binding of activity_main; MainActivity fills the fields after new CardBinding(0).
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class CardBinding {
    public MaterialButton btnRetryConnection;
    public ImageView loadingRing;
    public FrameLayout loaderTrack;
    public FrameLayout logoContainer;
    public TextView tvLoadingLabel;

    public CardBinding(int kind) {
    }
}
