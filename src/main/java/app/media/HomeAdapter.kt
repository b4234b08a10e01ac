/*
 * Adapts one RecyclerView adapter to three layouts chosen by constructor: a channel list, a poster
 * carousel that can end in a "more" tile, and a player settings list. The constructor sets the
 * mode field once, and every override branches on it, so counts, ids, view types, holders and
 * binding always agree on the mode. In the carousel, binding may start a coroutine on the supplied
 * lifecycle scope to look up a missing movie poster. That job is stored on the holder and
 * cancelled on rebind and recycle, so a late result cannot land on a reused cell. Poster loads go
 * through Coil, and its error listener reveals a retry button that repeats the same load.
 */
package app.media

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import com.raltetix.myempty.createapk.ContentType
import com.raltetix.myempty.createapk.HomeItem
import com.raltetix.myempty.createapk.HomeItem.MoreTile
import com.raltetix.myempty.createapk.HomeItem.SeriesGroup
import com.raltetix.myempty.createapk.HomeItem.Single
import com.raltetix.myempty.createapk.vpn.R
import com.raltetix.myempty.createapk.vpn.databinding.ItemChannelBinding
import com.raltetix.myempty.createapk.vpn.databinding.ItemPosterBinding
import com.raltetix.myempty.createapk.vpn.databinding.ItemPosterMoreBinding
import kotlinx.coroutines.launch

class HomeAdapter : z3.m0_2 {

    /**
     * Set once by whichever constructor runs and never changed afterwards; every value other than
     * 0 and 1 is treated as the settings mode.
     */
    private val type: Int
    @JvmField var items: List<HomeItem> = emptyList()
    /**
     * These callbacks are lateinit because the settings constructor never assigns them; they are
     * only invoked in modes 0 and 1, where both are always set.
     */
    lateinit var onItemClick: (HomeItem) -> Unit
    private var onLongClick: ((HomeItem) -> Unit)? = null
    private var tvGroupName: String? = null
    /**
     * Only the carousel constructor sets this; when it is null, no background poster lookup is
     * ever started.
     */
    private var scope: LifecycleCoroutineScope? = null
    /**
     * Assigned only by the settings constructor, so these lateinit fields are read only from
     * settings-mode branches and from getItemCount's settings case.
     */
    private lateinit var controlView: PlayerControlView
    private lateinit var primary: Array<String>      // titles
    /**
     * Always created with the same length as primary, so the per-position lookup during binding
     * stays in range.
     */
    private lateinit var secondary: Array<String?>   // subtitles (may be null)
    /**
     * Indexed by the same position as primary; a null entry hides that row's icon.
     */
    private lateinit var extra: Array<Drawable?>

    // Crear un HomeAdapter para la lista de canales.
    constructor(
        initialItems: List<HomeItem>,
        onItemClick: (HomeItem) -> Unit,
        tvGroupName: String?,
        onLongClick: ((HomeItem) -> Unit)?
    ) : super() {
        this.type = 0                       // channel list
        this.onItemClick = onItemClick
        this.tvGroupName = tvGroupName
        this.onLongClick = onLongClick
        // Copied into a new list, so later changes to the caller's list do not alter what this
        // adapter shows; the carousel constructor instead keeps the caller's list as given.
        this.items = initialItems.toMutableList()
        // Without this call RecyclerView ignores getItemId; both the channel and the carousel
        // modes turn it on.
        setHasStableIds(true)
    }

    // Crear un HomeAdapter para un carrusel de cards.
    constructor(
        items: List<HomeItem>,
        onItemClick: (HomeItem) -> Unit,
        onLongClick: ((HomeItem) -> Unit)?,
        scope: LifecycleCoroutineScope?
    ) : super() {
        this.type = 1                       // card carousel
        this.items = items
        this.onItemClick = onItemClick
        this.onLongClick = onLongClick
        this.scope = scope
        setHasStableIds(true)
    }

