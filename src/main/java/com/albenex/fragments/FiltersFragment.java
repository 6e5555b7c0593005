/*
 * Shows a screen of four filter entries; tapping one loads a list from AppPreferences and opens a
 * MultiSelectPreferenceFragment dialog for it. The type string passed along picks the dialog's
 * list adapter and the preference key it saves to. These strings must match the cases that dialog
 * switches on, or it opens with an empty list.
 */
package com.albenex.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.CloverCategory;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.model.Tag;
import com.albenex.zendeyo.preferences.AppPreferences;

import java.util.ArrayList;

public class FiltersFragment extends Fragment {

    public FiltersFragment() {
        // Required empty public constructor
    }

    public static FiltersFragment newInstance() {
        return new FiltersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filters, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.category_dialog_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<CloverCategory> listOfCategories = (ArrayList) AppPreferences.getCloverCategory(getActivity());
                CloverCategory cloverCategory = new CloverCategory();
                cloverCategory.setName("Uncategorized");
                // The extra entry is appended after loading, so the category dialog lists it last
                // and can store its fixed id among the selected categories like any real category.
                cloverCategory.setId("KDS_UNCATEGORIZED");
                listOfCategories.add(cloverCategory);

                showFilterDialog(listOfCategories, "category");
            }
        });
        view.findViewById(R.id.item_tag_dialog_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Tag> itemTags = (ArrayList) AppPreferences.getTags(getActivity());
                showFilterDialog(itemTags, "tags");
            }
        });
        view.findViewById(R.id.item_order_type_dialog_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order-type and paid-order-type entries load the same list; only the type
                // string differs, and it makes the dialog keep the two selections under separate
                // preference keys.
                ArrayList<OrderType> itemOrderType = (ArrayList) AppPreferences.getOrderTypes(getActivity());
                showFilterDialog(itemOrderType, "order_type");
            }
        });
        view.findViewById(R.id.item_paid_order_type_dialog_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<OrderType> itemOrderTypePaid = (ArrayList) AppPreferences.getOrderTypes(getActivity());
                showFilterDialog(itemOrderTypePaid, "paid_order_type");
            }
        });

    }

    /**
     * All four click handlers funnel here with one shared tag, so a new filter dialog replaces any
     * earlier one whatever its type.
     */
    private void showFilterDialog(ArrayList listOfItems, String type) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Removing an earlier dialog under the same tag, within the same transaction, keeps a
        // second tap from stacking a new dialog on top of the old one.
        Fragment prev = getFragmentManager().findFragmentByTag("category_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // The transaction goes on the back stack together with the removal of any earlier dialog,
        // so popping it reverses both steps at once.
        ft.addToBackStack(null);

        // Create and show the dialog.
        MultiSelectPreferenceFragment newFragment = MultiSelectPreferenceFragment.newInstance(listOfItems, type);
        newFragment.show(ft, "category_dialog");
    }

}
