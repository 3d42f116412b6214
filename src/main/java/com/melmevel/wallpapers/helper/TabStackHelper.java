/*
 * Swaps one fragment per drawer tab into the adapter's container and remembers the current tab. A
 * date or purchase change reloads the current tab without calling onChangedTab. onCreate must run
 * before onStart so that a restored tab is not replaced by the initial one.
 */
package com.melmevel.wallpapers.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows one fragment per drawer tab in the adapter's tab content. The tab's menu id is the
 * fragment's tag, so a restored activity finds its tab again.
 */
public class TabStackHelper {

    public interface TabStackAdapter {
        int getTabContentResId();

        void onInitTab();

        Fragment getFragment(int menuId);

        void onChangedTab(int oldMenuId, int newMenuId, Fragment fragment);

        void onChangedFragment(Fragment fragment, boolean isRoot);
    }

    private final FragmentActivity m_activity;
    private final TabStackAdapter m_adapter;
    /**
     * -1 means no tab has been shown or restored yet.
     */
    private int m_currentMenuId = -1;

    public <T extends FragmentActivity & TabStackAdapter> TabStackHelper(final T activity) {
        m_activity = activity;
        m_adapter = activity;
    }

    public void onCreate(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            final Fragment restored = m_activity.getSupportFragmentManager().findFragmentById(m_adapter.getTabContentResId());
            if (restored != null) {
                // The tag was written by showFragment as String.valueOf(menuId), so parsing gives
                // the tab's id back; for example, tag "7" gives 7.
                m_currentMenuId = Integer.parseInt(restored.getTag());
            }
        }
    }

    /** The first start asks the adapter for the initial tab; later starts keep the current one. */
    public void onStart() {
        if (m_currentMenuId == -1) {
            m_adapter.onInitTab();
        }
    }

    public void changeTab(final int menuId) {
        final int oldMenuId = m_currentMenuId;
        // A null fragment leaves the current tab and the shown screen unchanged and fires no
        // callback.
        final Fragment fragment = showFragment(menuId);
        if (fragment != null) {
            m_currentMenuId = menuId;
            m_adapter.onChangedTab(oldMenuId, menuId, fragment);
        }
    }

    public void onChangeDate() {
        reloadCurrentTab();
    }

    public void onPurchaseStatusChanged() {
        reloadCurrentTab();
    }

    private void reloadCurrentTab() {
        if (m_currentMenuId != -1) {
            showFragment(m_currentMenuId);
        }
    }

    private Fragment showFragment(final int menuId) {
        final Fragment fragment = m_adapter.getFragment(menuId);
        if (fragment != null) {
            m_activity.getSupportFragmentManager().beginTransaction()
                    .replace(m_adapter.getTabContentResId(), fragment, String.valueOf(menuId))
                    .commitAllowingStateLoss();
            m_adapter.onChangedFragment(fragment, true);
        }
        return fragment;
    }
}
