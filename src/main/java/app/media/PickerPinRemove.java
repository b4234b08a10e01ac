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
   final ZonaProfiles.Picker this$0;
   private final Runnable val$collect;
   private final ZonaProfiles.Profile val$profile;
   private final ArrayList val$list;
   private final Dialog val$dialog;

   PickerPinRemove(ZonaProfiles.Picker picker, Runnable collect, ZonaProfiles.Profile profile, ArrayList list, Dialog dialog) {
      this.this$0 = picker;
      this.val$collect = collect;
      this.val$profile = profile;
      this.val$list = list;
      this.val$dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Because collect runs before pin is cleared, nothing it copies into the profile can bring
      // the old PIN back.
      this.val$collect.run();
      this.val$profile.pin = "";
      ZonaProfiles.replace(this.val$list, this.val$profile);
      ZonaProfiles.save(this.this$0.a, this.val$list);
      this.val$dialog.dismiss();
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.this$0.a, "PIN quitado", 0).show();
      this.this$0.render();
   }
}
