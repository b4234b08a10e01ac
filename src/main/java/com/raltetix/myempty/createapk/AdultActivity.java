/*
 * Shows the adult-content screen behind a four-digit PIN and keeps the unlock as a flag read and
 * written through AppLocator.get(). onCreate builds the views, then either starts loading or opens
 * the PIN dialog. validatePin checks the length and hands the PIN to a coroutine. startLoading
 * launches AdultActivityLoader in the lifecycle scope. applyFilter turns groupedContent into
 * adapter rows, but only once dataLoaded is set. onStop and onDestroy clear the flag unless
 * returningFromChild or finishingByUser says otherwise, so a later return asks for the PIN again.
 */
package com.raltetix.myempty.createapk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.f0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.media.AdultActivityLoader;
import app.media.AdultClickListener;
import app.media.AppLocator;
import app.media.CategoryRowAdapter;
import app.media.ContinueWatchingAction;
import app.media.DialogClickListener;
import app.media.DialogDismissListener;
import app.media.EditorActionListener;
import app.media.HomeItemHandler;
import app.media.ItemComparator;
import app.media.PinCancelListener;
import app.media.PinDialogShowListener;
import app.media.PinEditorActionListener;
import app.media.SearchTextWatcher;
import app.media.SessionGuardActivity;
import app.media.AppState;
import app.media.SortComparator;
import app.media.ZonaGuard;
import app.media.ZonaProfiles;

import async.CoroutineLauncher;

import bindings.ActivityBinding;

import kotlin.collections.CollectionsKt;

import dialogs.ItemBinding;


import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Sección Adultos. Pide el PIN antes de mostrar contenido y lo desbloquea
 * temporalmente con el indicador adultUnlocked de la aplicación.
 */
