/*
 * Shows one record's icon, category name, amount, date and remark, and lets the user edit or
 * delete it. The record first comes from the launching intent; when records change,
 * onRecordsChanged asks the presenter to reload it by id, and the result returns through
 * onRecordLoaded. Both paths end in bindRecord. Deleting goes through a confirm dialog and, on
 * success, posts a RecordChangedEvent and closes the page.
 */
package com.lordenia.tally.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTables;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bus.RecordChangedEvent;
import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.contract2.RecordDetailContract;
import com.lordenia.tally.presenter.RecordPresenter;
import com.lordenia.tally.ui.activity.base.HeaderActivity;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.IconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录详情页面
 */
public class RecordDetailActivity extends HeaderActivity<RecordPresenter> implements
        RecordDetailContract.Callback {
    /**
     * Set from the intent extra in initViews and replaced on each reload; edit and delete both act
     * on it.
     */
    private Record record;

    @BindView(R.id.iv_classify_icon)
    ImageView ivClassifyIcon;
    @BindView(R.id.tv_classify_name)
    TextView tvClassifyName;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    @Override
    public final void onRecordLoaded(Record record) {
        this.record = record;
        bindRecord();
    }

    @Override
    public final int layoutResId() {
        return R.layout.activity_record_detail;
    }

    @Override
    public final void initViews() {
        super.initViews();
        // The extra is read under the same "record" key that DateRecordActivity and SearchActivity
        // write.
        record = getIntent().getParcelableExtra("record");
        bindRecord();
    }

    /**
     * Does nothing while no record is held, so an intent without the extra leaves the views as
     * laid out.
     */
    private void bindRecord() {
        if (record == null) {
            return;
        }
        ivClassifyIcon.setImageResource(IconUtils.getIconResId(this, record.icon));
        tvClassifyName.setText(record.name);
        tvVolume.setText(AmountFormatter.format(record.volume));
        // 转换时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        tvDate.setText(sdf.format(new Date(record.modified)));
        tvRemark.setText(record.remark);
    }

    @Override
    public final int contentLayoutId() {
        return 0;
    }

    @Override
    public final void onRecordsChanged() {
        presenter.loadRecord(record.id);
    }

    @OnClick(R.id.tv_edit)
    public void edit() {
        Intent intent = new Intent(this, AddOrEditTallyActivity.class);
        intent.putExtra("record", record);
        startActivity(intent);
    }

    /**
     * 确认删除
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (getContentResolver().delete(TallyTables.RecordTable.CONTENT_URI,
                "_id = ?", new String[]{String.valueOf(record.id)})
                == 1) {
            showToast("删除成功");
            // Posted after the row is gone, so other screens that reload on this event no longer
            // see the record.
            EventBus.getInstance().post(new RecordChangedEvent());
            finish();
        }
    }

    /**
     * 取消删除
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定删除本条记录");
        builder.setNegativeButton(R.string.cancel,
                RecordDetailActivity::onDeleteCancelled);
        builder.setPositiveButton(R.string.confirm,
                this::onDeleteConfirmed);
        builder.show();
    }
}