    // Crear un HomeAdapter para una lista de capacidades/ajustes.
    constructor(
        controlView: PlayerControlView,
        primary: Array<String>,
        extra: Array<Drawable?>
    ) : super() {
        this.type = 2                       // settings list
        this.controlView = controlView
        this.primary = primary
        this.secondary = arrayOfNulls(primary.size)
        this.extra = extra
    }

    // La cantidad de ítems que ve el RecyclerView depende del modo activo.
    override fun getItemCount() = when (type) {
        0 -> items.size
        1 -> items.size
        else -> primary.size
    }

    // Damos IDs estables para que el Adapter no recicle vistas de forma errónea al mover o filtrar ítems.
    override fun getItemId(position: Int) = when (type) {
        0 -> items[position].stableId
        1 -> items[position].stableId
        else -> position.toLong()
    }

    // El tipo de vista define cuál layout se infla para cada celda.
    override fun getItemViewType(position: Int): Int = when (type) {
        // Only the carousel uses two view types: 1 for a MoreTile and 0 for every other item,
        // which onCreateViewHolder maps to the more-tile and poster layouts. Other modes keep the
        // default single type.
        1 -> if (items[position] is MoreTile) 1 else 0
        else -> super.getItemViewType(position)
    }

    // Cuando una celda entra a pantalla, le pedimos la imagen al cargador, mostramos logos alternos si falla y aplicamos efectos de interacción.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            // ── Home mode ────────────────────────────────────────────────────
            0 -> {
                // In this mode every holder is a BindingViewHolder, because onCreateViewHolder
                // creates nothing else for mode 0.
                val b      = (holder as BindingViewHolder).binding
                val ctx    = holder.itemView.context
                val item   = items[position]
                val isMore = item is MoreTile
                if (isMore) {
                    b.tvName.text  = ctx.getString(R.string.home_more_tile)
                    b.tvGroup.text = ctx.getString(R.string.home_more_count, (item as MoreTile).remainingCount)
                    b.ivLogo.setImageResource(R.drawable.ic_next)
                } else {
                    b.tvName.text = item.displayName
                }
                // Covers every HomeItem kind. Live channels show the adapter's group name or a
                // fixed fallback, other channels show their own group or a fixed fallback, series
                // show their category, and a MoreTile shows its count. For example, remainingCount
                // 7 formats home_more_count with 7.
                val resolvedGroup = when (item) {
                    is Single -> if (item.channel.type == ContentType.LIVE)
                        tvGroupName ?: "Canales Aurora"
                    else
                        item.channel.group ?: "Canal"
                    is SeriesGroup -> item.category
                    is MoreTile -> ctx.getString(R.string.home_more_count, item.remainingCount)
                }
                b.tvGroup.text = resolvedGroup
                val posterUrl = item.posterUrl
                // A MoreTile keeps the ic_next icon set above. Other items load their poster at
                // 120 by 120, with the placeholder shown both while loading and on error.
                if (!posterUrl.isNullOrEmpty() && !isMore) {
                    b.ivLogo.context.imageLoader.enqueue(
                        ImageRequest.Builder(b.ivLogo.context)
                            .data(posterUrl)
                            .target(b.ivLogo)
                            .crossfade(120)
                            .scale(Scale.FIT)
                            .size(120, 120)
                            .placeholder(R.drawable.ic_channel_placeholder)
                            .error(R.drawable.ic_channel_placeholder)
                            .allowHardware(true)
                            .build()
                    )
                } else if (!isMore) {
                    // Reset explicitly so that a recycled view does not keep the previous item's
                    // logo.
                    b.ivLogo.setImageResource(R.drawable.ic_channel_placeholder)
                }
                // Listeners are rebound on every bind, so the captured item is the current one and
                // not the item the view showed before it was recycled.
                holder.itemView.setOnClickListener { onItemClick(item) }
                holder.itemView.setOnLongClickListener { onLongClick?.invoke(item); true }
            }

