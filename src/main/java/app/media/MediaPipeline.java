/*
 * The steps a download is made of. DownloadCoroutine calls the static helpers: a safe file name,
 * one stream fetched into a cache file (cancel flag checked on every read), a video file and an
 * audio file muxed into one MP4, an audio file decoded and encoded as MP3 with its title and
 * artist tags, and the MP3 published in Music/YouTube Premium. runForContext is the suspend entry
 * that AudioDownloader uses: it runs the audio DownloadCoroutine on Dispatchers.IO, with
 * SuspendCallState as its continuation.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import kotlin.jvm.functions.Function1;
import http.HttpClient;
import http.HttpResponse;
import httpbody.HttpBody;
import httprequest.HttpRequestBuilder;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;

/**
 * The class holds no state. Only runForContext needs an instance, which runForCaller makes fresh
 * on each call; every other helper is static.
 */
public final class MediaPipeline {

    /**
     * Suspend entry of the audio download: label 0 starts the DownloadCoroutine (variant 0) on
     * Dispatchers.IO, and SuspendCallState calls back in with label 1 and the saved URI string.
     */
    public final Object runForContext(Context context, HttpClient client, AudioDownload audio, Function1 onProgress, w7.c_2 completion) {
        // A SuspendCallState whose label has the top bit set is this method's own state coming
        // back in. The bit is cleared so the switch sees the saved label; any other completion is
        // wrapped in a fresh state.
        SuspendCallState state;
        if (completion instanceof SuspendCallState && (((SuspendCallState) completion).label & Integer.MIN_VALUE) != 0) {
            state = (SuspendCallState) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new SuspendCallState(this, completion);
        }
        // On a fresh call this is whatever the new state holds. On a resume it is the value or
        // failure the download produced.
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label moves to 1 before the download starts, so a resume after suspension
                // lands in case 1 and not in a second launch.
                state.label = 1;
                result = m8.y_2.v(Dispatchers.getIO(), new DownloadCoroutine(context, audio, client, onProgress, null, 0), state);
                // The suspended marker goes straight up to the caller; the real result arrives
                // later through state.
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 1:
                // A failed download is rethrown here. Otherwise the saved item's URI string is
                // returned as it came.
                ResultKt.throwOnFailure(result);
                return result;
            default:
                // A label other than 0 or 1 means the state was resumed without first being
                // started through this method.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** AudioDownloader's way in from a Kotlin suspend call: the caller's continuation, as the w7.c_2 SuspendCallState completes. */
    static Object runForCaller(Context context, HttpClient client, AudioDownload audio, Function1 onProgress, kotlin.coroutines.Continuation<Object> caller) {
        // The anonymous completion's h rethrows a failed result and otherwise hands the result
        // back unchanged.
        return new MediaPipeline().runForContext(context, client, audio, onProgress, new w7.c_2(u7.c_2.of(caller)) {
            @Override
            public Object h(Object result) {
                ResultKt.throwOnFailure(result);
                return result;
            }
        });
    }

    /** Characters no file system takes are replaced, spaces folded, and the name kept short. */
    public static String sanitizeFileName(String title, String fallback) {
        // Whitespace runs fold to one space before the forbidden characters become "_". "a/b:  c"
        // becomes "a/b: c" and then "a_b_ c". A null title becomes "", and so does a title of
        // blanks after trim, so either gets fallback.
        String name = title == null ? "" : title.replaceAll("\\s+", " ").replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        // After the cut the name is trimmed again, so a space at position 80 is not left at the
        // end.
        if (name.length() > 80) {
            name = name.substring(0, 80).trim();
        }
        return name.isEmpty() ? fallback : name;
    }

    /**
     * Fetches url into file with the same headers as the audio path, checking the job's cancel
     * flag after every read and passing the bytes written so far (a Long) to onBytes.
     */
    public static void downloadToFile(HttpClient client, String url, File file, int downloadId, Function1 onBytes) throws IOException, AppException {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url(url);
        builder.header("User-Agent", "Mozilla/5.0 (Linux; Android 11; SmartTV) AppleWebKit/537.36 Chrome/120.0 Safari/537.36");
        builder.header("Accept-Language", "es-ES,es;q=0.9,en;q=0.8");
        // Asking for the identity encoding keeps the body uncompressed, so the counts passed to
        // onBytes match the bytes stored in file.
        builder.header("Accept-Encoding", "identity");
        builder.header("Referer", "https://www.youtube.com/");
        builder.header("Origin", "https://www.youtube.com");
        // The range starts at byte 0 and is open-ended, which asks for the whole stream from its
        // start.
        builder.header("Range", "bytes=0-");
        builder.get();
        // execute blocks, so this runs entirely on the caller's thread.
        HttpResponse response = client.newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful()) {
                // The message carries the status code; a 403 reply gives "No se pudo descargar el
                // archivo (403)".
                throw new IllegalStateException("No se pudo descargar el archivo (" + response.code + ")");
            }
            HttpBody body = response.body;
            if (body == null) {
                throw new IllegalStateException("Respuesta vacía");
            }
            // Both the stream buffer and the copy buffer are 262144 bytes (256 KiB).
            try (InputStream in = new BufferedInputStream(body.source().inputStream(), 262144);
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[262144];
                long written = 0L;
                int read;
                // read gives -1 only at the end of the stream. A zero-length read still passes the
                // cancel check but reports no progress.
                while ((read = in.read(buffer)) >= 0) {
                    // The cancel check runs before each write, so a cancelled job stops within one
                    // buffer. The streams close through try-with-resources and the response
                    // through finally.
                    DownloadCancellation.throwIfCancelled(downloadId);
                    if (read != 0) {
                        out.write(buffer, 0, read);
                        written += read;
                        // The count is cumulative: reads of 262144 and then 1000 bytes report
                        // 262144 and then 263144.
                        onBytes.invoke(written);
                    }
                }
            }
        } finally {
            // The response is closed on every path, including the error throws above.
            response.close();
        }
    }

    /**
     * Muxes the first video track of video and the first audio track of audio into a temporary
     * MP4 next to them, then copies it into out. MediaMuxer's own errors ("Failed to add the
     * track to the muxer", ...) are left as they are, since DownloadCoroutine picks its notice by them.
     */
    public static void muxToStream(File video, File audio, OutputStream out, int downloadId) throws IOException, AppException {
        // The temporary MP4 sits in the video's folder and is deleted in the outer finally on
        // success and failure alike.
        File muxed = File.createTempFile("yt_mux_", ".mp4", video.getParentFile());
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        try {
            videoExtractor.setDataSource(video.getPath());
            audioExtractor.setDataSource(audio.getPath());
            int videoTrack = findTrack(videoExtractor, "video/");
            int audioTrack = findTrack(audioExtractor, "audio/");
            // A missing track in either file stops the job before any muxer or temporary content
            // is written.
            if (videoTrack < 0 || audioTrack < 0) {
                throw new IllegalStateException("No se encontraron pistas para el muxer");
            }
            videoExtractor.selectTrack(videoTrack);
            audioExtractor.selectTrack(audioTrack);
            android.media.MediaMuxer muxer = new android.media.MediaMuxer(muxed.getPath(), android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                // Both tracks are added before start, as MediaMuxer takes no new tracks once
                // started.
                int videoIndex = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack));
                int audioIndex = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
                muxer.start();
                // The video track is copied to its end before the audio track starts; each copy
                // checks the cancel flag per sample.
                copySamples(videoExtractor, muxer, videoIndex, downloadId);
                copySamples(audioExtractor, muxer, audioIndex, downloadId);
                muxer.stop();
            } finally {
                // release runs even when stop or a copy throws, so the muxer is never left open.
                muxer.release();
            }
            // The copy starts only after the muxer is released, so it reads the finished MP4.
            try (FileInputStream in = new FileInputStream(muxed)) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            // The temporary file goes only after both extractors are released, whether or not the
            // copy into out succeeded.
            muxed.delete();
        }
    }

    private static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        // -1 when no track's MIME starts with prefix; a file with only a video/avc track, searched
        // with "audio/", gives -1.
        return -1;
    }

    private static void copySamples(MediaExtractor extractor, android.media.MediaMuxer muxer, int trackIndex, int downloadId) throws AppException {
        // One 2 MiB buffer is reused for every sample of the track.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            // A negative size marks the end of the selected track.
            if (size < 0) {
                return;
            }
            DownloadCancellation.throwIfCancelled(downloadId);
            // Sync samples are passed on as key frames, so the MP4 keeps its seek points.
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            // The offset is 0 because readSampleData wrote the sample at the start of the buffer.
            info.set(0, size, extractor.getSampleTime(), flags);
            muxer.writeSampleData(trackIndex, buffer, info);
            extractor.advance();
        }
    }

    /**
     * Decodes the first audio track of input to 16-bit PCM with MediaCodec and encodes it as MP3
     * (LAME, through jump3r) into output, with an ID3v2 tag holding title and artist. onPercent
     * gets the decoded share of the duration, 0 to 100, each time it changes.
     */
    public static void convertToMp3(File input, File output, String title, String artist, Function1 onPercent) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        Mp3Writer writer = null;
        try (FileOutputStream out = new FileOutputStream(output)) {
            extractor.setDataSource(input.getPath());
            int track = findTrack(extractor, "audio/");
            if (track < 0) {
                throw new IllegalStateException("El archivo no tiene audio");
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            // With no duration (-1) no progress is reported while decoding, and the caller hears
            // only the final 100.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1L;
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            // These values come from the container and are replaced if the decoder reports its own
            // output format.
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int lastPercent = -1;
            while (true) {
                if (!inputDone) {
                    // Each dequeue waits up to 10000 µs (10 ms), so the loop alternates between
                    // feeding input and draining output.
                    int inIndex = decoder.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = decoder.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuffer, 0);
                        if (size < 0) {
                            // An empty end-of-stream buffer is queued once. inputDone stops
                            // further feeding, while the loop keeps draining output until the flag
                            // comes back out.
                            decoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, 10000);
                // A format change only matters before the first PCM arrives, since the writer is
                // built once with the rate and channel count known at that moment.
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = decoder.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (outIndex >= 0) {
                    if (info.size > 0) {
                        // The writer is created lazily, at the first non-empty output, so it takes
                        // the decoder's reported format rather than the container's.
                        if (writer == null) {
                            writer = new Mp3Writer(sampleRate, channels, title, artist);
                        }
                        ByteBuffer pcm = decoder.getOutputBuffer(outIndex);
                        // Position and limit frame the valid bytes. The slice starts at index 0,
                        // which the writer's absolute getShort offsets rely on.
                        pcm.position(info.offset);
                        pcm.limit(info.offset + info.size);
                        writer.encode(pcm.slice().order(ByteOrder.nativeOrder()), out);
                        if (durationUs > 0L) {
                            // The percent is clamped to 0–100. With durationUs 200000000 and a
                            // sample at 50000000 µs, it is 50000000*100/200000000 = 25.
                            int percent = (int) Math.max(0L, Math.min(100L, info.presentationTimeUs * 100L / durationUs));
                            if (percent != lastPercent) {
                                onPercent.invoke(percent);
                                lastPercent = percent;
                            }
                        }
                    }
                    // Every dequeued output buffer goes back to the codec, empty ones included,
                    // before the end-of-stream check.
                    decoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // A stream that decoded to no samples never built a writer, so there is nothing to
            // flush.
            if (writer == null) {
                throw new IllegalStateException("El audio no tiene muestras");
            }
            writer.finish(out);
            // 100 is always sent at the end, even when the last computed percent was lower or the
            // duration was unknown.
            onPercent.invoke(100);
        } finally {
            // The decoder is released only if it was created. The output file is closed by the
            // try-with-resources.
            if (decoder != null) {
                decoder.release();
            }
            extractor.release();
        }
    }

    /** A LAME encoder (jump3r's pure-Java port) wired the way its own front end wires it. */
    private static final class Mp3Writer {
        private final Lame lame = new Lame();
        private final LameGlobalFlags flags;
        private final int channels;
        /**
         * These buffers only grow: each is replaced when a larger PCM chunk arrives and is reused
         * for smaller ones.
         */
        private byte[] mp3 = new byte[0];
        private int[] left = new int[0];
        private int[] right = new int[0];

        Mp3Writer(int sampleRate, int channels, String title, String artist) {
            this.channels = channels;
            GainAnalysis gain = new GainAnalysis();
            BitStream bitStream = new BitStream();
            Presets presets = new Presets();
            QuantizePVT quantizePvt = new QuantizePVT();
            Quantize quantize = new Quantize();
            VBRTag vbrTag = new VBRTag();
            Version version = new Version();
            ID3Tag id3 = new ID3Tag();
            Reservoir reservoir = new Reservoir();
            Takehiro takehiro = new Takehiro();
            MPGLib mpg = new MPGLib();
            Interface mpgInterface = new Interface();
            Common common = new Common();
            lame.setModules(gain, bitStream, presets, quantizePvt, quantize, vbrTag, version, id3, mpg);
            bitStream.setModules(gain, mpg, version, vbrTag);
            id3.setModules(bitStream, version);
            presets.setModules(lame);
            quantize.setModules(bitStream, reservoir, quantizePvt, takehiro);
            quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
            reservoir.setModules(bitStream);
            takehiro.setModules(quantizePvt);
            vbrTag.setModules(lame, bitStream, version);
            mpg.setModules(mpgInterface, common);
            mpgInterface.setModules(vbrTag, common);
            flags = lame.lame_init();
            // The encoder gets one or two channels: 6 becomes 2 and 0 becomes 1. encode still
            // steps through the PCM by the decoder's own channel count.
            flags.num_channels = Math.min(2, Math.max(1, channels));
            flags.in_samplerate = sampleRate;
            // The encoder is set to a 192 kbit/s bitrate at quality level 5.
            flags.brate = 192;
            flags.quality = 5;
            // The tag is set up on the flags before lame_init_params, together with the
            // automatic-write flag, so it is part of the configured encoder.
            id3.id3tag_init(flags);
            id3.id3tag_add_v2(flags);
            if (title != null) {
                id3.id3tag_set_title(flags, title);
            }
            if (artist != null) {
                id3.id3tag_set_artist(flags, artist);
            }
            flags.write_id3tag_automatic = true;
            // A negative return means the parameters were refused, and the constructor throws.
            if (lame.lame_init_params(flags) < 0) {
                throw new IllegalStateException("No se pudo iniciar el codificador MP3");
            }
        }

        /** pcm holds interleaved 16-bit samples; channels past the second are left out. */
        void encode(ByteBuffer pcm, OutputStream out) throws IOException {
            // Frames are sample groups of 2 bytes per channel: 4096 bytes of stereo PCM give
            // 4096/2/2 = 1024 frames, and the same bytes in mono give 2048.
            int frames = pcm.remaining() / 2 / channels;
            if (left.length < frames) {
                left = new int[frames];
                right = new int[frames];
                // The output buffer is 1.25 times the frame count plus 7200 bytes; for 1024 frames
                // that is 1280 + 7200 = 8480.
                mp3 = new byte[(int) (1.25 * frames) + 7200];
            }
            for (int i = 0; i < frames; i++) {
                // base is the byte offset of frame i; in stereo, frame 3 starts at 3*2*2 = 12.
                int base = i * channels * 2;
                // Each 16-bit sample is shifted into the top half of an int for the int-sample
                // encode call. Mono input copies the left value into right.
                left[i] = pcm.getShort(base) << 16;
                right[i] = channels > 1 ? pcm.getShort(base + 2) << 16 : left[i];
            }
            // The return is the number of MP3 bytes written into mp3, or a negative error code.
            int size = lame.lame_encode_buffer_int(flags, left, right, frames, mp3, 0, mp3.length);
            if (size < 0) {
                throw new IllegalStateException("No se pudo codificar el MP3");
            }
            out.write(mp3, 0, size);
        }

        void finish(OutputStream out) throws IOException {
            byte[] tail = new byte[7200];
            // The flush writes out the frames the encoder still holds into a fresh 7200-byte tail
            // buffer.
            int size = lame.lame_encode_flush(flags, tail, 0, tail.length);
            if (size > 0) {
                out.write(tail, 0, size);
            }
            // The encoder is closed only after its last bytes are flushed and written.
            lame.lame_close(flags);
        }
    }

    /**
     * Publishes file as name.mp3 in the Music collection (Music/YouTube Premium, pending while it
     * is written on API 29 and above); a failed copy deletes the row again.
     */
    public static Uri saveMp3(Context context, File file, String name) throws IOException {
        ContentValues values = new ContentValues();
        // The display name gets the extension: "Song" is saved as "Song.mp3".
        values.put("_display_name", name.concat(".mp3"));
        values.put("mime_type", "audio/mpeg");
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 29 and above the row gets a folder under Music and stays pending, hidden from
        // other apps, until the copy ends.
        if (sdkInt >= 29) {
            values.put("relative_path", "Music/YouTube Premium");
            values.put("is_pending", 1);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI means no row was created, so there is nothing to clean up before throwing.
        if (uri == null) {
            throw new IllegalStateException("No se pudo crear el archivo MP3");
        }
        try {
            OutputStream out = resolver.openOutputStream(uri);
            if (out == null) {
                throw new IllegalStateException("No se pudo guardar el MP3");
            }
            // Both streams close when the copy ends, so the bytes are complete before the row is
            // published.
            try (OutputStream target = out; FileInputStream in = new FileInputStream(file)) {
                ByteStreamsKt.copyTo(in, target, 8192);
            }
        } catch (IOException | RuntimeException e) {
            // The half-written row is deleted so no broken entry stays in the collection, and the
            // original error is rethrown.
            resolver.delete(uri, null, null);
            throw e;
        }
        if (sdkInt >= 29) {
            ContentValues published = new ContentValues();
            published.put("is_pending", 0);
            // Clearing is_pending publishes the finished file; below API 29 the row was never
            // pending.
            resolver.update(uri, published, null, null);
        }
        return uri;
    }
}
