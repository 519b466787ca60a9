// Stand-in for the margaritov colour picker, written from its callers: a dialog with red, green
// and blue sliders (and alpha after setAlphaSliderVisible(true)) and a preview, starting from the
// given ARGB colour; OK hands the colour to OnColorChangedListener.onColorChanged. Views are built
// in code.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Margaritov's own dialog picks hue on a bar and saturation and value on a square, shows panels
 * for the old and the new colour, and confirms when the new-colour panel is tapped. This stub
 * offers sliders and an OK button instead, so callers get the same listener call through a
 * different screen.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final SeekBar[] sliders = new SeekBar[4];
    private final View preview;
    private TextView alphaLabel;
    private int color;
    private boolean alphaVisible;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        color = initialColor;
        setTitle("Pick a colour");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        String[] names = {"Red", "Green", "Blue", "Alpha"};
        for (int i = 0; i < 4; i++) {
            TextView label = new TextView(context);
            label.setText(names[i]);
            root.addView(label);
            sliders[i] = new SeekBar(context);
            sliders[i].setMax(255);
            sliders[i].setOnSeekBarChangeListener(this);
            root.addView(sliders[i]);
            alphaLabel = label; // the last one is Alpha's
        }
        setAlphaSliderVisible(false);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = currentColor();
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        sliders[3].setVisibility(visibility);
        alphaLabel.setVisibility(visibility);
        preview.setBackgroundColor(currentColor());
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** Each showing starts from the colour last confirmed with OK (or the initial one). */
    @Override
    protected void onStart() {
        super.onStart();
        sliders[0].setProgress(Color.red(color));
        sliders[1].setProgress(Color.green(color));
        sliders[2].setProgress(Color.blue(color));
        sliders[3].setProgress(Color.alpha(color));
        preview.setBackgroundColor(currentColor());
    }

    private int currentColor() {
        int alpha = alphaVisible ? sliders[3].getProgress() : 255;
        return Color.argb(alpha, sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(currentColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
