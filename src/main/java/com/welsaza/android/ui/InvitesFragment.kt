/*
 * Shows the user's invites in a vertical list with dividers and offers a share button. The invites
 * are held in a LiveData whose observer pushes them to InvitesAdapter. Each time the view is
 * created, a Retrofit call fetches the list and replaces the held value. A list found in the saved
 * state bundle is loaded in onCreate, before any fetch, and sets hasInvites.
 */
package com.welsaza.android.ui

import unnamed.RESTData
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import com.welsaza.android.model.business.InvitesSummary
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import unnamed.AppClickActionListener
import unnamed.InvitesAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.FragmentInvitesBinding

class InvitesFragment : Fragment(R.layout.fragment_invites) {
    val binding: FragmentInvitesBinding by viewBinding()
    private val invitesLiveData by lazy { MutableLiveData<ArrayList<Parcelable>?>(null) }
    var hasInvites = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there is no saved state or the key is absent, which leaves hasInvites false.
        invitesLiveData.value =
            savedInstanceState?.getParcelableArrayList("com.welsaza.android.ui.InvitesListFragment.EXTRA_INVITES")
        hasInvites = invitesLiveData.value != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values reach the observer once the view lifecycle is started, after the adapter below is
        // in place.
        invitesLiveData.observe(viewLifecycleOwner, this::onInvitesChanged)
        view.blockTouchBelow(true)
        with(binding.recycler) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = InvitesAdapter()
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        }
        binding.shareButton.setOnClickListener(AppClickActionListener(this, 15))
        RESTData.api.fetchInvites().enqueue(object : Callback<ArrayList<InvitesSummary.Invite>> {
            override fun onResponse(call: Call<ArrayList<InvitesSummary.Invite>>, response: Response<ArrayList<InvitesSummary.Invite>>) {
                // Retrofit delivers this callback on the main thread, where setting value is
                // allowed. A missing body, as with an unsuccessful response, sets null, and the
                // list then shows empty.
                invitesLiveData.value = response.body()?.let { ArrayList<Parcelable>(it) }
            }

            override fun onFailure(call: Call<ArrayList<InvitesSummary.Invite>>, t: Throwable) {
                // No toast is shown when the fragment is no longer attached to a context.
                context?.let { Toast.makeText(it, R.string.error_no_internet, Toast.LENGTH_LONG).show() }
            }
        })
    }

    private fun onInvitesChanged(invites: ArrayList<Parcelable>?) {
        (binding.recycler.adapter as InvitesAdapter).items = invites ?: arrayListOf()
    }

    private fun shareInvite() {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        startActivity(Intent.createChooser(intent, null))
    }

    companion object
}
