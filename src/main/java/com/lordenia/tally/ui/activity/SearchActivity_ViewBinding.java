/*
 * Binds SearchActivity's search field and list with Butter Knife. The constructor looks up each
 * required view in source, assigns the activity's fields and attaches listeners that call back
 * into the activity. It keeps the views that have listeners so unbind can detach them. The
 * constructor must run after the layout is set, and unbind may be called only once; a second call
 * throws.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the listeners; each of these fields is null after unbind.
   */
  private View etSearchView;

  private View searchView;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'searchAction'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes only the action id; the activity's result tells the TextView whether the action
        // was handled.
        return target.searchAction(p1);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    searchView = view;
    // Debounced, so a rapid second tap is dropped instead of searching twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchActivity target = this.target;
    if (target == null) {
           throw new IllegalStateException("Bindings already cleared."); 
        }
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
