/*
 * Gives dialog fragments a fixed lifecycle: onAttach keeps the context, onCreateView inflates
 * getLayoutId and binds the views, and onViewCreated has the subclass set presenter in
 * attachPresenter, attaches this view to it, then calls initViews. onDestroyView unbinds and
 * detaches again. Dialogs are created reflectively by showDialog, and results go back to the host
 * activity through sendResult.
 */
package com.lordenia.tally.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordenia.tally.contract.LoadContract;
import com.lordenia.tally.di.FragmentInjector;

/**
 * Base for the dialogs: set up like BaseFragment; sendResult hands a bundle back to the hosting
 * activity.
 */
public abstract class BaseDialogFragment<P extends LoadContract.Presenter> extends AppCompatDialogFragment implements LoadContract.ErrorView {

    /**
     * Hosts that take a dialog's result bundle.
     */
    public interface ResultCallback {
        void readBundle(Bundle bundle);
    }

    /**
     * Hosts that take a picked date bundle.
     */
    public interface OnDialogListener {
        void onDatePicked(Bundle bundle);
    }

    private Unbinder unbinder;

    protected Context context;

    protected P presenter;

    public static void show(FragmentActivity activity, Class<? extends BaseDialogFragment> dialogClass, Bundle bundle) {
        showDialog(activity.getSupportFragmentManager(), dialogClass, bundle);
    }

    /**
     * Needs a public no-argument constructor on dialogClass; any reflection failure is rethrown as
     * IllegalArgumentException. The tag is the class's simple name, so findFragmentByTag with that
     * name finds the shown dialog.
     */
    public static void showDialog(FragmentManager manager, Class<? extends BaseDialogFragment> dialogClass, Bundle bundle) {
        BaseDialogFragment dialog;
        try {
            dialog = dialogClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        dialog.setArguments(bundle);
        dialog.show(manager, dialogClass.getSimpleName());
    }

    /**
     * Delegates to BaseFragment, so each call builds a new component.
     */
    protected static FragmentInjector getComponent() {
        return BaseFragment.getComponent();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void attachPresenter();

    public abstract void initViews();

    /**
     * Hands the same bundle to each interface the activity implements, ResultCallback first; an
     * activity implementing neither gets nothing.
     */
    protected final void sendResult(Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ResultCallback) {
            ((ResultCallback) activity).readBundle(bundle);
        }
        if (activity instanceof OnDialogListener) {
            ((OnDialogListener) activity).onDatePicked(bundle);
        }
    }

    @Override
    public void showError(String msg) {
        // context is null until onAttach has run.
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
        // attachPresenter must assign presenter, or attachView throws NullPointerException;
        // initViews runs last so it can use both the bound views and the presenter.
        attachPresenter();
        presenter.attachView(this);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView; the presenter stays attached until this point.
        unbinder.unbind();
        presenter.detachView();
    }
}
