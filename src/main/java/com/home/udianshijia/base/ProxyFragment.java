/*
 * Drives each screen's view creation: onCreateView asks setLayout for a layout resource id or a
 * ready View, binds ButterKnife fields against it, then calls onBindView, so bound fields are
 * usable there. onAttach stores the host as mActivity, which is the Context for views this class
 * builds. setLoadSir must run before any show method, because those use mStateView and only
 * setLoadSir creates it.
 */
package com.home.udianshijia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.home.udianshijia.R;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every screen: inflates setLayout() (a layout id or a View), binds it with ButterKnife and
 * hands it to onBindView. setLoadSir puts a state view (loading, empty, failure, network error with
 * a retry button) over the given view.
 */
public abstract class ProxyFragment extends SupportFragment {

    protected AppCompatActivity mActivity;

    /**
     * Created with the fragment itself; bindToLifecycle returns transformers from it that end a
     * stream when this fragment reaches the matching later lifecycle event.
     */
    private final LifecycleProvider<Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    /**
     * Null until setLoadSir runs, so calling any show method before it throws
     * NullPointerException.
     */
    private View mStateView;

    public abstract Object setLayout();

    public abstract void onBindView(Bundle savedInstanceState, View rootView);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object layout = setLayout();
        // Any value that is not an Integer is cast to View, so any other type throws
        // ClassCastException. The inflated view is not attached to container because the returned
        // view is attached by the fragment manager.
        View rootView = layout instanceof Integer ? inflater.inflate((Integer) layout, container, false) : (View) layout;
        ButterKnife.bind(this, rootView);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return mLifecycleProvider.bindToLifecycle();
    }

    protected void setLoadSir(View target) {
        // The target must already sit in a ViewGroup. Its index and layout params are saved so
        // that the frame can take its exact slot.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target is removed before it goes into the frame, because a view can have only one
        // parent.
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(mActivity);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStateView = getLayoutInflater().inflate(R.layout.layout_load_state, frame, false);
        mStateView.findViewById(R.id.btn_retry).setOnClickListener(v -> onRetryBtnClick());
        // Added after the target, so the state view draws on top of it.
        frame.addView(mStateView);
        parent.addView(frame, index, params);
    }

    protected void showLoading() {
        showState(R.string.state_loading, false);
    }

    protected void showContent() {
        // Hiding the state view uncovers the target beneath it in the frame.
        mStateView.setVisibility(View.GONE);
    }

    protected void showEmpty() {
        showState(R.string.state_empty, false);
    }

    protected void showFailure() {
        showState(R.string.state_failure, true);
    }

    protected void showNetError() {
        showState(R.string.state_net_error, true);
    }

    protected void onRetryBtnClick() {
    }

    private void showState(int text, boolean retry) {
        mStateView.setVisibility(View.VISIBLE);
        ((TextView) mStateView.findViewById(R.id.tv_state)).setText(text);
        // Loading and empty pass false, so only failure and network error show the retry button.
        mStateView.findViewById(R.id.btn_retry).setVisibility(retry ? View.VISIBLE : View.GONE);
    }
}
