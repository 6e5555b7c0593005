package com.github.danielnilsson9.colorpickerview.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the colour-picker library's ColorPickerDialogFragment (danielnilsson9
 * colorpickerview, not served by Maven Central). It shows the current colour above a row of solid
 * swatches; tapping a swatch passes its colour to the host activity's onColorSelected and closes
 * the dialog, closing it without a choice calls onDialogDismissed. There is no OK button and no
 * alpha slider: the swatches are opaque.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    static final int[] SWATCHES = {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.BLUE,
            0xFF9C27B0, Color.GRAY, Color.BLACK};

    private boolean chosen;

    /**
     * okButtonText and showAlphaSlider are ignored in this stub and are never stored. In the
     * library, the dialog shows an OK button with that text and an alpha slider when asked.
     */
    public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText,
                                                        int initialColor, boolean showAlphaSlider) {
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        args.putString("title", title);
        args.putInt("init_color", initialColor);
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments().getString("title") != null) {
            getDialog().setTitle(getArguments().getString("title"));
        }
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        View current = new View(getActivity());
        current.setBackgroundColor(getArguments().getInt("init_color"));
        root.addView(current, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        LinearLayout row = new LinearLayout(getActivity());
        for (final int color : SWATCHES) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = true;
                    ((ColorPickerDialogListener) getActivity()).onColorSelected(getArguments().getInt("id"), color);
                    dismiss();
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        root.addView(row);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!chosen) {
            ((ColorPickerDialogListener) getActivity()).onDialogDismissed(getArguments().getInt("id"));
        }
    }
}
