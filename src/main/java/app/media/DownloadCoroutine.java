/*
 * Runs one audio or video download as a coroutine body and returns the saved item's content URI as
 * a string. The audio path streams the response into a cache file and reports 0 to 25 percent
 * while it does. It then converts that file to MP3, saves it, and reports 100. The video path
 * first creates a pending MediaStore video entry. It downloads the video stream, and the audio
 * stream if one is given, into cache files, then muxes or copies them into that entry and
 * publishes it. Both paths register a cancel flag under a fresh download id, update a notification
 * as they go, and delete every temporary file whether they succeed or fail.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import continuations.SuspendLambda;
import coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import http.HttpClient;
import http.HttpResponse;
import httpbody.HttpBody;
import httprequest.HttpRequestBuilder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Handles both media kinds with one class. The variant chosen at construction decides how the
 * option is cast and which branch of invokeSuspend runs.
 */
public final class DownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A value of 0 selects the audio path. Any other value selects the video path.
     */
    public final int variant;
    public final Context context;
    /**
     * Holds an AudioDownload when variant is 0 and a VideoDownloadOption otherwise. A mismatch
     * fails with ClassCastException in create or invokeSuspend.
     */
    public final Object option;
    public final HttpClient okHttp;
    /**
     * Receives boxed Integer percentages, from 0 up to at most 100.
     */
    public final Function1 onProgress;

    public DownloadCoroutine(Context context, Object option, HttpClient okHttpClient, Function1 onProgress, Continuation continuation, int variant) {
        super(continuation);
        this.variant = variant;
        this.context = context;
        this.option = option;
        this.okHttp = okHttpClient;
        this.onProgress = onProgress;
    }

    /**
     * Both switch arms are identical. Each builds a fresh instance through create and runs it
     * immediately with Unit as the resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.variant) {
            case 0:
                return ((DownloadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DownloadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Copies every captured field into a new instance bound to the given continuation. The cast
     * here fails early if the option does not match the variant.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                AudioDownload audioDownload = (AudioDownload) this.option;
                return new DownloadCoroutine(this.context, audioDownload, this.okHttp, this.onProgress, continuation, 0);
            }
            default: {
                VideoDownloadOption videoDownloadOption = (VideoDownloadOption) this.option;
                return new DownloadCoroutine(this.context, videoDownloadOption, this.okHttp, this.onProgress, continuation, 1);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.variant) {
                case 0: {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // Takes a unique id from the shared counter and registers an uncancelled flag
                    // under it. throwIfCancelled checks that flag inside the copy loop.
                    int downloadId = DownloadCancellation.idGenerator.getAndIncrement();
                    Integer key = downloadId;
                    DownloadCancellation.cancelFlags.put(key, new AtomicBoolean(false));
                    DownloadNotifications.showDownloadProgress(this.context, downloadId, "Descargando MP3", 0);
                    AudioDownload audioDownload = (AudioDownload) this.option;
                    String fileName = MediaPipeline.sanitizeFileName(audioDownload.title, "YouTube_Audio");
                    // The temp file is created before the request so that every failure path below
                    // can delete it.
                    File tempAudio = File.createTempFile("yt_audio_", ".bin", this.context.getCacheDir());
                    HttpResponse response;
                    HttpBody body;
                    try {
                        HttpRequestBuilder builder = new HttpRequestBuilder();
                        builder.url(audioDownload.url);
                        builder.header("User-Agent", "Mozilla/5.0 (Linux; Android 11; SmartTV) AppleWebKit/537.36 Chrome/120.0 Safari/537.36");
                        builder.header("Accept-Language", "es-ES,es;q=0.9,en;q=0.8");
                        // Asks for an uncompressed body, so the bytes counted in the loop line up
                        // with the declared content length used for the percentage.
                        builder.header("Accept-Encoding", "identity");
                        builder.header("Referer", "https://www.youtube.com/");
                        builder.header("Origin", "https://www.youtube.com");
                        builder.header("Range", "bytes=0-");
                        builder.get();
                        response = this.okHttp.newCall(builder.build()).execute();
                        body = response.body;
                    } catch (Throwable th) {
                        tempAudio.delete();
                        DownloadNotifications.showDownloadFailed(this.context, downloadId, "No se pudo completar el audio. Inténtalo de nuevo.");
                        throw th;
                    }
                    String result;
                    try {
                        try {
                            if (!response.isSuccessful()) {
                                throw new IllegalStateException("No se pudo descargar el audio (" + response.code + ")");
                            }
                            // A missing body or an unknown length gives -1. With -1 the loop below
                            // still copies the data but never reports progress.
                            long contentLength = body != null ? body.contentLength() : -1L;
                            if (body == null) {
                                throw new IllegalStateException("Respuesta de audio vacía");
                            }
                            InputStream inputStream = body.source().inputStream();
                            try {
                                // Both the stream buffer and the read array are 262144 bytes (256
                                // KiB).
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 262144);
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(tempAudio);
                                    try {
                                        byte[] buffer = new byte[262144];
                                        int lastPercent = -1;
                                        long written = 0L;
                                        while (true) {
                                            // A negative return means end of stream. That is the
                                            // only way out of the loop other than an exception.
                                            int read = bufferedInputStream.read(buffer);
                                            if (read < 0) {
                                                break;
                                            }
                                            // Checked after each read and before the write, so a
                                            // cancellation stops the copy within one buffer's
                                            // worth of data.
                                            DownloadCancellation.throwIfCancelled(downloadId);
                                            if (read != 0) {
                                                fileOutputStream.write(buffer, 0, read);
                                                written += (long) read;
                                                if (contentLength > 0L) {
                                                    // The raw audio download covers the first 25% of the progress.
                                                    int percent = (int) (25L * written / contentLength);
                                                    // Clamps the value in case the server sends more
                                                    // bytes than it declared. For example, 25 × 21 MB /
                                                    // 20 MB gives 26, which becomes 25.
                                                    if (percent > 25) {
                                                        percent = 25;
                                                    }
                                                    // Callbacks and notification updates fire only when
                                                    // the integer percent changes, not on every buffer.
                                                    if (percent != lastPercent) {
                                                        this.onProgress.invoke(new Integer(percent));
                                                        DownloadNotifications.showDownloadProgress(this.context, downloadId, "Descargando MP3", percent);
                                                        lastPercent = percent;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable th) {
                                        // Closes the file while keeping the original throwable as
                                        // the primary error. On success it is closed explicitly
                                        // just below. The same pattern repeats outward for the
                                        // buffered stream, the raw stream and the response.
                                        CloseableKt.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(bufferedInputStream, th);
                                    throw th;
                                }
                                bufferedInputStream.close();
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(inputStream, th);
                                throw th;
                            }
                            inputStream.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(response, th);
                            throw th;
                        }
                        response.close();
                        // The MP3 goes to a second cache file that the finally block deletes once
                        // the MP3 has been saved or has failed.
                        File tempMp3 = File.createTempFile("yt_mp3_", ".mp3", this.context.getCacheDir());
                        try {
                            // Conversion gets its own listener built from the same progress
                            // callback, context and download id. It runs only after the response
                            // has been closed.
                            MediaPipeline.convertToMp3(tempAudio, tempMp3, audioDownload.title, audioDownload.author, new Mp3ProgressListener(this.onProgress, this.context, downloadId));
                            // The returned Uri becomes the string result. The callback's 100 and
                            // the done notification fire only after saving succeeds.
                            Uri uri = MediaPipeline.saveMp3(this.context, tempMp3, fileName);
                            this.onProgress.invoke(new Integer(100));
                            DownloadNotifications.showDownloadDone(this.context, downloadId, "MP3 guardado");
                            result = uri.toString();
                        } finally {
                            tempMp3.delete();
                        }
                    } catch (Throwable th) {
                        tempAudio.delete();
                        DownloadNotifications.showDownloadFailed(this.context, downloadId, th instanceof AppException ? "Descarga cancelada" : "No se pudo completar el audio. Inténtalo de nuevo.");
                        throw th;
                    }
                    tempAudio.delete();
                    return result;
                }
                default: {
                    CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // The video path registers its own id and cancel flag exactly as the audio
                    // path does.
                    int downloadId = DownloadCancellation.idGenerator.getAndIncrement();
                    Integer key = downloadId;
                    DownloadCancellation.cancelFlags.put(key, new AtomicBoolean(false));
                    VideoDownloadOption videoDownloadOption = (VideoDownloadOption) this.option;
                    int height = videoDownloadOption.height;
                    // The notification title includes the chosen height, for example 720 followed
                    // by the suffix.
                    DownloadNotifications.showDownloadProgress(this.context, downloadId, "Descargando MP4 " + videoDownloadOption.height + "p", 0);
                    String fileName = MediaPipeline.sanitizeFileName(videoDownloadOption.title, "YouTube_Video");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", fileName.concat(".mp4"));
                    contentValues.put("mime_type", "video/mp4");
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The relative_path and is_pending columns are set only on API 29 and above.
                    // On older devices the entry is inserted without them.
                    if (sdkInt >= 29) {
                        contentValues.put("relative_path", "Movies/YouTube Premium");
                        contentValues.put("is_pending", new Integer(1));
                    }
                    ContentResolver contentResolver = this.context.getContentResolver();
                    // Returns null when the entry cannot be created. That failure is thrown before
                    // the try block, so there is no row to delete yet.
                    Uri uriInsert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    if (uriInsert == null) {
                        throw new IllegalStateException("No se pudo crear el archivo MP4");
                    }
                    try {
                        File tempVideo = File.createTempFile("yt_video_", ".bin", this.context.getCacheDir());
                        // An audio temp file exists only when the option carries a separate audio
                        // URL.
                        File tempAudio = videoDownloadOption.audioUrl != null ? File.createTempFile("yt_audio_", ".bin", this.context.getCacheDir()) : null;
                        try {
                            // Adds both stream sizes so one expected total covers both downloads.
                            // For example, 40 MB of video and 5 MB of audio give 45 MB. A sum of
                            // zero or less becomes -1.
                            long totalBytes = videoDownloadOption.sizeBytes + videoDownloadOption.audioSizeBytes;
                            long expectedBytes = totalBytes > 0L ? totalBytes : -1L;
                            // The video stream downloads first and the audio stream second. Both
                            // listeners share the same expected total, download id and callback.
                            MediaPipeline.downloadToFile(this.okHttp, videoDownloadOption.url, tempVideo, downloadId,
                                    new DownloadProgressListener(expectedBytes, this.onProgress, this.context, downloadId, videoDownloadOption));
                            String audioUrl = videoDownloadOption.audioUrl;
                            // Both values come from the same field, so muxing happens exactly when
                            // an audio URL was given. Otherwise the video file is copied into the
                            // entry unchanged.
                            if (tempAudio != null && audioUrl != null) {
                                MediaPipeline.downloadToFile(this.okHttp, audioUrl, tempAudio, downloadId,
                                        new DownloadProgressListener(expectedBytes, videoDownloadOption, this.onProgress, this.context, downloadId));
                                OutputStream outputStream = contentResolver.openOutputStream(uriInsert);
                                if (outputStream == null) {
                                    throw new IllegalStateException("No se pudo guardar el MP4");
                                }
                                try {
                                    // Writes the combined video and audio straight into the
                                    // MediaStore entry. The download id is passed along as well.
                                    MediaPipeline.muxToStream(tempVideo, tempAudio, outputStream, downloadId);
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(outputStream, th);
                                    throw th;
                                }
                                outputStream.close();
                            } else {
                                OutputStream outputStream = contentResolver.openOutputStream(uriInsert);
                                if (outputStream == null) {
                                    throw new IllegalStateException("No se pudo guardar el MP4");
                                }
                                try {
                                    // Copies the single downloaded stream byte for byte. Input and
                                    // output are closed in the same keep-the-original-error
                                    // pattern.
                                    FileInputStream fileInputStream = new FileInputStream(tempVideo);
                                    try {
                                        ByteStreamsKt.copyTo(fileInputStream, outputStream, 8192);
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(fileInputStream, th);
                                        throw th;
                                    }
                                    fileInputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(outputStream, th);
                                    throw th;
                                }
                                outputStream.close();
                            }
                            // Marks 95 percent once the entry is written and before the pending
                            // flag is cleared.
                            this.onProgress.invoke(new Integer(95));
                            DownloadNotifications.showDownloadProgress(this.context, downloadId, "Finalizando MP4 " + height + "p", 95);
                        } catch (Throwable th) {
                            tempVideo.delete();
                            if (tempAudio != null) {
                                tempAudio.delete();
                            }
                            throw th;
                        }
                        tempVideo.delete();
                        if (tempAudio != null) {
                            tempAudio.delete();
                        }
                        // Clearing is_pending publishes the entry. This happens only after the
                        // temporary files are gone.
                        if (sdkInt >= 29) {
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("is_pending", new Integer(0));
                            contentResolver.update(uriInsert, contentValues2, null, null);
                        }
                        DownloadNotifications.showDownloadDone(this.context, downloadId, "MP4 guardado " + height + "p");
                        return uriInsert.toString();
                    } catch (Throwable th) {
                        // Removes the partially written or pending entry, so a failed download
                        // leaves no item behind.
                        contentResolver.delete(uriInsert, null, null);
                        String failureMessage;
                        // Chooses the notification text. An AppException gets the cancelled
                        // message. A message containing the track-add text, ignoring case, gets
                        // the unsupported-quality message. One containing "muxer" gets the
                        // preparation message. Anything else gets the generic retry message. The
                        // original throwable is still rethrown.
                        if (!(th instanceof AppException)) {
                            String message = th.getMessage();
                            if (message != null && StringsKt.contains(message, "Failed to add the track", true)) {
                                failureMessage = "Esta calidad de video no es compatible con este dispositivo. Elige otra calidad.";
                            } else {
                                String message2 = th.getMessage();
                                failureMessage = message2 != null && StringsKt.contains(message2, "muxer", true)
                                        ? "No se pudo preparar el video. Elige otra calidad."
                                        : "No se pudo completar la descarga. Intenta otra vez.";
                            }
                        } else {
                            failureMessage = "Descarga cancelada";
                        }
                        DownloadNotifications.showDownloadFailed(this.context, downloadId, failureMessage);
                        throw th;
                    }
                }
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original exception, checked or not, propagates unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
