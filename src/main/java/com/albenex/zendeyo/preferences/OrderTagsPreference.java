/*
 * A multi-select settings entry whose choices are the order tags saved through AppPreferences,
 * read again each time the dialog view is built. Tag names are shown and tag ids are stored, so
 * the two arrays must stay aligned.
 */
package com.albenex.zendeyo.preferences;

import android.content.Context;
import android.preference.MultiSelectListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.albenex.zendeyo.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class OrderTagsPreference extends MultiSelectListPreference {

	/**
	 * The context from the constructor, used to read the saved tags.
	 */
	Context context;

	public OrderTagsPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public OrderTagsPreference(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View onCreateDialogView() {

		// Null when no tags were saved, which leaves the dialog with no choices.
		List<Tag> list = AppPreferences.getTags(context);

		ListView lv = new ListView(getContext());
		// The adapter starts empty; the choices come from the entries set below.
		lv.setAdapter(adapter());

		this.setEntries(this.entries(list));
		this.setEntryValues(this.entryValues(list));

		return lv;
	}

	private ListAdapter adapter() {
		return new ArrayAdapter<String>(getContext(),
				android.R.layout.select_dialog_multichoice);
	}

	/**
	 * Keeps only tags with both an id and a name; entryValues uses the same test, so index i of
	 * each array refers to the same tag.
	 */
	private CharSequence[] entries(List<Tag> list) {
		List<CharSequence> l = new ArrayList<>();
        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId()!=null && list.get(i).getName()!=null) {
                    l.add(list.get(i).getName());
                }
            }
        }
		return l.toArray(new CharSequence[l.size()]);
	}

	/**
	 * For tags [X(id a), Y(name null)] this yields [a], matching entries [X].
	 */
	private CharSequence[] entryValues(List<Tag> list) {
		List<CharSequence> l = new ArrayList<>();
        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId()!=null && list.get(i).getName()!=null) {
                    l.add(list.get(i).getId());
                }
            }
        }

		return l.toArray(new CharSequence[l.size()]);
	}

}
