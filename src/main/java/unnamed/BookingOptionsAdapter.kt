/*
 * Shows garage deals as RecyclerView rows, or a single book-later row in place of all of them when
 * onlyBookLater is set. getItemCount and getItemViewType both switch on onlyBookLater, so
 * onCreateViewHolder builds a LaterViewHolder for type 2 and a DealViewHolder for type 1.
 * onBindViewHolder then fills only deal rows from deals[position]. spotStatus must be assigned
 * before rows are created or bound, because the later row's title and the deal price texts both
 * read it. Taps go to AppSwitchClickListener with code 14 for deals and AppClickActionListener
 * with code 13 for the later row.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.welsaza.android.R
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.util.AppViewBinding
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.viewBinding

import kotlin.reflect.KProperty

class BookingOptionsAdapter(
    val onSelect: (GarageDeal?) -> Unit
) : RecyclerAdapterBase() {
    /**
     * Filled from outside and read by position; nothing here notifies the adapter when it changes.
     */
    val deals = ArrayList<GarageDeal>()
    
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, in
     * onCreateViewHolder for type 2 and in every deal bind.
     */
    lateinit var spotStatus: SpotStatus
    var onlyBookLater = false
    
    override fun getItemCount(): Int {
        // While onlyBookLater is set the list holds exactly one row, even if deals is empty or
        // long.
        return if (onlyBookLater) 1 else deals.size
    }
    
    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so rows never mix: type 2 means the later row and
        // type 1 a deal.
        return if (onlyBookLater) 2 else 1
    }
    
    override fun onBindViewHolder(holder: RecyclerViewHolderBase, position: Int) {
        if (holder is DealViewHolder) {
            val deal = deals[position]
            
            val adapter = holder.adapter
            
            val itemView = holder.itemView
            // The first matching case picks the price text: discount, then monthly, then extended
            // duration, then cheaper than the spot, else plain online. With price 10 and discount
            // 2, the third argument is the currency format of 8.0, or null if the currency is
            // null.
            holder.binding().priceText.text = (if (deal.discount != null) {
                itemView.resources.getString(R.string.booking_price_discount, deal.priceFmt, adapter.spotStatus.currency?.format((deal.price - deal.discount).toDouble()))
            } else if (deal.monthly) {
                deal.priceFmt
            } else if ((deal.durationMinutes ?: 0) > (ParkingMapFiltersUtils.filters.duration ?: 120)) {
                // The on-site price is shown only when it is strictly higher than the online
                // price.
                if (deal.onSitePrice != null && deal.onSitePrice > deal.price) {
                    itemView.resources.getString(R.string.booking_price_extended_deal_with_onsite, deal.onSitePriceFmt, deal.priceFmt, FormatUtils.duration(itemView.context, deal.durationMinutes!!))
                } else {
                    itemView.resources.getString(R.string.booking_price_extended_deal, deal.priceFmt, FormatUtils.duration(itemView.context, deal.durationMinutes!!))
                }
            } else if (deal.price < adapter.spotStatus.rawPrice) {
                itemView.resources.getString(R.string.booking_price_cheaper_deal, deal.priceFmt, adapter.spotStatus.price)
            } else {
                itemView.resources.getString(R.string.booking_price_online_deal, deal.priceFmt)
            }).parseAsHtmlCompat()
            
            // Visibility is set on both branches because rows are recycled and may still hold
            // another deal's state.
            if (deal.description.isNullOrBlank()) {
                holder.binding().descriptionText.visibility = View.GONE
            } else {
                holder.binding().descriptionText.text = deal.description
                holder.binding().descriptionText.visibility = View.VISIBLE
            }
            
            // The source stays hidden for isWelsaZaDeal deals even when one is set.
            if (deal.source.isNullOrBlank() || deal.isWelsaZaDeal()) {
                holder.binding().sourceText.visibility = View.GONE
            } else {
                holder.binding().sourceText.text = deal.source
                holder.binding().sourceText.visibility = View.VISIBLE
            }
            
            // The discount hint uses the discount amount alone, not the discounted price.
            if (deal.discount != null) {
                holder.binding().discountText.text = itemView.resources.getString(R.string.booking_hint_discount_short, adapter.spotStatus.currency?.format(deal.discount!!.toDouble())).parseAsHtmlCompat()
                holder.binding().discountText.visibility = View.VISIBLE
            } else {
                holder.binding().discountText.visibility = View.GONE
            }
            
            // Label precedence is payment ctaTitle, then the deal's ctaTitle, then the default
            // string; a blank title counts as missing.
            if (deal.payment?.ctaTitle != null && !deal.payment!!.ctaTitle!!.isBlank()) {
                holder.binding().bookButton.text = deal.payment!!.ctaTitle
            } else if (deal.ctaTitle != null && !deal.ctaTitle!!.isBlank()) {
                holder.binding().bookButton.text = deal.ctaTitle
            } else {
                holder.binding().bookButton.setText(R.string.action_view_deal)
            }
            
            // The external-link icon appears only when there is no payment and neither WelsaZa
            // flag is set.
            if (deal.payment == null && !deal.isWelsaZaDeal() && !deal.isWelsaZaBookingProvider()) {
                holder.binding().bookButton.icon = ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_external_link, itemView.context.theme)
            } else {
                holder.binding().bookButton.setIcon(null)
            }
            
            // The listener is replaced on every bind so that a recycled row acts on its current
            // deal.
            holder.binding().bookButton.setOnClickListener(AppSwitchClickListener(14, adapter, deal))
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase {
        if (viewType == 2) {
            val holder = LaterViewHolder(parent, R.layout.item_booking_option_later)
            val delegate = AppViewBinding({ holder.itemView }, ItemBookingOptionLaterBinding::class.java)
            val binding = delegate.getValue(holder, LaterViewHolder.delegatedProperties[0])
            // Falls back to action_view_deal when spotStatus has no bookLaterTitle.
            binding.bookButton.text = spotStatus.bookLaterTitle
                    ?: holder.itemView.resources.getString(R.string.action_view_deal)
            // A second getValue call on the same delegate and key reaches the binding again to
            // attach the click action.
            delegate.getValue(holder, LaterViewHolder.delegatedProperties[0]).bookButton.setOnClickListener(AppClickActionListener(this, 13))
            return holder
        }
        return DealViewHolder(this, parent)
    }

    /**
     * A deal row; binding() gives the item_booking_option views.
     */
    class DealViewHolder(
        val adapter: BookingOptionsAdapter,
        parent: ViewGroup
    ) : InflatedViewHolder(parent, R.layout.item_booking_option) {
        /**
         * The binding is resolved through the viewBinding delegate, not inflated here.
         */
        private val binding by viewBinding<ItemBookingOptionBinding>()

        fun binding(): ItemBookingOptionBinding = binding
    }

    /**
     * The book-later row; its binding is read through an AppViewBinding keyed by
     * delegatedProperties[0].
     */
    class LaterViewHolder(parent: ViewGroup, layoutId: Int) : InflatedViewHolder(parent, layoutId) {
        companion object {
            /**
             * The single entry is the property key that onCreateViewHolder passes to
             * AppViewBinding.getValue.
             */
            val delegatedProperties: Array<KProperty<*>> = arrayOf(LaterViewHolder::itemView)
        }
    }
}
