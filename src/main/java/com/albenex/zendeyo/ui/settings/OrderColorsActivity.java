/*
 * Lets the user pick a display color for each saved order type. The list is read once from
 * AppPreferences and shown with a color swatch on each row. Tapping a row opens a color picker
 * seeded with that type's current color. The chosen color is written into the list, the whole list
 * is saved back, and the rows are redrawn.
 */
package com.albenex.zendeyo.ui.settings;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.preferences.AppPreferences;

import java.util.List;

public class OrderColorsActivity extends Activity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    private Toolbar toolbar;
    private RecyclerView orderTypesRv;
    private List<OrderType> orderTypes;
    /**
     * Index into orderTypes of the last tapped row, and it defaults to 0. The picker gets it as
     * its dialog id and hands it back to onColorSelected, so it survives a recreated activity.
     */
    private int selectedOrderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_colors);

        // The list may be null; in that case showOrderTypes shows no rows and no picker can be
        // opened.
        orderTypes = AppPreferences.getOrderTypes(OrderColorsActivity.this);

        setToolbar();
        showOrderTypes();
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Back simply finishes; nothing is pending, because each pick was saved when it was made.
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showOrderTypes() {
        if (orderTypes != null) {
            orderTypesRv = findViewById(R.id.list_order_types);
            orderTypesRv.setHasFixedSize(true);
            orderTypesRv.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets this same list object, so a color set in onColorSelected is exactly
            // what the adapter draws.
            orderTypesRv.setAdapter(new OrderTypesAdapter(this, orderTypes, new OrderTypesAdapter.OnOrderTypeClickListener() {
                @Override
                public void onItemClicked(int position) {
                    selectedOrderType = position;
                    showColorPickerDialog();
                }
            }));
        }
    }

    private void showColorPickerDialog() {
        // The row index is passed as the dialog id, and the type's current color seeds the picker.
        ColorPickerDialogFragment colorPickerFragment =
                ColorPickerDialogFragment.newInstance(selectedOrderType, null, null,
                        orderTypes.get(selectedOrderType).getColor(), true);

        colorPickerFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
        colorPickerFragment.show(getFragmentManager(), "d");
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // The item is changed in place and the whole list is saved. showOrderTypes then sets a new
        // adapter so the swatch redraws.
        orderTypes.get(dialogId).setColor(color);
        AppPreferences.saveOrderTypes(OrderColorsActivity.this, orderTypes);
        showOrderTypes();
    }

    /**
     * Closing the picker without a choice leaves the list and the saved colors unchanged.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
