/*
 * Builds a row of square layout previews from the app's assets for one grid style and reports the
 * 1-based number of the tapped preview to an OnListLayout listener. The constructor calls findID,
 * which binds the views, derives the list and item sizes, and then starts loadLayout. loadLayout
 * counts the asset files under layout/<indexGridStyle>, inflates one item per file in the
 * background, and attaches the finished row when it completes. Each item's image is loaded with
 * Glide and resized to the item size. itemLayoutSelected is shared by loading, tapping and
 * showing: it is the item tinted red, and the previously selected item is reset to white when the
 * selection moves.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListLayout implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListLayout;
    private LinearLayout listLayout;
    private ProgressBar loadingListLayout;
    private ImageView layoutCancel, layoutApply;

    /**
     * widthLayoutItem is always set equal to heightLayoutItem, so preview items are square.
     */
    private int widthLayoutItem, heightListLayout, heightLayoutItem;
    /**
     * Stays null until loading inflates the first item; until then, tapping and showing have no
     * selection to work with.
     */
    private RelativeLayout itemLayoutSelected = null;
    private float PERCENT_HEIGHT_LIST_LAYOUT = 12f;
    /**
     * Names the asset subfolder to read; the constructor replaces the -1 before anything reads it.
     */
    private int indexGridStyle = -1;

    private OnListLayout onListLayout;

    /**
     * indexGridStyle must be assigned before findID, because findID starts loadLayout, and
     * loadLayout reads it to choose the asset folder.
     */
    public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        setOnListLayout(photoEditorActivity);
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListLayout = (RelativeLayout) mView.findViewById(R.id.layoutListLayout);
        // The empty listener makes the panel clickable, so taps on its background don't fall
        // through to the views beneath it.
        layoutListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        listLayout = (LinearLayout) mView.findViewById(R.id.listLayout);
        loadingListLayout = (ProgressBar) mView.findViewById(R.id.loadingListLayout);

        layoutCancel = (ImageView) mView.findViewById(R.id.layoutCancel);
        layoutApply = (ImageView) mView.findViewById(R.id.layoutApply);

        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        // The list takes PERCENT_HEIGHT_LIST_LAYOUT percent of screen height, and each item is a
        // square 70% of that. Example: a 1920 screen gives 230 for the list and 230 / 100 * 70 =
        // 161 for the item.
        heightListLayout = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_LAYOUT);
        /*set layout height for listLayout*/
        listLayout.getLayoutParams().height = heightListLayout;

        heightLayoutItem = (int) ((heightListLayout / 100f) * 70);
        widthLayoutItem = heightLayoutItem;

        // Loading starts as soon as the sizes are known, because displayLayouts uses
        // heightLayoutItem and widthLayoutItem.
        loadLayout();
    }

    /**
     * Items are inflated into a detached LinearLayout in onDoBackGround, and the row is attached
     * to listLayout only in onCompleted.
     */
    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // With zero files, or if listing fails, the loop doesn't run and an empty row is
                // attached.
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalLayouts; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_list_layout, null);
                    /*init layout item selected*/
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }
                    // Item numbers are i + 1 so they match the asset names 1.png, 2.png and so on.
                    // The first item becomes the starting selection, but it isn't tinted until
                    // setVisibleLayout runs.
                    setOnClickLayout(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    // The image load is posted through handlerDoWork rather than run inline in
                    // this loop.
                    displayLayouts(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                // The loading bar is set to GONE before its fade-out starts, and then the row is
                // attached and faded in.
                loadingListLayout.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);
                listLayout.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(mAnimation);
            }
        });
    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView imageLayout = (ImageView) mRelativeLayout.findViewById(R.id.imageLayout);
                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";
                Log.e("TAG", "displayLayouts path = " + path);
                Glide.with(photoEditorActivity)
                        .load(Uri.parse(path))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                // The bitmap and the view are both set to the item side, for
                                // example 161 x 161 on a 1920-pixel-high screen.
                                bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);
                                imageLayout.getLayoutParams().width = widthLayoutItem;
                                imageLayout.getLayoutParams().height = heightLayoutItem;
                                imageLayout.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });
    }

    /**
     * Posts the selection change through handlerDoWork. A tap on the item that is already selected
     * does nothing. Otherwise the old item is tinted white, the tapped item is tinted red, and the
     * listener receives the tapped item's 1-based index. The null branch covers a tap when no item
     * is selected yet.
     */
    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (itemLayoutSelected != mRelativeLayout) {
                            if (itemLayoutSelected == null) {
                                itemLayoutSelected = mRelativeLayout;
                                ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, Color.RED);
                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }
                            } else if (itemLayoutSelected != mRelativeLayout) {
                                ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, Color.WHITE);

                                itemLayoutSelected = mRelativeLayout;
                                ImageView imageLayoutSelected = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayoutSelected, Color.RED);
                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * SRC_ATOP paints the colour only over the drawable's opaque pixels, so the preview keeps its
     * outline. The filter is set on the drawable itself, and setImageDrawable then applies it back
     * to the view.
     */
    private void setColorForItemSelect(ImageView imageLayout, int color) {
        Drawable myIcon = imageLayout.getDrawable();
        myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageLayout.setImageDrawable(myIcon);
    }

    /**
     * Counts every entry listed under assets/layout/<indexGridStyle>. If listing throws an
     * IOException, it returns 0.
     */
    private int getTotalLayouts() {
        int totalLayouts = 0;
        String path = "layout/" + indexGridStyle;
        try {
            String[] list = photoEditorActivity.getAssets().list(path);
            totalLayouts = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return totalLayouts;
    }

    /**
     * Each time the visibility actually changes, including a hide, the current selection is tinted
     * red again before the change is applied.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    // Before the list has loaded, or with no layouts, there is no selection to tint.
                    if (itemLayoutSelected != null) {
                        ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                        setColorForItemSelect(imageLayout, Color.RED);
                    }
                    layoutListLayout.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        final Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Each of the two button ids leads to layoutCancel, and any other id is ignored.
        switch (v.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;
        }
    }

    /**
     * Hides this panel and shows the top toolbar again. The hide is posted, so it may apply after
     * this method returns.
     */
    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true only when the panel was visible and has been closed, so the caller can consume
     * the back press.
     */
    public boolean onBackPressed() {
        boolean isShowListLayout = false;
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            isShowListLayout = true;
        }
        return isShowListLayout;
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }

}
