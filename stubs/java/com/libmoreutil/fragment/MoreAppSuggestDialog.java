// Plain cross-promotion stand-in, written from its callers: the exit dialog, with no app
// suggestions; Exit and Cancel call the listener (the caller dismisses it on Cancel).
package com.libmoreutil.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreAppSuggestDialog extends DialogFragment {

    public interface OnClickDialog {
        void onExit();

        void onCancel();
    }

    private OnClickDialog listener;

    public static MoreAppSuggestDialog newInstance() {
        return new MoreAppSuggestDialog();
    }

    public void setListener(OnClickDialog listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getActivity());
        message.setText("Do you want to exit?");
        root.addView(message);
        Button exit = new Button(getActivity());
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        root.addView(exit);
        Button cancel = new Button(getActivity());
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        root.addView(cancel);
        return root;
    }
}
