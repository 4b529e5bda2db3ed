/*
 * Popup that lets the user pick a classify from three five-column grids: one fixed entry meaning
 * all (全部), the expense classifies and the income classifies. The constructor binds the views,
 * makes this window the click listener of each grid and asks ClassifyPresenter to load.
 * onClassifiesLoaded sorts the result by type into the expense and income grids. A tap in any grid
 * hands the Classify to TallyFragment.onClassifySelected.
 */
package com.lordenia.tally.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.contract2.ClassifyContract;
import com.lordenia.tally.presenter.ClassifyPresenter;
import com.lordenia.tally.ui.adapter.TallyTypeAdapter;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.ui.fragment.TallyFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPopupWindow extends PopupWindow implements ClassifyContract.Callback,
        ClickableAdapter.OnItemClickListener {

    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    @BindView(R.id.rv_expend)
    RecyclerView rvExpend;
    @BindView(R.id.rv_income)
    RecyclerView rvIncome;

    private TallyTypeAdapter allAdapter;
    private TallyTypeAdapter expendAdapter;
    private TallyTypeAdapter incomeAdapter;

    private ClassifyPresenter presenter;

    private TallyFragment fragment;

    public ClassifyPopupWindow(Context context, TallyFragment fragment, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_classify, null), ViewGroup.LayoutParams.MATCH_PARENT,
                height, true);
        this.fragment = fragment;
        ButterKnife.bind(this, getContentView());

        presenter = new ClassifyPresenter(context);
        presenter.view = this;

        rvAll.setLayoutManager(new GridLayoutManager(context, 5));
        allAdapter = new TallyTypeAdapter();
        allAdapter.setItemClickListener(this);
        rvAll.setAdapter(allAdapter);

        rvExpend.setLayoutManager(new GridLayoutManager(context, 5));
        expendAdapter = new TallyTypeAdapter();
        expendAdapter.setItemClickListener(this);
        rvExpend.setAdapter(expendAdapter);

        rvIncome.setLayoutManager(new GridLayoutManager(context, 5));
        incomeAdapter = new TallyTypeAdapter();
        incomeAdapter.setItemClickListener(this);
        rvIncome.setAdapter(incomeAdapter);

        // Called only after all three adapters exist, since onClassifiesLoaded writes into the
        // expense and income adapters.
        presenter.loadClassifies();

        // 默认类别
        List<Classify> classifyList = new ArrayList<>();
        // The all entry uses id 0 and the ic_default icon and is the only item in the first grid,
        // so selecting it passes a Classify with id 0 to the fragment.
        Classify classify = new Classify();
        classify.set_id(0);
        classify.setIcon("ic_default");
        classify.setName("全部");
        classifyList.add(classify);
        allAdapter.setItems(classifyList);
    }

    @Override
    public final void showError(String msg) {

    }

    @Override
    public final void onClassifiesLoaded(List<Classify> classifies) {
        List<Classify> expend = new ArrayList<>();
        List<Classify> income = new ArrayList<>();
        for (Classify classify : classifies) {
            String type = classify.getType();
            // Comparing on the literal lets a null type fall through; a classify with any type
            // other than these two appears in no grid.
            if ("expend".equals(type)) {
                expend.add(classify);
            } else if ("income".equals(type)) {
                income.add(classify);
            }
        }
        expendAdapter.setItems(expend);
        incomeAdapter.setItems(income);
    }

    @Override
    public void onItemClick(Object item) {
        // Every adapter shares this listener, so the item is a Classify from whichever grid was
        // tapped.
        Classify classify = (Classify) item;
        fragment.onClassifySelected(classify);
    }
}
