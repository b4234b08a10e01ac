/*
 * Runs a video search screen with a horizontal "continue" row built from saved watch progress.
 * onCreate passes a guard check, then binds the layout's views into one holder. It wires both
 * lists and all listeners, then fills the continue row and may start a suggestion lookup. Finally
 * it either shows a one-time onboarding dialog or runs the resume callback at once. search() keeps
 * one running search coroutine at a time, cancelling the previous one, and onStop/onDestroy cancel
 * it too. Methods that read binding assume onCreate completed; in music mode (ZonaMusic.isMusic)
 * the continue, suggestion and onboarding steps are skipped.
 */
package com.raltetix.myempty.createapk;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.n0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.raltetix.myempty.createapk.vpn.R;

import app.media.ChannelHelper;
import app.media.DialogClickListener;
import app.media.DialogShowListener;
import app.media.EditorActionListener;
import app.media.OnboardingRow2;
import app.media.OnboardingRows;
import app.media.PlayChannelAction;
import app.media.SearchResultsCoroutine;
import app.media.SearchTextWatcher;
import app.media.SessionGuardActivity;
import app.media.WatchProgress;
import app.media.YoutubeClickListener;
import app.media.YoutubeListAdapter;
import app.media.ZonaBrowse;
import app.media.ZonaGuard;
import app.media.ZonaLists;
import app.media.ZonaMedia;
import app.media.ZonaMusic;
import app.media.ZonaSong;
import app.media.ZonaUpdate;

import app.sequences.FilteredSequence;
import app.sequences.ItemSequence;
import app.sequences.ProgressFilter;
import kotlin.sequences.SequencesKt;

import app.callback.ActionCallback;

import app.dialog.DialogBuilder;

import app.util.ListBacking;

import java.util.List;

import kotlin.text.StringsKt;

import app.binding.InputHolder;

import app.coroutines.CoroutineLauncher;
import app.coroutines.Job;

import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.collections.CollectionsUtil;
import kotlin.collections.EmptyList;

