/*
 * Gives menu pages one shared layout, looked up by resource name through ReflectResource, plus
 * helpers to reach its widgets and the host menu activity. Subclasses override initFragment and
 * call showPage, which sets the title and text and wires the back and close buttons.
 */
package com.norlatro.layout.fragment;

import android.view.View;
import android.widget.TextView;

import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.base.BaseFirstFragment;
import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.pudding.resloader.ReflectResource;

/**
 * A page of the floating menu (layout mixsdk_fragment_page): a title bar over a text, an action
 * button and a web view, each shown when a page uses it. A page pushed over its tab's root gets a
 * back button; one whose arguments ask for it ("is_show_close_btn") a button closing the menu.
 */
public abstract class BasePageFragment extends BaseFirstFragment {

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getActivity()).getLayoutView("mixsdk_fragment_page");
    }

    /**
     * Finds the widget by name inside mContentView, the page's inflated layout.
     */
    protected View view(String name) {
        return ReflectResource.getInstance(mContext).getWidgetView(mContentView, name);
    }

    /**
     * The cast holds only while pages are hosted by Float$TransPluginActivity; any other host
     * throws ClassCastException.
     */
    protected Float$TransPluginActivity menu() {
        return (Float$TransPluginActivity) getActivity();
    }

    /** Shows the title and the text (none when null). */
    protected void showPage(String title, String text) {
        setTitleText(title);
        TextView content = (TextView) view("mixsdk_tv_content");
        content.setText(text);
        // A null text hides the view entirely, while an empty string still shows an empty text
        // view.
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // Only pages pushed over a tab's root get a back action; a tab's root page, or a page not
        // inside a BaseHViewPagerFragment, keeps the default.
        if (getParentFragment() instanceof BaseHViewPagerFragment && ((BaseHViewPagerFragment) getParentFragment()).getRootFragment() != this) {
            setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu().goChildFragmentBack();
                }
            });
        }
        // Missing arguments or a missing key read as false, so the close button is left as it was.
        if (getArguments() != null && getArguments().getBoolean("is_show_close_btn")) {
            mIvBackAll.setVisibility(View.VISIBLE);
            mIvBackAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu().cancelActivity();
                }
            });
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
}