            // ── Carousel mode ────────────────────────────────────────────────
            1 -> {
                val itemView = holder.itemView
                val item     = items[position]
                // A CardViewHolder is created only for view type 1, which getItemViewType returns
                // only for a MoreTile, so the cast below always holds.
                if (holder is CardViewHolder) {
                    holder.binding.tvMoreCount.text = itemView.context.getString(
                        R.string.home_more_count,
                        (item as MoreTile).remainingCount
                    )
                    setItemListeners(itemView, item)
                } else {
                    val mediaHolder = holder as MediaCardViewHolder
                    val b = mediaHolder.binding
                    // Cancels any lookup left over from the item this holder showed before, so its
                    // result cannot replace the new item's poster.
                    mediaHolder.job?.cancel()
                    mediaHolder.job = null
                    b.tvPosterTitle.text = item.displayName
                    // Starts before the background lookup below, which loads a second time over
                    // this result once it finds a remote URL.
                    loadPoster(mediaHolder, item.posterUrl)
                    // Sin póster: para películas se busca uno en segundo plano.
                    if (item.posterUrl.isNullOrBlank() &&
                        item is Single && item.channel.type == ContentType.MOVIE
                    ) {
                        val n = item.channel.name
                        // Without a scope no lookup runs, and the card keeps whatever loadPoster
                        // produced.
                        scope?.let {
                            mediaHolder.job = it.launch {
                                val remote = MediaLookupStrategy()
                                    .fetchPoster(n, item.channel.type)
                                // The remote poster is applied only when a non-blank URL came back
                                // and the holder is still bound to a position. Because the job is
                                // cancelled on rebind and recycle, the holder cannot have moved to
                                // another item in between.
                                if (!remote.isNullOrBlank() && mediaHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                    b.retryPosterButton.visibility = View.GONE
                                    loadPoster(mediaHolder, remote)
                                }
                            }
                        }
                    }
                    // An episode count of 0 shows a generic label instead of a number; a count of
                    // 12 formats badge_episode_count with 12. Non-series cards hide the badge
                    // explicitly, because the view may be recycled from a series card.
                    if (item is SeriesGroup) {
                        b.tvBadge.visibility = View.VISIBLE
                        b.tvBadge.text = if (item.episodeCount == 0) "Ver episodios"
                        else itemView.context.getString(
                            R.string.badge_episode_count, item.episodeCount
                        )
                    } else b.tvBadge.visibility = View.GONE

                    setItemListeners(itemView, item)
                }
            }

            // ── Settings mode ────────────────────────────────────────────────
            else -> {
                val settingsHolder = holder as SettingViewHolder
                val itemView = settingsHolder.itemView
                // An unsupported option is collapsed to a zero-size row rather than removed, so
                // positions still line up with primary and extra.
                if (isOptionAvailable(position)) {
                    itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {  //Option is not supported on this device.
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
                val title    = settingsHolder.mainTextView
                val icon     = settingsHolder.iconView
                val subtitle = settingsHolder.subTextView

                title.text = primary[position]
                // A null subtitle or a null icon hides the corresponding view instead of leaving
                // it empty.
                val sub = secondary[position]
                if (sub == null) subtitle.visibility = View.GONE
                else { subtitle.visibility = View.VISIBLE; subtitle.text = sub }

                val resolvedIcon = extra[position]
                if (resolvedIcon == null) icon.visibility = View.GONE
                else { icon.visibility = View.VISIBLE; icon.setImageDrawable(resolvedIcon) }
            }
        }
    }

