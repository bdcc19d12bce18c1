/*
 * Keeps the selected values on the preference and shows one toggle button per item in a horizontal
 * list. The preference creates one adapter and attaches it to whichever RecyclerView its layout
 * provides; items arrive through Adapter.setItems. A tap builds the toggled list of values and
 * passes it to callChangeListener. If the listener accepts it, the list is stored and every row is
 * redrawn; otherwise only the tapped row is redrawn.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import unnamed.ItemPrefMultiOptionBinding
import unnamed.MultiSelectItem

/**
 * A row of toggle options of which any number may be selected. A tap proposes the new selection
 * to the change listener (its value is the list of selected values) and keeps it only if allowed.
 */
class MultiSelectPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    /**
     * Created once per preference, so rebinding to a new view keeps the same items and selection.
     */
    val adapter = Adapter()

    /**
     * Values keep the order they were added in: with [2] selected, tapping 5 gives [2, 5].
     */
    var selectedValues: List<Int> = emptyList()
        set(value) {
            field = value
            // Redraws every row, because each button's checked state is read from this list when
            // it is bound.
            adapter.notifyDataSetChanged()
        }

    init {
        layoutResource = R.layout.preference_multi_select
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val recycler = holder.findViewById(R.id.recycler) as RecyclerView
        // The layout manager is only set the first time this adapter meets the recycler, so
        // rebinding the same view does not reset its scroll.
        if (recycler.adapter !== adapter) {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = adapter
        }
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        private var items: List<MultiSelectItem> = emptyList()

        fun setItems(items: List<MultiSelectItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemPrefMultiOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val button = holder.binding.root
            button.textOn = item.name
            button.textOff = item.name
            button.text = item.name
            // The listener is removed first so that setting isChecked from the list reports no
            // change.
            button.setOnCheckedChangeListener(null)
            button.isChecked = item.value in selectedValues
            button.setOnClickListener {
                // With [1, 3] selected, tapping 3 proposes [1] and tapping 2 proposes [1, 3, 2].
                val newValues = if (item.value in selectedValues) selectedValues - item.value else selectedValues + item.value
                if (callChangeListener(newValues)) {
                    selectedValues = newValues
                } else {
                    // The click has already flipped the button, so rebinding the row resets it
                    // from the unchanged list.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }

        inner class Holder(val binding: ItemPrefMultiOptionBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
