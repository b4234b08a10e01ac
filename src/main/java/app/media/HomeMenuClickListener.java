/*
 * Handles taps on the home screen's menu entries. Each listener instance holds one action code,
 * fixed when it is built, and onClick uses that code to pick a branch. Most branches either switch
 * the HomeActivity's visible content through showContent or start another activity with extras.
 * The sports and favourites branches first build a filtered channel list from
 * ChannelCatalog.channels and skip navigation when that list comes out empty. Action 7 builds a
 * logout dialog, keeps it in the activity's loadingDialog field and wires its buttons and its show
 * and dismiss listeners to the activity.
 */
package app.media;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import app.secure.SessionWrapper;
import androidx.viewbinding.ViewBindings;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.PlaylistActivity;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;

public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 sports events, 1 movies, 2 series, 3 shorts, 4 playlist of
     * the current type, 5 ZonaTube, 6 adult section, 7 logout dialog, 8 reload, 9 live, and any
     * other value the favourites list.
     */
    public final int action;
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int sportsIndex = HomeActivity.INITIAL_INDEX;
                Iterable channels = ChannelCatalog.channels;
                ArrayList sports = new ArrayList();
                for (Object element : channels) {
                    Channel channel = (Channel) element;
                    // Only LIVE channels that HomeActivity.isSportsEvent accepts are kept; if none
                    // match, the tap does nothing.
                    if (channel.getType() == ContentType.LIVE && HomeActivity.isSportsEvent(channel)) {
                        sports.add(element);
                    }
                }
                if (sports.isEmpty()) return;
                Intent intent = new Intent(this.activity, PlaylistActivity.class);
                // The filtered channels go to PlaylistActivity as a parcelable list extra under
                // "channels", together with a fixed subtitle.
                intent.putParcelableArrayListExtra("channels", new ArrayList<>(sports));
                intent.putExtra("subtitle", "Eventos deportivos");
                this.activity.startActivity(intent);
                return;
            case 1:
                int movieIndex = HomeActivity.INITIAL_INDEX;
                this.activity.showContent(ContentType.MOVIE);
                return;
            case 2:
                int seriesIndex = HomeActivity.INITIAL_INDEX;
                this.activity.showContent(ContentType.SERIES);
                return;
            case 3:
                int shortsIndex = HomeActivity.INITIAL_INDEX;
                this.activity.showContent(ContentType.SHORT);
                ZonaShortsActivity.open(this.activity);
                return;
            case 4:
                int playlistIndex = HomeActivity.INITIAL_INDEX;
                this.activity.getClass();
                Intent intent2 = new Intent(this.activity, PlaylistActivity.class);
                // Passes the current content type's enum name, for example "MOVIE", under "type";
                // currentType must be non-null here, or name() throws a NullPointerException.
                intent2.putExtra("type", this.activity.currentType.name());
                this.activity.startActivity(intent2);
                return;
            case 5:
                int tubeIndex = HomeActivity.INITIAL_INDEX;
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, ZonaTubeActivity.class));
                return;
            case 6:
                int adultIndex = HomeActivity.INITIAL_INDEX;
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, AdultActivity.class));
                return;
            case 7:
                // A non-null loadingDialog means the activity already holds a dialog, so repeated
                // taps do not open a second one; the tap is also ignored while remoteLoaded is
                // true.
                if (this.activity.remoteLoaded || this.activity.loadingDialog != null) return;
                View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_logout, null, false);
                // missingId is set before each lookup, so the exception below names the first view
                // that was not found; for example, a layout without btnConfirmLogout reports that
                // ID, not btnCancelLogout.
                int missingId = R.id.btnCancelLogout;
                MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnCancelLogout);
                if (cancelButton != null) {
                    missingId = R.id.btnConfirmLogout;
                    MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnConfirmLogout);
                    if (confirmButton != null) {
                        missingId = R.id.tvLogoutMessage;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLogoutMessage);
                        if (textView != null) {
                            LinearLayout layout = (LinearLayout) inflate;
                            SessionWrapper binding = new SessionWrapper(layout, cancelButton, confirmButton);
                            Dialog dialog = new Dialog(this.activity);
                            // Storing the dialog before showing it is what makes the guard at the
                            // top of this branch reject further taps while the dialog is
                            // referenced.
                            this.activity.loadingDialog = dialog;
                            // Window features must be requested before setContentView, which is
                            // why this call comes first.
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(layout);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            }
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setSoftInputMode(16);
                            }
                            cancelButton.setOnClickListener(new DismissClickListener(dialog, 0));
                            confirmButton.setOnClickListener(new ClickHandler(dialog, 6, this.activity));
                            dialog.setOnShowListener(new DialogShowListener2(this.activity, dialog, binding, 1));
                            dialog.setOnDismissListener(new DialogDismissListener(this.activity, dialog, 1));
                            dialog.show();
                            return;
                        }
                    }
                }
                // Reached only when ViewBindings.findChildViewById returned null for one of the three views;
                // the resource name of missingId goes into the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            case 8:
                int reloadIndex = HomeActivity.INITIAL_INDEX;
                this.activity.reload(false);
                return;
            case 9:
                int liveIndex = HomeActivity.INITIAL_INDEX;
                this.activity.showContent(ContentType.LIVE);
                return;
            default:
                int favoritesIndex = HomeActivity.INITIAL_INDEX;
                // Favourites are drawn only from LIVE channels that are not YouTube ones, then
                // narrowed to those that Navigation.isFavorite reports for this activity; an empty
                // result leaves the tap without effect.
                Iterable allChannels = ChannelCatalog.channels;
                ArrayList liveChannels = new ArrayList();
                for (Object element2 : allChannels) {
                    Channel liveChannel = (Channel) element2;
                    if (liveChannel.getType() == ContentType.LIVE && !liveChannel.isYoutube()) {
                        liveChannels.add(element2);
                    }
                }
                ArrayList favs = new ArrayList();
                for (Object element3 : liveChannels) {
                    if (ChannelHelper.isFavorite(this.activity, (Channel) element3)) {
                        favs.add(element3);
                    }
                }
                if (favs.isEmpty()) return;
                Intent intent3 = new Intent(this.activity, PlaylistActivity.class);
                intent3.putParcelableArrayListExtra("channels", new ArrayList<>(favs));
                intent3.putExtra("subtitle", this.activity.getString(R.string.favorites_title));
                // favorites_mode is set only on this path; the sports branch uses the same target
                // and "channels" extra without it.
                intent3.putExtra("favorites_mode", true);
                this.activity.startActivity(intent3);
                return;
        }
    }
}
