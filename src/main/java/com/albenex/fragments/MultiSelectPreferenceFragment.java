/*
 * Shows a dialog listing tags, categories or order types with their selection state, and writes
 * each toggle straight to the default SharedPreferences. newInstance puts the list and a type
 * string in the arguments and onCreate reads them back. onViewCreated then wires the buttons and
 * calls setData, which switches on the type to one of four loaders. Each loader marks every item
 * selected or not from a stored set of ids and mirrors the selected ids in a local list. It also
 * gives the adapter a listener that updates that list and saves it whole on every change.
 */
package com.albenex.fragments;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.CloverCategory;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.model.Tag;
import com.albenex.zendeyo.ui.dashboard.adapter.CloverCategoryAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.CloverItemTagAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.CloverOrderTypeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiSelectPreferenceFragment extends DialogFragment {

    /**
     * Read from the arguments that newInstance sets, so a dialog that the system restores after
     * the process was killed still has its list and type.
     */
    private ArrayList listOfItems;
    private String type;

    public MultiSelectPreferenceFragment() {
        // Required empty public constructor
    }

    public interface IMultiSelectionListener {
        public void onSelectItemTag(String key, String value);
        public void onSelectCategory(String key, String value);
    }

    private MultiSelectPreferenceFragment.IMultiSelectionListener multiSelectionListener;


    /**
     * When the arguments are saved, the list and all its elements have to be serializable. The
     * type string must be "tags", "category", "order_type" or "paid_order_type" for setData to
     * fill the list.
     */
    public static MultiSelectPreferenceFragment newInstance(ArrayList listOfCloverItems, String typeOf) {
        Bundle args = new Bundle();
        args.putSerializable("list_of_items", listOfCloverItems);
        args.putString("type", typeOf);
        MultiSelectPreferenceFragment fragment = new MultiSelectPreferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through newInstance; without arguments,
        // getArguments() returns null and these lines throw.
        listOfItems = (ArrayList) getArguments().getSerializable("list_of_items");
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_multi_select_preference, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListeners(view);
        setData(view);
    }

    private void setData(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.listOfItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // This is the same default preferences file the adapter callbacks write to, so reopening
        // the dialog shows the last saved selection.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // A type that matches no case leaves the RecyclerView without an adapter, so the dialog
        // shows nothing. The casts in each loader assume listOfItems holds the element type its
        // case expects.
        switch (type) {
            case "tags":
                loadItemTags(recyclerView, sharedPref);
                break;
            case "category":
                loadCloverCategories(recyclerView, sharedPref);
                break;
            case "paid_order_type":
                loadPaidOrderTypes(recyclerView, sharedPref);
                break;
            case "order_type":
                loadOrderTypes(recyclerView, sharedPref);
                break;
        }
    }

    /**
     * Follows the same steps as loadOrderTypes but under the key block_paid_order_types, so the
     * same order types keep a selection separate from the plain order-type filter. Example: a
     * stored set {"A"} and items A, B leave A selected, B unselected and a local list of [A].
     */
    private void loadPaidOrderTypes(RecyclerView recyclerView, SharedPreferences sharedPref) {
        // A missing key yields the empty default set, so every item starts unselected. The
        // returned set is only read and its ids copied into a separate list, since a set returned
        // by getStringSet is not meant to be modified.
        Set<String> orderTypes = sharedPref.getStringSet("block_paid_order_types", new HashSet<String>());
        final List<String> listItemOrderTypesPaid = new ArrayList<>();

        // This loop also sets the flag to false for every id that is not stored, overwriting
        // whatever state the item objects arrived with.
        for (OrderType orderType : (ArrayList<OrderType>)listOfItems) {
            if (orderTypes.contains(orderType.getId())) {
                orderType.setSelected(true);
                listItemOrderTypesPaid.add(orderType.getId());
            } else {
                orderType.setSelected(false);
            }
        }
        CloverOrderTypeAdapter cloverOrderTypeAdapter = new CloverOrderTypeAdapter(getContext(), listOfItems);
        cloverOrderTypeAdapter.setOnOrderTypeSelectedListener(new CloverOrderTypeAdapter.OnOrderTypeSelectedListener() {
            @Override
            public void onOrderTypeSelected(OrderType orderType) {
                // Reads the item's flag as the adapter has left it when it calls back. The
                // contains checks keep the list free of repeats and make removing an absent id a
                // no-op.
                if (orderType.isSelected()) {
                    if (!listItemOrderTypesPaid.contains(orderType.getId())) {
                        listItemOrderTypesPaid.add(orderType.getId());
                    }
                } else if (listItemOrderTypesPaid.contains(orderType.getId())) {
                    listItemOrderTypesPaid.remove(orderType.getId());
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                // The whole selection is rewritten on every toggle as a fresh HashSet, and apply
                // saves it asynchronously. Example: with the list [A], toggling B on stores {A,
                // B}, and toggling A off next stores {B}.
                editor.putStringSet("block_paid_order_types", new HashSet<String>(listItemOrderTypesPaid));
                editor.apply();

            }
        });
        recyclerView.setAdapter(cloverOrderTypeAdapter);
    }

    /**
     * Reads and writes the order_types key over the OrderType objects handed in, overwriting their
     * selection flags from that key.
     */
    private void loadOrderTypes(RecyclerView recyclerView, SharedPreferences sharedPref) {
        Set<String> orderTypes = sharedPref.getStringSet("order_types", new HashSet<String>());
        final List<String> listItemOrderTypes = new ArrayList<>();

        for (OrderType orderType : (ArrayList<OrderType>)listOfItems) {
            if (orderTypes.contains(orderType.getId())) {
                orderType.setSelected(true);
                listItemOrderTypes.add(orderType.getId());
            } else {
                orderType.setSelected(false);
            }
        }
        CloverOrderTypeAdapter cloverOrderTypeAdapter = new CloverOrderTypeAdapter(getContext(), listOfItems);
        cloverOrderTypeAdapter.setOnOrderTypeSelectedListener(new CloverOrderTypeAdapter.OnOrderTypeSelectedListener() {
            @Override
            public void onOrderTypeSelected(OrderType orderType) {
                if (orderType.isSelected()) {
                    if (!listItemOrderTypes.contains(orderType.getId())) {
                        listItemOrderTypes.add(orderType.getId());
                    }
                } else if (listItemOrderTypes.contains(orderType.getId())) {
                    // With a String argument this resolves to List.remove(Object), so the id is
                    // removed by value, not treated as an index.
                    listItemOrderTypes.remove(orderType.getId());
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putStringSet("order_types", new HashSet<String>(listItemOrderTypes));
                editor.apply();

            }
        });
        recyclerView.setAdapter(cloverOrderTypeAdapter);
    }

    /**
     * Follows the same pattern keyed by item_tags, over Tag elements, with CloverItemTagAdapter.
     */
    private void loadItemTags(RecyclerView recyclerView, SharedPreferences sharedPref) {
        Set<String> itemTags = sharedPref.getStringSet("item_tags", new HashSet<String>());
        final List<String> listItemTags = new ArrayList<>();

        for (Tag tag : (ArrayList<Tag>)listOfItems) {
            if (itemTags.contains(tag.getId())) {
                tag.setSelected(true);
                listItemTags.add(tag.getId());
            } else {
                tag.setSelected(false);
            }
        }
        CloverItemTagAdapter cloverItemTagAdapter = new CloverItemTagAdapter(getContext(), listOfItems);
        cloverItemTagAdapter.setOnTagSelectedListener(new CloverItemTagAdapter.OnTagSelectedListener() {
                @Override
                public void onTagSelected(Tag tag) {
                    if (tag.isSelected() ) {
                        if (!listItemTags.contains(tag.getId())) {
                            listItemTags.add(tag.getId());
                        }
                    } else if (listItemTags.contains(tag.getId())) {
                        listItemTags.remove(tag.getId());
                    }
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putStringSet("item_tags", new HashSet<String>(listItemTags));
                    editor.apply();

            }
        });
        recyclerView.setAdapter(cloverItemTagAdapter);
    }

    /**
     * Follows the same pattern keyed by item_categories. The list may include the uncategorized
     * entry that FiltersFragment appends, and its fixed id is stored just like real category ids.
     */
    private void loadCloverCategories(RecyclerView recyclerView, SharedPreferences sharedPref) {
        Set<String> categories = sharedPref.getStringSet("item_categories", new HashSet<String>());
        final List<String> listItemCategories = new ArrayList<>();

        for (CloverCategory category : (ArrayList<CloverCategory>)listOfItems) {
            if (categories.contains(category.getId())) {
                category.setSelected(true);
                listItemCategories.add(category.getId());
            } else {
                category.setSelected(false);
            }
        }
        CloverCategoryAdapter cloverCategoryAdapter = new CloverCategoryAdapter(getContext(), listOfItems);
        cloverCategoryAdapter.setOnCategorySelectedListener(new CloverCategoryAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(CloverCategory selectedCategory) {
                if (selectedCategory.isSelected()) {
                    if (!listItemCategories.contains(selectedCategory.getId())) {
                        listItemCategories.add(selectedCategory.getId());
                    }
                } else if (listItemCategories.contains(selectedCategory.getId())) {
                   listItemCategories.remove(selectedCategory.getId());
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putStringSet("item_categories", new HashSet<String>(listItemCategories));
                editor.apply();
            }
        });
        recyclerView.setAdapter(cloverCategoryAdapter);
    }

    /**
     * Both buttons only dismiss the dialog. Every toggle is already saved by the time either is
     * pressed, so Cancel leaves the stored selection exactly as OK does.
     */
    private void setListeners(View view) {
        final AppCompatButton btnOK = view.findViewById(R.id.btnOKMultiSelect);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancelMultiSelect);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setMultiSelectionListener(IMultiSelectionListener multiSelectionListener) {
        this.multiSelectionListener = multiSelectionListener;
    }

}
