/*
 * Extends the header binding for TallyDetailActivity. The super constructor binds the title and
 * back button first. This constructor then binds the header panel, labels and list, and routes
 * both month arrows to subtractAdd with the clicked view, so the activity can tell them apart by
 * id. unbind clears this class's fields and listeners before calling super.unbind, so one call
 * releases the whole chain. A second call throws here, before the superclass check is reached.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.lordenia.tally.ui.activity.base.HeaderActivity_ViewBinding;

public class TallyDetailActivity_ViewBinding extends HeaderActivity_ViewBinding {
  /**
   * Held apart from the superclass target so this level's unbind can check and clear its own
   * state.
   */
  private TallyDetailActivity target;

  private View subtractMonthView;

  private View addMonthView;

  @UiThread
  public TallyDetailActivity_ViewBinding(final TallyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_subtract_month, "method 'subtractAdd'");
    subtractMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, since one method serves both arrows.
        target.subtractAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_month, "method 'subtractAdd'");
    addMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subtractAdd(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    TallyDetailActivity target = this.target;
    if (target == null) {
           throw new IllegalStateException("Bindings already cleared."); 
        }
    this.target = null;

    target.llHeader = null;
    target.tvDate = null;
    target.tvType = null;
    target.tvVolume = null;
    target.recyclerView = null;

    subtractMonthView.setOnClickListener(null);
    subtractMonthView = null;
    addMonthView.setOnClickListener(null);
    addMonthView = null;

    // Called last, so the title and back button are released after this level's views.
    super.unbind();
  }
}
