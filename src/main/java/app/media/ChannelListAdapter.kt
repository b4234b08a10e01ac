/*
 * Shows a fixed list of channels as single-TextView rows, highlighting the row at selectedIndex in
 * red bold and reporting taps by position to the callback's onChannelSelected. When showNumbers is
 * set, each row shows only an episode number read from the channel name, centred and larger;
 * otherwise it shows the full name, start-aligned.
 */
package app.media

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.myempty.createapk.Channel
import com.raltetix.myempty.createapk.vpn.R

/**
 * Adaptador para la lista lateral de canales.
 * Campos: [channels], [selectedIndex], [showNumbers], [listener].
 */
class ChannelListAdapter(
    private val channels: List<Channel>,
    private val selectedIndex: Int,
    private val showNumbers: Boolean,
    @JvmField val listener: PlayerSeekCallback,
) : z3.m0_2() {

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row layout's root must be a TextView, or this cast throws.
        val tv = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_list_row, parent, false) as TextView
        return TextViewHolder(tv)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tvChannel = (holder as TextViewHolder).textView

        // This is worked out again on every bind, so a recycled row bound to a new position does
        // not keep an old highlight. Because selectedIndex is fixed when the adapter is built,
        // moving the selection needs a new adapter.
        val selected = position == selectedIndex
        val channel = channels[position]
        // For "Show.S02E07.mkv" the first pattern's third group gives 7. "Show 2x15" falls through
        // to the second pattern and gives 15. A name matching neither, at position 4, shows 5.
        val label = if (showNumbers) {
            // Número de episodio tomado del nombre; si no se encuentra, la posición en la lista.
            val episodeNumber = SEASON_EPISODE_PATTERN.find(channel.name)?.groupValues?.get(3)?.toIntOrNull()
                ?: ALT_SEASON_PATTERN.find(channel.name)?.groupValues?.get(3)?.toIntOrNull()
                ?: (position + 1)
            episodeNumber.toString()
        } else {
            channel.name
        }

        tvChannel.text = label
        // Gravity, size, colour and typeface are set in both branches so that recycled views never
        // keep another row's styling.
        tvChannel.gravity = if (showNumbers) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        tvChannel.textSize = if (showNumbers) 16f else 14f
        tvChannel.setTextColor(tvChannel.context.getColor(if (selected) R.color.netflix_red else R.color.text_secondary))
        tvChannel.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        // The lambda captures the position that was bound, so a tap reports that index.
        tvChannel.setOnClickListener { listener.a(position) }
    }

    companion object {
        private val SEASON_EPISODE_PATTERN = Regex("(?i)^(.*?)[\\s._-]*S(\\d{1,2})E(\\d{1,3}).*$")
        private val ALT_SEASON_PATTERN = Regex("(?i)^(.*?)[\\s._-]*(\\d{1,2})x(\\d{1,3}).*$")
    }
}
