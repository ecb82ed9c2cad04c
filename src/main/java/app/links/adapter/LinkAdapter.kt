package app.links.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ms.dlt.R
import app.ms.dlt.databinding.ListItemBinding
import java.util.Locale

/**
 * A [RecyclerView.Adapter] subclass to hold data of saved links to be retrieved for later use.
 */
class LinkAdapter(
    private val context: Context, private val listener: Listener?
) : RecyclerView.Adapter<LinkAdapter.ViewHolder>(), Filterable {

    /** An interface for the activity to listen to the events raised inside this class. */
    interface Listener {

        /** A method to be called when the data set has been filtered. */
        fun onChanged()

        /** A method to be called when a link is removed from [allLinks]. */
        fun onRemoved()

        /** A method to be called when the current link is going to be edited. */
        fun onEdit(link: String)

        /** A method to be called when the current link is going to be opened. */
        fun onOpen(link: String)

    }

    /**
     * Class which holds the references to the widgets defined in
     * `list_item.xml` layout.
     */
    inner class ViewHolder internal constructor(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /** Class implementation to listen interaction events for the item, edit and remove views. */
        inner class ClickListener(val kind: Int, private val holder: ViewHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap that lands before the layout catches up with a removal has no position.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                when (kind) {
                    // Kind 0 opens the link, kind 1 edits it, and kind 2 removes it.
                    0 -> listener?.onOpen(filteredLinks[holder.adapterPosition])
                    1 -> listener?.onEdit(filteredLinks[holder.adapterPosition])
                    2 -> {
                        val link = filteredLinks[holder.adapterPosition]
                        // The link is removed from the full list and from the shown list so that
                        // both stay in step.
                        allLinks.remove(link)
                        filteredLinks.remove(link)
                        notifyDataSetChanged()
                        listener?.onRemoved()
                    }
                }
            }
        }

        init {
            binding.root.setOnClickListener(ClickListener(0, this))
            binding.btnEdit.setOnClickListener(ClickListener(1, this))
            binding.btnRemove.setOnClickListener(ClickListener(2, this))
        }

    }

    private val linkFilter: LinkFilter = LinkFilter()
    var query: String = ""
    val highlighter: SearchConfig
    val allLinks: ArrayList<String>
    var filteredLinks: ArrayList<String>

    init {
        // Lazily create the shared link store
        if (LinkStore.INSTANCE == null) {
            // Checked again under the lock so that only one LinkStore is created when two adapters
            // are built at once.
            synchronized(LinkStore::class.java) {
                if (LinkStore.INSTANCE == null) {
                    LinkStore.INSTANCE = LinkStore(context)
                }
            }
        }
        allLinks = LinkStore.INSTANCE!!.getLinks()
        if (LinkStore.INSTANCE == null) {
            synchronized(LinkStore::class.java) {
                if (LinkStore.INSTANCE == null) {
                    LinkStore.INSTANCE = LinkStore(context)
                }
            }
        }
        this.filteredLinks = LinkStore.INSTANCE!!.getLinks()
        highlighter = SearchConfig().apply {
            normalizer = SearchConfig.TextNormalizer.FOLDING
            highlight = ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.colorQueryHighlighter)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val textView = holder.binding.linkUri
        val value = filteredLinks[holder.adapterPosition]
        val inputText = highlighter.normalizer.normalize(value)
        val queryText = highlighter.normalizer.normalize(query)
        // -1 means no match, and the text is then shown without a span.
        var index = -1
        if (queryText != null) {
            inputText?.apply {
                val inputLength = length
                val queryLength = queryText.length
                if (queryLength != 0 && inputLength >= queryLength) {
                    // The last start at which the query still fits, e.g. input length 10 and query
                    // length 3 give 7.
                    val lastValidPos = inputLength - queryLength
                    var i = 0
                    while (true) {
                        // With WORDS granularity a match counts only at the start of the text or
                        // right after a space, e.g. "x ab" with query "ab" gives index 2.
                        if (highlighter.granularity != SearchConfig.Granularity.WORDS
                            || i <= 0 || get(i - 1) == ' '
                        ) {
                            var j = 0
                            // Matching starts at i and compares characters until one differs or
                            // the whole query has matched; the first match found wins.
                            while (j < queryLength && this[i + j] == queryText[j]) j++
                            if (j == queryLength) {
                                index = i
                                break
                            }
                        }
                        // Stops once the last start that fits has been checked, so index stays -1
                        // when nothing matched.
                        if (i == lastValidPos) {
                            break
                        } else i++
                    }
                }
            }
        }
        textView.text = if (index != -1 && queryText != null) {
            SpannableString(value).also {
                // Span positions come from the normalized text and are placed on the original
                // value.
                it.setSpan(highlighter.highlight, index, index + queryText.length, 0)
            }
        } else value
    }

    override fun getItemCount(): Int {
        return filteredLinks.size
    }

    override fun getFilter(): Filter {
        return linkFilter
    }

    /** An inner class implementation to filter the current list of links against the supplied query. */
    inner class LinkFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val filtered: ArrayList<String>
            // The lowercased query is filtered here and kept in publishResults, so that
            // onBindViewHolder highlights the same text used for the shown results.
            val query = constraint?.toString()?.lowercase(Locale.ROOT) ?: ""
            if (query.isEmpty()) {
                // An empty query shows every link, and filteredLinks then refers to the allLinks
                // list itself.
                filtered = allLinks
            } else {
                filtered = ArrayList()
                for (link in allLinks) {
                    // Locale.ROOT keeps case folding the same whatever the device locale is.
                    if (link.lowercase(Locale.ROOT).indexOf(query)
                        >= 0
                    ) filtered.add(link)
                }
            }
            filterResults.values = filtered
            filterResults.count = filtered.size
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            results?.apply {
                @Suppress("UNCHECKED_CAST")
                filteredLinks = values as ArrayList<String>
                query = constraint?.toString()?.lowercase(Locale.ROOT) ?: ""
                listener?.onChanged()
                // The whole shown list has been replaced, so every row is rebound.
                notifyDataSetChanged()
            }
        }
    }
}
