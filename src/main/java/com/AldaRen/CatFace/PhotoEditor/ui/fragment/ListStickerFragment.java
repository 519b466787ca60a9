/*
 * Shows one sticker set in a grid on a given background and reports clicks to the host activity.
 * newInstance puts the stickers and the background resource straight into fields. onAttach
 * requires the host to implement OnStickerClickListener, and onCreateView inflates the layout,
 * applies the background, binds the views and fills the grid. A click sends the tapped item and
 * its 0-based position to onStickerClick.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.AldaRen.CatFace.PhotoEditor.ui.adapter.StickerPhotoAdapter;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnStickerClickListener;
import com.bazooka.networklibs.core.model.ListSticker;

/**
 * Fragment chứa Grid View
 */
public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListStickerFragment";

    @Bind(R.id.grid_sticker)
    GridView mGridStickers;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;

    private View mRootView;
    private OnStickerClickListener mListener;
    private ListSticker mListSticker;
    /**
     * A resource id given to setBackgroundResource. The default applies whenever newInstance did
     * not set the field, including on an instance the system rebuilds through its empty
     * constructor.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    public static ListStickerFragment newInstance(ListSticker content, int bkg) {
        ListStickerFragment fragment = new ListStickerFragment();
        fragment.mListSticker = content;
        fragment.mBkgColor = bkg;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown as a RuntimeException, so a host without the interface
            // fails when the fragment attaches rather than on the first click.
            mListener = (OnStickerClickListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        // The adapter is rebuilt every time the view is created. With a null mListSticker the grid
        // stays empty.
        fillGridViewStickers();
        return mRootView;
    }

    private void fillGridViewStickers() {
        if (mListSticker != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mListSticker);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This cast relies on the grid's adapter, which fillGridViewStickers sets. With a null
        // sticker set the grid has no items, so this listener has nothing to receive clicks from.
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) parent.getAdapter();
        if (mListener != null) {
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }
}