public class YoutubeActivity extends SessionGuardActivity {
	public static final int $stable = 0;
	public static final int zero = 0, stable = 0;
	/**
	 * Set only when every required view was found. Every method except onResume reads it without a
	 * null check, so they must not run before onCreate has succeeded.
	 */
	public InputHolder binding;
	public YoutubeListAdapter adapter;
	public YoutubeListAdapter continueAdapter;
	public ZonaSong zonaSongRequest;
	/**
	 * Starts false; refreshContinueSection forces it back to false whenever the continue list
	 * comes out empty.
	 */
	public boolean continueVisible;
	/**
	 * Holds the job from the latest search() call so that it can be cancelled before a new search
	 * and when the activity stops or is destroyed.
	 */
	public Job searchJob;
	public final Lazy recentQueue = LazyKt.lazy(new ListBacking(3));
	public List results = EmptyList.INSTANCE;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the guard refuses, onCreate returns before anything is inflated, leaving binding
		// null; onResume checks for that.
		if (!ZonaGuard.allow(this)) {
			return;
		}
		// The layout id goes through ZonaMusic.layout first, so the inflated tree is whatever
		// resource that call returns for activity_youtube; the cast at the end requires its root
		// to be a ConstraintLayout.
		View root = getLayoutInflater().inflate(ZonaMusic.layout(this, R.layout.activity_youtube), null, false);
		// Required views are looked up in turn; the first missing one is reported by id.
		InputHolder ui = null;
		// missingId is always updated before each lookup, so when a lookup returns null it names
		// that view; for example, a missing progress bar leaves missingId at R.id.progressYoutube.
		// The watermark, search row and top bar are only checked for presence and are not stored.
		int missingId = R.id.btnBackYoutube;
		ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, R.id.btnBackYoutube);
		if (backButton != null) {
			missingId = R.id.btnSearchYoutube;
			MaterialButton searchButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnSearchYoutube);
			if (searchButton != null) {
				missingId = R.id.btnYoutubeContinue;
				MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnYoutubeContinue);
				if (continueButton != null) {
					missingId = R.id.btnYoutubeDownloads;
					ImageButton downloadsButton = (ImageButton) ViewBindings.findChildViewById(root, R.id.btnYoutubeDownloads);
					if (downloadsButton != null) {
						missingId = R.id.etYoutubeSearch;
						TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etYoutubeSearch);
						if (searchInput != null) {
							missingId = R.id.ivYoutubeWatermark;
							if ((ImageView) ViewBindings.findChildViewById(root, R.id.ivYoutubeWatermark) != null) {
								missingId = R.id.progressYoutube;
								ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressYoutube);
								if (progressBar != null) {
									missingId = R.id.rvYoutube;
									RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvYoutube);
									if (resultsList != null) {
										missingId = R.id.rvYoutubeContinue;
										RecyclerView continueList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvYoutubeContinue);
										if (continueList != null) {
											missingId = R.id.tilYoutubeSearch;
											TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilYoutubeSearch);
											if (searchLayout != null) {
												missingId = R.id.tvYoutubeContinueHeader;
												TextView continueHeader = (TextView) ViewBindings.findChildViewById(root, R.id.tvYoutubeContinueHeader);
												if (continueHeader != null) {
													missingId = R.id.tvYoutubeEmpty;
													TextView emptyText = (TextView) ViewBindings.findChildViewById(root, R.id.tvYoutubeEmpty);
													if (emptyText != null) {
														missingId = R.id.tvYoutubeRecommendedLabel;
														TextView recommendedLabel = (TextView) ViewBindings.findChildViewById(root, R.id.tvYoutubeRecommendedLabel);
														if (recommendedLabel != null) {
															missingId = R.id.youtubeSearchRow;
															if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.youtubeSearchRow) != null) {
																missingId = R.id.youtubeTopBar;
																if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.youtubeTopBar) != null) {
																	ConstraintLayout rootLayout = (ConstraintLayout) root;
																	ui = new InputHolder(0);
																	ui.backButton = backButton;
																	ui.searchButton = searchButton;
																	ui.continueButton = continueButton;
																	ui.downloadsButton = downloadsButton;
																	ui.searchInput = searchInput;
																	ui.progressBar = progressBar;
																	ui.resultsList = resultsList;
																	ui.continueList = continueList;
																	ui.searchLayout = searchLayout;
																	ui.continueHeader = continueHeader;
																	ui.emptyText = emptyText;
																	ui.recommendedLabel = recommendedLabel;
																	// binding is assigned before setContentView, so
																	// anything triggered by attaching the view already
																	// sees the holder.
																	this.binding = ui;
																	setContentView(rootLayout);
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// ui is still null only if some lookup failed, and the exception message appends the
		// resource name of that first missing id.
		if (ui == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
		}
		// The two adapters differ only in the int given to PlayChannelAction (0 for results, 1 for
		// continue), and their lists differ in the layout manager argument and view cache size.
		this.adapter = new YoutubeListAdapter(new PlayChannelAction(this, 0));
		((RecyclerView) ui.resultsList).setLayoutManager(new LinearLayoutManager(this, 1, false));
		((RecyclerView) ui.resultsList).setHasFixedSize(true);
		((RecyclerView) ui.resultsList).setItemViewCacheSize(4);
		((RecyclerView) ui.resultsList).setAdapter(this.adapter);
		this.continueAdapter = new YoutubeListAdapter((app.media.ProgressClickCallback) new PlayChannelAction(this, 1)::a);
		((RecyclerView) ui.continueList).setLayoutManager(new LinearLayoutManager(this, 0, false));
		((RecyclerView) ui.continueList).setHasFixedSize(true);
		((RecyclerView) ui.continueList).setItemViewCacheSize(3);
		((RecyclerView) ui.continueList).setAdapter(this.continueAdapter);
		((ImageButton) ui.backButton).setOnClickListener(new YoutubeClickListener(this, 0));
		((MaterialButton) ui.continueButton).setOnClickListener(new YoutubeClickListener(this, 1));
		((ImageButton) ui.downloadsButton).setOnClickListener(new YoutubeClickListener(this, 2));
		((MaterialButton) ui.searchButton).setOnClickListener(new YoutubeClickListener(this, 3));
		((TextInputEditText) ui.searchInput).addTextChangedListener(new SearchTextWatcher(this, 4));
		((TextInputEditText) ui.searchInput).setOnEditorActionListener(new EditorActionListener(this, 3));
		((TextInputEditText) ui.searchInput).requestFocus();
		// Both calls return immediately in music mode through the same isMusic check used just
		// below.
		refreshContinueSection();
		loadContinueSuggestion();
		if (ZonaMusic.isMusic(this)) {
			return;
		}
		// In music mode the method ends here, so neither the onboarding dialog nor the resume
		// callback runs.
		List rows = OnboardingRows.ROWS;
		// The resume callback runs directly when onboarding was already shown or when building the
		// dialog fails; otherwise it is handed to the Done button's listener.
		ActionCallback resume = new ActionCallback(this, 5);
		android.content.SharedPreferences prefs = getSharedPreferences("megatv_youtube_onboarding", 0);
		// The flag lives in a private (mode 0) preferences file; once it is true, the dialog is
		// never built again and the callback runs at once.
		if (prefs.getBoolean("youtube_onboarding_shown_v1", false)) {
			resume.run();
			return;
		}
		// The onboarding dialog is shown once; if it cannot be built, continue straight away.
		try {
			LayoutInflater inflater2 = LayoutInflater.from(this);
			View dialogView = inflater2.inflate(R.layout.dialog_onboarding, null);
			TextView header = dialogView.findViewById(R.id.tvOnboardingHeader);
			header.setText(R.string.youtube_onboarding_title);
			LinearLayout container = dialogView.findViewById(R.id.onboardingRowsContainer);
			// Each row is inflated with the container as parent for layout params but not
			// attached, then added explicitly, giving one row per OnboardingRow in list order.
			for (OnboardingRow2 row : (List<OnboardingRow2>) OnboardingRows.ROWS) {
				View rowView = inflater2.inflate(R.layout.item_onboarding_row, container, false);
				((ImageView) rowView.findViewById(R.id.ivOnboardingIcon)).setImageResource(row.icon);
				TextView titleV = rowView.findViewById(R.id.tvOnboardingTitle);
				titleV.setText(row.title);
				TextView descV = rowView.findViewById(R.id.tvOnboardingDesc);
				descV.setText(row.description);
				container.addView(rowView);
			}
			header.setContentDescription(getString(R.string.youtube_onboarding_title));
			Dialog dialog = new DialogBuilder(this).setView(dialogView).build().create();
			dialog.setOnShowListener(new DialogShowListener(dialog, 2));
			// This looks up the same tvOnboardingHeader view as header, so the title set above is
			// the one made single-line.
			TextView toolbarTitle = dialogView.findViewById(R.id.tvOnboardingHeader);
			toolbarTitle.setSingleLine(true);
			// The Done listener receives the prefs, the dialog and the resume callback together.
			dialogView.findViewById(R.id.btnOnboardingDone).setOnClickListener(new DialogClickListener(5, prefs, dialog, resume));
			dialog.show();
		} catch (Throwable th) {
			// Any Throwable while building or showing the dialog, such as a null view in
			// dialog_onboarding, ends here, so the screen continues without onboarding.
			resume.run();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// binding is null when the guard refused or onCreate threw, so the refresh is skipped
		// rather than failing.
		if (binding != null) {
			refreshContinueSection();
		}
	}

	@Override
	public final void onStop() {
		// onStop and onDestroy do the same cleanup; the job reference is kept, so a later cancel
		// just repeats on the same job.
		this.zonaSongRequest = null;
		Job job = this.searchJob;
		if (job != null) {
			CoroutineLauncher.cancel(job);
		}
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		this.zonaSongRequest = null;
		Job job = this.searchJob;
		if (job != null) {
			CoroutineLauncher.cancel(job);
		}
		super.onDestroy();
	}

	public final void search(final String query, long delayMs) {
		// The query is rewritten by ZonaMusic.query before it reaches the coroutine; the
		// recommended label is hidden (GONE) as soon as any search starts.
		String musicQuery = ZonaMusic.query(this, query);
		((TextView) this.binding.recommendedLabel).setVisibility(View.GONE);
		Job job = this.searchJob;
		// Cancelling the previous job first means only the most recent search can deliver results;
		// onSearchClicked passes a delay of 0.
		if (job != null) {
			CoroutineLauncher.cancel(job);
		}
		this.searchJob = CoroutineLauncher.launch(n0_2.d(this), null, new SearchResultsCoroutine(delayMs, this, musicQuery, null, 1), 3);
	}

	public final void loadContinueSuggestion() {
		// Applies only outside music mode and only when the trimmed search text is empty; for
		// example, "  " trims to "" and proceeds, while "ab" skips the lookup.
		if (ZonaMusic.isMusic(this)) {
			return;
		}
		Editable editable = ((TextInputEditText) this.binding.searchInput).getText();
		String currentText = editable == null ? null : StringsKt.trim(editable.toString()).toString();
		if (currentText == null || currentText.length() == 0) {
			// First watched channel with a usable YouTube id that is not adult content.
			WatchProgress match = null;
			// The order returned by loadProgress decides the anchor: the first item with a
			// non-blank YouTube id that is not adult wins, and break stops the scan.
			for (WatchProgress item : (List<WatchProgress>) ChannelHelper.loadProgress(this)) {
				String itemId = item.channel.getYoutubeId();
				if (itemId != null && !StringsKt.isBlank(itemId) && !item.channel.isAdult()) {
					match = item;
					break;
				}
			}
			if (match != null) {
				String anchorId = match.channel.getYoutubeId();
				if (anchorId != null) {
					// This coroutine's job is not stored, so onStop and onDestroy do not cancel
					// it.
					CoroutineLauncher.launch(n0_2.d(this), null, new i0_2(this, anchorId, null, 7), 3);
				}
			}
		}
	}

	public final void refreshContinueSection() {
		if (ZonaMusic.isMusic(this)) {
			return;
		}
		// Takes at most the first 10 progress items accepted by FilteredSequence with
		// ProgressFilter(7), in loadProgress order.
		ItemSequence progress = CollectionsUtil.asSequence(ChannelHelper.loadProgress(this));
		ProgressFilter filter = new ProgressFilter(7);
		List continueItems = SequencesKt.toList(SequencesKt.take(new FilteredSequence(progress, true, filter), 10));
		this.continueAdapter.submitList(continueItems);
		boolean isEmpty = continueItems.isEmpty();
		boolean hasContinue = !isEmpty;
		// Resetting continueVisible on an empty list means the header and list stay hidden when
		// items return until something sets it true again.
		if (isEmpty) {
			this.continueVisible = false;
		}
		((MaterialButton) this.binding.continueButton).setVisibility(hasContinue ? 0 : 8);
		boolean showContinue = hasContinue && this.continueVisible;
		((TextView) this.binding.continueHeader).setVisibility(showContinue ? 0 : 8);
		((RecyclerView) this.binding.continueList).setVisibility(showContinue ? 0 : 8);
		((MaterialButton) this.binding.continueButton).setNextFocusDownId(((TextInputEditText) this.binding.searchInput).getId());
		RecyclerView recyclerView = (RecyclerView) (showContinue ? this.binding.continueList : this.binding.resultsList);
		((MaterialButton) this.binding.searchButton).setNextFocusDownId(recyclerView.getId());
	}

	public final void onSearchClicked() {
		Editable editable = ((TextInputEditText) this.binding.searchInput).getText();
		// A null Editable is treated as empty text; the text is trimmed before its length is
		// checked.
		String rawQuery = editable == null ? null : StringsKt.trim(editable.toString()).toString();
		if (rawQuery == null) {
			rawQuery = "";
		}
		String query = rawQuery;
		// Fewer than 2 characters, such as "a", shows the error and refocuses the input; "ab"
		// clears any earlier error and searches with no delay.
		if (query.length() < 2) {
			((TextInputLayout) this.binding.searchLayout).setError("Escribe al menos 2 caracteres");
			((TextInputEditText) this.binding.searchInput).requestFocus();
			return;
		}
		((TextInputLayout) this.binding.searchLayout).setError(null);
		search(query, 0L);
	}

	public final void setLoading(boolean isLoading) {
		((ProgressBar) this.binding.progressBar).setVisibility(isLoading ? 0 : 8);
		((MaterialButton) this.binding.searchButton).setEnabled(!isLoading);
		((RecyclerView) this.binding.resultsList).setAlpha(isLoading ? 0.72f : 1.0f);
	}

	/**
	 * These View-taking methods each pass this activity, and the view where accepted, to an
	 * app.media helper; they hold no state of their own.
	 */
	public void zonaBrowse(View view) {
		ZonaBrowse.click(this, view);
	}

	public void zonaLists(View view) {
		ZonaLists.open(this);
	}

	public final void zonaMusicGenre(View view) {
		ZonaMusic.genre(this, view);
	}

	public void zonaMusicSettings(View view) {
		ZonaMedia.settings(this);
	}

	public void zonaOpenMusic(View view) {
		ZonaMusic.open(this);
	}

	public void zonaStopMusic(View view) {
		ZonaMedia.stopClick(this);
	}

	public void zonaUpdate(View view) {
		ZonaUpdate.open(this);
	}
}
