/*
 * Bottom sheet that lists the choices passed in its arguments and reports the one tapped. Each
 * choice string is paired by index with a label and an optional badge count from the badges map.
 * Tapping dismisses the sheet and then calls choiceListener, while a cancel calls cancelListener.
 * The listeners are plain properties set by the caller and are not kept in the arguments.
 */
package com.welsaza.android.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import unnamed.DialogListChoiceBinding
import com.welsaza.android.util.viewBinding
import unnamed.CardItem
import unnamed.ChoiceListAdapter

class ListChoiceDialogFragment : BottomSheetDialogFragment() {
    private val binding: DialogListChoiceBinding by viewBinding()
    val titleText: CharSequence? by lazy { arguments?.getCharSequence("title") }
    val hintText: CharSequence? by lazy { arguments?.getCharSequence("hint") }
    /**
     * 0 means no icon, which also leaves out the footer.
     */
    val iconResId: Int by lazy { arguments?.getInt("icon") ?: 0 }
    val choices: Array<out String> by lazy { requireArguments().getStringArray("choices") ?: emptyArray() }
    /**
     * Must hold at least as many entries as choices, since labels are read by each choice's index.
     */
    val labels: Array<out CharSequence> by lazy { requireArguments().getCharSequenceArray("labels") ?: emptyArray() }
    @Suppress("UNCHECKED_CAST")
    val badges: HashMap<String, Int>? by lazy { arguments?.getSerializable("badges") as HashMap<String, Int>? }
    var choiceListener: ((choice: String) -> Unit)? = null
    var cancelListener: (() -> Unit)? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title or hint hides its view instead of showing it empty.
        titleText?.let { binding.titleText.text = it } ?: run { binding.titleText.isVisible = false }
        hintText?.let { binding.hintText.text = it } ?: run { binding.hintText.isVisible = false }
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(this@ListChoiceDialogFragment.context)
            setHasFixedSize(false)
            adapter = ChoiceListAdapter(this@ListChoiceDialogFragment::onChoiceClicked).also {
                if (iconResId != 0) {
                    // The footer cancels the dialog, which reaches onCancel and so cancelListener.
                    it.footer = { requireDialog().cancel() }
                    it.messageResId = iconResId
                }
                // For example, choices ["a","b"], labels ["A","B"] and badges {"b"=3} give
                // CardItem("a","A",null) and CardItem("b","B",3).
                it.setItems(choices.mapIndexed { index, choice ->
                    CardItem(choice, labels[index], badges?.get(choice))
                })
            }
        }
    }
    /**
     * Called for cancels only, not for the dismiss() after a choice, so a choice tap never reaches
     * cancelListener.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.invoke()
    }
    /**
     * Supplies the view that binding is read from in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_list_choice, container, false)
    private fun onChoiceClicked(choice: String) {
        // The sheet is dismissed first, then the chosen string is passed to the listener if one is
        // set.
        dismiss()
        choiceListener?.invoke(choice)
    }
}
