/*
 * Draws an occupancy histogram as a bar chart and keeps it in step with the spot's occupancy query
 * state and the user's subscription. updateUi maps each QueryState to which of progress, chart,
 * error text and retry button are visible, and on success it rebuilds the bar data. Without an
 * entitlement, bars near the current hour are drawn locked at full height. Observers registered in
 * onViewCreated call updateUi whenever occupancy or subscription changes, each passing the other's
 * current value. Bar taps arrive through onValueSelected, which moves a value label and an
 * indicator to the tapped bar with two short animators.
 */
package com.welsaza.android.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.welsaza.android.R
import unnamed.FragmentHistogramBinding
import com.welsaza.android.model.ws.OccupancyResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.util.CrowdsourceUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.viewBinding

import java.util.Calendar

import unnamed.HistogramAnimatorListener
import unnamed.HistogramClickListener
import unnamed.HistogramLayoutListener
import unnamed.HistogramObserver
import unnamed.HistogramXAxisFormatter
import unnamed.HistogramYAxisFormatter

/**
 * Implementing OnChartValueSelectedListener lets the chart report taps here once it is registered
 * in onViewCreated.
 */
class HistogramFragment : Fragment(R.layout.fragment_histogram), OnChartValueSelectedListener {

    /**
     * Both defaults read the activity's current state, so updateUi() with no arguments redraws
     * from what is stored now.
     */
    fun updateUi(
        occupancyState: QueryState<OccupancyResponse>? = SpotInfoUtils.getOccupancyState(requireActivity()),
        subscription: PurchasesUtils.Subscription? = PurchasesUtils.getSubscription(requireActivity())
    ) {
        // No state yet is shown the same way as a running query.
        when (occupancyState) {
            null,
            is QueryState.Loading -> {
                binding.progress.isVisible = true
                binding.chart.isInvisible = true
                binding.errorText.isGone = true
                binding.retryButton.isGone = true
            }
            is QueryState.Success -> {
                binding.progress.isGone = true
                binding.chart.isVisible = true
                binding.errorText.isGone = true
                binding.retryButton.isGone = true
                val histogram = occupancyState.result.histogram

                // The chart is cleared and the value label and indicator hidden before redrawing,
                // so an old selection never points at a bar that changed.
                binding.chart.clear()
                binding.chart.highlightValue(0F, -1)
                binding.valueText.isInvisible = true
                binding.valueIndicator.isInvisible = true

                // With a null histogram the chart stays visible but empty, yet lastUpdateTime is
                // still stamped.
                if (histogram != null) {
                    binding.chart.axisLeft.valueFormatter = HistogramYAxisFormatter(histogram)
                    binding.chart.xAxis.valueFormatter = HistogramXAxisFormatter(histogram)

                    when {
                        histogram.isEmpty -> {
                            binding.chart.isInvisible = true
                            binding.errorText.setText(R.string.occupancy_histogram_empty_hint)
                            binding.errorText.isVisible = true
                        }
                        else -> {
                            binding.chart.isVisible = true
                            binding.errorText.isGone = true

                            binding.chart.axisLeft.apply {
                                // Five y labels give a label count of 4, and the axis top is the
                                // largest label value, or 0 with no labels.
                                setLabelCount(histogram.yLabels.size - 1, false)
                                axisMaximum = histogram.yLabels.maxByOrNull { it.value }?.value ?: 0F
                            }
                            binding.chart.xAxis.apply {
                                // With 12 bins the x range runs from -1, set in onViewCreated, to
                                // 12, leaving one empty unit on each side of the bars.
                                setLabelCount(histogram.bins.size, false)
                                axisMaximum = histogram.bins.size.toFloat()
                            }

                            // without an entitlement, the bins of the current and the next two hours are locked
                            val selectedBins = when {
                                subscription?.entitlement?.availability == true -> emptyList()
                                else -> {
                                    // Bin hour ranges are inclusive at both ends. At 14:xx with
                                    // hourly bins, the bins for 14, 15 and 16 are locked. An hour
                                    // that no bin covers gives -1, which matches no index, and
                                    // hours are not wrapped past 23.
                                    val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                                    listOf(
                                        histogram.bins.indexOfFirst { it.hourRange[0] <= currentHour && currentHour <= it.hourRange[1] },
                                        histogram.bins.indexOfFirst { it.hourRange[0] <= currentHour + 1 && currentHour + 1 <= it.hourRange[1] },
                                        histogram.bins.indexOfFirst { it.hourRange[0] <= currentHour + 2 && currentHour + 2 <= it.hourRange[1] },
                                    )
                                }
                            }
                            // Colors are added in the same order as the entries, so color i
                            // belongs to bar i.
                            val colors = ArrayList<Int>()
                            // locked bins are drawn at full height with a lock icon
                            val dataSet = BarDataSet(
                                histogram.bins.mapIndexed { index, bin ->
                                    val locked = bin.value != null && index in selectedBins
                                    if (locked) {
                                        colors.add(ContextCompat.getColor(requireContext(), R.color.raspberry))
                                    } else {
                                        colors.add(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                                    }
                                    // The entry's data carries the locked flag, which
                                    // onValueSelected reads back as entry.data == true.
                                    BarEntry(
                                        index.toFloat(),
                                        if (locked) binding.chart.axisLeft.axisMaximum else bin.value ?: 0F,
                                        if (locked) AppCompatResources.getDrawable(requireContext(), R.drawable.ic_outline_lock_padded_24) else null,
                                        locked
                                    )
                                },
                                null
                            )
                            dataSet.colors = colors
                            // Lock icons are offset by 50 on the y axis from their default
                            // position.
                            dataSet.iconsOffset = MPPointF.getInstance(0F, 50F)
                            binding.chart.data = BarData(dataSet).apply {
                                // Each bar fills 0.95 of its one-unit slot, which leaves a small
                                // gap between bars.
                                barWidth = 0.95F
                                setDrawValues(false)
                            }
                            binding.chart.viewTreeObserver.addOnGlobalLayoutListener(
                                HistogramLayoutListener(
                                    this
                                )
                            )
                        }
                    }
                }

                lastUpdateTime = System.currentTimeMillis()
            }
            is QueryState.Error -> {
                // An Error shows the title from the server's error response, while a Failure shows
                // a fixed message; both offer retry.
                binding.progress.isGone = true
                binding.chart.isInvisible = true
                binding.errorText.text = occupancyState.errorResponse.title
                binding.errorText.isVisible = true
                binding.retryButton.isVisible = true
            }
            is QueryState.Failure -> {
                binding.progress.isGone = true
                binding.chart.isInvisible = true
                binding.errorText.text = getString(R.string.error_occupancy_histogram)
                binding.errorText.isVisible = true
                binding.retryButton.isVisible = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SpotInfoUtils.observeSpotInfoState(this, HistogramObserver(this, 0)::onChanged)
        // Occupancy and subscription each redraw through updateUi, pairing the new value with the
        // other's current one, so a change to either repaints the locks.
        SpotInfoUtils.observeOccupancyState(this, Observer {
            updateUi(
                it,
                PurchasesUtils.getSubscription(requireActivity())
            )
        })
        CrowdsourceUtils.observeAvailabilityReports(this, HistogramObserver(this, 1)::onChanged)
        PurchasesUtils.observeSubscription(this, Observer {
            updateUi(
                SpotInfoUtils.getOccupancyState(requireActivity()),
                it
            )
        }
        )

        binding.chart.setOnChartValueSelectedListener(this)
        // Scaling is off, so the fixed label layout and the indicator positions computed from the
        // chart width stay valid.
        binding.chart.setScaleEnabled(false)
        binding.chart.setFitBars(true)

        binding.chart.legend.isEnabled = false
        binding.chart.description.isEnabled = false

        binding.chart.axisRight.isEnabled = false
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.museo_sans_rounded_500)

        binding.chart.axisLeft.apply {
            setDrawAxisLine(false)
            // Bars start from zero.
            axisMinimum = 0F

            this.typeface = typeface
        }

        binding.chart.xAxis.apply {
            this.typeface = typeface
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)

            // A granularity of 1 keeps x labels on whole bar indices within the padded range.
            axisMinimum = -1F
            granularity = 1F
        }

        binding.retryButton.setOnClickListener(HistogramClickListener(this, 0))

        // initialized is reset on every view creation, since a new view has a fresh chart.
        initialized = false
    }

    val binding by viewBinding<FragmentHistogramBinding>()
    var initialized = false
    var animating = false
    var lastUpdateTime = 0L

    /**
     * True while the chart is laid out and shown whole on screen.
     */
    val isFullyVisible: Boolean
        get() {
            // No view means not visible. For an 800x400 chart scrolled half off screen, the
            // visible rect is 800x200, so the result is false.
            val chart = view?.let { binding.chart } ?: return false
            val rect = android.graphics.Rect()
            return chart.isShown && chart.getGlobalVisibleRect(rect) && rect.height() == chart.height && rect.width() == chart.width
        }

    /**
     * A tap on a locked bar shows the availability upsell. Any other bar shows its description
     * above it, and the marks glide to the bar from where they were.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // A null entry is handled as a deselection.
        val entry = e ?: return onNothingSelected()
        // A locked bar is acted on only while no animation is running, and the highlight is
        // cleared so no mark stays on it.
        if (entry.data == true && !animating) {
            HistogramClickListener(this, 1).onClick(binding.chart)
            binding.chart.highlightValue(null)
            return
        }
        val histogram = (SpotInfoUtils.getOccupancyState(requireActivity()) as? QueryState.Success)?.result?.histogram
        // getOrNull tolerates an x with no matching bin; the text falls back from description to
        // label, and to empty when the bin is missing.
        val bin = histogram?.bins?.getOrNull(entry.x.toInt())
        binding.valueText.text = bin?.description ?: bin?.label
        binding.valueText.isVisible = true
        binding.valueIndicator.isVisible = true
        // Bars sit one x unit apart over the axis range -1..bins, so the bar center is at
        // (x + 1) / (bins + 1) of the chart width.
        val count = (histogram?.bins?.size ?: 0) + 1
        // For a chart 1100 px wide with 10 bins, count is 11, and the bar at x = 4 centers at 1100
        // * 5 / 11 = 500 px.
        val targetX = (binding.chart.width * (entry.x + 1) / count).toInt()
        // Each animator starts from where its mark is now, and the label is measured from its
        // center, translationX plus half its width.
        highlightAnimator.setIntValues(binding.valueIndicator.translationX.toInt(), targetX)
        selectionAnimator.setIntValues((binding.valueText.translationX + binding.valueText.width / 2f).toInt(), targetX)
        highlightAnimator.start()
        selectionAnimator.start()
        animating = false
    }

    override fun onNothingSelected() {
        binding.valueText.isInvisible = true
        binding.valueIndicator.isInvisible = true
    }

    /**
     * Each animator is created once per fragment and retargeted with setIntValues on every
     * selection, running 100 ms each time.
     */
    private val highlightAnimator = ValueAnimator.ofInt(0).apply {
        duration = 100L

        addUpdateListener(HistogramAnimatorListener(this@HistogramFragment, this, 0))
    }
    private val selectionAnimator = ValueAnimator.ofInt(0).apply {
        duration = 100L

        addUpdateListener(HistogramAnimatorListener(this@HistogramFragment, this, 1))
    }
}
