/*
 * A multi-select settings entry whose choices are the order types saved through AppPreferences,
 * read again each time the dialog view is built. Labels are shown and ids are stored, so the
 * arrays must stay aligned. A selection therefore persists order type ids.
 */
package com.albenex.zendeyo.preferences;

import android.content.Context;
import android.preference.MultiSelectListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.albenex.zendeyo.model.OrderType;

import java.util.ArrayList;
import java.util.List;

public class OrderTypesPreference extends MultiSelectListPreference {

	/**
	 * The context from the constructor, used to read the saved order types.
	 */
	Context context;

	public OrderTypesPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public OrderTypesPreference(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View onCreateDialogView() {

        // Null when no order types were saved, or after saveOrderTypes(ctx, null) removed the key.
        List<OrderType> list = AppPreferences.getOrderTypes(context);

		ListView lv = new ListView(getContext());
		// The adapter starts empty; the choices come from the entries set below.
		lv.setAdapter(adapter());

		this.setEntries(this.entries(list));
		this.setEntryValues(this.entryValues(list));

		// Lets focusable views inside the list rows take focus.
		lv.setItemsCanFocus(true);

		return lv;
	}

	private ListAdapter adapter() {
		return new ArrayAdapter<String>(getContext(),
				android.R.layout.select_dialog_multichoice);
	}

	/**
	 * Filters on id and label, not name; entryValues must use the same test so index i matches in
	 * both arrays.
	 */
	private CharSequence[] entries(List<OrderType> list) {
		List<CharSequence> l = new ArrayList<>();
        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId()!=null && list.get(i).getLabel()!=null) {
                    l.add(list.get(i).getLabel());
                }
            }
        }
		return l.toArray(new CharSequence[l.size()]);
	}

	/**
	 * For types [Dine In(id 7), no label(id 8)] this yields [7], matching entries [Dine In].
	 */
	private CharSequence[] entryValues(List<OrderType> list) {
        List<CharSequence> l = new ArrayList<>();
        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId()!=null && list.get(i).getLabel()!=null) {
                    l.add(list.get(i).getId());
                }
            }
        }

        return l.toArray(new CharSequence[l.size()]);
	}

}
