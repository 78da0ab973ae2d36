// List adapter of contacts grouped by first letter; its section indexer lets an index bar jump to
// a letter.
package com.tuya.smart.uispecs.component.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects names already sorted: getPositionForSection scans from the top for the first name in or
 * after a letter.
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Context context;
    /**
     * An own copy, so later changes to the caller's list do not reach the adapter.
     */
    private final List<String> names = new ArrayList<>();

    public ContactListAdapter(Context context, List<String> sortedNames) {
        this.context = context;
        if (sortedNames != null) {
            names.addAll(sortedNames);
        }
    }

    public SectionIndexer getIndexer() {
        return this;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise it makes a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(names.get(position));
        return view;
    }

    @Override
    public Object[] getSections() {
        // Produces 27 sections: A to Z followed by "#".
        String[] sections = new String[ALPHABET.length()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = String.valueOf(ALPHABET.charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= ALPHABET.length()) {
            return 0;
        }
        char letter = ALPHABET.charAt(sectionIndex);
        for (int i = 0; i < names.size(); i++) {
            // Since && binds tighter than ||, a letter matches the first name whose initial is at
            // or after it. For example, in ["Anna", "Carl"], "B" gives 1. "#" matches the first
            // non-letter initial, which sorts below 'A' and is skipped by every letter.
            if (sectionOf(names.get(i)) >= letter && letter != '#' || letter == '#' && sectionOf(names.get(i)) == '#') {
                return i;
            }
        }
        // When nothing matches, this returns the last position, or 0 for an empty list.
        return names.size() == 0 ? 0 : names.size() - 1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= names.size()) {
            return 0;
        }
        // Always a valid index, because sectionOf returns only A to Z or '#'.
        return ALPHABET.indexOf(sectionOf(names.get(position)));
    }

    private static char sectionOf(String name) {
        if (name == null || name.isEmpty()) {
            return '#';
        }
        // Only ASCII A to Z count as letters. An accented initial such as É falls under '#'.
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
