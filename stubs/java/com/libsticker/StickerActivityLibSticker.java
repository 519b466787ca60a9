// Stand-in for the maker's sticker library (com.libsticker), written from its callers: the sticker
// screen. It reads the sticker groups from the API named by BUNDLE_KEY_URL_STICKER through the
// network library, shows a tab per group (its icon) and the chosen group in the app's
// ListStickerFragment, on the BUNDLE_KEY_COLOR_ITEMS colours in turn. With IS_SORT_TAB the group
// named BUNDLE_KEY_FIRST_TAB_NAME comes first. A tapped sticker is downloaded to
// AppConst.SAVE_STICKER_PATH (group folder, image index) and its path returned as
// BUNDLE_KEY_STICKER_PATH; back cancels.
package com.libsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.fragment.ListStickerFragment;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnStickerClickListener;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.ListSticker;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class StickerActivityLibSticker extends AppCompatActivity implements OnStickerClickListener {
    private LinearLayout mTabs;
    private FrameLayout mContent;
    private List<ListSticker> mGroups;
    private ListSticker mGroupShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView tabBar = new HorizontalScrollView(this);
        mTabs = new LinearLayout(this);
        tabBar.addView(mTabs);
        root.addView(tabBar);
        mContent = new FrameLayout(this);
        mContent.setId(View.generateViewId());
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        UtilLib.getInstance().showLoading(this);
        RestClient.getInstance().getService().getListSticker(getIntent().getStringExtra("BUNDLE_KEY_URL_STICKER"),
                Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                UtilLib.getInstance().hideLoading();
                showGroups(response.getData().getListSticker());
            }

            @Override
            public void onFailed(NetworkError error) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.message_not_connect_network);
                finish();
            }
        });
    }

    private void showGroups(List<ListSticker> groups) {
        String firstName = getIntent().getStringExtra("BUNDLE_KEY_FIRST_TAB_NAME");
        if (getIntent().getBooleanExtra("IS_SORT_TAB", false)) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getName().equals(firstName)) {
                    groups.add(0, groups.remove(i));
                    break;
                }
            }
        }
        mGroups = groups;
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(this);
            tab.setContentDescription(groups.get(i).getName());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroup(index);
                }
            });
            mTabs.addView(tab, size, size);
            Glide.with(this).load(String.format(AppConst.URL_TAB_STICKER_ICON, groups.get(i).getIcon())).into(tab);
        }
        if (!groups.isEmpty()) {
            showGroup(0);
        }
    }

    private void showGroup(int index) {
        mGroupShown = mGroups.get(index);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
        String[] colors = getIntent().getStringArrayExtra("BUNDLE_KEY_COLOR_ITEMS");
        mContent.setBackgroundColor(Color.parseColor(colors[index % colors.length]));
        // No background resource of its own (0), so the group's colour behind it shows.
        getSupportFragmentManager().beginTransaction()
                .replace(mContent.getId(), ListStickerFragment.newInstance(mGroupShown, 0)).commit();
    }

    @Override
    public void onStickerClick(Object object, int idSticker) {
        final String path = String.format(Locale.US, AppConst.SAVE_STICKER_PATH, mGroupShown.getFolder(), idSticker + 1);
        UtilLib.getInstance().showLoading(this);
        Glide.with(this).load((String) object).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                UtilLib.getInstance().hideLoading();
                if (ExtraUtils.saveBitmapToPNG(resource, path)) {
                    setResult(RESULT_OK, new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", path));
                    finish();
                } else {
                    T.show(R.string.error_save_image);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.error_save_image);
            }
        });
    }
}
