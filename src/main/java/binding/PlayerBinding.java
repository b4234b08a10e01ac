// View binding of activity_player under the name binding.PlayerBinding; the fields live in views.PlayerBinding.
package binding;

import android.view.View;

public class PlayerBinding extends databinding.PlayerBinding {
    protected PlayerBinding(View root) {
        super(root);
    }
}
