package com.zalletia.music.ui.local;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BasePresenter;
import com.zalletia.music.ui.base.IBaseView;
import com.zalletia.music.ui.base.adapter.ListAdapter;
import com.zalletia.music.ui.common.DefaultDividerDecoration;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one library list off the main thread into the views of fragment_all_local_music: the
 * progress bar while it loads, then the items, or the empty text when there are none.
 */
public class ListPagePresenter<T> extends BasePresenter<IBaseView<ListPagePresenter<T>>> {
    private static final String TAG = "ListPagePresenter";

    private final ListAdapter<T, ?> mAdapter;
    private final View mProgressBar;
    private final TextView mEmptyView;

    public ListPagePresenter(IBaseView<ListPagePresenter<T>> view, View root,
                             ListAdapter<T, ?> adapter, int emptyTextId) {
        super(view);
        mAdapter = adapter;
        mProgressBar = root.findViewById(R.id.progress_bar);
        mEmptyView = root.findViewById(R.id.text_view_empty);
        mEmptyView.setText(emptyTextId);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DefaultDividerDecoration());
    }

    /**
     * Replaces the list with what source emits; an earlier load still running is dropped.
     */
    public void load(Observable<List<T>> source) {
        mSubscriptions.clear();
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mSubscriptions.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(View.GONE);
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onNext(List<T> items) {
                        show(items);
                    }
                }));
    }

    /**
     * Drops any running load and empties the list.
     */
    public void clear() {
        mSubscriptions.clear();
        mProgressBar.setVisibility(View.GONE);
        show(Collections.<T>emptyList());
    }

    private void show(List<T> items) {
        mAdapter.clearItems();
        mAdapter.addItems(items);
        mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The items shown now, in list order.
     */
    public List<T> getItems() {
        return mAdapter.getItems();
    }
}
