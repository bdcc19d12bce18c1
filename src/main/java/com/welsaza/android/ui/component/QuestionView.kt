package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import unnamed.QuestionViewBinding

/**
 * A crowdsourcing question with a row of answer buttons. Each answer is a key and a label; a tap
 * passes the key to the question's callback.
 */
class QuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = QuestionViewBinding.inflate(LayoutInflater.from(context), this)

    val answerAdapter = AnswerAdapter()

    init {
        orientation = VERTICAL
        binding.answerRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.answerRecycler.adapter = answerAdapter
    }

    /**
     * With [waitForUpdate], a tap disables the answers until the owner sets
     * [AnswerAdapter.updated] again (after a failed request) or asks a new question.
     */
    fun setQuestion(
        @StringRes questionResId: Int,
        answers: Array<Pair<Int, Int>>,
        waitForUpdate: Boolean,
        onAnswer: (Int) -> Unit
    ) {
        binding.questionText.setText(questionResId)
        answerAdapter.setAnswers(answers.toList(), waitForUpdate, onAnswer)
    }

    private var visibilityChangeListener: ((Boolean) -> Unit)? = null

    /** Told true or false whenever the question is shown or hidden. */
    fun setOnVisibilityChangeListener(listener: (Boolean) -> Unit) {
        visibilityChangeListener = listener
    }

    override fun setVisibility(visibility: Int) {
        val changed = visibility != this.visibility
        super.setVisibility(visibility)
        if (changed) visibilityChangeListener?.invoke(visibility == VISIBLE)
    }

    /** While loading, the answers stay disabled. */
    fun setLoading(loading: Boolean) {
        answerAdapter.updated = !loading
        answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount)
    }

    class AnswerAdapter : RecyclerView.Adapter<AnswerAdapter.AnswerHolder>() {
        class AnswerHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

        private var answers: List<Pair<Int, Int>> = emptyList()
        private var waitForUpdate = false
        private var onAnswer: (Int) -> Unit = {}

        /** False while a tapped answer waits for its result; answers are enabled only when true. */
        var updated = true

        fun setAnswers(answers: List<Pair<Int, Int>>, waitForUpdate: Boolean, onAnswer: (Int) -> Unit) {
            this.answers = answers
            this.waitForUpdate = waitForUpdate
            this.onAnswer = onAnswer
            updated = true
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = answers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerHolder =
            AnswerHolder(MaterialButton(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })

        override fun onBindViewHolder(holder: AnswerHolder, position: Int) {
            val (key, labelResId) = answers[position]
            holder.button.setText(labelResId)
            holder.button.isEnabled = updated
            holder.button.setOnClickListener {
                if (waitForUpdate) {
                    updated = false
                    notifyItemRangeChanged(0, itemCount)
                }
                onAnswer(key)
            }
        }
    }
}
