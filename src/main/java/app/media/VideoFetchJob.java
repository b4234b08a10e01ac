/*
 * Resolves a YouTube video id into a VideoSource holding a playable stream URL, display title,
 * uploader and first thumbnail URL. invoke calls create to build a fresh copy bound to the given
 * continuation, then runs invokeSuspend on it immediately with Unit. The body never returns the
 * suspended marker, so the blocking extractor call completes within that call.
 * StreamResolver.selectVideoStream chooses the stream from the StreamInfo, and its result goes
 * through ZonaFire.video. A null result from that is reported as a ResolveException.
 */
package app.media;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import continuation.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.SuspendLambda;

public final class VideoFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean allowFallback;
    public final String videoId;
    public final StreamResolver resolver;

    public VideoFetchJob(String videoId, StreamResolver resolver, boolean z, Continuation completion) {
        super(completion);
        this.videoId = videoId;
        this.resolver = resolver;
        this.allowFallback = z;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((VideoFetchJob) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StreamResolver resolver = this.resolver;
        boolean allowFallback = this.allowFallback;
        return new VideoFetchJob(this.videoId, resolver, allowFallback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            String trimmed = StringsKt.trim(this.videoId).toString();
            // Blank ids throw IllegalArgumentException before the inner try, so callers see that
            // type rather than a ResolveException.
            if (StringsKt.isBlank(trimmed)) {
                throw new IllegalArgumentException("Video inv\u00e1lido");
            }
            NewPipeSetup setup = NewPipeSetup.INSTANCE;
            StreamResolver resolver = this.resolver;
            // The extractor must be initialised with the app context before StreamInfo.getInfo
            // runs.
            setup.ensureInitialized(resolver.client);
            try {
                // Uri.encode keeps characters such as & or spaces in the id from breaking the
                // watch URL.
                String url = "https://www.youtube.com/watch?v=" + Uri.encode(trimmed);
                StreamInfo info = StreamInfo.getInfo(ServiceList.YouTube, url);
                Intrinsics.checkNotNull(info);
                String streamUrl = ZonaFire.video(info, StreamResolver.pickStreamUrl(resolver, info));
                if (streamUrl == null) {
                    throw new ResolveException("YouTube no entreg\u00f3 una pista reproducible con audio");
                }
                String name = info.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                String title = StringsKt.trim(name).toString();
                // A blank title falls back to "YouTube" and a null uploader becomes the empty
                // string; with no thumbnails, the thumbnail URL is null.
                String displayTitle = StringsKt.isBlank(title) ? "YouTube" : title;
                String uploaderName = info.getUploaderName();
                String uploader = StringsKt.trim(uploaderName == null ? "" : uploaderName).toString();
                List<Image> thumbnails = info.getThumbnails();
                Intrinsics.checkNotNullExpressionValue(thumbnails, "getThumbnails(...)");
                Image image = (Image) CollectionsKt.firstOrNull(thumbnails);
                String thumbnailUrl = image != null ? image.getUrl() : null;
                return new VideoSource(streamUrl, displayTitle, uploader, thumbnailUrl);
            } catch (ResolveException e) {
                throw e;
            } catch (Throwable e) {
                throw new ResolveException(StreamResolver.errorMessage(resolver, e, "No se pudo extraer el video en este dispositivo"));
            }
        } catch (Throwable undeclared) {
            // Any throwable leaves through rethrow unchanged, checked or not.
            throw rethrow(undeclared);
        }
    }

    // Lets checked exceptions pass through without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
