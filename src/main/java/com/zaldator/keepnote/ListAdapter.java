/*
 * Binds parallel arrays of note titles, bodies, timestamps and font sizes to the rows of a list.
 * The superclass gets only the datetime array, so the row count is that array's length, and the
 * other three arrays must be at least as long, since each row reads them at the same position.
 * getView inflates a new row on every call without reusing convertView. It then sets the title and
 * body text at that row's font size, and leaves the datetime at the layout's size.
 */
package com.zaldator.keepnote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ListAdapter extends ArrayAdapter<String> {

    Context context;

    String body[];
    String title[];
    String datetime[];
    int fontsize[];

    public ListAdapter(Context context, String[] title, String[] body, String[] datetime, int[] fontsize) {
        super(context, R.layout.layout_list_row , R.id.textViewRowDateTime, datetime);

        this.context = context;

        this.title = title;
        this.body = body;
        this.datetime = datetime;
        this.fontsize = fontsize;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_list_row, parent, false);

        TextView textViewRowTitle = view.findViewById(R.id.textViewRowTitle);
        TextView textViewRowBody = view.findViewById(R.id.textViewRowBody);
        TextView textViewRowDateTime = view.findViewById(R.id.textViewRowDateTime);

        textViewRowTitle.setText(title[position]);
        // The int goes to setTextSize(float), which treats the value as scaled pixels (sp).
        textViewRowTitle.setTextSize(fontsize[position]);

        textViewRowBody.setText(body[position]);
        textViewRowBody.setTextSize(fontsize[position]);

        textViewRowDateTime.setText(datetime[position]);


        return view;
    }
}
