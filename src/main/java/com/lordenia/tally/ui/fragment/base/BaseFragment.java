/*
 * Gives ordinary fragments the same lifecycle as BaseDialogFragment: the context is kept on
 * attach, the presenter is attached before initViews, and views are unbound and the presenter
 * detached in onDestroyView. getComponent is how subclasses reach the dependency graph.
 */
package com.lordenia.tally.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordenia.tally.contract.LoadContract;
import com.lordenia.tally.di.FragmentComponent;
import com.lordenia.tally.di.FragmentInjector;
import com.lordenia.tally.utils.AppHolder;

/**
 * Base for the fragments: inflates the layout, binds the views, then injects and attaches the
 * presenter before initViews, like BaseActivity.
 */
public abstract class BaseFragment<P extends LoadContract.Presenter> extends Fragment implements LoadContract.ErrorView {
    private Unbinder unbinder;

    protected Context context;

    protected P presenter;

    /**
     * Builds a fresh FragmentComponent on every call from the application's component, so
     * AppHolder.application must already be set.
     */
    protected static FragmentInjector getComponent() {
        return FragmentComponent
                .builder()
                .setContextProvider(AppHolder.application.getAppComponent())
                .build();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void attachPresenter();

    public abstract void initViews();

    @Override
    public void showError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachPresenter must assign presenter first, or attachView throws NullPointerException.
        attachPresenter();
        presenter.attachView(this);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder exists only if onCreateView ran; the presenter is detached when the view goes,
        // not when the fragment is destroyed.
        unbinder.unbind();
        presenter.detachView();
    }
}
