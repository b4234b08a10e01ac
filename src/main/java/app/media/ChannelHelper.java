/*
 * Static helpers behind browsing and playback: they route a tapped home item to a detail or player
 * screen, keep favourites, last-watched and watch progress in SharedPreferences as string sets or
 * JSON, map network errors to messages, and build a blocking security dialog. Screens receive
 * little through intents; the channel list, start position and series group pass through static
 * HomeStateCache fields that must be set before the activity starts. Progress entries are written
 * by saveProgress and read back by parseProgressEntry with the same keys, blanks standing for
 * nulls. Dialog text comes from NativeSecurityShield and falls back to XOR-masked byte arrays held
 * here.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.DetailActivity;
import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.NativeSecurityShield;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.YoutubeBackgroundService;
import com.raltetix.myempty.createapk.vpn.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class ChannelHelper {
   /**
    * Fallback bytes for the security dialog, unmasked with (i * 11 + 47) & 255 when
    * NativeSecurityShield.text returns null; each decoding loop hard-codes its array's length, so
    * lengths must stay in step.
    */
   public static final int[] securityIconDescription = {124, 95, 34, 37, 41, 15, 21, 29, 227};
   public static final int[] securityEyebrow = {127, 104, 10, 4, 30, 37, 50, 53, 68, 1, 211, 136, 254, 251, 142, 149, 139, 188};
   public static final int[] securityTitleOne = {108, 85, 43, 53, 35, 15, 178, 207, 233, 178, 243, 199, 147, 206, 172, 166, 178, 131,
           129, 105, 111, 119};
   public static final int[] securityTitleTwo = {110, 74, 41, 57, 56, 7, 18, 21, 68, 33, 243, 136, 221, 209, 233, 162, 28, 75, 153,
           105, 111, 119};
   public static final int[] securityMessageOne = {107, 95, 54, 49, 56, 18, 24, 10, 230, 178, 241, 201, 147, 232, 153, 154, 255, 133,
           213, 101, 103, 54, 85, 239, 141, 44, 40, 52, 67, 10, 28, 164, 253, 255, 193, 144, 203, 167, 163, 189, 199,
           145, 146, 102, 103, 119, 71, 65, 94, 56, 117, 21, 24, 23, 239, 232, 248, 130, 224, 221, 164, 175, 141, 178,
           193};
   public static final int[] securityMessageTwo = {99, 91, 101, 49, 43, 10, 24, 31, 230, 241, 244, 107, 0, 208, 233, 186, 176, 202, 150,
           111, 98, 120, 66, 69, 83, 39, 109, 59, 12, 0, 89, 241, 225, 251, 133, 217, 213, 181, 165, 189, 139, 147,
           158, 97, 208, 173, 71, 20, 94, 63, 33, 15, 25, 31, 251, 237, 243, 195, 131};
   public static final int[] spareTextFirst = {108, 95, 55, 34, 58, 20, 81, 29, 247, 254, 244, 203, 210, 221, 160, 23, 108, 132};
   public static final int[] spareTextSecond = {124, 95, 54, 57, 152, 213, 31, 92, 225, 251, 243, 201, 223, 215, 179, 181, 187,
           139};
   public static final int[] spareTextThird = {123, 79, 101, 35, 62, 21, 24, 191, 52, 252, 189, 219, 214, 158, 170, 177, 173, 152,
           54, 179, 37, 54, 104, 66, 94, 33, 36, 155, 194, 78, 10, 225, 252, 243, 102, 3, 213, 230, 181, 185, 199, 156,
           136, 109, 101, 113, 9, 68, 94, 56, 52, 64, 24, 19, 230, 249, 254, 208, 141, 206, 170, 171, 183, 128, 128,
           212};
   public static final int[] spareTextFourth = {110, 89, 38, 53, 40, 9, 81, 10, 226, 252, 254, 193, 215, 209};
   public static final int[] spareTextFifth = {106, 86, 101, 49, 56, 5, 20, 15, 232, 178, 249, 205, 147, 219, 186, 160, 190, 202,
           150, 117, 110, 120, 85, 77, 23, 54, 40, 42, 14, 7, 23, 71, 60, 180, 133, 243, 210, 163, 163, 174, 134, 210,
           141, 105, 97, 127, 9, 66, 80, 38, 35, 5, 25, 86, 224, 224, 183, 203, 195, 209, 160, 167, 182, 196, 139, 159,
           37, 99, 126, 85, 88, 255, 244, 60, 115};
   public static final int[] spareTextSixth = {99, 91, 101, 51, 46, 3, 31, 8, 230, 178, 238, 205, 147, 215, 167, 189, 188, 131, 54,
           179, 43, 115, 79, 12, 88, 54, 63, 55, 67, 10, 16, 247, 255, 245, 214, 217, 207, 175, 167, 179};
   public static final int[] spareTextSeventh = {123, 79, 101, 35, 62, 21, 24, 191, 52, 252, 189, 220, 214, 204, 164, 189, 177, 41,
           70, 46, 43, 95, 79, 69, 84, 43, 44, 120, 16, 11, 10, 237, 76, 41, 203, 144, 213, 179, 180, 170, 134, 159,
           152, 102, 103, 123};
   public static final int[] spareBlockFirst = {25, 234, 171, 154, 142, 169, 210, 144, 103, 38, 16, 81, 115, 101, 88, 75, 179, 172,
           200, 223, 175, 188, 200, 49, 118, 70, 80, 32, 103, 3, 73, 187};
   public static final int[] spareBlockSecond = {249, 146, 141, 172, 237, 223, 51, 38, 64, 7, 114, 98, 84, 78, 238, 251, 207, 136,
           252, 234, 223, 154, 38, 20, 7, 112, 108, 83, 79, 228, 170, 152};

   /**
    * Clears everything tied to the current viewing session: pending reload, adult unlock, database
    * contents and session, then stops the media service. Resetting adultUnlocked means adult
    * content must be unlocked again afterwards.
    */
   public static void resetAppState(g.i activity) {
      App app = App.instance;
      getApp().cancelReload();
      getApp().adultUnlocked = false;
      getApp().getDatabase().clear();
      AppState.Companion.getDefaultInstance().clearSession();
      int serviceState = YoutubeBackgroundService.state;
      MediaServiceLauncher.stopYoutubeBackground(activity);
   }

   // XORs each code with a position-dependent mask derived from the salt.
   public static String decodeString(int salt, int[] codes) {
      StringBuilder builder = new StringBuilder(codes.length);
      int length = codes.length;

      for(int i = 0; i < length; ++i) {
         // The mask is ((i + salt) * 17 + 122) & 255: with salt 0 it runs 122, 139, 156, and at i
         // = 8 it wraps from 258 to 2. Each output char stays within 0 to 255.
         builder.append((char)((codes[i] ^ (i + salt) * 17 + 122 & 255) & 255));
      }

      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }

   /**
    * Rebuilds one WatchProgress from the JSON shape saveProgress writes, returning null for an
    * entry without a usable URL so loadProgress can skip it.
    */
   public static WatchProgress parseProgressEntry(JSONObject obj) {
      String url = obj.optString("url");
      // optString yields an empty string for a missing key, so absent and blank URLs are both
      // rejected.
      if (StringsKt.isBlank(url)) {
         return null;
      } else {
         String name = obj.optString("name");
         String group = obj.optString("group");
         if (StringsKt.isBlank(group)) {
            group = null;
         }

         // An entry is adult if the stored flag says so or if SessionManager flags its name, group
         // or URL, so entries stored without the flag are still caught.
         boolean isAdult = obj.optBoolean("isAdult", false) || AppState.isAdultContent(name) || AppState.isAdultContent(group) || AppState.isAdultContent(url);
         Intrinsics.checkNotNull(name);
         String logoValue = obj.optString("logo");
         String logo = StringsKt.isBlank(logoValue) ? null : logoValue;
         String s3KeyValue = obj.optString("s3Key");
         String s3Key = StringsKt.isBlank(s3KeyValue) ? null : s3KeyValue;

         Object typeResult;
         try {
            String typeName = obj.optString("type");
            Intrinsics.checkNotNullExpressionValue(typeName, "optString(...)");
            // valueOf throws for any unknown name, including the empty string returned when type
            // is missing; the throw is captured as a failure value.
            typeResult = ContentType.valueOf(typeName);
         } catch (Throwable error) {
            typeResult = ResultKt.createFailure(error);
         }

         // Unknown type names fall back to MOVIE.
         ContentType fallbackType = ContentType.MOVIE;
         ContentType type = (ContentType)(typeResult instanceof Result.Failure ? fallbackType : typeResult);
         boolean fromAws = obj.optBoolean("fromAws", false);
         String youtubeIdValue = obj.optString("youtubeId");
         String youtubeId = StringsKt.isBlank(youtubeIdValue) ? null : youtubeIdValue;
         // Blank logo, s3Key, group and youtubeId were turned into null above, undoing the empty
         // strings saveProgress writes for absent values.
         Channel channel = new Channel(name, url, logo, s3Key, group, type, null, 0L, fromAws, youtubeId, isAdult);
         // optLong gives 0 for any missing position, duration or updatedAt.
         return new WatchProgress(channel, obj.optLong("position"), obj.optLong("duration"), obj.optLong("updatedAt"));
      }
   }

   /**
    * Picks a user-facing message by exception class; the three network types are distinct, so
    * their order does not matter, and anything else, including other IO errors, gets the generic
    * text.
    */
   public static final String errorMessage(Context context, Exception e) {
      if (e instanceof UnknownHostException) {
         String message = context.getString(R.string.error_host_not_found);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
         return message;
      } else if (e instanceof SocketTimeoutException) {
         String message = context.getString(R.string.error_timeout);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
         return message;
      } else if (e instanceof ConnectException) {
         String message = context.getString(R.string.error_connection_refused);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
         return message;
      } else {
         String message = context.getString(R.string.error_generic);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
         return message;
      }
   }

   /**
    * Throws when App.instance has not been assigned yet, so callers must run after the application
    * object is set up; the throw null line is never reached.
    */
   public static App getApp() {
      App app = App.instance;
      if (app == null) {
         Intrinsics.throwUninitializedPropertyAccessException("instance");
         throw null;
      }
      return app;
   }

   /**
    * Looks up the same key toggleFavorite stores, so both must keep using channelKey; a missing
    * set counts as empty.
    */
   public static boolean isFavorite(Context context, Channel channel) {
      Intrinsics.checkNotNullParameter(channel, "channel");
      SharedPreferences preferences = context.getSharedPreferences("megatv_favorites", 0);
      Set emptySet = EmptySet.INSTANCE;
      Set<String> stringSet = preferences.getStringSet("live_channel_urls", emptySet);
      return (stringSet != null ? stringSet : emptySet).contains(channelKey(channel));
   }

   // Prefers the trimmed S3 key, then the URL, then the name.
   public static String channelKey(Channel channel) {
      String s3Key = channel.getS3Key();
      if (s3Key != null) {
         // Example: an s3Key of two spaces trims to blank and is skipped, so a URL of ' a/b ' then
         // becomes the key 'a/b'.
         String trimmed = StringsKt.trim(s3Key).toString();
         if (trimmed != null) {
            if (StringsKt.isBlank(trimmed)) {
               trimmed = null;
            }

            if (trimmed != null) {
               return trimmed;
            }
         }
      }

      String url = StringsKt.trim(channel.getUrl()).toString();
      if (StringsKt.isBlank(url)) {
         // When the URL is blank too, the trimmed name is used, so channels with the same name and
         // no URL or key share one favourite entry.
         return StringsKt.trim(channel.getName()).toString();
      }

      return url;
   }

   /**
    * Selects the message by SessionAccount ordinal: 0 uses shield text 5 and securityMessageOne, 1
    * uses text 9 and securityMessageTwo, and any further constant throws
    * NoWhenBranchMatchedException.
    */
   public static String securityMessage(SessionAccount kind) {
      int ordinal = kind.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            throw new NoWhenBranchMatchedException();
         }

         String message = NativeSecurityShield.INSTANCE.text(9);
         if (message == null) {
            byte[] bytes = new byte[59];
            for (int i = 0; i < 59; i++) {
               // The mask is (i * 11 + 47) & 255, so index 0 uses 47, index 1 uses 58 and index 19
               // wraps to 0, passing that byte through unchanged. The bytes are read as UTF-8, so
               // the count is bytes, not characters.
               bytes[i] = (byte)((securityMessageTwo[i] ^ i * 11 + 47 & 255) & 255);
            }
            message = new String(bytes, Charsets.UTF_8);
         }

         return message;
      } else {
         String message = NativeSecurityShield.INSTANCE.text(5);
         if (message == null) {
            byte[] bytes = new byte[65];
            for (int i = 0; i < 65; i++) {
               bytes[i] = (byte)((securityMessageOne[i] ^ i * 11 + 47 & 255) & 255);
            }
            message = new String(bytes, Charsets.UTF_8);
         }

         return message;
      }
   }

   /**
    * Routes a tapped home item: every call first stops the media service and clears the session,
    * then a movie opens its detail screen, any other single starts playback within its sibling
    * list, a series group opens the series detail screen, and a more tile does nothing.
    */
   public static void openItem(Context context, MediaItem item, List siblings) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(siblings, "siblings");
      int serviceState = YoutubeBackgroundService.state;
      MediaServiceLauncher.stopYoutubeBackground(context);
      AppState session = AppState.Companion.getDefaultInstance();
      session.clearSession();
      if (item instanceof HomeItem.Single) {
         HomeItem.Single single = (HomeItem.Single)item;
         ContentType type = single.getChannel().getType();
         switch (type) {
            case MOVIE: {
               Channel channel = single.getChannel();
               Intrinsics.checkNotNullParameter(channel, "channel");
               MediaServiceLauncher.stopYoutubeBackground(context);
               session.clearSession();
               // The channel travels as an intent extra here, unlike playback, which passes its
               // list through HomeStateCache.
               Intent intent = new Intent(context, DetailActivity.class);
               intent.putExtra("mode", "movie");
               intent.putExtra("channel", channel);
               context.startActivity(intent);
               return;
            }
            default: {
               // Only single items among the siblings become playable; groups and tiles in the
               // same row are dropped before indexing.
               ArrayList singles = new ArrayList<>();
               for (Object sibling : siblings) {
                  if (sibling instanceof HomeItem.Single) {
                     singles.add(sibling);
                  }
               }

               ArrayList channels = new ArrayList<>(r7.j_2.t0(singles));
               for (HomeItem.Single singleItem : (ArrayList<HomeItem.Single>)singles) {
                  channels.add(singleItem.getChannel());
               }

               Iterator iterator = channels.iterator();
               // The tapped channel is found by URL in the filtered list: siblings [A, B, C] with
               // B tapped give index 1; if no URL matches, index is -1 and playback starts at
               // position 0.
               int fallbackIndex = 0;
               int index = 0;
               while (true) {
                  if (!iterator.hasNext()) {
                     index = -1;
                     break;
                  }
                  if (Intrinsics.areEqual(((Channel)iterator.next()).getUrl(), single.getChannel().getUrl())) {
                     break;
                  }
                  index++;
               }

               playChannel(context, channels, index >= 0 ? index : fallbackIndex, null);
               return;
            }
         }
      }

      if (item instanceof HomeItem.SeriesGroup) {
         HomeItem.SeriesGroup group = (HomeItem.SeriesGroup)item;
         MediaServiceLauncher.stopYoutubeBackground(context);
         session.clearSession();
         // The group is handed over through a static field rather than the intent, so it must be
         // set before startActivity.
         HomeStateCache.cachedGroup = group;
         Intent intent = new Intent(context, DetailActivity.class);
         intent.putExtra("mode", "series");
         context.startActivity(intent);
         return;
      }

      // Any item type other than the three handled ones throws; a MoreTile falls through and
      // returns without action.
      if (!(item instanceof HomeItem.MoreTile)) {
         throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Starts PlayerActivity on channels at index; nothing happens when the list is empty or no
    * channel is obtained for index. The list and optional start position reach the player only
    * through HomeStateCache, with the index as the sole intent extra.
    */
   public static void playChannel(Context context, List channels, int index, Long startPosition) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (!channels.isEmpty()) {
         Channel channel = (Channel)r7.h.C0(index, channels);
         if (channel != null) {
            if (!channels.isEmpty()) {
               Iterator iterator = channels.iterator();
               // Any non-YouTube entry stops the background YouTube playback.
               while (iterator.hasNext()) {
                  String youtubeId = ((Channel)iterator.next()).getYoutubeId();
                  if (youtubeId == null || StringsKt.isBlank(youtubeId)) {
                     int serviceState = YoutubeBackgroundService.state;
                     MediaServiceLauncher.stopYoutubeBackground(context);
                     // One non-YouTube entry is enough, so the loop stops at the first one rather
                     // than stopping the service repeatedly.
                     AppState.Companion.getDefaultInstance().clearSession();
                     break;
                  }
               }
            }

            // The chosen channel is recorded as last watched before the player opens; if that
            // write throws, nothing is launched.
            saveLastWatched(context, channel);
            HomeStateCache.cachedItems = channels;
            // Reset first so a position left by an earlier call never carries over when
            // startPosition is null.
            HomeStateCache.cachedTimestamp = null;
            if (startPosition != null) {
               long position = startPosition.longValue();
               // Negative positions are clamped: -500 becomes 0, while 90000 is kept as is.
               HomeStateCache.cachedTimestamp = position < 0L ? 0L : position;
            }

            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("index", index);
            context.startActivity(intent);
         }
      }
   }

   /**
    * Reads the progress list saveProgress stored. A missing preference yields an empty list; any
    * parse error, such as malformed JSON or a non-object element, discards the whole list and
    * returns empty rather than a partial one.
    */
   public static List loadProgress(Context context) {
      String string = context.getSharedPreferences("iptv_progress", 0).getString("entries", null);
      EmptyList emptyList = EmptyList.INSTANCE;
      Object fallback = emptyList;
      if (string == null) {
         return emptyList;
      }

      Object result;
      try {
         JSONArray array = new JSONArray(string);
         i8.a_2 range = f9.d_2.o0(0, array.length());
         ArrayList entries = new ArrayList<>();
         result = entries;
         Iterator iterator = range.iterator();
         while (((i8.b_2)iterator).n) {
            JSONObject jsonObject = array.getJSONObject(((i8.b_2)iterator).nextInt());
            Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
            // Entries without a URL come back null from parseProgressEntry and are left out, so
            // the result may be shorter than the stored array.
            WatchProgress progress = parseProgressEntry(jsonObject);
            if (progress != null) {
               entries.add(progress);
            }
         }
      } catch (Throwable error) {
         result = ResultKt.createFailure(error);
      }

      return (List)(!(result instanceof Result.Failure) ? result : fallback);
   }

   /**
    * Rewrites the stored list without every entry whose URL equals url exactly, keeping the order
    * of the rest. If the stored JSON cannot be parsed it loads as empty, so this call then stores
    * an empty array.
    */
   public static void removeProgress(Context context, String url) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(url, "url");
      Iterable entries = loadProgress(context);
      ArrayList kept = new ArrayList<>();

      for (Object entry : entries) {
         if (!Intrinsics.areEqual(((WatchProgress)entry).channel.getUrl(), url)) {
            kept.add(entry);
         }
      }

      saveProgress(context, kept);
   }

   /**
    * Stores the channel as JSON under last_watched in iptv_store, with nulls written as empty
    * strings; s3Key and fromAws are not included. JSON errors are rethrown unchecked through
    * sneakyThrow.
    */
   public static void saveLastWatched(Context context, Channel channel) {
      try {
         // ZonaTop.hit runs before the write, so if it throws, no last-watched entry is saved.
         ZonaTop.hit(context, channel);
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(channel, "channel");
         SharedPreferences.Editor editor = context.getSharedPreferences("iptv_store", 0).edit();
         JSONObject object = new JSONObject();
         object.put("name", channel.getName());
         object.put("url", channel.getUrl());
         String logo = channel.getLogo();
         object.put("logo", logo == null ? "" : logo);
         String group = channel.getGroup();
         object.put("group", group == null ? "" : group);
         object.put("type", channel.getType().name());
         String youtubeId = channel.getYoutubeId();
         object.put("youtubeId", youtubeId != null ? youtubeId : "");
         object.put("isAdult", channel.isAdult());
         // apply updates the in-memory preferences at once but writes to disk asynchronously.
         editor.putString("last_watched", object.toString()).apply();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Shows a blocking security dialog whose texts depend on kind and returns it, or returns null
    * without showing anything when the activity is finishing or destroyed, since a dialog cannot
    * be attached to such a window.
    */
   public static g.f_2 showSecurityBlock(g.i activity, SessionAccount kind) {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         // Each view is looked up and filled only if present, so the layout may omit any of them.
         View view = LayoutInflater.from(activity).inflate(R.layout.dialog_security_block, null);
         ImageView iconView = (ImageView)view.findViewById(R.id.ivSecurityIcon);
         if (iconView != null) {
            String description = NativeSecurityShield.INSTANCE.text(1);
            if (description == null) {
               byte[] bytes = new byte[9];
               for (int i = 0; i < 9; i++) {
                  bytes[i] = (byte)((securityIconDescription[i] ^ i * 11 + 47 & 255) & 255);
               }
               description = new String(bytes, Charsets.UTF_8);
            }

            iconView.setContentDescription(description);
         }

         TextView eyebrowView = (TextView)view.findViewById(R.id.tvSecurityEyebrow);
         if (eyebrowView != null) {
            String eyebrow = NativeSecurityShield.INSTANCE.text(2);
            if (eyebrow == null) {
               byte[] bytes = new byte[18];
               for (int i = 0; i < 18; i++) {
                  bytes[i] = (byte)((securityEyebrow[i] ^ i * 11 + 47 & 255) & 255);
               }
               eyebrow = new String(bytes, Charsets.UTF_8);
            }

            eyebrowView.setText(eyebrow);
         }

         TextView titleView = (TextView)view.findViewById(R.id.tvSecurityTitle);
         if (titleView != null) {
            // Titles follow the same ordinal mapping as securityMessage: 0 uses shield text 3 and
            // securityTitleOne, 1 uses text 8 and securityTitleTwo.
            int ordinal = kind.ordinal();
            String title;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  throw new NoWhenBranchMatchedException();
               }

               title = NativeSecurityShield.INSTANCE.text(8);
               if (title == null) {
                  byte[] bytes = new byte[22];
                  for (int i = 0; i < 22; i++) {
                     bytes[i] = (byte)((securityTitleTwo[i] ^ i * 11 + 47 & 255) & 255);
                  }
                  title = new String(bytes, Charsets.UTF_8);
               }
            } else {
               title = NativeSecurityShield.INSTANCE.text(3);
               if (title == null) {
                  byte[] bytes = new byte[22];
                  for (int i = 0; i < 22; i++) {
                     bytes[i] = (byte)((securityTitleOne[i] ^ i * 11 + 47 & 255) & 255);
                  }
                  title = new String(bytes, Charsets.UTF_8);
               }
            }

            titleView.setText(title);
         }

         TextView messageView = (TextView)view.findViewById(R.id.tvSecurityMessage);
         if (messageView != null) {
            messageView.setText(securityMessage(kind));
         }

         // ZonaText.fix runs on the filled view before it goes into the dialog.
         ZonaText.fix(view);
         g.f_2 dialog = new g.e(activity).setView(view).a().create();
         Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
         // The show listener receives the dialog, its view and the activity; it must be set before
         // show so it fires for this showing.
         dialog.setOnShowListener(new DialogShowListener2(dialog, view, activity, 2));
         dialog.show();
         return dialog;
      }

      return null;
   }

   /**
    * Flips the channel's favourite state and returns true if it was added, false if it was
    * removed. The stored set is copied before editing because SharedPreferences does not allow
    * changing the instance getStringSet returns, and writing a new set makes the change persist.
    */
   public static boolean toggleFavorite(Context context, Channel channel) {
      SharedPreferences preferences = context.getSharedPreferences("megatv_favorites", 0);
      Set emptySet = EmptySet.INSTANCE;
      Set<String> stringSet = preferences.getStringSet("live_channel_urls", emptySet);
      Set current = stringSet != null ? stringSet : emptySet;
      Set updated = new LinkedHashSet<>(current);
      String key = channelKey(channel);
      // add returns false when the key is already present, so a second toggle on the same channel
      // removes it again.
      boolean added = updated.add(key);
      if (!added) {
         updated.remove(key);
      }

      context.getSharedPreferences("megatv_favorites", 0).edit().putStringSet("live_channel_urls", updated).apply();
      return added;
   }

   /**
    * Replaces the whole progress list with the given entries in order, writing every key
    * parseProgressEntry reads and empty strings for null fields so a later load restores them as
    * null. JSON errors are rethrown unchecked.
    */
   public static void saveProgress(Context context, List list) {
      try {
         JSONArray array = new JSONArray();
         for (WatchProgress progress : (List<WatchProgress>)list) {
            JSONObject object = new JSONObject();
            object.put("name", progress.channel.getName());
            Channel channel = progress.channel;
            object.put("url", channel.getUrl());
            String logo = channel.getLogo();
            if (logo == null) {
               logo = "";
            }
            object.put("logo", logo);
            String group = channel.getGroup();
            if (group == null) {
               group = "";
            }
            object.put("group", group);
            object.put("type", channel.getType().name());
            object.put("fromAws", channel.getFromAws());
            String s3Key = channel.getS3Key();
            if (s3Key == null) {
               s3Key = "";
            }
            object.put("s3Key", s3Key);
            String youtubeId = channel.getYoutubeId();
            if (youtubeId == null) {
               youtubeId = "";
            }
            object.put("youtubeId", youtubeId);
            object.put("isAdult", channel.isAdult());
            object.put("position", progress.positionMs);
            object.put("duration", progress.durationMs);
            object.put("updatedAt", progress.updatedAt);
            array.put(object);
         }

         context.getSharedPreferences("iptv_progress", 0).edit().putString("entries", array.toString()).apply();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked at run time, so the original throwable propagates unchanged; the
      // method never returns, and its RuntimeException return type only lets callers write throw
      // in front of it.
      throw (T) thrown;
   }
}
