/*
 * Hosts a stack of child fragments in a horizontal ViewPager, with the root page at position 0 and
 * each new page added at the end. pushFragment and goForwordAndClose add pages through the
 * FragmentAdapter and switch the pager to the new last position, read from mFragments' size.
 * goBack scrolls to an earlier page and removes the top entries 400 ms later, and isSwitching
 * blocks any further move during that time. lastFragmentClass tracks the class on top, and a plain
 * Fragment placeholder goes in between when the same class is pushed twice in a row. Because
 * initView places rootFragment into the list, it is set beforehand through setFirstFragment or
 * createFirstFragment.
 */
package com.norlatro.layout.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.adapter.FragmentAdapter;
import com.norlatro.layout.widget.HorizontalViewPager;

import java.util.ArrayList;

/**
 * 具备无限层级跳转跳转能力的基类
 */
@SuppressLint("ValidFragment")
public abstract class BaseHViewPagerFragment extends BaseFirstFragment
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Position of the page now shown. Position 0 is always the root page, rootFragment.
     */
    public int mIndex = 0;
    /**
     * Class of the page last put on top, compared in pushFragment and goForwordAndClose to decide
     * whether a placeholder goes in between; null until the first push or back step.
     */
    private Class lastFragmentClass;
    /**
     * Set from the start of a goBack until its delayed removal runs; pushes and further back steps
     * are ignored during that time.
     */
    private boolean isSwitching = false;

    public boolean isSwitching() {
        return isSwitching;
    }

    public BaseFirstFragment getRootFragment() {
        return rootFragment;
    }

    /**
     * 导航栏的一级根目录第一页Fragment
     */
    public BaseFirstFragment rootFragment;
    public FragmentAdapter adapter;

    public View mContentView;
    /**
     * 滑动切换的ViewPager
     */
    public HorizontalViewPager viewPager;

    public ArrayList<Fragment> mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is loaded by name through ReflectResource with getActivity(), so the fragment
        // must be attached at this point.
        this.mContentView = ReflectResource.getInstance(getActivity()).getLayoutView(
                "mixsdk_fragment_viewpager_base_h");
        initView();

        return mContentView;
    }

	@Override
	public View getContentView() {
		// Returns null because onCreateView is overridden here and builds its own view.
		return null;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result only to the page at mIndex, and only when that index lies inside the
        // list and the entry is not null.
        if (mFragments != null && mIndex < mFragments.size()) {
            if (mFragments.size() > 0) {
                if (mFragments.get(mIndex) != null) {
                    mFragments.get(mIndex).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }


    public void initView() {
        viewPager = (HorizontalViewPager) ReflectResource.getInstance(getActivity())
                .getWidgetView(mContentView, "mixsdk_view_pager_home");
        mFragments = new ArrayList<Fragment>();

        // 该页面左右滑动
        viewPager.setOffscreenPageLimit(1);// 将其余Fragment加载数设置为1
        // rootFragment becomes position 0; if it was not set earlier, a null entry goes in.
        mFragments.add(rootFragment);
        adapter = new FragmentAdapter(getChildFragmentManager());
        // The title list starts empty, and every page added later gets an empty title.
        adapter.setData(mFragments, new ArrayList<String>());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // mIndex follows the pager on every page selection, not only after the push and
                // back methods.
                mIndex = position;

                // Returning to the root page makes rootFragment reload its data; selecting any
                // other page calls its initListener instead.
                if (mIndex == 0) {
                    rootFragment.initData();
                } else {
                    rootFragment.initListener();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        // These lifecycle calls reach rootFragment only while the root page is shown.
        if (mIndex == 0) {
            rootFragment.initData();
        }
    }

    @Override
    public void initListener() {
        if (mIndex == 0) {
            rootFragment.initListener();
        }
    }

    /**
     * 设置第一个导航tab的根目录Fragment
     */
    public Fragment setFirstFragment(Class<? extends BaseFirstFragment> baseFirstFragment, Bundle bundle) {
        // newInstance needs a public no-argument constructor. On failure the old rootFragment
        // stays in place and the error is only printed.
        try {
            this.rootFragment = baseFirstFragment.newInstance();
            rootFragment.setArguments(bundle);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        // Returns this host fragment, unlike createFirstFragment, which returns the new root.
        return this;
    }

    /**
     * 创建栈底的第一个Fragment
     */
    public Fragment createFirstFragment(Class<? extends BaseFirstFragment> baseFirstFragment, Bundle bundle) {
        try {
            // Same creation as setFirstFragment, but returns the root, which is the previous
            // rootFragment when creation fails.
            this.rootFragment = baseFirstFragment.newInstance();
            rootFragment.setArguments(bundle);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return rootFragment;
    }

    public void goBack() {
        // Nothing to do at the root page or while an earlier back step is still running.
        if (mFragments.size() <= 1 || isSwitching) {
            return;
        }

        // When the entry under the top is a plain Fragment placeholder, the pager jumps two pages
        // back. Example: [root, A, placeholder, A2] moves to index 1 and then leaves [root, A].
        if (mFragments.size() > 2 && mFragments.get(mFragments.size() - 2).getClass().equals(Fragment.class)) {
            lastFragmentClass = mFragments.get(mFragments.size() - 3).getClass();
            isSwitching = true;
            mIndex = mFragments.size() - 3;
            viewPager.setCurrentItem(mIndex);
            // Removal waits 400 ms so the pager can finish scrolling before the pages after the
            // target go away.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each call takes the entry that is last at that moment: first the pushed
                    // page, then its placeholder.
                    adapter.removeFragment(mFragments.get(mFragments.size() - 1));
                    adapter.removeFragment(mFragments.get(mFragments.size() - 1));
                    // mIndex is reset to the new last position once the list has shrunk.
                    mIndex = mFragments.size() - 1;
                    isSwitching = false;
                }
            }, 400);
        } else if (mFragments.size() > 1) {
            // Ordinary case: step back a single page.
            lastFragmentClass = mFragments.get(mFragments.size() - 2).getClass();
            isSwitching = true;
            mIndex = mFragments.size() - 2;
            viewPager.setCurrentItem(mIndex);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fb = mFragments.get(mFragments.size() - 1);
                    // Unlike the placeholder branch, this one also removes the top fragment from
                    // the child FragmentManager directly; commitAllowingStateLoss lets that run
                    // even after the state was saved.
                    getChildFragmentManager().beginTransaction().remove(fb).commitAllowingStateLoss();
                    adapter.removeFragment(mFragments.get(mFragments.size() - 1));
                    mIndex = mFragments.size() - 1;
                    isSwitching = false;
                }
            }, 400);
        }
    }

    /**
     * 存值fragment中，并且切换到对应的页面
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // A fragment that is already added, or one pushed during a back step, is ignored.
        if (fragment.isAdded() || isSwitching) {
            return;
        }

        /**
         * 与上一个Fragment同类时，先插入一个占位的空Fragment
         */
        if (fragment.getClass().equals(lastFragmentClass)) {
            // A plain Fragment goes in first, so two pages of the same class are never next to
            // each other; goBack and goForwordAndClose recognise it by its exact class Fragment.
            adapter.addFragment(new Fragment(), "");
            adapter.addFragment(fragment, "");
            // mIndex points at the new last page. Example: push A onto [root] and mIndex is 1;
            // push another A and the list is [root, A, placeholder, A] with mIndex 3.
            mIndex = mFragments.size() - 1;
            viewPager.setCurrentItem(mIndex);
        } else {
            adapter.addFragment(fragment, "");
            mIndex = mFragments.size() - 1;
            viewPager.setCurrentItem(mIndex);
        }
        lastFragmentClass = fragment.getClass();
    }

    public void goForwordAndClose(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded() || isSwitching) {
            return;
        }

        /**
         *  移除栈顶Fragment (the root page stays)
         */
        if (mFragments.size() > 1) {
            // Replaces the top page: it is removed first, but the root at position 0 stays.
            adapter.removeFragment(mFragments.get(mFragments.size() - 1));
        }

        /**
         * 如果是FakeFragment也要去掉
         */
        if (mFragments.size() > 0 && mFragments.get(mFragments.size() - 1).getClass().equals(Fragment.class)){
            // A placeholder left under the removed page is dropped too, so the new page lands on a
            // real one.
            adapter.removeFragment(mFragments.get(mFragments.size() - 1));
        }
        // The class of the page that now stays on top, so the same-class check below compares
        // against it.
        lastFragmentClass = mFragments.get(mFragments.size() - 1).getClass();

        /**
         * 与上一个Fragment同类时，先插入一个占位的空Fragment
         */
        if (fragment.getClass().equals(lastFragmentClass)) {
            adapter.addFragment(new Fragment(), "");
            adapter.addFragment(fragment, "");
            mIndex = mFragments.size() - 1;
            viewPager.setCurrentItem(mIndex);
        } else {
            adapter.addFragment(fragment, "");
            mIndex = mFragments.size() - 1;
            viewPager.setCurrentItem(mIndex);
        }
        lastFragmentClass = fragment.getClass();
    }

    public boolean isAtRoot() {
        // Counts as root when only the root is listed, or when two entries remain and either
        // nothing set lastFragmentClass yet or it equals the root's class.
        if (mFragments.size() <= 1 || (mFragments.size() == 2 && (lastFragmentClass == null || lastFragmentClass.equals(rootFragment.getClass())))) {
            return true;
        }
        return false;
    }
}
