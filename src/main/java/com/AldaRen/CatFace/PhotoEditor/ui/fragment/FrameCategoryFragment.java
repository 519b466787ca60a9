/*
 * Shows a list of frame categories, or an ad in its place when no categories were given.
 * newInstance puts the list and the callback straight into fields; onCreateView inflates and binds
 * the views and sets the click listener, then onViewCreated chooses between the list and the ad. A
 * click sends the chosen PhotoFrames and its 0-based position to the activity under
 * FRAME_CATEGORY_CLICK.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.adapter.FrameCategoryAdapter;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.ICommunicateActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.Redirect;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.google.android.gms.ads.AdSize;

import dg.admob.AdmobAds;

import java.util.List;

/**
 * Layout ôm 1 ListView
 */
public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<PhotoFrames> arrData;
    private ICommunicateActivity mListener;
    @Bind(R.id.list_frame_category)
    ListView mListCate;
    @Bind(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;

    /**
     * The data is kept in plain fields, not in fragment arguments. A fragment that the system
     * rebuilds through its empty constructor therefore has both fields null, shows the ad and
     * ignores clicks.
     */
    public static FrameCategoryFragment newInstance(List<PhotoFrames> arr, ICommunicateActivity listener) {
        FrameCategoryFragment frCate = new FrameCategoryFragment();
        frCate.arrData = arr;
        frCate.mListener = listener;
        return frCate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame_category, container, false);
        ButterKnife.bind(this, view);
        mListCate.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list and an empty list are treated alike: both hide the list and show the ad
        // instead.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            // The ad spans the full width and is 100 dp tall. It is added to the container of the
            // newly inflated view.
            layoutAds.addView(AdmobAds.getInstance().getNativeExpressAdView(getActivity(), "ca-app-pub-0000000000000000/0000000000", new AdSize(AdSize.FULL_WIDTH, 100)));
        }
    }

    private void fillListCategory() {
        FrameCategoryAdapter cateAdapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(cateAdapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FrameCategoryAdapter frAdapter = (FrameCategoryAdapter) parent.getAdapter();
        PhotoFrames frame = frAdapter.getItem(position);
        // An item that resolves to null, or a missing listener, makes the click do nothing.
        if (frame != null && mListener != null) {
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, frame, position);
        }
    }

}
