/*
 * Builds a tab whose root page fetches the service-centre data from the maker's server through
 * LoginRequestTask and stores it in ServiceCenterManager. The page shows loading while the request
 * runs, clears the empty layout on success, and on failure shows a network error with retry. The
 * contact button opens whatever ServiceCenterManager holds at the moment of the tap.
 */
package com.norlatro.layout.fragment.servicecenter;

import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.base.LoginRequestTask;
import com.norlatro.layout.base.RequestFailedException;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.fragment.BasePageFragment;
import com.norlatro.layout.http.GsonHelper;
import com.norlatro.layout.storage.ServiceCenterManager;
import com.norlatro.layout.widget.EmptyLayout;

/**
 * 客服中心: the menu tab that asks the maker's server for the game's customer service and opens
 * it (ServiceCenterManager).
 */
public class ServiceCenterMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        // The tab's arguments pass on to the page unchanged.
        createFirstFragment(ServiceCenterPage.class, getArguments());
    }

    public static class ServiceCenterPage extends BasePageFragment {
        @Override
        public void initFragment() {
            showPage("客服中心", null);
            Button contact = (Button) view("mixsdk_btn_action");
            contact.setText("联系客服");
            contact.setVisibility(View.VISIBLE);
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the load succeeds opens with whatever the manager already
                    // holds, which may come from an earlier load or be absent.
                    ServiceCenterManager.getInstance().openServiceCenter(getActivity());
                }
            });
            // Retry runs the same request again, so each retry starts a new task.
            setRetryListener(new EmptyLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
            load();
        }

        private void load() {
            new LoginRequestTask(getActivity(), new RequestCallBack() {
                @Override
                public void onPreExecute() {
                    showLoading();
                }

                @Override
                public Object doInBackground() throws RequestFailedException {
                    // Posts only the session's account and access token, with no other form
                    // fields.
                    return GsonHelper.postForSession(GsonHelper.SERVICE_CENTER, new TypeToken<ResultWrapper<ServiceCenterBean>>() {
                    }.getType());
                }

                @Override
                public void onSuccess(String msg, Object data) {
                    // Stored before the empty layout is hidden, so any tap after success sees the
                    // new bean.
                    ServiceCenterManager.getInstance().setServiceCenterBean((ServiceCenterBean) data);
                    hideEmptyLayout();
                }

                @Override
                public void onError(String msg, Object data) {
                    // msg is dropped; only the generic error view with its retry shows.
                    showNetError();
                }
            }).execute();
        }
    }
}
