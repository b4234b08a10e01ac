/*
 * Runs one of three blocking YouTube jobs as a coroutine body, chosen by mode. Mode 0 resolves a
 * video id into an AudioSource from its highest-bitrate accepted audio stream. Mode 1 turns search
 * text into SearchResult entries. Any other mode builds download options from the video streams,
 * paired with the best audio URL. invoke calls create to make a fresh copy bound to the given
 * continuation, then runs invokeSuspend on it at once with Unit. The body never returns the
 * suspended marker, so all extractor and network work finishes inside that one call.
 */
package app.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.sequences.DerivedSequence;
import app.sequences.FilteringIterator;
import app.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import app.sequences.SequenceLambda;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;
import kotlin.Unit;
import collections.CollectionsUtil;
import kotlin.collections.EmptyList;
import continuation.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.SuspendLambda;

public final class MediaFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the job: 0 gives the best audio track as an AudioSource, 1 runs a search, and any
     * other value builds download options.
     */
    public final int mode;
    /**
     * Holds a video id for the audio and download-options jobs but the raw search text for mode 1;
     * every branch trims it before use.
     */
    public final String videoId;
    public final StreamResolver resolver;

    public MediaFetchJob(String videoId, StreamResolver resolver, Continuation completion, int mode) {
        super(completion);
        this.mode = mode;
        this.videoId = videoId;
        this.resolver = resolver;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy keeps the id, resolver and mode but binds the new continuation. Any mode other
        // than 0 or 1 is stored as 2, which still reaches the same default branch.
        switch (this.mode) {
            case 0:
                {
                    StreamResolver resolver = this.resolver;
                    return new MediaFetchJob(this.videoId, resolver, completion, 0);
                }
            case 1:
                {
                    StreamResolver resolver = this.resolver;
                    return new MediaFetchJob(this.videoId, resolver, completion, 1);
                }
            default:
                {
                    StreamResolver resolver = this.resolver;
                    return new MediaFetchJob(this.videoId, resolver, completion, 2);
                }
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation completionRef = (Continuation) completion;
        // All three cases do the same thing: build a fresh instance for this continuation, then
        // run it immediately with Unit as the resume value.
        switch (mode) {
            case 0:
                return ((MediaFetchJob) create(coroutineScope, completionRef)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((MediaFetchJob) create(coroutineScope, completionRef)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MediaFetchJob) create(coroutineScope, completionRef)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int mode = this.mode;
            // Fallback for a missing uploader name in the audio branch.
            String empty = "";
            StreamResolver resolver = this.resolver;
            String videoId = this.videoId;
            // Both start null. In the download-options branch, audioUrl stays null when no audio
            // stream passes the filter, and that later makes the content length -1.
            String audioUrl = null;
            Object selected = null;
            switch (mode) {
                case 0:
                    {
                        // Audio only: keeps the stream with the highest bitrate
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        // Rethrows if the resume value carries a failure, before any validation or
                        // network work starts.
                        ResultKt.throwOnFailure(result);
                        String trimmed = StringsKt.trim(videoId).toString();
                        // Empty or whitespace-only ids are rejected here, outside the inner try,
                        // so this IllegalArgumentException reaches the caller unwrapped rather
                        // than as a ResolveException.
                        if (StringsKt.isBlank(trimmed)) {
                            throw new IllegalArgumentException("Video inv\u00e1lido");
                        }
                        // The extractor is initialised with the app context before
                        // StreamInfo.getInfo is called; every branch that touches the network does
                        // this first.
                        NewPipeSetup.INSTANCE.ensureInitialized(resolver.client);
                        try {
                            // Uri.encode keeps characters such as & or spaces in the id from
                            // breaking the watch URL query.
                            StreamInfo info = StreamInfo.getInfo(ServiceList.YouTube,
                                    "https://www.youtube.com/watch?v=" + Uri.encode(trimmed));
                            List<AudioStream> audioStreams = info.getAudioStreams();
                            Intrinsics.checkNotNullExpressionValue(audioStreams, "getAudioStreams(...)");
                            // The stream list is wrapped lazily and filtered by the predicate
                            // SequenceLambda(12); the iterator below yields only the streams it
                            // accepts.
                            Sequence sequence = CollectionsUtil.asSequence(audioStreams);
                            SequenceLambda filter = new SequenceLambda(12);
                            FilteringSequence filtered = new FilteringSequence(sequence, true, filter);
                            FilteringIterator iterator = new FilteringIterator(filtered);
                            // Picks the stream with the largest score, where a score is the larger
                            // of average and raw bitrate. Only a strictly higher score replaces
                            // the choice, so ties keep the earlier stream: scores 128, 160, 160
                            // select the second. With no accepted stream, selected stays null.
                            if (iterator.hasNext()) {
                                selected = iterator.next();
                                if (iterator.hasNext()) {
                                    AudioStream first = (AudioStream) selected;
                                    int bestBitrate = first.getAverageBitrate();
                                    int bitrate = first.getBitrate();
                                    if (bestBitrate < bitrate) {
                                        bestBitrate = bitrate;
                                    }
                                    do {
                                        Object next = iterator.next();
                                        AudioStream candidate = (AudioStream) next;
                                        int candidateBitrate = candidate.getAverageBitrate();
                                        int candidateRawBitrate = candidate.getBitrate();
                                        if (candidateBitrate < candidateRawBitrate) {
                                            candidateBitrate = candidateRawBitrate;
                                        }
                                        if (bestBitrate < candidateBitrate) {
                                            selected = next;
                                            bestBitrate = candidateBitrate;
                                        }
                                    } while (iterator.hasNext());
                                }
                            }
                            // selected may be null here. A null result from ZonaFire.audio becomes
                            // a ResolveException with a fixed message.
                            Stream stream = ZonaFire.audio(info, (AudioStream) selected);
                            if (stream == null) {
                                throw new ResolveException("YouTube no entreg\u00f3 una pista de audio");
                            }
                            String content = stream.getContent();
                            Intrinsics.checkNotNullExpressionValue(content, "getContent(...)");
                            String name = info.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                            String title = StringsKt.trim(name).toString();
                            // A blank title falls back to "YouTube" and a null uploader becomes
                            // the empty string, so AudioSource always receives non-null text.
                            String displayTitle = StringsKt.isBlank(title) ? "YouTube" : title;
                            String uploaderName = info.getUploaderName();
                            String uploader = StringsKt.trim(uploaderName != null ? uploaderName : empty).toString();
                            return new AudioSource(content, displayTitle, uploader);
                        } catch (ResolveException e) {
                            throw e;
                        } catch (Throwable e) {
                            String message = StreamResolver.errorMessage(resolver, e, "No se pudo preparar el audio");
                            throw new ResolveException(message);
                        }
                    }
                case 1:
                    {
                        // Search: queries shorter than two characters give no results
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ResultKt.throwOnFailure(result);
                        String trimmed = StringsKt.trim(videoId).toString();
                        Object results;
                        // Queries under two characters after trimming return an empty list without
                        // initialising the extractor or touching the network; " a " trims to "a"
                        // and yields no results.
                        if (trimmed.length() < 2) {
                            results = EmptyList.INSTANCE;
                        } else {
                            NewPipeSetup.INSTANCE.ensureInitialized(resolver.client);
                            try {
                                YoutubeService service = ServiceList.YouTube;
                                // The query is encoded into the search URL and is also passed as
                                // the raw query with a single "videos" content filter.
                                String url = "https://www.youtube.com/results?search_query=" + Uri.encode(trimmed)
                                        + "&sp=EgIQAfABAQ%253D%253D";
                                List filters = CollectionsKt.listOf("videos");
                                Iterable items = ZonaBrowse.items(trimmed,
                                        ZonaMusic.handler(trimmed, new SearchQueryHandler(url, url, trimmed, filters, "")));
                                Intrinsics.checkNotNullExpressionValue(items, "getRelatedItems(...)");
                                ArrayList streamItems = new ArrayList<>();
                                // Only StreamInfoItem entries are kept; every other item kind in
                                // the results is dropped.
                                for (Object candidate : items) {
                                    if (candidate instanceof StreamInfoItem) {
                                        streamItems.add(candidate);
                                    }
                                }
                                ArrayList mapped = new ArrayList<>();
                                results = mapped;
                                for (StreamInfoItem item : (ArrayList<StreamInfoItem>) streamItems) {
                                    String itemUrl = item.getUrl();
                                    Intrinsics.checkNotNullExpressionValue(itemUrl, "getUrl(...)");
                                    // Items whose URL yields a blank id, or whose trimmed title is
                                    // blank, map to null and are skipped, so the returned list can
                                    // be shorter than the search results.
                                    String id = StreamResolver.extractVideoId(itemUrl);
                                    String name = item.getName();
                                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                    String title = StringsKt.trim(name).toString();
                                    SearchResult entry;
                                    if (!StringsKt.isBlank(id) && !StringsKt.isBlank(title)) {
                                        String uploaderName = item.getUploaderName();
                                        if (uploaderName == null) {
                                            uploaderName = "";
                                        }
                                        String uploader = StringsKt.trim(uploaderName).toString();
                                        List<Image> thumbnails = item.getThumbnails();
                                        Intrinsics.checkNotNullExpressionValue(thumbnails, "getThumbnails(...)");
                                        // Only the first thumbnail is used; an empty thumbnail
                                        // list leaves the URL null.
                                        Image image = (Image) CollectionsKt.firstOrNull(thumbnails);
                                        String thumbnailUrl = image != null ? image.getUrl() : null;
                                        long duration = item.getDuration();
                                        // Duration is clamped to the int range before the cast. A
                                        // negative value such as -1 becomes 0, and 3000000000
                                        // becomes 2147483647 instead of wrapping to a negative
                                        // number.
                                        if (duration < 0L) {
                                            duration = 0L;
                                        }
                                        if (duration > 2147483647L) {
                                            duration = 2147483647L;
                                        }
                                        int seconds = (int) duration;
                                        long viewCount = item.getViewCount();
                                        // Negative view counts are reported as 0.
                                        long views = viewCount < 0L ? 0L : viewCount;
                                        entry = new SearchResult(id, title, uploader, thumbnailUrl, seconds, views);
                                    } else {
                                        entry = null;
                                    }
                                    if (entry != null) {
                                        mapped.add(entry);
                                    }
                                }
                            } catch (Throwable e) {
                                String message = StreamResolver.errorMessage(resolver, e, "No se pudieron cargar resultados");
                                throw new ResolveException(message);
                            }
                        }
                        // Either the shared empty list or the mapped results, in search order.
                        return results;
                    }
                default:
                    {
                        // Download options: best audio track plus the filtered, ordered video streams
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ResultKt.throwOnFailure(result);
                        String trimmed = StringsKt.trim(videoId).toString();
                        // Same blank-id check as the audio branch, and likewise it is thrown
                        // unwrapped.
                        if (StringsKt.isBlank(trimmed)) {
                            throw new IllegalArgumentException("Video inv\u00e1lido");
                        }
                        NewPipeSetup setup = NewPipeSetup.INSTANCE;
                        StreamResolver owner = this.resolver;
                        setup.ensureInitialized(owner.client);
                        // Unlike the other branches, this fetch is not inside a try. Extractor
                        // failures therefore are not turned into ResolveException; they leave
                        // through rethrow exactly as thrown.
                        StreamInfo info = StreamInfo.getInfo(ServiceList.YouTube,
                                "https://www.youtube.com/watch?v=" + Uri.encode(trimmed));
                        List<AudioStream> audioStreams = info.getAudioStreams();
                        Intrinsics.checkNotNullExpressionValue(audioStreams, "getAudioStreams(...)");
                        Sequence sequence = CollectionsUtil.asSequence(audioStreams);
                        // Same bitrate choice as the audio branch, using filter
                        // SequenceLambda(13). The score is the larger of average and raw bitrate,
                        // and ties keep the earlier stream.
                        SequenceLambda filter = new SequenceLambda(13);
                        FilteringSequence filtered = new FilteringSequence(sequence, true, filter);
                        FilteringIterator iterator = new FilteringIterator(filtered);
                        Object bestAudio;
                        if (!iterator.hasNext()) {
                            bestAudio = null;
                        } else {
                            bestAudio = iterator.next();
                            if (iterator.hasNext()) {
                                AudioStream first = (AudioStream) bestAudio;
                                int bestBitrate = first.getAverageBitrate();
                                int bitrate = first.getBitrate();
                                if (bestBitrate < bitrate) {
                                    bestBitrate = bitrate;
                                }
                                do {
                                    Object next = iterator.next();
                                    AudioStream candidate = (AudioStream) next;
                                    int candidateBitrate = candidate.getAverageBitrate();
                                    int candidateRawBitrate = candidate.getBitrate();
                                    if (candidateBitrate < candidateRawBitrate) {
                                        candidateBitrate = candidateRawBitrate;
                                    }
                                    if (bestBitrate < candidateBitrate) {
                                        bestAudio = next;
                                        bestBitrate = candidateBitrate;
                                    }
                                } while (iterator.hasNext());
                            }
                        }
                        Stream stream = (AudioStream) bestAudio;
                        // With no accepted audio stream, audioUrl stays null and the mapper
                        // receives null for it.
                        if (stream != null) {
                            audioUrl = stream.getContent();
                            selected = audioUrl;
                        }
                        // The content length is fetched only when there is an audio URL; otherwise
                        // -1 is passed to the mapper.
                        long contentLength = audioUrl != null ? StreamResolver.fetchContentLength(owner, audioUrl) : -1L;
                        List<VideoStream> videoStreams = info.getVideoStreams();
                        Intrinsics.checkNotNullExpressionValue(videoStreams, "getVideoStreams(...)");
                        List<VideoStream> videoOnlyStreams = info.getVideoOnlyStreams();
                        Intrinsics.checkNotNullExpressionValue(videoOnlyStreams, "getVideoOnlyStreams(...)");
                        // Video-only streams come first, followed by the streams from
                        // getVideoStreams, joined into one sequence before filtering.
                        Sequence videos = CollectionsUtil.asSequence(CollectionsKt.plus(videoOnlyStreams, videoStreams));
                        SequenceLambda firstFilter = new SequenceLambda(14);
                        // Three filters are chained, and each sees only the streams the previous
                        // one accepted.
                        FilteringSequence firstStage = new FilteringSequence(videos, true, firstFilter);
                        SequenceLambda secondFilter = new SequenceLambda(15);
                        FilteringSequence secondStage = new FilteringSequence(firstStage, true, secondFilter);
                        SequenceLambda thirdFilter = new SequenceLambda(16);
                        FilteringSequence thirdStage = new FilteringSequence(secondStage, true, thirdFilter);
                        // The comparator is wrapped in two ComparatorChain layers, and the result
                        // is handed to a DerivedSequence over the filtered streams.
                        ItemComparator comparator = new ItemComparator(9);
                        SortComparator chain = new SortComparator(6, comparator);
                        SortComparator outerChain = new SortComparator(7, chain);
                        DerivedSequence ordered = new DerivedSequence(thirdStage, 2, outerChain);
                        SequenceLambda keySelector = new SequenceLambda(17);
                        DerivedSequence narrowed = new DerivedSequence(ordered, 0, keySelector);
                        // Each remaining stream is mapped with the stream info, the resolver, the
                        // audio URL and its content length; toList collects the chain into the
                        // returned list.
                        DownloadOptionMapper mapper = new DownloadOptionMapper(info, owner, audioUrl, contentLength);
                        return SequencesKt.toList(new DerivedSequence(narrowed, mapper));
                    }
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through rethrow unchanged.
            throw rethrow(undeclared);
        }
    }

    // Lets checked exceptions pass through without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
