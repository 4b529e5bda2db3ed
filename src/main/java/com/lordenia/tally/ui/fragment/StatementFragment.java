/*
 * Hosts two pages, a pie page and a trend page, in a ViewPager with a TabLayout above it.
 * initViews fills the titles and fragments collections in parallel by index. The anonymous adapter
 * then serves both collections to the pager, and through it to the tabs.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import butterknife.BindView;

import com.lordenia.tally.R;
import com.lordenia.tally.contract2.SimpleCallback;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收支统计
 */

public class StatementFragment extends BaseFragment<StubPresenter> implements SimpleCallback {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles keyed by page index; each key must equal the index of its fragment in fragments,
     * because getItem and getPageTitle use the same position.
     */
    private SparseArray<String> titles = new SparseArray<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public final void attachPresenter() {
        getComponent().inject(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_statement;
    }


    /**
     * Declared abstract so initViews can supply getCount, getItem and getPageTitle inline over the
     * outer fields.
     */
    abstract class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    @Override
    public final void initViews() {
        titles.put(0, "分类");
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new PieFragment());
        titles.put(1, "趋势");
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new TrendFragment());
        // Linked before the adapter is set, with autoRefresh false; once setAdapter runs, the tabs
        // are rebuilt from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager, false);
        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both pages alive while the other is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
}
