/*
 * Popup for filtering by amount, with two fields for a lower and an upper bound and up to three
 * radio buttons that recall recent ranges. The ranges are stored as labels under numeric string
 * keys in the volume_history preferences. The owner calls refreshHistory to rebuild the buttons
 * and check the one matching the current filter; checking a button fills the fields, and editing a
 * field away from the checked range unchecks it. confirmVolume parses the fields, records the
 * range and reports it to TallyFragment.onVolumeFilterChanged. Zero stands for an open bound
 * throughout: an empty field parses as 0, and a 0 bound shows as an empty field.
 */
package com.lordenia.tally.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lordenia.tally.R;
import com.lordenia.tally.ui.fragment.TallyFragment;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.AmountInputFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VolumePopupWindow extends PopupWindow {

    @BindView(R.id.et_min_volume)
    EditText etMinVolume;

    @BindView(R.id.et_max_volume)
    EditText etMaxVolume;

    @BindView(R.id.rg_volume_history)
    RadioGroup rgVolumeHistory;

    private TallyFragment fragment;
    private boolean ignoreMinChange = false;
    private boolean ignoreMaxChange = false;

    public VolumePopupWindow(Context context, TallyFragment fragment, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_volume, null),
                ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        this.fragment = fragment;
        ButterKnife.bind(this, getContentView());

        etMinVolume.setFilters(new InputFilter[]{new AmountInputFilter()});
        etMaxVolume.setFilters(new InputFilter[]{new AmountInputFilter()});

        rgVolumeHistory.setOnCheckedChangeListener((group, checkedId) ->
                onHistoryChecked(group, checkedId));
    }

    /**
     * Fills both fields from the checked button's range. A watcher's clearCheck first reports the
     * button it unchecks, and that event only clears the watcher's flag, so the fields stay as
     * typed; then it reports no button, which returns at the null check.
     */
    private void onHistoryChecked(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton == null) {
            return;
        }
        // 避免用户输入镜像激发自动勾选
        if (ignoreMinChange) {
            ignoreMinChange = false;
            return;
        }
        if (ignoreMaxChange) {
            ignoreMaxChange = false;
            return;
        }
        VolumeRange volumeRange = (VolumeRange) radioButton.getTag();
        // A zero bound is shown as an empty field; setSelection puts the caret after the inserted
        // amount.
        if (volumeRange.minVolume != 0) {
            String minStr = AmountFormatter.format(volumeRange.minVolume);
            etMinVolume.setText(minStr);
            etMinVolume.setSelection(minStr.length());
        } else {
            etMinVolume.setText(null);
        }

        if (volumeRange.maxVolume != 0) {
            String maxStr = AmountFormatter.format(volumeRange.maxVolume);
            etMaxVolume.setText(maxStr);
            etMaxVolume.setSelection(maxStr.length());
        } else {
            etMaxVolume.setText(null);
        }
    }

    public final void refreshHistory(float minVolume, float maxVolume) {
        Context context = getContentView().getContext();
        Map<String, ?> volumeHistory = context.getSharedPreferences("volume_history",
                Context.MODE_PRIVATE).getAll();
        List<VolumeRange> volumeRanges = new ArrayList<>();
        // Keys are numeric strings. Sorted high to low, keys 1 to 4 come out as 4, 3, 2, 1, so the
        // highest key fills the first button.
        List<String> keys = new ArrayList<>(volumeHistory.keySet());
        // 降序 最近查看的保存在前面
        Collections.sort(keys, (key1, key2) -> {
            int k1 = Integer.parseInt(key1);
            int k2 = Integer.parseInt(key2);
            return k2 - k1;
        });
        for (String key : keys) {
            String value = (String) volumeHistory.get(key);
            VolumeRange volumeRange = new VolumeRange(value);
            volumeRanges.add(volumeRange);
        }
        if (!volumeRanges.isEmpty()) {
            rgVolumeHistory.setVisibility(View.VISIBLE);
            // 布局最多保存3个View
            boolean checked = false;
            // Only the first three ranges after sorting get a button; later ones stay in the
            // preferences but are not shown.
            for (int i = 0; i < volumeRanges.size() && i != 3; i++) {
                VolumeRange range = volumeRanges.get(i);
                RadioButton radioButton = (RadioButton) rgVolumeHistory.getChildAt(i);
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setTag(range);
                radioButton.setText(range.label);

                // 设置默认选中
                if (range.label.equals(formatRange(minVolume, maxVolume))) {
                    // The match is on label text, so the current filter is rebuilt with
                    // formatRange. A hit checks that button, and if it was not already checked,
                    // the group listener also refills the fields.
                    radioButton.setChecked(true);
                    checked = true;
                } else {
                    radioButton.setChecked(false);
                }
            }
            // No shown range matches the current filter, so both fields are cleared.
            if (!checked) {
                etMinVolume.setText(null);
                etMaxVolume.setText(null);
            }
        }
    }

    private static String formatRange(float min, float max) {
        // There are three label shapes: ¥max以下 (up to max) when there is no lower bound, ¥min以上
        // (min and above) when there is no upper bound, and ¥min-¥max otherwise.
        if (min == 0) {
            return String.format("¥%s以下", AmountFormatter.format(max));
        }
        if (max == 0) {
            return String.format("¥%s以上", AmountFormatter.format(min));
        }
        return String.format("¥%s-¥%s", AmountFormatter.format(min), AmountFormatter.format(max));
    }

    @OnClick(R.id.btn_confirm_volume)
    public void confirmVolume() {
        String minStr = etMinVolume.getText().toString();
        String maxStr = etMaxVolume.getText().toString();
        float minVolume = 0;
        float maxVolume = 0;
        if (!TextUtils.isEmpty(minStr)) {
            minVolume = Float.parseFloat(minStr);
        }
        if (!TextUtils.isEmpty(maxStr)) {
            maxVolume = Float.parseFloat(maxStr);
        }
        // With both bounds zero the history is skipped, but the fragment still receives a 0, 0
        // range.
        if (minVolume != 0 || maxVolume != 0) {
            // 保存查询的金额范围
            String range = formatRange(minVolume, maxVolume);

            Context context = getContentView().getContext();
            SharedPreferences sp = context.getSharedPreferences("volume_history", Context.MODE_PRIVATE);
            Map<String, ?> map = sp.getAll();

            boolean found = false;
            // With keys 1 to n, a new range gets key n + 1; for three entries that is key 4.
            int keyNameSequence = map.size() + 1;
            boolean moved = false;
            List<String> valuesToAppend = new ArrayList<>(); // 存放要保存的金额范围
            SharedPreferences.Editor edit = sp.edit();

            List<String> keys = new ArrayList<>(map.keySet());
            Collections.sort(keys, (key1, key2) -> {
                int k1 = Integer.parseInt(key1);
                int k2 = Integer.parseInt(key2);
                return k1 - k2;
            });
            // Walks the keys from lowest up. A match among the three lowest keys stays where it
            // is. A match at index 3 or later is removed, and it and every later entry are
            // re-added from its freed key onward, with the range last. Example with keys 1 to 5
            // and the range at key 4: key 5's value moves to key 4 and the range takes key 5,
            // which refreshHistory shows first.
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = (String) map.get(key);
                if (moved) {
                    String remove = (String) map.remove(key);
                    valuesToAppend.add(remove);
                    edit.remove(key);
                } else {
                    if (value.equals(range)) {
                        found = true;
                        // 在1-3的位置存在则不变，否则添加到最后
                        if (i > 2) {
                            map.remove(key);
                            edit.remove(key);
                            // moved 必须为true 否则可能出现多个相同项
                            keyNameSequence = i + 1;
                            moved = true;
                        }
                    }
                }
            }
            if (!found || moved) {
                valuesToAppend.add(range);
            }
            for (String value : valuesToAppend) {
                edit.putString(String.valueOf(keyNameSequence), value);
                keyNameSequence++;
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            edit.apply();
        }
        fragment.onVolumeFilterChanged(minVolume, maxVolume);
    }

    @OnTextChanged(R.id.et_min_volume)
    public void minVolumeChanged(Editable editable) {
        // 更新状态
        RadioButton rb = rgVolumeHistory.findViewById(rgVolumeHistory.getCheckedRadioButtonId());
        // Nothing to update when no range is checked.
        if (rb == null) {
            return;
        }
        VolumeRange range = (VolumeRange) rb.getTag();
        String str = editable.toString();
        float v = 0;
        if (!TextUtils.isEmpty(str)) {
            v = Float.parseFloat(str);
        }
        // Example: with a checked range whose lower bound is 100, typing 1000 gives 1000 ≠ 100, so
        // the flag is set and the group is unchecked. Text that parses equal to the bound, as
        // written by onHistoryChecked, leaves the check in place.
        if (v != range.minVolume) {
            ignoreMinChange = true;
            rgVolumeHistory.clearCheck();
        }
    }

    @OnTextChanged(R.id.et_max_volume)
    public void maxVolumeChanged(Editable editable) {
        // 更新状态
        RadioButton rb = rgVolumeHistory.findViewById(rgVolumeHistory.getCheckedRadioButtonId());
        if (rb == null) {
            return;
        }
        VolumeRange range = (VolumeRange) rb.getTag();
        String str = editable.toString();
        float v = 0;
        if (!TextUtils.isEmpty(str)) {
            v = Float.parseFloat(str);
        }
        // Same rule as minVolumeChanged, compared against the upper bound.
        if (v != range.maxVolume) {
            ignoreMaxChange = true;
            rgVolumeHistory.clearCheck();
        }
    }

    public final class VolumeRange {
        String label;
        float minVolume;
        /**
         * Bounds not named in the label stay 0, matching formatRange's use of 0 for an open end.
         */
        float maxVolume;

        public VolumeRange(String label) {
            this.label = label;

            // A label with a dash holds both bounds, and each half drops its leading ¥. Otherwise
            // the first character and the two-character suffix are cut, so ¥100以上 yields 100 as
            // the lower bound; any label without 以上 sets the upper bound.
            String[] split = label.split("-");
            if (split.length == 2) {
                minVolume = Float.parseFloat(split[0].substring(1));
                maxVolume = Float.parseFloat(split[1].substring(1));
            } else {
                String volume = label.substring(1, label.length() - 2);
                float v = Float.parseFloat(volume);
                if (label.indexOf("以上") >= 0) {
                    minVolume = v;
                } else {
                    maxVolume = v;
                }
            }
        }
    }

    @OnClick(R.id.btn_reset_volume)
    public void resetVolume() {
        // Clearing the fields also runs the text watchers, which uncheck a checked range that has
        // a nonzero bound; the fragment hears nothing until confirmVolume.
        etMinVolume.setText(null);
        etMaxVolume.setText(null);
    }
}
