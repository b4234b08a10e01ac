/*
 * Names that DownloadDialogTask uses for classes that already do the work: a quality row is a
 * VideoDownloadOption, the audio source is an AudioDownload, and a download stopped from its
 * notification ends with the AppException that DownloadCancellation throws; the MP3 row's listener
 * is ClickHandler (variant 7).
 */
package app.media

typealias VideoQuality = VideoDownloadOption
typealias AudioStream = AudioDownload
typealias DownloadCancelledException = AppException
typealias ClickListener = ClickHandler
