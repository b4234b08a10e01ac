/*
 * Handles a download button on PlayerActivity in one of two modes. The audio mode fetches an
 * AudioStream through QualityFetchTask(1), passes it to AudioDownloader and then re-enables the
 * button. The video mode fetches a List<VideoQuality> through QualityFetchTask(0) and builds a
 * dialog in code: a title, a hint, an MP3 row, one row per quality and a cancel link, each wired
 * to its own click listener. The dialog is shown at 88% of the screen width, so 1080 px gives 950
 * px. Fetches run on Dispatchers.IO, and all view work happens in the caller's context.
 */
package app.media

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ProgressCallback
import com.raltetix.myempty.createapk.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The index picks the mode and defaults to 0, the video dialog.
 */
internal class DownloadDialogTask(
    private val button: ImageButton,
    private val activity: PlayerActivity,
    private val url: String,
    private val index: Int = 0,
) {
    /**
     * Differs from the primary constructor only in parameter order and sets index 1, the audio
     * path.
     */
    constructor(activity: PlayerActivity, button: ImageButton, url: String) : this(button, activity, url, 1)

    /** The forms the player's buttons launch: the last argument is the unused completion (null). */
    constructor(button: ImageButton, activity: PlayerActivity, url: String, completion: Continuation<*>?) : this(button, activity, url, 0)

    constructor(activity: PlayerActivity, button: ImageButton, url: String, completion: Continuation<*>?) : this(activity, button, url)

    suspend fun run() {
        if (index != 0) {
            // runCatching wraps both the stream lookup and the download, so a failure in either
            // lands in the same result; a value that is not an AudioStream also fails here through
            // the cast.
            val result = runCatching {
                val stream = withContext(Dispatchers.IO) {
                    QualityFetchTask(1, activity, url).run()
                } as AudioStream
                AudioDownloader.download(activity, activity.httpClient, stream, ProgressCallback(1))
            }
            val error = result.exceptionOrNull()
            // Coroutine cancellation and DownloadCancelledException end quietly; every other
            // failure shows a message.
            if (error != null && error !is CancellationException && error !is DownloadCancelledException) {
                PlayerActivity.showMessage(activity, "No se pudo completar el audio. Inténtalo de nuevo.")
            }
            // The button is touched only while the activity is alive, since it may be finishing or
            // destroyed by the time the download returns.
            if (!activity.isFinishing && !activity.isDestroyed) {
                button.isEnabled = true
            }
            return
        }

        val downloadButton = button
        val player = activity
        val videoUrl = url
        // A failed fetch, or a result that is not a List, is kept in the Result and reported in
        // onFailure with the exception's message or a fixed fallback; cancellation is rethrown there.
        val options = runCatching {
            withContext(Dispatchers.IO) {
                QualityFetchTask(0, player, videoUrl).run()
            } as List<VideoQuality>
        }
        // Re-enabled before the result is examined, so every outcome, including the early return
        // for an empty list, leaves the button usable.
        downloadButton.isEnabled = true
        options.fold(
            onSuccess = { loadedOptions ->
                if (loadedOptions.isEmpty()) {
                    PlayerActivity.showMessage(player, "No hay calidades MP4 disponibles para este video.")
                    // fold is inline, so this return leaves run() itself and no dialog is built.
                    return
                }

                val dialog = Dialog(player)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                val container = LinearLayout(player).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        player.dp(20),
                        player.dp(18),
                        player.dp(20),
                        player.dp(14)
                    )
                    // Dark fill, a 1 dp red border and 16 dp corners; the window background is
                    // made transparent above so that these rounded corners show.
                    background = GradientDrawable().apply {
                        setColor(Color.rgb(20, 20, 20))
                        setStroke(player.dp(1), Color.rgb(229, 9, 20))
                        cornerRadius = player.dp(16).toFloat()
                    }
                }

                container.addView(TextView(player).apply {
                    text = "Descargar video MP4"
                    setTextColor(Color.WHITE)
                    textSize = 21f
                    gravity = Gravity.CENTER_VERTICAL
                    setTypeface(typeface, Typeface.BOLD)
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, player.dp(38)))

                container.addView(TextView(player).apply {
                    text = "Selecciona la calidad y revisa el peso antes de descargar"
                    setTextColor(Color.LTGRAY)
                    textSize = 13f
                    setPadding(0, 0, 0, player.dp(10))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, player.dp(38)))

                var mp3Option = TextView(player).apply {
                    text = "MP3  ·  Solo audio\nArchivo ligero para música"
                    setTextColor(Color.WHITE)
                    textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(player.dp(16), 0, player.dp(16), 0)
                    background = GradientDrawable().apply {
                        setColor(Color.rgb(55, 25, 25))
                        setStroke(player.dp(1), Color.rgb(229, 9, 20))
                        cornerRadius = player.dp(10).toFloat()
                    }
                    isFocusable = true
                    isClickable = true
                    // The MP3 row's listener gets only the dialog and the player, not any
                    // particular quality.
                    setOnClickListener(ClickListener(dialog, player))
                }
                container.addView(mp3Option, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    player.dp(58)
                ).apply { bottomMargin = player.dp(8) })

                for (option in loadedOptions) {
                    val row = TextView(player).apply {
                        // videoOnly changes only the label; the size below adds the audio bytes
                        // either way.
                        val mode = if (option.videoOnly) " · video" else " · audio incluido"
                        // For example, 10,000,000 video bytes plus 2,000,000 audio bytes gives
                        // 12,000,000, which is passed to formatSize.
                        val total = option.sizeBytes + option.audioSizeBytes
                        text = "MP4  ${option.height}p$mode\n${PlayerActivity.formatSize(total)}"
                        setTextColor(Color.WHITE)
                        textSize = 15f
                        setTypeface(typeface, Typeface.BOLD)
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(player.dp(16), 0, player.dp(16), 0)
                        background = GradientDrawable().apply {
                            setColor(Color.rgb(38, 38, 38))
                            setStroke(player.dp(1), Color.rgb(85, 85, 85))
                            cornerRadius = player.dp(10).toFloat()
                        }
                        isFocusable = true
                        isClickable = true
                        // Each row's listener captures its own VideoQuality, so the chosen option
                        // reaches the click handler directly.
                        setOnClickListener(DialogClickListener(2, player, dialog, option))
                    }
                    container.addView(row, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        player.dp(58)
                    ).apply { bottomMargin = player.dp(8) })
                }

                container.addView(TextView(player).apply {
                    text = "CANCELAR"
                    setTextColor(Color.rgb(255, 70, 70))
                    textSize = 13f
                    gravity = Gravity.CENTER
                    setTypeface(typeface, Typeface.BOLD)
                    // The cancel link is wired to DismissClickListener with this dialog; tapping
                    // outside the dialog also cancels it, as set just below.
                    setOnClickListener(DismissClickListener(dialog, 2))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, player.dp(42)))

                dialog.setContentView(container)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setOnShowListener(DialogWidthListener(dialog, player))
                dialog.show()
                dialog.window?.setLayout(
                    (player.resources.displayMetrics.widthPixels * 0.88f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            },
            onFailure = { error ->
                if (error is CancellationException) throw error
                PlayerActivity.showMessage(
                    player,
                    error.message ?: "No se pudieron consultar las calidades."
                )
            }
        )
    }
}
