package com.zenbevio.secure.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A page showing a list of items in a ListView; the page created last is the current one.
 */
public class ListPage {

	public static ListPage current;
	private final ListView listView;

	public ListPage(ListView listView) {
		this.listView = listView;
		current = this;
	}

	public void showItems(List items) {
		listView.setAdapter(new ArrayAdapter<Object>(listView.getContext(),
				android.R.layout.simple_list_item_1, items));
	}
}
