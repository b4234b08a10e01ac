/*
 * Handles removing a profile's PIN. It collects the form, clears pin, swaps the updated profile
 * into the list, saves the list, closes the dialog, shows a short toast and re-renders the picker.
 */
package app.media;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class PickerPinRemove implements android.view.View.OnClickListener {
   final ZonaProfiles.Picker picker;
   private final Runnable collect;
   private final ZonaProfiles.Profile profile;
   private final ArrayList list;
   private final Dialog dialog;

   PickerPinRemove(ZonaProfiles.Picker picker, Runnable collect, ZonaProfiles.Profile profile, ArrayList list, Dialog dialog) {
      this.picker = picker;
      this.collect = collect;
      this.profile = profile;
      this.list = list;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Because collect runs before pin is cleared, nothing it copies into the profile can bring
      // the old PIN back.
      this.collect.run();
      this.profile.pin = "";
      ZonaProfiles.replace(this.list, this.profile);
      ZonaProfiles.save(this.picker.a, this.list);
      this.dialog.dismiss();
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.picker.a, "PIN quitado", 0).show();
      this.picker.render();
   }
}
