/*
 * Spinner adapter for SettingsActivity. The closed spinner uses ArrayAdapter's default view. Each
 * drop-down row is inflated from spinner_layout, and its choice text is set to the item at that
 * position.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.pfl.memorizeQuran.R;

public class SettingsSpinnerAdapter extends ArrayAdapter<String> {
    ArrayList<String> items = null;
    private Activity context;
    final SettingsActivity settingsActivity;
    public SettingsSpinnerAdapter(SettingsActivity settingsActivity, Activity context, int layoutResourceId, ArrayList<String> items) {
        super(context, layoutResourceId, items);
        this.settingsActivity =settingsActivity;
        this.context = context;
        this.items = items;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, so only new rows are inflated.
        if (convertView == null) {
            LayoutInflater mInflater = context.getLayoutInflater();
            convertView = mInflater.inflate(R.layout.spinner_layout, parent, false);
        }

        String item = items.get(position);
        // A null item, or a layout without the choice view, leaves the row's text as it was,
        // including text from a recycled row.
        if (item!= null) {
            TextView choice = (TextView) convertView.findViewById(R.id.choice);

            if (choice != null) {
                choice.setText(item);
            }
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
