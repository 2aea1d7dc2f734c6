/*
 * Shows user search results as a divided vertical list. The fragment owns the users list handed to
 * AccountAdapter and refills it in place whenever the shared SearchViewModel's usersData emits,
 * then redraws the whole adapter. Views are found through findCachedView, whose id-to-view cache
 * onDestroyView empties so that a recreated hierarchy is searched afresh. Item clicks go to a
 * SearchUserClickListener built with this fragment.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.SearchUserClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;
import com.obsavel.videodownload.mvvm.ui.adapter.AccountAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class AccountFragment extends BaseFragment {
    public AccountAdapter adapter;
    public HashMap viewCache;
    /**
     * Resolved on the first getValue in onViewCreated. Both suppliers call requireActivity, so
     * that first access must come while the fragment is attached.
     */
    public final Lazy viewModel$delegate;
    public final String tag = "AccountFragment";
    /**
     * The observer clears and refills this instance rather than assigning a new list.
     */
    public List<SearchUser> users = new ArrayList();

    public AccountFragment() {
        // The view model is shared with the hosting activity
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class), new ViewModelStoreSupplier(this), new ViewModelFactorySupplier(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Cleared because the cached views belong to the hierarchy just destroyed; otherwise
            // findCachedView would hand them back after the view is recreated.
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made on each view creation around the same users list, so results
        // already received are still in the list it starts with.
        this.adapter = new AccountAdapter(this.users);
        RecyclerView rvRecyclerView = (RecyclerView) findCachedView(R.id.rvRecyclerView);
        rvRecyclerView.setAdapter(this.adapter);
        RecyclerView rvRecyclerView2 = (RecyclerView) findCachedView(R.id.rvRecyclerView);
        rvRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView rvRecyclerView3 = (RecyclerView) findCachedView(R.id.rvRecyclerView);
        rvRecyclerView3.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).addItemDecoration(new ColorDividerItemDecoration(4, ContextCompat.getColor(requireContext(), R.color.color_DADADA)));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        BaseQuickAdapter accountAdapter = this.adapter;
        if (accountAdapter != null) {
            accountAdapter.setOnItemClickListener(new SearchUserClickListener(this));
        }
        SearchViewModel searchViewModel = (SearchViewModel) this.viewModel$delegate.getValue();
        if (searchViewModel != null) {
            LiveData usersLiveData = searchViewModel.usersData;
            if (usersLiveData != null) {
                // With the view lifecycle owner, delivery stops when the view is destroyed, so a
                // recreated view does not stack a second live observer.
                usersLiveData.observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        List list = (List) o;
                        // A null emission keeps the previous results but still triggers a full
                        // redraw.
                        if (list != null) {
                            AccountFragment.this.users.clear();
                            AccountFragment.this.users.addAll(list);
                        }
                        RecyclerView.Adapter adapter = AccountFragment.this.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing is stored as null,
     * so that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
