/*
 * Builds a two-page search screen, with an accounts page and a tags page in a CustomViewPager that
 * is kept in step with a TabLayout in both directions. When the keyboard's search action is
 * pressed with non-blank text, the result area appears and the trimmed keyword goes to the
 * activity-scoped SearchViewModel.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import app.listener.SearchBackClickListener;
import app.listener.SearchClearClickListener;
import app.listener.SearchTabSelectedListener;
import storysaver.ins.fb.twitter.videodownloader.R;

/** Searches users and hashtags; the results show on an accounts page and a tags page. */
public final class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Scoped to this activity, so any request to ViewModelProvider for this activity's
        // SearchViewModel returns this same instance.
        SearchViewModel viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // The page order matches the tab order added below: accounts first, tags second.
        List<Fragment> pages = new ArrayList<>();
        pages.add(new AccountFragment());
        pages.add(new TagsFragment());
        CustomViewPager pager = (CustomViewPager) findCachedView(R.id.viewPagerSearch);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pages));
        TabLayout tabs = (TabLayout) findCachedView(R.id.tabLayoutSearch);
        tabs.addTab(tabs.newTab().setText(R.string.str_search_accounts));
        tabs.addTab(tabs.newTab().setText(R.string.str_search_tags));
        // Swiping the pager updates the selected tab, and tapping a tab moves the pager through
        // SearchTabSelectedListener.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new SearchTabSelectedListener(this, pager));
        findCachedView(R.id.ibSearchBack).setOnClickListener(new SearchBackClickListener(this));
        findCachedView(R.id.ivSearchClear).setOnClickListener(new SearchClearClickListener(this));
        AppCompatEditText edit = (AppCompatEditText) findCachedView(R.id.etSearch);
        edit.setOnEditorActionListener((v, actionId, event) -> {
            // A null Editable becomes an empty keyword, and spaces around the text are dropped, so
            // "  cats " is searched as "cats".
            String keyword = edit.getText() == null ? "" : edit.getText().toString().trim();
            // Returning false for other actions or blank text lets the editor handle the key as
            // usual and leaves the result area as it is.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || keyword.isEmpty()) {
                return false;
            }
            ((LinearLayout) findCachedView(R.id.llSearchContent)).setVisibility(View.VISIBLE);
            viewModel.search(keyword);
            return true;
        });
    }

    /**
     * A plain findViewById with no caching.
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }
}
