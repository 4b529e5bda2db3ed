/*
 * Searches records by a typed key and lists the results. The search button and the keyboard's
 * search action both lead to search, which trims the text and passes any non-empty key to the
 * presenter; results come back through onSearchResults and go to the adapter. Tapping a result
 * opens RecordDetailActivity with that record.
 */
package com.lordenia.tally.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.contract2.SearchContract;
import com.lordenia.tally.presenter.RecordSearchPresenter;
import com.lordenia.tally.ui.activity.base.BaseActivity;
import com.lordenia.tally.ui.adapter.TallyDetailAdapter;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity<RecordSearchPresenter>
        implements SearchContract.Callback {
    private TallyDetailAdapter adapter;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    @Override
    public final void onSearchResults(List<Record> records) {
        adapter.setItems(records);
    }

    @Override
    public final int layoutResId() {
        return R.layout.activity_search;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }

    /**
     * 查看记录详情
     * @param record 记录
     */
    private void openRecordDetail(Record record) {
        Intent intent = new Intent(this, RecordDetailActivity.class);
        intent.putExtra("record", record);
        startActivity(intent);
    }

    @Override
    public final void initViews() {
        // The adapter is created here, so results can only be shown once initViews has run.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TallyDetailAdapter();
        recyclerView.setAdapter(adapter);
        // Unlike DateRecordActivity, the click handler is assigned straight to the adapter's
        // public field.
        adapter.itemClickListener = SearchActivity.this::openRecordDetail;
    }

    @OnEditorAction(R.id.et_search)
    public boolean searchAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_search)
    public void search() {
        // Trimming means leading and trailing spaces never reach the presenter.
        String key = etSearch.getText().toString().trim();
        // Empty or whitespace-only text is ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        presenter.search(key);
    }
}
