// Plain cross-promotion stand-in, written from its callers: the full-banner dialog, with no
// banner; Close (or back) dismisses it, calls the listener, and from then on isBack() is true.
package com.libmoreutil.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class MoreAppFullBannerDialog extends DialogFragment {

    public interface OnClickDialog {
        void onClose();
    }

    private OnClickDialog listener;
    private boolean closed;

    public static MoreAppFullBannerDialog newInstance() {
        return new MoreAppFullBannerDialog();
    }

    public void setListener(OnClickDialog listener) {
        this.listener = listener;
    }

    /** True once the dialog has been closed, so that back may go on to the exit dialog. */
    public boolean isBack() {
        return closed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button close = new Button(getActivity());
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return close;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        closed = true;
        if (listener != null) {
            listener.onClose();
        }
    }
}
