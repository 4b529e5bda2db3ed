/*
 * Computes per-category totals, shares of the total and icon colors for one type over an inclusive
 * day range, and delivers them to the view. queryRangeStats converts the start and end pairs of
 * year and day-of-year into a millisecond window and runs one grouped SQL query. It then sums the
 * volumes and derives each category's percent and a Palette color from its icon bitmap.
 * loadRangeStats runs this off the main thread and passes categories, total and type to the view.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.Swatch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.lordenia.tally.TallyTables.RecordTable;
import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.bean.ClassifyStat;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.VolumeStats;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.StatsContract;
import com.lordenia.tally.utils.IconUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class RangeStatPresenter extends ObservablePresenter<StatsContract.Callback> implements StatsContract.Presenter {
    private Context context;

    public RangeStatPresenter(Context c) {
        this.context = c;
    }

    /**
     * Days are day-of-year numbers starting at 1, and the end day is included.
     */
    private void queryRangeStats(int yearStart, int dayStart, int yearEnd, int dayEnd, String type, ObservableEmitter e) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, yearStart);
        // start is local midnight of dayStart in yearStart.
        calendar.set(Calendar.DAY_OF_YEAR, dayStart);
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.YEAR, yearEnd);
        calendar.set(Calendar.DAY_OF_YEAR, dayEnd);
        // One day is added so the window ends at the midnight after dayEnd, which makes dayEnd
        // inclusive; for example, dayEnd 365 in a 365-day year moves to day 1 of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long end = calendar.getTimeInMillis();
        ContentResolver resolver = context.getContentResolver();
        Uri.Builder builder = RecordTable.CONTENT_URI.buildUpon();
        // Groups by classify id with the largest total first; count is the number of records in
        // each category, and the aliases match what ClassifyStat reads.
        builder.appendQueryParameter("sql", "select sum(record.volume) " +
                "volume" +
                ",classify._id _id," +
                "classify.icon icon," +
                "classify.name name," +
                "classify.type type," +
                "count(*) " + "count " +
                " from (select * from record" +
                " where modified >= " + start +
                " and modified < " + end +
                " ) record" +
                " left join classify classify on record.classifyId = classify._id" +
                " where classify.type='" + type + '\'' +
                " and classify.userId = " + AccountManager.getInstance(context).getCurrentUser().id +
                " group by classify._id" +
                " order by volume desc");

        Cursor cr = resolver.query(builder.build(), null, null, null, null);
        List<ClassifyStat> stats = new ArrayList<>();
        // amount collects the total during the loop so that percents can be computed afterwards.
        float amount = 0;
        while (cr != null && cr.moveToNext()) {
            ClassifyStat stat = new ClassifyStat(cr);
            amount += stat.volume;
            stats.add(stat);
        }
        if (cr != null) {
            cr.close();
        }

        for (ClassifyStat stat : stats) {
            // percent is the category's share times 100; for example, 30 of a 120 total gives 25.
            stat.percent = stat.volume / amount * 100;
            int resId = IconUtils.getIconResId(context,stat.icon);
            Drawable drawable = context.getResources().getDrawable(resId);
            // The cast requires each icon drawable to be a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Uses the light vibrant swatch of the icon as the category color; when Palette finds
            // none, color stays 0.
            Swatch swatch = Palette.from(bitmap).generate().getLightVibrantSwatch();
            if (swatch != null) {
                stat.color = swatch.getRgb();
            }
        }

        // totalVolume is the same sum the percents were computed against.
        VolumeStats statsData = new VolumeStats();
        statsData.categories = stats;
        statsData.totalVolume = amount;
        e.onNext(Result.success(statsData));
    }


    @Override
    public void loadRangeStats(String type, int yearStart, int dayStart, int yearEnd, int dayEnd) {
        // type is captured by the callback and returned to the view along with the results.
        addDisposable(Observable.<Result<VolumeStats>>create(e -> queryRangeStats(yearStart, dayStart, yearEnd, dayEnd, type, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<VolumeStats>(view) {
                    @Override
                    public void onData(VolumeStats data) {
                        view.onStatsLoaded(data.categories, data.totalVolume, type);
                    }
                }));
    }
}
