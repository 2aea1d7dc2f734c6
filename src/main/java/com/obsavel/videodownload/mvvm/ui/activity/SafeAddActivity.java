/*
 * Lets the user pick videos to move into the safe box. SafeAddViewModel is created lazily through
 * ViewModelLazy from this activity's store and default factory. onCreate registers with EventBus
 * and binds an adapter over tasks. It observes taskListLiveData to refill tasks, and
 * addSuccessLiveData to toast, post event 10018 and finish. It then launches SafeAddDataCoroutine
 * in the view model scope. The add button collects the VideoFileData of checked rows and launches
 * lockFile. Event 10017 refreshes the selected count in the title, and onDestroy unregisters from
 * EventBus.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoBoldButton;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeAddListAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SafeAddViewModel;

import app.request.EmptyAction;
import app.request.ExceptionHandler;
import app.request.IgnoreResult;
import app.request.ViewModelLaunchBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.viewmodel.LockFileCoroutineKt;
import app.viewmodel.SafeAddDataCoroutine;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download2.DownloadDao;

import app.story.ui.EventPoster;

import app.dialog.MainDialogs;

import analytics.Analytics;

public final class SafeAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in the constructor but resolved only on the first getViewModel call, when the store
     * and factory producers are invoked.
     */
    public final Lazy viewModelLazy;
    /**
     * Backing list for the adapter. The taskListLiveData observer clears and refills this same
     * object, and onClick maps checked positions back through it, so the two must stay
     * index-aligned.
     */
    public ArrayList<TaskEntity> tasks = new ArrayList<>();

    /**
     * Set in onCreate and null before then, which the title code tolerates.
     */
    public SafeAddListAdapter adapter;

    public HashMap viewCache;

    public SafeAddActivity() {
        ViewModelStoreGetter storeProducer = new ViewModelStoreGetter(this);
        DefaultFactoryGetter factoryProducer = new DefaultFactoryGetter(this);
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SafeAddViewModel.class), storeProducer, factoryProducer);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only btnSafeAdd is wired to this listener.
        if (view.getId() == R.id.btnSafeAdd) {
            Analytics.getInstance(this).logEvent("SAFE_BOX_CLICK_ADD", "\u4fdd\u9669\u7bb1\u70b9\u51fb\u6dfb\u52a0");
            SafeAddListAdapter adapter = this.adapter;
            Objects.requireNonNull(adapter);
            // With nothing checked, the add is skipped and an str_add_no_tip toast is shown
            // instead.
            if (adapter.checkedPositions.size() > 0) {
                DownloadDao.queryFirstInt("select count(*) from hide_info", null);
                SafeAddListAdapter adapter2 = this.adapter;
                Objects.requireNonNull(adapter2);
                adapter2.checkedPositions.size();
                ArrayList videoFiles = new ArrayList<>();
                SafeAddListAdapter adapter3 = this.adapter;
                Objects.requireNonNull(adapter3);
                // checkedPositions is a HashSet, so files are collected in set order, not list
                // order; e.g. checked rows {2, 0} yield the files of tasks 2 and 0 in whatever
                // order the set iterates. Each position must index into tasks, and a task without
                // VideoFileData throws at requireNonNull.
                for (Integer pos : adapter3.checkedPositions) {
                    ArrayList<TaskEntity> arrayList = this.tasks;
                    VideoFileData videoFileData = arrayList.get(pos).getVideoFileData();
                    Objects.requireNonNull(videoFileData);
                    videoFiles.add(videoFileData);
                }
                // Move the selected files into the safe box in the view model's scope.
                SafeAddViewModel safeAddViewModel = getViewModel();
                Objects.requireNonNull(safeAddViewModel);
                // The lambda ignores its scope and passes the view model, this activity, the
                // collected files and the continuation to lockFile.
                kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> lockFileCoroutine = (scope, cont) -> LockFileCoroutineKt.lockFile(safeAddViewModel, this, videoFiles, cont);
                IgnoreResult ignoreResult = IgnoreResult.INSTANCE;
                EmptyAction emptyAction = EmptyAction.INSTANCE;
                // Launched in the view model's scope, which is cancelled when the view model is
                // cleared. Failures go to an ExceptionHandler built for this view model, and
                // ViewModelLaunchBlock wraps the lambda with EmptyAction and IgnoreResult.
                BuildersKt.launch(ViewModelKt.getViewModelScope(safeAddViewModel), new ExceptionHandler(CoroutineExceptionHandler.Key, safeAddViewModel, ignoreResult), CoroutineStart.DEFAULT, new ViewModelLaunchBlock(lockFileCoroutine, emptyAction, ignoreResult, null));
            } else {
                VideoDownApplication.Companion companion = VideoDownApplication.companion;
                companion.getContext();
                Toast.makeText(companion.getContext(), R.string.str_add_no_tip, 0).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_safe_add);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarSafeAdd));
        ((Toolbar) findCachedView(R.id.toolBarSafeAdd)).setNavigationIcon(R.drawable.ic_tab_back);

        ArrayList<TaskEntity> arrayList = this.tasks;
        // The adapter is given the tasks list, which the observer later refills before notifying
        // the adapter.
        adapter = new SafeAddListAdapter(arrayList);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvSafeAdd);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rvSafeAdd);
        recyclerView2.setAdapter(adapter);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The title is the checked count, a space and str_select, joined by TextUtils.concat;
            // e.g. 3 checked rows give "3 " followed by the str_select text. onEvent rebuilds it
            // the same way.
            CharSequence[] charSequenceArr = new CharSequence[3];
            SafeAddListAdapter adapter13 = this.adapter;
            HashSet<Integer> checkedPositions;
            Integer count;
            if (adapter13 != null && (checkedPositions = adapter13.checkedPositions) != null) {
                count = checkedPositions.size();
            } else {
                count = null;
            }
            charSequenceArr[0] = String.valueOf(count);
            charSequenceArr[1] = " ";
            charSequenceArr[2] = getResources().getString(R.string.str_select);
            supportActionBar.setTitle(TextUtils.concat(charSequenceArr));
        }
        ((RobotoBoldButton) findCachedView(R.id.btnSafeAdd)).setOnClickListener(this);
        // Bound to this activity's lifecycle. Each emission replaces the contents: tasks is
        // cleared first, then the new list is added unless it is null or empty, and the whole list
        // is redrawn.
        getViewModel().taskListLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Collection list = (List) o;
                tasks.clear();
                if (list != null && !list.isEmpty()) {
                    tasks.addAll(list);
                }
                RecyclerView.Adapter adapter = SafeAddActivity.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        getViewModel().addSuccessLiveData.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                // Only a true value acts: it toasts, posts event 10018 to the default bus, then
                // finishes.
                if (bool) {
                    VideoDownApplication.Companion companion = VideoDownApplication.companion;
                    companion.getContext();
                    Toast.makeText(companion.getContext(), R.string.str_add_success, 0).show();
                    EventPoster.post(10018, null, EventBus.getDefault());
                    finish();
                }
            }
        });
        // Load the files that can be added to the safe box.
        SafeAddViewModel safeAddViewModel = getViewModel();
        Objects.requireNonNull(safeAddViewModel);
        // Launched after both observers are attached, in the view model scope, with the same
        // handler and wrappers as the add flow.
        SafeAddDataCoroutine safeAddDataCoroutine = new SafeAddDataCoroutine(safeAddViewModel, this);
        IgnoreResult ignoreResult = IgnoreResult.INSTANCE;
        EmptyAction emptyAction = EmptyAction.INSTANCE;
        BuildersKt.launch(ViewModelKt.getViewModelScope(safeAddViewModel), new ExceptionHandler(CoroutineExceptionHandler.Key, safeAddViewModel, ignoreResult), CoroutineStart.DEFAULT, new ViewModelLaunchBlock((scope, cont) -> safeAddDataCoroutine.execute(scope, cont), emptyAction, ignoreResult, null));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainDialogs.INSTANCE.dismissDialogSafely(this, null);
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NonNull MyEvent myEvent) {
        // Runs on the main thread per ThreadMode.MAIN, so it may touch the action bar; only tag
        // 10017 is handled, and other tags are ignored.
        if (myEvent.getTag() == 10017) {
            Analytics.getInstance(this).logEvent("SAFE_BOX_CLICK_SELECT", "\u4fdd\u9669\u7bb1\u70b9\u51fb\u9009\u62e9");
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                CharSequence[] charSequenceArr = new CharSequence[3];
                SafeAddListAdapter adapter1 = this.adapter;
                HashSet<Integer> checkedPositions;
                Integer count;
                if (adapter1 != null && (checkedPositions = adapter1.checkedPositions) != null) {
                    count = checkedPositions.size();
                } else {
                    count = null;
                }
                charSequenceArr[0] = String.valueOf(count);
                charSequenceArr[1] = " ";
                charSequenceArr[2] = getResources().getString(R.string.str_select);
                supportActionBar.setTitle(TextUtils.concat(charSequenceArr));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // A matching item finishes the activity and still returns the superclass result.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null reads back as a miss, so an absent id is looked up again on each call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final SafeAddViewModel getViewModel() {
        // The first call creates or fetches the view model through the store and factory
        // producers; later calls return the same instance.
        return (SafeAddViewModel) this.viewModelLazy.getValue();
    }
}
