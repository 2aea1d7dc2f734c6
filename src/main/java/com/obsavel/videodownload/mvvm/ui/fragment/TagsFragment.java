/*
 * Shows the hashtag results of a search in a vertical list. The SearchViewModel comes from a lazy
 * built with this fragment's store and factory suppliers. Its hashtagsData is observed for the
 * view's lifetime. Each emission replaces the contents of tags, the same list the adapter holds,
 * and then redraws the whole list.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.mvvm.model.bean.Hashtag;
import com.obsavel.videodownload.mvvm.ui.adapter.TagsAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;

import app.ui.listeners.TagItemClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import storysaver.ins.fb.twitter.videodownloader.R;

/** Lists the hashtags of the search shared with the activity. */
public final class TagsFragment extends BaseFragment {
    public TagsAdapter adapter;
    /**
     * Handed to the adapter by reference, so it is changed in place and never replaced.
     */
    public final List<Hashtag> tags = new ArrayList<>();
    /**
     * Resolved on the first getValue in onViewCreated; the two suppliers decide which store holds
     * the view model.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(SearchViewModel.class),
            new ViewModelStoreSupplier(this), new ViewModelFactorySupplier(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_account layout, which only has to provide rvRecyclerView.
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built each time the view is created, over the same tags list.
        adapter = new TagsAdapter(tags);
        adapter.setOnItemClickListener(new TagItemClickListener(this));
        RecyclerView list = view.findViewById(R.id.rvRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        ((SearchViewModel) viewModel$delegate.getValue()).hashtagsData.observe(getViewLifecycleOwner(), found -> {
            tags.clear();
            // A null result empties the list rather than leaving the previous search's tags.
            if (found != null) {
                tags.addAll(found);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