    // Según el tipo de contenido, creamos el View que corresponde y lo enlazamos con su ViewBinding.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (type) {
        0 -> {
            // Inflated without attaching to the parent, because RecyclerView attaches the view
            // itself.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
            BindingViewHolder(ItemChannelBinding.bind(v))
        }
        // getItemViewType returns viewType 1 only for a MoreTile.
        1 -> if (viewType == 1) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_poster_more, parent, false)
            CardViewHolder(ItemPosterMoreBinding.bind(v))
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
            MediaCardViewHolder(ItemPosterBinding.bind(v))
        }
        else -> {
            // Inflation uses the control view's context rather than the parent's.
            SettingViewHolder(
                LayoutInflater.from(controlView.context).inflate(
                    R.layout.exo_styled_settings_list_item, parent, /* attachToRoot= */ false
                )
            )
        }
    }

    // Liberamos recursos y limpiamos el estado anterior antes de que la celda vuelva a usarse.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only carousel poster cards hold a job and retry state, so other holders need no cleanup.
        if (type != 1 || holder !is MediaCardViewHolder) return
        val b = holder.binding
        // Cancelling the lookup and clearing the retry button keep a recycled card from getting a
        // stale poster or showing a retry action before its next bind.
        holder.job?.cancel(); holder.job = null
        b.retryPosterButton.tag = null
        b.retryPosterButton.visibility = View.GONE
    }

    // Vinculamos clics, mantener presionado, tocar y foco con una acción concreta para esta celda.
    fun setItemListeners(itemView: View, item: HomeItem) {
        // Uses the same click and long-click contract as the channel mode, plus touch and focus
        // listeners that are created fresh on each bind.
        itemView.setOnClickListener { onItemClick(item) }
        itemView.setOnLongClickListener { onLongClick?.invoke(item); true }
        itemView.setOnTouchListener(ScaleTouchListener())
        itemView.setOnFocusChangeListener(FocusScaleListener())
    }

    // Pedimos el póster a Coil, lo mostramos cuando llega y preparamos el botón de reintento si falla la carga.
    fun loadPoster(holder: MediaCardViewHolder, url: String?) {
        val b = holder.binding
        // Each call hides the retry button first; the request listener shows it again only on
        // error. The button keeps the URL in its tag, and pressing it clears the poster's tag and
        // repeats this call with the same URL.
        b.retryPosterButton.visibility = View.GONE
        b.retryPosterButton.tag = url
        b.retryPosterButton.setOnClickListener { b.ivPoster.tag = null; loadPoster(holder, url) }
        // Poster requests are sized 240 by 360 and use the same placeholder while loading and on
        // failure.
        b.ivPoster.context.imageLoader.enqueue(
            ImageRequest.Builder(b.ivPoster.context)
                .data(url)
                .target(b.ivPoster)
                .crossfade(150)
                .scale(Scale.FIT)
                .size(240, 360)
                .placeholder(R.drawable.ic_poster_placeholder)
                .error(R.drawable.ic_poster_placeholder)
                .listener(
                    onError = { _, _ -> b.retryPosterButton.visibility = View.VISIBLE },
                    onSuccess = { _, _ -> b.retryPosterButton.visibility = View.GONE }
                )
                .allowHardware(true)
                .build()
        )
    }

    // A settings row of exo_styled_settings_list_item (media3's own SettingViewHolder is private).
    class SettingViewHolder(v: View) : z3.j1_2(v) {
        val mainTextView: TextView = v.requireViewById(R.id.exo_main_text)
        val subTextView: TextView = v.requireViewById(R.id.exo_sub_text)
        val iconView: ImageView = v.requireViewById(R.id.exo_icon)
    }

    /**
     * Reports whether the settings row at this index is usable. With no player attached every row
     * is unavailable, so binding collapses all rows.
     */
    fun isOptionAvailable(index: Int): Boolean {
        val player = controlView.player ?: return false
        // Index 0 needs one player command and index 1 needs two; every other index is available
        // whenever a player exists.
        when (index) {
            // COMMAND_SET_SPEED_AND_PITCH
            0 -> return player.isCommandAvailable(13)
            // COMMAND_GET_TRACKS y COMMAND_SET_TRACK_SELECTION_PARAMETERS
            1 -> return player.isCommandAvailable(30)
                && player.isCommandAvailable(29)
            else -> return true
        }
    }
}
