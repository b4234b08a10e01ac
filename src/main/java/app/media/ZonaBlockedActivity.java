/*
 * Shows a full-screen dark screen with a centred message and a close button; both back and the
 * button call finishAndRemoveTask.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ZonaBlockedActivity extends Activity implements View.OnClickListener {
    @Override
    public void onBackPressed() {
        finishAndRemoveTask();
    }

    @Override
    public void onClick(View view) {
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        LinearLayout l = new LinearLayout(this);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setGravity(Gravity.CENTER);
        l.setBackgroundColor(0xff0d0e13);
        // These padding values are raw pixels, not dp, so the visible margin changes with screen
        // density.
        l.setPadding(40, 40, 40, 40);

        TextView t = new TextView(this);
        t.setText("ZONATV\n\nAplicación no autorizada\n\nComunícate con el compi:\n+56 9 0000 0000");
        t.setTextSize(24);
        t.setTextColor(0xffffffff);
        t.setGravity(Gravity.CENTER);
        l.addView(t);

        Button close = new Button(this);
        close.setText("Cerrar");
        close.setOnClickListener(this);
        l.addView(close);

        setContentView(l);
    }
}
