package com.n2o.nexttrain.ui.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.n2o.nexttrain.R;

import org.nes.easylistview.EasyListView;

/**
 *
 * {@link EasyListView.BaseEasyRow} implementation.
 * It has a title {@link android.widget.TextView} inside.
 *
 */
public class SimpleRowItem extends EasyListView.BaseEasyRow {
    /**
     * The title is held here until update() copies it into the view.
     */
    String title;
    TextView titleTextView;

    /**
     * Constructor that receives a {@link android.content.Context} and the layout id to inflate.
     *
     * @param context The context
     * @param layoutId
     */
    public SimpleRowItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Sets the title to be displayed at the {@link android.widget.TextView}.
     *
     * @param title
     * @return itself, for method call fluency
     */
    public SimpleRowItem setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Instantiate the views from the layout.
     *
     * @param parent
     * @return the inflated view
     */
    @Override
    public View inflate(ViewGroup parent) {
        View v = getInflatedView(parent);
        // Stays null until inflate() runs; update() depends on it.
        titleTextView = (TextView) v.findViewById(R.id.titleTextView);

        return v;
    }

    /**
     * Update views with current values.
     */
    @Override
    public void update() {
        // A null title is passed straight to setText.
        titleTextView.setText(title);
    }
}