public final class AdultActivity extends SessionGuardActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int stable = 0;

    /**
     * Holds the views found in onCreate; it stays null if onCreate returned early, which onResume
     * and applyFilter check before touching any view.
     */
    public ActivityBinding binding;
    /**
     * The PIN dialog now on screen, or null; showPinDialog sets it before show() and refuses to
     * open a second one while it is set, and onDestroy dismisses and clears it.
     */
    public Dialog pinDialog;
    // Evita validar dos veces y reabrir el diálogo mientras se valida el PIN.
    public boolean pinValidating;
    /**
     * Must be true before applyFilter does anything; onResume starts loading again only while it
     * is false.
     */
    public boolean dataLoaded;
    // Al volver de una Activity hija, onStop conserva el desbloqueo temporal.
    public boolean returningFromChild;
    // Con la salida confirmada, onDestroy conserva el desbloqueo temporal.
    public boolean finishingByUser;

    // Contenido agrupado por categoría; la búsqueda filtra sobre él.
    public LinkedHashMap<String, List<HomeItem>> groupedContent = new LinkedHashMap<>();

    /**
     * Passed to every CategoryRowAdapter built in applyFilter, so each new adapter reuses the same
     * pool of recycled views.
     */
    public final RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

    /** Agrupa los canales por su grupo bajo el prefijo dado, cada fila ordenada. */
    public static void groupChannels(LinkedHashMap<String, List<HomeItem>> target, String prefix, ArrayList<Channel> filtered) {
        // Buckets keep the order in which each group is first seen, because LinkedHashMap iterates
        // in insertion order.
        LinkedHashMap<String, List<Channel>> groups = new LinkedHashMap<>();
        for (Channel channel : filtered) {
            String rawGroup = channel.getGroup();
            // Null or blank group names fall into "Otros" and other names are trimmed, so " Cine "
            // and "Cine" share one bucket; a group literally named "Otros" joins the blank ones.
            String baseTitle = StringsKt.isBlank(rawGroup == null ? "" : StringsKt.trim(rawGroup).toString()) ? "Otros" : StringsKt.trim(rawGroup).toString();
            List<Channel> bucket = groups.get(baseTitle);
            if (bucket == null) {
                bucket = new ArrayList<>();
                groups.put(baseTitle, bucket);
            }
            bucket.add(channel);
        }

        for (Map.Entry<String, List<Channel>> entry : groups.entrySet()) {
            String baseTitle = entry.getKey();
            List<Channel> grouped = entry.getValue();
            // The "Otros" bucket is titled with just the prefix; others get the prefix, a middle
            // dot and the group, so prefix "Adultos" with group "Cine" gives "Adultos · Cine".
            String title = Intrinsics.areEqual(baseTitle, "Otros") ? prefix : prefix + " · " + baseTitle;
            List<HomeItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(grouped, 10));
            for (Channel channel : grouped) items.add(new HomeItem.Single(channel));
            List<HomeItem> sorted = CollectionsKt.sortedWith(items, new SortComparator(0, new SortComparator(1, new ItemComparator(0))));
            // Empty rows are dropped, and put replaces any row already under the same title in
            // target, so a second call with the same prefix overwrites matching titles.
            if (!sorted.isEmpty()) target.put(title, sorted);
        }
    }

    /** Marcado como adulto o detectado en nombre, grupo o URL. */
    public static boolean isAdultChannel(Channel channel) {
        // Tests the explicit flag first, then name, group and URL in that order, stopping at the
        // first match; any one of them is enough.
        return channel.isAdult() || AppState.isAdultContent(channel.getName()) || AppState.isAdultContent(channel.getGroup()) || AppState.isAdultContent(channel.getUrl());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either check stops the screen, onCreate returns before any view exists, leaving
        // binding null.
        if (!ZonaGuard.allow(this)) return;
        if (ZonaProfiles.closeAdult(this)) return;

        View root = getLayoutInflater().inflate(R.layout.activity_adult, null, false);
        // missingId always names the view about to be looked up, so when a lookup returns null the
        // nesting falls through to the exception below with that view's resource name.
        int missingId = R.id.adultTopBar;
        if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.adultTopBar) != null) {
            missingId = R.id.btnBack;
            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(root, R.id.btnBack);
            if (btnBack != null) {
                missingId = R.id.btnSearchAdult;
                ImageButton btnSearch = (ImageButton) ViewBindings.findChildViewById(root, R.id.btnSearchAdult);
                if (btnSearch != null) {
                    missingId = R.id.etAdultSearch;
                    TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etAdultSearch);
                    if (etSearch != null) {
                        missingId = R.id.progressAdult;
                        ProgressBar progressAdult = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressAdult);
                        if (progressAdult != null) {
                            missingId = R.id.rvAdult;
                            RecyclerView rvAdult = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvAdult);
                            if (rvAdult != null) {
                                missingId = R.id.tilAdultSearch;
                                TextInputLayout tilSearch = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilAdultSearch);
                                if (tilSearch != null) {
                                    missingId = R.id.tvAdultEmpty;
                                    TextView tvEmpty = (TextView) ViewBindings.findChildViewById(root, R.id.tvAdultEmpty);
                                    if (tvEmpty != null) {
                                        missingId = R.id.tvAdultTitle;
                                        // The top bar and title are only checked for presence;
                                        // they are not stored in the binding.
                                        if ((TextView) ViewBindings.findChildViewById(root, R.id.tvAdultTitle) != null) {
                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                            binding = new ActivityBinding(rootLayout, btnBack, btnSearch, etSearch, progressAdult, rvAdult, tilSearch, tvEmpty);
                                            // After the content view is set, the list gets a
                                            // linear layout, a cache of two views and up to 15
                                            // recycled views of view type 0, and the back button,
                                            // search button and search field get their listeners.
                                            setContentView(rootLayout);

                                            ((RecyclerView) binding.rvAdult).setLayoutManager(new LinearLayoutManager(this));
                                            ((RecyclerView) binding.rvAdult).setHasFixedSize(true);
                                            ((RecyclerView) binding.rvAdult).setItemViewCacheSize(2);
                                            ((RecyclerView) binding.rvAdult).getRecycledViewPool().setMaxRecycledViews(0, 15);

                                            ((ImageButton) binding.btnBack).setOnClickListener(new AdultClickListener(this, 0));
                                            ((ImageButton) binding.btnSearch).setOnClickListener(new AdultClickListener(this, 1));

                                            ((TextInputEditText) binding.etSearch).addTextChangedListener(new SearchTextWatcher(this, 0));
                                            ((TextInputEditText) binding.etSearch).setOnEditorActionListener(new EditorActionListener(this, 0));

                                            // An unlock still set from an earlier visit skips the
                                            // PIN and loads at once; otherwise the dialog has to
                                            // succeed first.
                                            if (AppLocator.get().adultUnlocked) {
                                                startLoading();
                                            } else {
                                                showPinDialog();
                                            }
                                            // Returning here is the only way past the checks;
                                            // every failed lookup reaches the throw below.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // A layout that lacks any of these views crashes here at creation with the missing view's
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Sin salida confirmada se retira el desbloqueo temporal.
        if (!finishingByUser) {
            // Clearing the flag means the next entry into this screen asks for the PIN again.
            AppLocator.get().adultUnlocked = false;
        }
        if (pinDialog != null) {
            // Nulling the field after dismissing keeps it in step with having no dialog on screen.
            pinDialog.dismiss();
            pinDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // binding is null when onCreate returned early, and a finishing or destroyed activity must
        // not open a dialog.
        if (binding == null || isFinishing() || isDestroyed()) return;

        // onStop hid the list, so an unlocked return shows it again and starts loading only while
        // dataLoaded is still false.
        if (AppLocator.get().adultUnlocked) {
            ((RecyclerView) binding.rvAdult).setVisibility(View.VISIBLE);
            if (!dataLoaded) startLoading();
        } else if (pinDialog == null && !pinValidating) {
            // Opening is skipped while a dialog is already up or a PIN check is running, so
            // returning to the screen mid-validation does not stack a second dialog.
            showPinDialog();
        }
    }

    @Override
    public final void onStop() {
        // Al abrir una Activity hija el desbloqueo temporal se conserva; en
        // cualquier otro caso se descarta y la siguiente entrada vuelve a pedir el PIN.
        boolean childOpened = returningFromChild;
        // The flag is consumed here, so it covers only the one stop that follows opening a child;
        // the stop after that clears the unlock.
        returningFromChild = false;
        if (!childOpened) {
            AppLocator.get().adultUnlocked = false;
        }
        // Hiding the list and the empty message leaves nothing on screen until onResume has
        // checked the unlock again.
        if (binding != null) {
            ((RecyclerView) binding.rvAdult).setVisibility(View.INVISIBLE);
            ((TextView) binding.tvEmpty).setVisibility(View.GONE);
        }
        super.onStop();
    }

    // ── Carga de contenido en segundo plano ──────────────────────────────────

    public final void startLoading() {
        // Rechecks the unlock so no caller can start a load while the screen is locked.
        if (!AppLocator.get().adultUnlocked) return;
        ((ProgressBar) binding.progressAdult).setVisibility(View.VISIBLE);
        ((TextView) binding.tvEmpty).setVisibility(View.GONE);
        // The loader runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new AdultActivityLoader(this, 0), 3);
    }

    // ── Filtrado (búsqueda) ──────────────────────────────────────────────────

    /**
     * Filtra el contenido agrupado por categoría con la consulta dada y lo asigna
     * al adaptador. Las filas que se vacían desaparecen y las de más de 11
     * elementos terminan en una tesela con el resto.
     */
    public final void applyFilter(String query) {
        // Nothing is filtered before data is loaded or when the views are missing.
        if (binding == null || !dataLoaded) return;

        // Surrounding spaces are trimmed, so a query made only of spaces counts as blank and shows
        // every item.
        String text = StringsKt.trim(query).toString();

        LinkedHashMap<String, List<HomeItem>> filtered = new LinkedHashMap<>();
        for (Map.Entry<String, List<HomeItem>> entry : groupedContent.entrySet()) {
            String group = entry.getKey();
            List<HomeItem> items = entry.getValue();
            // With a blank query the row keeps its original list without copying.
            List<HomeItem> visible = items;
            if (!StringsKt.isBlank(text)) {
                List<HomeItem> matched = new ArrayList<>();
                for (HomeItem item : items) {
                    // Matching is a case-insensitive substring test on the display name, so "cam"
                    // matches "Cam Live".
                    if (StringsKt.contains(item.getDisplayName(), text, true)) {
                        matched.add(item);
                    }
                }
                visible = matched;
            }
            if (!visible.isEmpty()) {
                // Rows longer than 11 are cut to their first 11 items plus a tile for the rest; a
                // row of 15 shows 11 items and a tile counting 4.
                if (visible.size() > 11) {
                    // Tipo de la tesela: en vivo si hay algún canal en vivo, serie si hay
                    // alguna serie, y película en otro caso.
                    ContentType tileType = null;
                    // For a row of twelve series and one live channel, this first pass already
                    // settles on LIVE and the series pass is skipped.
                    for (HomeItem item : visible) {
                        if (item instanceof HomeItem.Single && ((HomeItem.Single) item).getChannel().getType() == ContentType.LIVE) {
                            tileType = ContentType.LIVE;
                            break;
                        }
                    }
                    if (tileType == null) {
                        // A HomeItem$SeriesGroup counts as series without looking at any channel.
                        for (HomeItem item : visible) {
                            if (item instanceof HomeItem.SeriesGroup || (item instanceof HomeItem.Single
                                    && ((HomeItem.Single) item).getChannel().getType() == ContentType.SERIES)) {
                                tileType = ContentType.SERIES;
                                break;
                            }
                        }
                    }
                    if (tileType == null) {
                        tileType = ContentType.MOVIE;
                    }
                    List<HomeItem> top = CollectionsKt.take(visible, 11);
                    // The tile carries the row's group title and the number of hidden items,
                    // visible.size() minus 11.
                    visible = CollectionsKt.plus(top, new HomeItem.MoreTile(tileType, group, visible.size() - 11));
                }
                filtered.put(group, visible);
            }
        }

        // With no row left the adapter is removed and the empty text is shown: one message when
        // groupedContent itself is empty, another when only the query matched nothing.
        if (filtered.isEmpty()) {
            ((RecyclerView) binding.rvAdult).setAdapter(null);
        } else {
            // A new adapter is built on every call, sharing sharedPool and the activity's
            // lifecycle scope.
            CategoryRowAdapter adapter = new CategoryRowAdapter(
                filtered, sharedPool,
                new HomeItemHandler(this, 0),
                new ContinueWatchingAction(this, 0),
                LifecycleOwnerKt.getLifecycleScope(this),
                true,
                "Canales adultos"
            );
            ((RecyclerView) binding.rvAdult).setAdapter(adapter);
        }

        ((TextView) binding.tvEmpty).setText(groupedContent.isEmpty() ? "No hay contenido adulto disponible" : "No se encontraron coincidencias en Adultos");
        ((TextView) binding.tvEmpty).setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.rvAdult).setVisibility(filtered.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    // ── PIN ──────────────────────────────────────────────────────────────────

    public final void showPinDialog() {
        // Checking pinDialog keeps a second dialog from opening while one is already up.
        if (isFinishing() || isDestroyed() || pinDialog != null) return;

        View root = getLayoutInflater().inflate(R.layout.dialog_adult_pin, null, false);
        // Same lookup chain as onCreate: missingId tracks the view being looked up, so the
        // exception names the one that is absent.
        int missingId = R.id.btnCancelAdult;
        View btnCancelAdult = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnCancelAdult);
        if (btnCancelAdult != null) {
            missingId = R.id.btnConfirmAdult;
            View btnConfirmAdult = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnConfirmAdult);
            if (btnConfirmAdult != null) {
                missingId = R.id.etAdultPin;
                TextView etAdultPin = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etAdultPin);
                if (etAdultPin != null) {
                    missingId = R.id.ivAdultIcon;
                    // The icon is only checked for presence.
                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.ivAdultIcon) != null) {
                        missingId = R.id.tilAdultPin;
                        TextInputLayout tilAdultPin = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilAdultPin);
                        if (tilAdultPin != null) {
                            LinearLayout rootLayout = (LinearLayout) root;
                            // dlgBinding gathers the confirm button, the PIN field and its layout,
                            // the three views validatePin reads.
                            ItemBinding dlgBinding = new ItemBinding(0);
                            dlgBinding.btnConfirmAdult = btnConfirmAdult;
                            dlgBinding.etAdultPin = etAdultPin;
                            dlgBinding.tilAdultPin = tilAdultPin;

                            Dialog dialog = new Dialog(this);
                            // The field is set before show(), so onResume and later calls already
                            // see a dialog as open.
                            pinDialog = dialog;
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(rootLayout);
                            // Touching outside does nothing, and back is disabled on the next
                            // line, so the dialog's own buttons are the only way out.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false); // sin atrás/cancelar del sistema

                            Window window = dialog.getWindow();
                            // getWindow() can return null, so each window setting is guarded.
                            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                            // All listeners receive this activity and the dialog; the confirm,
                            // keyboard-action and show listeners also take dlgBinding.
                            btnCancelAdult.setOnClickListener(new PinCancelListener(dialog, 0, this));
                            btnConfirmAdult.setOnClickListener(new DialogClickListener(0, this, dialog, dlgBinding));
                            etAdultPin.setOnEditorActionListener(new PinEditorActionListener(this, dialog, dlgBinding));
                            dialog.setOnShowListener(new PinDialogShowListener(this, dialog, dlgBinding, 0));
                            dialog.setOnDismissListener(new DialogDismissListener(this, dialog, 0));

                            dialog.show();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void validatePin(Dialog dialog, a2.q_2 dlgBinding) {
        TextInputEditText etAdultPin = (TextInputEditText) dlgBinding.etAdultPin;
        // A second tap during a running check returns at once.
        if (pinValidating) return;
        MaterialButton btnConfirmAdult = (MaterialButton) dlgBinding.btnConfirmAdult;
        TextInputLayout tilAdultPin = (TextInputLayout) dlgBinding.tilAdultPin;
        // A null text counts as empty and fails the length check.
        String pin = etAdultPin.getText() == null ? "" : etAdultPin.getText().toString();
        // Only length is checked here, and it must be exactly four, so "123" or "12345" shows the
        // error and keeps focus on the field.
        if (pin.length() != 4) {
            tilAdultPin.setError("Introduce los 4 dígitos");
            etAdultPin.requestFocus();
            return;
        }
        // From here the flag stays set and the button stays disabled with a busy label; this
        // method never resets them.
        pinValidating = true;
        tilAdultPin.setError(null);
        btnConfirmAdult.setEnabled(false);
        btnConfirmAdult.setText("Validando…");

        // The PIN check itself runs in a coroutine on the lifecycle scope, given the dialog, its
        // views and the PIN.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new f0_2(this, dialog, dlgBinding, pin, null), 3);
    }
}
