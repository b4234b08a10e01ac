// Stand-in for okio.Path.DIRECTORY_SEPARATOR (readable name logging.LogTags), left over from the inlined File-to-Path step.
package logging;

public final class LogTags {
    public static final String TAG = okio.Path.DIRECTORY_SEPARATOR;
}
