/*
 * The home screen's view: the profile and store tabs in a pager, each tab labelled with the
 * fragment's own icon and text.
 */
package com.obdevex.kids.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.ui.home.fragment.ProfileFragment;
import com.obdevex.kids.ui.home.fragment.StoreFragment;

public class HomeViewDelegateImp implements HomeViewDelegate {
    /**
     * Needed for its support FragmentManager, which owns the tab fragments.
     */
    private final FragmentActivity activity;
    /**
     * Made once per delegate. The order sets the page order, so profile is page 0 and store is
     * page 1.
     */
    private final BaseFragment[] tabs = {new ProfileFragment(), new StoreFragment()};
    private ViewPager pager;

    public HomeViewDelegateImp(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public View create(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_home, null);
        pager = (ViewPager) view.findViewById(R.id.home_pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance each time, so each tab keeps one fragment.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.home_tabs);
        // Builds one tab per adapter page, so the adapter must be set first, and getTabAt below
        // finds tabs 0 and 1.
        tabLayout.setupWithViewPager(pager);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.getTabAt(i).setIcon(tabs[i].getTabImageId()).setText(tabs[i].getTabTextId());
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        BaseFragment shown = tabs[pager.getCurrentItem()];
        // Only the store tab can use a back press. On the profile tab this returns false, and the
        // activity does its default back action.
        return shown instanceof StoreFragment && ((StoreFragment) shown).onBackPressed();
    }
}
