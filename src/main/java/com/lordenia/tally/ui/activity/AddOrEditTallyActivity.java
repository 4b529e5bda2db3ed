/*
 * Screen for creating a tally record or editing an existing one. It has income and expense
 * category grids, a date, a remark, and a calculator keypad that edits the amount text in the
 * "N.dd" format. initViews fills in the state from an edited record or from a date passed in the
 * intent, then asks the presenter for categories, which arrive in onClassifiesLoaded and fill the
 * two grids. onClickPanel keeps the amount text, the typed decimal digits, a running total and the
 * current operand in sync through the InputState machine. Once the confirm label is no longer "=",
 * the next OK tap inserts or updates the record through the ContentResolver and posts a
 * RecordChangedEvent.
 */
package com.lordenia.tally.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTables;
import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.bus.RecordChangedEvent;
import com.lordenia.tally.contract2.ClassifyContract;
import com.lordenia.tally.presenter.ClassifyPresenter;
import com.lordenia.tally.ui.activity.base.BaseActivity;
import com.lordenia.tally.ui.adapter.TallyTypeAdapter;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.ui.fragment.RemarkDialogFragment;
import com.lordenia.tally.ui.fragment.base.BaseDialogFragment;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.IconUtils;
import com.lordenia.tally.utils.MoneyFormatter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddOrEditTallyActivity extends BaseActivity<ClassifyPresenter>
        implements RadioGroup.OnCheckedChangeListener, ClassifyContract.Callback, ClickableAdapter.OnItemClickListener, BaseDialogFragment.ResultCallback {

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_money)
    TextView tvMoneyCount;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.rv_expend)
    RecyclerView rvExpend;

    @BindView(R.id.rv_income)
    RecyclerView rvIncome;

    @BindView(R.id.rg)
    RadioGroup radioGroup;

    @BindView(R.id.iv_chosen)
    ImageView ivChosen;

    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Text sent to the remark dialog and saved with the record; readBundle can set it to null when
     * the key is absent.
     */
    private String remark = "";

    /**
     * How many decimal digits have been typed since decimal mode began, from 0 to 2; a third digit
     * is ignored.
     */
    private int digitCount = 0;

    private List<Classify> expendTypes = new ArrayList<>();
    private List<Classify> incomeTypes = new ArrayList<>();

    /**
     * Last pick on each tab, so switching tabs restores that tab's chosen icon and name.
     */
    private Classify selectedIncome;
    private Classify selectedExpend;

    /**
     * The category that is saved; only inserts use it.
     */
    private Classify selectedClassify;

    /**
     * 0 means a new record. Any other value is the _id that the save updates.
     */
    private int editingId = 0;

    private TallyTypeAdapter incomeAdapter;

    private TallyTypeAdapter expendAdapter;

    @InputState
    private int inputState = InputState.INPUT;

    /**
     * accumulator holds the running total of + and − operations, with 0 meaning no total yet.
     * currentValue is the operand shown, with 0 meaning no digit typed since the last operator.
     */
    private double accumulator = 0;
    private double currentValue = 0;
    private boolean decimalMode = false;

    /**
     * Source-only IntDef lets lint check the values stored in inputState; STATES lists all seven.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({InputState.INPUT, InputState.ADD, InputState.SUBTRACT, InputState.DELETE,
            InputState.CLEAR, InputState.SAVE, InputState.CONFIRM})
    static
    @interface InputState{
        int INPUT = 1;
        int ADD = 2;
        int SUBTRACT = 3;
        int DELETE = 4;
        int CLEAR = 5;
        int SAVE = 6;
        int CONFIRM = 7;

        int[] STATES = new int[]{INPUT, ADD, SUBTRACT, DELETE, CLEAR, SAVE, CONFIRM};
    }

    /**
     * Record time in epoch milliseconds. It is shown as day-of-month and written as the "modified"
     * column.
     */
    private long recordDate;
    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    @Override
    public final void readBundle(Bundle bundle) {
        remark = bundle.getString("remark");
    }

    @Override
    public final void onClassifiesLoaded(List<Classify> classifies) {
        // Categories whose type is neither "income" nor "expend" are dropped. The lists are
        // appended to, not replaced.
        for (Classify info : classifies) {
            if ("income".equals(info.getType())) {
                incomeTypes.add(info);
            } else if ("expend".equals(info.getType())) {
                expendTypes.add(info);
            }
        }
        //pay
        expendAdapter = new TallyTypeAdapter();
        expendAdapter.addItems(expendTypes);
        rvExpend.setAdapter(expendAdapter);
        // Both grids show five categories per row.
        rvExpend.setLayoutManager(new GridLayoutManager(context, 5));
        expendAdapter.setItemClickListener(this);
        //income
        incomeAdapter = new TallyTypeAdapter();
        incomeAdapter.addItems(incomeTypes);
        rvIncome.setAdapter(incomeAdapter);
        rvIncome.setLayoutManager(new GridLayoutManager(context, 5));
        incomeAdapter.setItemClickListener(this);
    }

    @Override
    public final int layoutResId() {
        return R.layout.activity_add_or_edit_tally;
    }

    @Override
    public final void initViews() {
        // The listener must be set before radioGroup.check below, so checking the tab of an edited
        // record also runs onCheckedChanged and shows its category.
        radioGroup.setOnCheckedChangeListener(this);
        //编辑记录表ID
        Intent intent = getIntent();
        Record editedRecord = intent.getParcelableExtra("record");
        long recordDateFromIntent = intent.getLongExtra("record_date", 0);
        //设置默认日期为当天
        Calendar calendar = Calendar.getInstance();
        if (editedRecord != null) {
            // A Classify is rebuilt from the record's own columns, so the header shows the
            // record's category before any categories have loaded.
            selectedClassify = new Classify();
            selectedClassify.set_id(editedRecord.classifyId);
            selectedClassify.setIcon(editedRecord.icon);
            selectedClassify.setName(editedRecord.name);
            String recordType = editedRecord.type;
            selectedClassify.setType(recordType);
            selectClassify(selectedClassify);

            if ("income".equals(recordType)) radioGroup.check(R.id.tv_income);
            else if ("expend".equals(recordType)) radioGroup.check(R.id.tv_pay);

            remark = editedRecord.remark;
            tvMoneyCount.setText(AmountFormatter.format(editedRecord.volume));
            editingId = editedRecord.id;
            // Date order: the edited record's time, then a positive "record_date" extra, then the
            // current time.
            recordDate = editedRecord.modified;
        } else if (recordDateFromIntent > 0) {
            recordDate = recordDateFromIntent;
        } else {
            recordDate = calendar.getTimeInMillis();
        }
        calendar.setTimeInMillis(recordDate);
        tvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // Asked last, after the date and any edited record are set up.
        presenter.loadClassifies();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Calendar calendar = Calendar.getInstance();
            recordDate = data.getLongExtra("mill", calendar.getTimeInMillis());
            calendar.setTimeInMillis(recordDate);
            tvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Set when the checked tab has no pick yet, or the id is neither tab; the header then
        // falls back to the default icon and placeholder label.
        boolean nothingChecked = false;
        switch (checkedId) {
            case R.id.tv_income:
                rvIncome.setVisibility(View.VISIBLE);
                rvExpend.setVisibility(View.GONE);
                if (selectedIncome != null) {
                    ivChosen.setImageResource(IconUtils.getIconResId(context, selectedIncome.getIcon()));
                    tvType.setText(selectedIncome.getName());
                } else {
                    nothingChecked = true;
                }
                tvMoneyCount.setTextColor(0xfffc494a);
                break;
            case R.id.tv_pay:
                rvExpend.setVisibility(View.VISIBLE);
                rvIncome.setVisibility(View.GONE);
                if (selectedExpend != null) {
                    ivChosen.setImageResource(IconUtils.getIconResId(context, selectedExpend.getIcon()));
                    tvType.setText(selectedExpend.getName());
                } else {
                    nothingChecked = true;
                }
                tvMoneyCount.setTextColor(0xff25cfb9);
                break;
            default:
                nothingChecked = true;
                break;
        }
        if (nothingChecked) {
            ivChosen.setImageResource(R.mipmap.ic_default);
            tvType.setText("类别");
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_remark, R.id.rl_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_remark:
                Bundle bundle = new Bundle();
                bundle.putString("content", remark);
                // The current remark goes in as "content" so the dialog opens with it; the edited
                // text returns through the ResultCallback interface.
                RemarkDialogFragment.showDialog(getSupportFragmentManager(), RemarkDialogFragment.class, bundle);
                break;
            case R.id.rl_date:
                // The picker gets the current date under "mill", and onActivityResult reads the
                // chosen date back under the same key.
                Intent intent = new Intent(context, RecordPickActivity.class);
                Bundle extras = new Bundle();
                extras.putLong("mill", this.recordDate);
                intent.putExtras(extras);
                startActivityForResult(intent, 0x00);
                break;
        }
    }

    /**
     * The type sends the pick to the matching tab slot. selectedClassify and the header change for
     * any type.
     */
    private void selectClassify(Classify classify) {
        if ("income".equals(classify.getType())) {
            selectedIncome = classify;
        } else if ("expend".equals(classify.getType())) {
            selectedExpend = classify;
        }
        selectedClassify = classify;
        ivChosen.setImageResource(IconUtils.getIconResId(context, classify.getIcon()));
        tvType.setText(classify.getName());
    }

    @Override
    public void onItemClick(Object obj) {
        // Both adapters are filled with Classify items, so the cast holds for clicks from either
        // grid.
        selectClassify((Classify)obj);
    }

    /**
     * Drives the keypad. Every branch reads the amount text, which must be at least "N.dd"-shaped,
     * because the last two characters and the part before ".dd" are read directly.
     */
    public void onClickPanel(View view) {
        String money = tvMoneyCount.getText().toString();
        Character lastChar = money.charAt(money.length() - 1);
        Character lastLastChar = money.charAt(money.length() - 2);

        // Clear resets the calculator to a blank "0.00" state, whatever state it was in.
        if (view.getId() == R.id.clear) {
            digitCount = 0;
            inputState = InputState.CLEAR;
            tvMoneyCount.setText("0.00");
            accumulator = 0;
            currentValue = 0;
            decimalMode = false;
        } else if (view.getId() == R.id.del) {
            // A pending add or subtract stays pending.
            if (inputState != InputState.ADD && inputState != InputState.SUBTRACT) {
                inputState = InputState.DELETE;
            }
            if (digitCount > 0) digitCount--;

            // Delete removes the rightmost non-zero digit: "12.34" becomes "12.30", then "12.00",
            // then "1.00" (integer 12 / 10), then "0.00". At "0.00" nothing changes.
            if (!"0".equals(lastChar.toString())) {
                StringBuilder stringBuilder = new StringBuilder(money);
                stringBuilder.replace(money.length() - 1, money.length(), "0");
                tvMoneyCount.setText(stringBuilder.toString());
                currentValue = Double.parseDouble(money);
                decimalMode = true;
                return;
            }
            if (!"0".equals(lastLastChar.toString())) {
                StringBuilder stringBuilder = new StringBuilder(money);
                stringBuilder.replace(money.length() - 2, money.length(), "0");
                stringBuilder.append("0");
                tvMoneyCount.setText(stringBuilder.toString());
                currentValue = Double.parseDouble(money);
                return;
            }
            if (!"0".equals(money.substring(0, money.length() - 3))) {
                long valBeforeFormat = Long.parseLong(money.substring(0, money.length() - 3));
                currentValue = Double.parseDouble(money);
                valBeforeFormat = valBeforeFormat / 10;
                tvMoneyCount.setText(valBeforeFormat + ".00");
            }
            decimalMode = false;
        } else if (view.getId() == R.id.add) {
            digitCount = 0;
            decimalMode = false;
            // An amount is shown but nothing has been typed since the last operator or "=" (for
            // example, the loaded amount of an edited record). Only the pending operation is
            // recorded; it joins the total later.
            if (currentValue == 0 && Double.parseDouble(money) > 0) {
                inputState = InputState.ADD;
                return;
            }
            currentValue = 0;
            tvConfirm.setText("=");
            // The first operator stores the shown amount as the total. Later ones apply the
            // pending operation: 5, +, 3, + gives total 8, shown as the result.
            if (accumulator == 0) {
                accumulator = Double.parseDouble(money);
                inputState = InputState.ADD;
                return;
            }
            if (inputState == InputState.SUBTRACT) {
                accumulator -= Double.parseDouble(money);
            } else {
                accumulator += Double.parseDouble(money);
            }
            inputState = InputState.ADD;
            // Shown totals stop at 99,999,999.99; the accumulator keeps the full value.
            if (accumulator <= 9.999999999E07) {
                tvMoneyCount.setText(MoneyFormatter.formatMoney(this, accumulator));
            } else {
                tvMoneyCount.setText(MoneyFormatter.formatMoney(this, 9.999999999E07));
            }
        } else if (view.getId() == R.id.cut) {
            digitCount = 0;
            decimalMode = false;
            // Mirrors the add branch. A pending add is applied before the state becomes SUBTRACT,
            // and the total shown here has no upper limit.
            if (currentValue == 0 && Double.parseDouble(money) > 0) {
                inputState = InputState.SUBTRACT;
                return;
            }
            currentValue = 0;
            tvConfirm.setText("=");
            if (accumulator == 0) {
                accumulator = Double.parseDouble(money);
                inputState = InputState.SUBTRACT;
                return;
            }
            if (inputState == InputState.ADD) {
                accumulator += Double.parseDouble(money);
            } else {
                accumulator -= Double.parseDouble(money);
            }
            inputState = InputState.SUBTRACT;
            tvMoneyCount.setText(MoneyFormatter.formatMoney(this, accumulator));
        } else if (view.getId() == R.id.ok) {
            //当前标识"="则改变标识为"确定"
            if (tvConfirm.getText().toString().equals("=")) {
                decimalMode = false;
                digitCount = 0;
                // A second "=" with no new input does nothing.
                if (inputState == InputState.CONFIRM) return;
                // With no operand typed, "=" only switches the label to confirm and takes the
                // shown amount as currentValue.
                if (currentValue == 0) {
                    inputState = InputState.CONFIRM;
                    tvConfirm.setText("确定");
                    accumulator = 0;
                    currentValue = Double.parseDouble(money);
                    return;
                }
                // Finishes the pending operation: total 8, pending subtract, operand 3 shows 5.00
                // and resets the total to 0.
                if (inputState == InputState.SUBTRACT) {
                    accumulator -= Double.parseDouble(money);
                } else {
                    accumulator += Double.parseDouble(money);
                }
                if (accumulator <= 9.999999999E07) {
                    tvMoneyCount.setText(MoneyFormatter.formatMoney(this, accumulator));
                } else {
                    tvMoneyCount.setText(MoneyFormatter.formatMoney(this, 9.999999999E07));
                }
                inputState = InputState.CONFIRM;
                accumulator = 0;
                currentValue = Double.parseDouble(money);
                tvConfirm.setText("确定");
                return;
            }
            decimalMode = false;
            digitCount = 0;
            inputState = InputState.SAVE;
            currentValue = 0;
            // Runs when the label is no longer "=", so this tap saves. Amounts of zero or less are
            // refused with a toast and nothing is written.
            if (Double.parseDouble(money) <= 0) {
                showToast("金额不能小于或等于0");
               return;
            }
            ContentValues recordValues = new ContentValues();
            // The amount is stored as its displayed text, such as "12.50".
            recordValues.put("volume", money);
            recordValues.put("remark", remark);
            ContentResolver contentResolver = getContentResolver();
            recordValues.put("modified", recordDate);
            // classifyId is written only on insert, so editing keeps the record's category. Insert
            // is refused with a toast until a category is picked.
            if (editingId == 0) {
                if (selectedClassify == null) {
                    showToast("请选择类别");
                    return;
                }
                recordValues.put("classifyId", selectedClassify.get_id());
                contentResolver.insert(TallyTables.RecordTable.CONTENT_URI, recordValues);
            } else {
                contentResolver.update(TallyTables.RecordTable.CONTENT_URI,
                        recordValues,
                        "_id= ?",
                        new String[]{String.valueOf(editingId)});
            }
            // Posted after the insert or update so other screens can reload, before this screen
            // closes.
            EventBus.getInstance().post(new RecordChangedEvent());
            finish();
        } else if (view.getId() == R.id.ido) {
            // Later digits fill the two decimal places rather than the integer part.
            decimalMode = true;
        } else {
            // Any other view is taken as a digit key, and its button label is the digit it adds.
            String inputValue = ((Button) view).getText().toString();
            if (inputState == InputState.ADD ||
                    inputState == InputState.SUBTRACT ||
                    inputState == InputState.CONFIRM ||
                    inputState == InputState.SAVE) {
                // The first digit after an operator, "=" or save starts a fresh number from
                // "0.00". After "=", currentValue still holds the last operand.
                if (inputState == InputState.CONFIRM) {
                    currentValue = 0;
                    inputState = InputState.INPUT;
                }
                if (currentValue == 0) {
                    money = "0.00";
                }
            }
            // Decimal digits fill the hundredths from the left: "12.00" then 5 gives "12.50", then
            // 7 gives "12.57".
            if (decimalMode) {
                if (digitCount == 2) {
                    return;
                }
                digitCount++;
                money = money.substring(0, money.length() - (3 - digitCount)) + inputValue;
                if (digitCount == 1) {
                    money += "0";
                }
                tvMoneyCount.setText(money);
                currentValue = Double.parseDouble(money);
                return;
            }
            // A leading "0" integer part is dropped, so "0.00" then 3 gives "3.00" and "12.00"
            // then 3 gives "123.00".
            String integerPart = "0".equals(money.substring(0, money.length() - 3))
                    ? ""
                    : money.substring(0, money.length() - 3);
            money = integerPart + inputValue + money.substring(money.length() - 3, money.length());
            currentValue = Double.parseDouble(money);
            // The display is left unchanged when the new value would exceed 99,999,999.99.
            if (currentValue <= 9.999999999E07) {
                tvMoneyCount.setText(money);
            }

        }

    }
}
