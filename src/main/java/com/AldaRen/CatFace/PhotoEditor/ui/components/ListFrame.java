/*
 * Shows a horizontal strip of frame thumbnails for one frame category and passes the chosen
 * full-size frame address to an OnListFrame listener. The constructor registers the activity as
 * that listener, binds the views through findID (which also fixes the list height), then attaches
 * a horizontal RecyclerView backed by the inner adapter. The adapter builds both the thumbnail and
 * the full-image address from the category folder and the 1-based item number, and sizes each
 * thumbnail to the list height once its bitmap arrives. Pressing either panel button or back hides
 * the panel and shows the top toolbar again.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnListFrame;
import com.bazooka.networklibs.core.model.PhotoFrames;

import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListFrame;
    private RecyclerView recyclerViewListFrame;
    private ProgressBar loadingListFrame;
    private ImageView frameCancel, frameApply;

    private int widthFrameItem, heightListFrame;
    private float PERCENT_HEIGHT_LIST_FRAME = 12f;

    private OnListFrame onListFrame;

    /**
     * findID must run first, because it assigns recyclerViewListFrame, which the next lines use,
     * and sets heightListFrame, which the adapter reads when it binds.
     */
    public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView, PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFrame(photoEditorActivity);
        findID(mainView);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);
        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity, photoFrames);
        recyclerViewListFrame.setAdapter(listFrameAdapter);
    }

    /**
     * Finds the panel views and sizes the list to PERCENT_HEIGHT_LIST_FRAME percent of screen
     * height. Example: 1920 / 100 * 12 = 230.4, which truncates to 230 pixels.
     */
    public void findID(View mView) {
        layoutListFrame = (RelativeLayout) mView.findViewById(R.id.layoutListFrame);
        // The empty listener makes the panel clickable, so taps on its background stop at the
        // panel instead of reaching the views beneath it.
        layoutListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        recyclerViewListFrame = (RecyclerView) mView.findViewById(R.id.horizontal_recycler_view);
        loadingListFrame = (ProgressBar) mView.findViewById(R.id.loadingListFrame);

        frameCancel = (ImageView) mView.findViewById(R.id.frameCancel);
        frameApply = (ImageView) mView.findViewById(R.id.frameApply);

        // Both buttons report to this object's OnCustomClick, which tells them apart by view id.
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

        heightListFrame = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_FRAME);
        /*set layout height for the frame list*/
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
    }

    /**
     * Nothing happens when the panel already has the requested visibility, so repeated calls don't
     * restart the fade. The change is posted through handlerDoWork, and only showing gets a
     * fade-in; hiding takes effect at once.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListFrame.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFrame.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        final Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFrame.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Each of the two button ids leads to frameCancel, and any other id is ignored.
        switch (v.getId()) {
            case R.id.frameCancel:
                frameCancel();
                break;
            case R.id.frameApply:
                frameCancel();
                break;
        }
    }

    /**
     * Hides this panel and brings back the top toolbar through the activity. Because
     * setVisibleLayout posts its work, the hide may apply after this method returns.
     */
    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true only when the panel was visible and has been closed, so the caller can consume
     * the back press; false leaves back handling to the caller.
     */
    public boolean onBackPressed() {
        boolean isShowListFrame = false;
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            frameCancel();
            isShowListFrame = true;
        }
        return isShowListFrame;
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    public void setOnListFrame(OnListFrame onListFrame) {
        this.onListFrame = onListFrame;
    }


    /**
     * The item count comes from photoFrames.getTotalImage(), and the category folder is read once,
     * when the adapter is constructed.
     */
    public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private PhotoEditorActivity photoEditorActivity;
        private PhotoFrames photoFrames;
        private String mCategory;

        public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            this.mCategory = photoFrames.getFolder();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageThumbFrame;

            public MyViewHolder(View view) {
                super(view);
                imageThumbFrame = (ImageView) view.findViewById(R.id.image_thumb_frame);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_frame, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Positions start at 0 but file names start at 1, so position 0 loads frame1.png from
            // the category's Thumb folder.
            String url = String.format(Locale.US, "http://203.0.113.10/App/PhotoEditor/PhotoFrames/%s/Thumb/frame%d.png", mCategory, position + 1);
            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url, new IOnResourceReady() {
                @Override
                public void OnResourceReady(Bitmap drawable) {
                    int newHeight = heightListFrame;
                    // The width keeps the bitmap's aspect ratio at the list height. Example: a 400
                    // x 600 bitmap with heightListFrame 230 gives 400 * 230 / 600 = 153, after
                    // integer division. Multiplying before dividing keeps that precision.
                    int newWidth = drawable.getWidth() * newHeight / drawable.getHeight();

                    holder.imageThumbFrame.getLayoutParams().width = newWidth;
                    holder.imageThumbFrame.getLayoutParams().height = newHeight;

                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    holder.imageThumbFrame.startAnimation(anim);
                }

                @Override
                public void onLoadFailed() {
                }
            });

            // A tap sends the full-size frame address, which uses the same category and 1-based
            // number but not the Thumb folder. If no listener is set, the tap is ignored.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    String urlFrame = String.format(Locale.US, "http://203.0.113.10/App/PhotoEditor/PhotoFrames/%s/frame%d.png", mCategory, position + 1);
                    if (onListFrame != null) {
                        onListFrame.OnItemFrameClick(urlFrame);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return photoFrames.getTotalImage();
        }
    }
}
