/*
 * Base for activities with a presenter. onCreate sets the layout, injects dependencies, binds
 * views with Butter Knife, attaches the presenter and calls initViews; onDestroy undoes the
 * binding and the attachment. Subclasses supply the layout, the injection and the view setup. An
 * error reported through showError appears as a toast and closes any progress dialog.
 */
package com.lordenia.tally.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordenia.tally.contract.LoadContract;
import com.lordenia.tally.di.ActivityComponent;
import com.lordenia.tally.di.ActivityInjector;
import com.lordenia.tally.ui.fragment.ProgressDialogFragment;
import com.lordenia.tally.utils.AppHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<P extends LoadContract.Presenter> extends AppCompatActivity implements LoadContract.ErrorView {
	// Activities that have been created and not yet destroyed.
	private static List<Activity> activityStack = new ArrayList<>();
	private Unbinder unbinder;

	protected Context context;

	protected P presenter;

	/**
	 * Builds a component on top of the application's app component, which is held in
	 * AppHolder.application.
	 */
	protected static ActivityInjector createComponent() {
		return ActivityComponent
				.builder()
				.setContextProvider(AppHolder.application.getAppComponent())
				.build();
	}

	protected abstract void initInjector();

	@Override
	public final void showError(String msg) {
		showToast(msg);
		ProgressDialogFragment.dismissProgress(this);
	}

	@LayoutRes
	protected abstract int layoutResId();

	public final void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	protected abstract void initViews();

	protected void inflateContent() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId());
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		context = this;
		// initInjector must set presenter, because attachView is called on it below.
		initInjector();
		// Runs before binding so that views inflated into the content frame get bound too.
		inflateContent();
		unbinder = ButterKnife.bind(this);
		presenter.attachView(this);
		initViews();
		activityStack.add(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		presenter.detachView();
		activityStack.remove(this);
	}
}
