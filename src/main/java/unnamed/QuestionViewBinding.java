/*
 * Binds the view_question layout's answer RecyclerView and question TextView. The binding can wrap
 * an existing view, or the layout can be inflated into a parent that then serves as the root. Both
 * children are looked up by resource id under the given root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class QuestionViewBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView answerRecycler;
    public final TextView questionText;

    public QuestionViewBinding(View rootView, RecyclerView answerRecycler, TextView questionText) {
        this.rootView = rootView;
        this.answerRecycler = answerRecycler;
        this.questionText = questionText;
    }

    /**
     * Both child views are required. If either is missing, its resource name is named in the
     * exception thrown.
     */
    public static QuestionViewBinding bind(View view) {
        // The id is reassigned before each lookup, so the error message names the first view that
        // was not found.
        int id = R.id.answerRecycler;
        RecyclerView answerRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (answerRecycler != null) {
            id = R.id.questionText;
            TextView questionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (questionText != null) {
                return new QuestionViewBinding(view, answerRecycler, questionText);
            }
        }
        // If answerRecycler is found but questionText is missing, the message carries the resource
        // name of questionText's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static QuestionViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent throws, because the layout is always inflated into a parent.
        if (parent != null) {
            // With a non-null root, LayoutInflater attaches the inflated views to the parent, so
            // the parent itself is bound and becomes the binding's root.
            inflater.inflate(R.layout.view_question, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    @Override
    public View getRoot() {
        // When the binding was created through inflate, this is the parent passed in.
        return rootView;
    }
}
