// View binding of activity_player (R8 name m7.PlayerBinding), the type PlayerActivity.binding is declared as; fields in views.PlayerBinding.
package m7;

import android.view.LayoutInflater;
import android.view.View;

import com.raltetix.myempty.createapk.vpn.R;

public final class PlayerBinding extends binding.PlayerBinding {
    private PlayerBinding(View root) {
        super(root);
    }

    public static PlayerBinding bind(View root) {
        return new PlayerBinding(root);
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_player, null, false));
    }
}
