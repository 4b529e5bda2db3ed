/*
 * Hosts the two main pages behind a bottom navigation bar and an add button. initViews registers
 * one fragment per navigation item id, strips the item backgrounds and the middle item's icon
 * through reflection, then shows the tally page. Navigation taps go through switchFragment, which
 * adds a page the first time and afterwards only shows or hides it, with currentFragment tracking
 * the visible one. The add button opens the record editor without a date or record.
 */
package com.lordenia.tally.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.contract2.SimpleCallback;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.ui.activity.base.BaseActivity;
import com.lordenia.tally.ui.fragment.StatementFragment;
import com.lordenia.tally.ui.fragment.TallyFragment;

import java.lang.reflect.Field;

/**
 * 主页面，包含底部导航
 */
public class MainActivity extends BaseActivity<StubPresenter>
        implements BottomNavigationView.OnNavigationItemSelectedListener,
        SimpleCallback {

    /**
     * Pages keyed by navigation menu item id; an id with no entry here is never switched to.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * The page now visible, or null before the first switch.
     */
    private Fragment currentFragment;

    @BindView(R.id.nav_view)
    BottomNavigationView navView;

    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    @OnClick(R.id.iv_add)
    public void addClick() {
        Intent intent = new Intent(context, AddOrEditTallyActivity.class);
        startActivity(intent);
    }

    @Override
    public final int layoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initViews() {
        fragments.put(R.id.navigation_tally, new TallyFragment());
        fragments.put(R.id.navigation_statement, new StatementFragment());

        navView.setOnNavigationItemSelectedListener(this);

        // 去掉点击效果
        try {
            Field itemDataField = BottomNavigationItemView.class.getDeclaredField("itemData");
            itemDataField.setAccessible(true);
            Field iconDrawableField = MenuItemImpl.class.getDeclaredField("mIconDrawable");
            iconDrawableField.setAccessible(true);
            Field needToApplyIconTintField = MenuItemImpl.class.getDeclaredField("mNeedToApplyIconTint");
            needToApplyIconTintField.setAccessible(true);
            // The menu view holding the item views is taken to be the navigation view's first
            // child.
            ViewGroup viewGroup = (ViewGroup) navView.getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) viewGroup.getChildAt(i);
                itemView.setBackgroundDrawable(null);
                if (i == 1) {
                    // 中间按钮
                    ImageView imageView = (ImageView) itemView.getChildAt(0);
                    imageView.setImageDrawable(null);
                    // The hidden field holds the item's menu data; its icon drawable is cleared
                    // there too, since clearing the ImageView alone would not stop the menu item
                    // from keeping its icon.
                    MenuItemImpl itemData = (MenuItemImpl) itemDataField.get(itemView);
                    iconDrawableField.set(itemData, null);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        switchFragment(R.id.navigation_tally);
    }

    /**
     * 切换页面
     *
     * @param id 底部导航栏按钮ID
     * @return 是否成功切换
     */
    private boolean switchFragment(int id) {
        Fragment fragment = fragments.get(id);
        if (fragment == null || fragment == currentFragment) {
            return false;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_fragment, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved;
        // the switch may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The result tells the bar whether to mark the item selected, so tapping an item with no
        // registered page, or the current one, returns false.
        return switchFragment(item.getItemId());
    }
}
