/*
 * Shows the frames of one category in a grid and asks the host for that category each time the
 * fragment becomes visible to the user. setUserVisibleHint reads getDataFromActivity and calls
 * fillGridViewFrames only when it gets a PhotoFrames whose folder differs from the one on screen.
 * The first load creates the adapter and later loads reuse it, so the adapter outlives any one
 * view. A click sends the item and a 1-based position to the host under PHOTO_FRAME_ITEM_CLICK.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.adapter.ListPhotoFramesAdapter;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.ICommunicateActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.Redirect;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

/**
 * Layout ôm 1 GridView
 */
public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    private ListPhotoFramesAdapter mAdapter;
    private ICommunicateActivity mListener;
    /**
     * An empty value means nothing has been loaded yet, so the first visible call always loads.
     */
    private String mCurrentCategory = "";
    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;
    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;

    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: "+isVisibleToUser);
        if (isVisibleToUser){
            if (mListener != null){
                Object obj = mListener.getDataFromActivity();
                if (obj != null && obj instanceof PhotoFrames){
                    PhotoFrames photoFrame = (PhotoFrames) obj;
                    String cate = photoFrame.getFolder();
                    // Worked case: when the current category is empty, folder "a" loads and is
                    // stored. A later "a" leaves the grid as it is, and "b" reloads it.
                    if (!TextUtils.isEmpty(mCurrentCategory)){
                        if (!mCurrentCategory.equals(cate)){
                            mCurrentCategory = cate;
                            fillGridViewFrames(photoFrame);
                        }
                    }else {
                        mCurrentCategory = cate;
                        fillGridViewFrames(photoFrame);
                    }
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        // The column count comes from a shared constant and is not read from the layout.
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        // A view made again for the folder already shown takes the adapter that holds it.
        if (mAdapter != null) {
            mGridFrames.setAdapter(mAdapter);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad is added to the container of each newly created view, 100 dp tall and full width.
        CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(getActivity(), "ca-app-pub-0000000000000000/0000000000",
                new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);
    }

    private void fillGridViewFrames(PhotoFrames obj) {
        // A null argument leaves the grid unchanged.
        if (obj != null) {
            if (mAdapter == null){
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(obj);
                mGridFrames.setAdapter(mAdapter);
            }else {
                // Scrolls back to the top before the data is swapped, so the new category starts
                // at its first frame.
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(obj);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) parent.getAdapter();
        if (mListener != null) {
            // Sends position + 1, so the first cell is reported as 1, whereas the category list
            // and the sticker grid report 0-based positions.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
