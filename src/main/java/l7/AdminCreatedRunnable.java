/*
 * After the admin PIN flow completes, shows a long toast and redraws the picker.
 */
package l7;

import android.widget.Toast;

class AdminCreatedRunnable implements Runnable { final AdminCreateClickListener outer;
    AdminCreatedRunnable(AdminCreateClickListener outer){this.outer=outer;}
    @Override public void run(){ Toast.makeText(outer.picker.a,"¡Listo! Ahora puedes crear los perfiles de tu familia.",Toast.LENGTH_LONG).show(); outer.picker.render(); }
}
