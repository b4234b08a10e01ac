// View binding of activity_player under the name databinding.PlayerBinding; the fields live in views.PlayerBinding.
package databinding;

import android.view.View;

public class PlayerBinding extends views.PlayerBinding {
    protected PlayerBinding(View root) {
        super(root);
    }
}
