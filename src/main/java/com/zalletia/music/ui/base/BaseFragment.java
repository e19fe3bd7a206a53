/*
 * Inflates the subclass's layout without attaching it, binds ButterKnife fields to it, and starts
 * the subclass's event subscription once the view exists. onDestroyView ends that subscription and
 * unbinds, so both last exactly as long as one view, and a fragment whose view is recreated
 * subscribes again.
 */
package com.zalletia.music.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Fragment base: inflates getFragmentLayoutResourceId(), binds it with ButterKnife and keeps the
 * subscription of subscribeEvents() while the view exists.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private Subscription mSubscription;

    protected abstract int getFragmentLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutResourceId(), container, false);
        // The Unbinder is kept for onDestroyView, which calls it without a null check and so
        // expects onCreateView to have run first.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubscription = subscribeEvents();
    }

    /**
     * Subclasses return their event subscription here; null means none.
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Nulled so the next view of this fragment starts without the old subscription.
            mSubscription = null;
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
