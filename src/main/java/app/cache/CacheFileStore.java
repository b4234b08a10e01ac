/*
 * Persists a list of channels or of show groups to a JSON file in the app's private storage and
 * reads it back, with the choice fixed per instance by mode. load hands the work to a
 * single-thread pool, passing this store, the callback and the executor to InitRunnable. saveCache
 * streams the list to a .tmp file and then renames it over the live file. loadCache parses the
 * live file with the static readers, which tolerate null, missing or malformed fields. The static
 * readers serve both modes and expect a JsonReader positioned at the start of an object.
 */
package app.cache;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import callbacks.LoadCallback;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem.SeriesGroup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import repo.RepoLoader;

import app.media.LazyShowSource;

import startup.InitRunnable;

import threading.NamedThreadFactory;

public final class CacheFileStore implements RepoLoader {

    /**
     * Cache file names inside the app's private files directory; saveCache appends .tmp to each
     * while writing.
     */
    private static final String FILE_CHANNELS = "channels_cache.json";
    private static final String FILE_SHOW_GROUPS = "show_groups_cache.json";

    // 1 selects the channel cache, any other value the show group cache
    public final int mode;
    public final Context context;

    /**
     * Keeps the given context as it is; the caller chooses the mode, for example 1 for the channel
     * cache.
     */
    public CacheFileStore(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Defaults to mode 3, which both switches treat as the show group cache, and keeps the
     * application context instead of the passed one, so the store does not retain a shorter-lived
     * context.
     */
    public CacheFileStore(Context context) {
        this.mode = 3;
        this.context = context.getApplicationContext();
    }

    // ── Background loading ────────────────────────────────────────────────────
    @Override
    public void load(LoadCallback callback) {
        // A fresh executor is built on every call, with zero core threads and at most one worker;
        // the unbounded deque queues extra tasks instead of rejecting them.
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 1);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(), threadFactory);
        // Lets idle threads end after the 15-second keep-alive, so the pool winds down by itself
        // once its task finishes.
        executor.allowCoreThreadTimeOut(true);
        // The runnable gets the executor as well as this store and the callback, so the work
        // itself happens inside InitRunnable.
        executor.execute(new InitRunnable(2, this, callback, executor));
    }

    // ── Cache writing ─────────────────────────────────────────────────────────
    public void saveCache(List list) throws IOException {
        switch (mode) {
            case 1: {
                // Writes to a .tmp file first, so a failed write does not truncate the cache that
                // loadCache reads.
                try (FileOutputStream stream = context.openFileOutput(FILE_CHANNELS + ".tmp", Context.MODE_PRIVATE);
                     JsonWriter writer = new JsonWriter(
                             new OutputStreamWriter(
                                     new BufferedOutputStream(stream),
                                     StandardCharsets.UTF_8))) {
                    writer.beginArray();
                    for (Channel c : (List<Channel>) list) {
                        // Only channels with fromAws set are cached, so files written here always
                        // hold fromAws true.
                        if (!c.getFromAws()) continue;
                        writer.beginObject();
                        writer.name("name").value(c.getName());
                        writer.name("url").value(c.getUrl());
                        writer.name("logo").value(c.getLogo());
                        writer.name("s3Key").value(c.getS3Key());
                        writer.name("group").value(c.getGroup());
                        // Stores the enum constant's name so that readChannel can rebuild it with
                        // valueOf.
                        writer.name("type").value(c.getType().name());
                        writer.name("uploadedAt").value(c.getUploadedAt());
                        writer.name("fromAws").value(c.getFromAws());
                        writer.name("isAdult").value(c.isAdult());
                        writer.endObject();
                    }
                    writer.endArray();
                }
                // The swap happens only after the try block has flushed and closed the writer, so
                // the renamed file is complete.
                context.getFileStreamPath(FILE_CHANNELS + ".tmp")
                        .renameTo(context.getFileStreamPath(FILE_CHANNELS));
                return;
            }
            default: {
                try (FileOutputStream stream = context.openFileOutput(FILE_SHOW_GROUPS + ".tmp", Context.MODE_PRIVATE);
                     JsonWriter writer = new JsonWriter(
                             new OutputStreamWriter(
                                     new BufferedOutputStream(stream),
                                     StandardCharsets.UTF_8))) {
                    writer.beginArray();
                    for (SeriesGroup alias : (List<SeriesGroup>) list) {
                        LazyShowSource src = alias.getLazySource();
                        // Groups without a lazy source are skipped, because each cached entry
                        // needs the showFolder that readSeriesGroup requires.
                        if (src == null) continue;
                        writer.beginObject();
                        writer.name("name").value(alias.getName());
                        writer.name("poster").value(alias.getPoster());
                        writer.name("category").value(alias.getCategory());
                        writer.name("uploadedAt").value(alias.getUploadedAt());
                        writer.name("fromAws").value(alias.getFromAws());
                        writer.name("isAdult").value(alias.isAdult());
                        // Prefers the lazy count to the size of the loaded episode list. For
                        // example, a null count with 12 loaded episodes writes 12, while a count
                        // of 40 writes 40 even when no episodes are loaded.
                        Integer lazyEpisodeCount = alias.getLazyEpisodeCount();
                        writer.name("episodeCount").value(Integer.valueOf(
                                lazyEpisodeCount != null
                                        ? lazyEpisodeCount
                                        : alias.getEpisodes().size()));
                        // Lưu source fields
                        writer.name("showFolder").value(src.showFolder);
                        writer.name("categoryName").value(src.categoryName);
                        writer.name("contentType").value(src.contentType.name());
                        writer.endObject();
                    }
                    writer.endArray();
                }
                context.getFileStreamPath(FILE_SHOW_GROUPS + ".tmp")
                        .renameTo(context.getFileStreamPath(FILE_SHOW_GROUPS));
            }
        }
    }

    // ── Cache reading ─────────────────────────────────────────────────────────
    // Returns null when there is no cache file or it cannot be read.
    public ArrayList loadCache() {
        // Both branches return null, not a partial list, when parsing fails midway, so callers can
        // tell a broken or absent cache from an empty array, which yields an empty list.
        switch (mode) {
            case 1: {
                if (!context.getFileStreamPath(FILE_CHANNELS).exists()) return null;
                ArrayList<Channel> list = new ArrayList<>();
                try (FileInputStream stream = context.openFileInput(FILE_CHANNELS);
                     JsonReader reader = new JsonReader(
                             new InputStreamReader(
                                     new BufferedInputStream(stream),
                                     StandardCharsets.UTF_8))) {
                    reader.beginArray();
                    while (reader.hasNext()) list.add(readChannel(reader));
                    reader.endArray();
                } catch (Exception | OutOfMemoryError ignored) {
                    return null;
                }
                return list;
            }
            default: {
                if (!context.getFileStreamPath(FILE_SHOW_GROUPS).exists()) return null;
                ArrayList<SeriesGroup> list = new ArrayList<>();
                try (FileInputStream stream = context.openFileInput(FILE_SHOW_GROUPS);
                     JsonReader reader = new JsonReader(
                             new InputStreamReader(
                                     new BufferedInputStream(stream),
                                     StandardCharsets.UTF_8))) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SeriesGroup alias = readSeriesGroup(reader);
                        // Entries that readSeriesGroup rejects for lacking a showFolder are
                        // dropped, so the list can be shorter than the array.
                        if (alias != null) list.add(alias);
                    }
                    reader.endArray();
                } catch (Exception | OutOfMemoryError ignored) {
                    return null;
                }
                return list;
            }
        }
    }

    // ── Channel JSON parsers ──────────────────────────────────────────────────
    public static Channel readChannel(JsonReader reader) throws IOException {
        // name and url start empty, and readNullableString also turns JSON null into an empty
        // string, so neither is ever null; logo, s3Key and group may stay null.
        String name = "", url = "", logo = null, s3Key = null, group = null;
        ContentType type = ContentType.MOVIE;
        long uploadedAt = 0;
        boolean fromAws = false, isAdult = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "name":       name = readNullableString(reader); break;
                case "url":        url = readNullableString(reader); break;
                case "logo":
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); logo = null; }
                    else { logo = reader.nextString(); }
                    break;
                case "s3Key":
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); s3Key = null; }
                    else { s3Key = reader.nextString(); }
                    break;
                case "group":
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); group = null; }
                    else { group = reader.nextString(); }
                    break;
                case "type":
                    // An unknown or mistyped constant name falls back to MOVIE instead of aborting
                    // the whole file.
                    try { type = ContentType.valueOf(reader.nextString()); }
                    catch (Throwable e) { type = ContentType.MOVIE; }
                    break;
                case "uploadedAt":
                    try { uploadedAt = reader.nextLong(); }
                    catch (Throwable e) { uploadedAt = 0L; }
                    break;
                case "fromAws":
                    try { fromAws = reader.nextBoolean(); }
                    catch (Throwable e) { fromAws = false; }
                    break;
                case "isAdult":
                    try { isAdult = reader.nextBoolean(); }
                    catch (Throwable e) { isAdult = false; }
                    break;
                default:           reader.skipValue();
            }
        }
        reader.endObject();
        // The two null arguments are not stored in the cache file, so a channel rebuilt from it
        // always has them unset.
        return new Channel(name, url, logo, s3Key, group, type, null, uploadedAt, fromAws, null, isAdult);
    }

    // Returns null for entries without a show folder.
    public static SeriesGroup readSeriesGroup(JsonReader reader) throws IOException {
        String name = "", category = "", categoryName = "";
        String poster = null, showFolder = null;
        long uploadedAt = 0;
        boolean fromAws = true, isAdult = false;
        int episodeCount = 0;
        ContentType contentType = ContentType.SERIES;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "name":         name = readNullableString(reader); break;
                case "poster":
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); poster = null; }
                    else { poster = reader.nextString(); }
                    break;
                case "category":     category = readNullableString(reader); break;
                case "categoryName": categoryName = readNullableString(reader); break;
                case "uploadedAt":
                    try { uploadedAt = reader.nextLong(); }
                    catch (Throwable e) { uploadedAt = 0L; }
                    break;
                case "fromAws":
                    try { fromAws = reader.nextBoolean(); }
                    catch (Throwable e) { fromAws = true; }
                    break;
                case "isAdult":
                    try { isAdult = reader.nextBoolean(); }
                    catch (Throwable e) { isAdult = false; }
                    break;
                case "episodeCount":
                    try { episodeCount = reader.nextInt(); }
                    catch (Throwable e) { episodeCount = 0; }
                    break;
                case "showFolder":
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); showFolder = null; }
                    else { showFolder = reader.nextString(); }
                    break;
                case "contentType":
                    try { contentType = ContentType.valueOf(reader.nextString()); }
                    catch (Throwable e) { contentType = ContentType.SERIES; }
                    break;
                default: reader.skipValue();
            }
        }
        reader.endObject();

        // The check runs after endObject, so the reader has already moved past a discarded entry
        // and the caller's array loop stays in step.
        if (showFolder == null) return null;
        LazyShowSource source = new LazyShowSource(showFolder, categoryName, contentType, isAdult);
        // The group gets no episodes, only the cached episodeCount and a LazyShowSource built from
        // showFolder, categoryName, contentType and isAdult.
        return new SeriesGroup(name, poster, category, Collections.emptyList(), null,
                uploadedAt, fromAws, isAdult, source, Integer.valueOf(episodeCount));
    }

    /**
     * Consumes a JSON null and returns an empty string, so the reader stays positioned for the
     * next name.
     */
    public static String readNullableString(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return ""; }
        return reader.nextString();
    }
}
