/*
 * Binds the refresh layout and list of a RefreshRecyclerActivity after the header binding has
 * bound its title and back button; unbind clears both fields and then passes to the header unbind.
 */
package com.lordenia.tally.ui.activity.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefreshRecyclerActivity_ViewBinding extends HeaderActivity_ViewBinding {
  private RefreshRecyclerActivity target;

  @UiThread
  public RefreshRecyclerActivity_ViewBinding(RefreshRecyclerActivity target, View source) {
    super(target, source);

    // Kept apart from the header binding's target so this level can detect a second unbind on its
    // own.
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    RefreshRecyclerActivity target = this.target;
    if (target == null) {
           throw new IllegalStateException("Bindings already cleared."); 
        }
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
