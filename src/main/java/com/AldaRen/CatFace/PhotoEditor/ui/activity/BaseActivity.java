package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Base of the support-library screens (frame picker, gallery, photo detail).
 */
public class BaseActivity extends AppCompatActivity {

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }
}
