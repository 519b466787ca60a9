/*
 * Base class for the app's fragments: it gives subclasses the shared REST service and the device's
 * language code, and clears the inflated view tree when the fragment's view is destroyed.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.fragment;

import android.support.v4.app.Fragment;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
    public ApiService getWebService(){
        return RestClient.getInstance().getService();
    }
    public String getLocale(){
        return Locale.getDefault().getLanguage();
    }
    @Override
    public void onDestroyView() {
        // Runs before super so that getView still returns the view being cleared.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
