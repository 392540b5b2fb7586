package com.n2o.nexttrain.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.n2o.nexttrain.R;

import org.nes.easylistview.EasyListView;

/**
 *
 * {@link EasyListView.BaseEasyHeader} implementation.
 * It has a title {@link android.widget.TextView} inside.
 *
 */
public class HeaderRowItem extends EasyListView.BaseEasyHeader {
    /**
     * The title is shown only when update() runs after inflate().
     */
    String title;
    TextView titleTextView;

    /**
     * Constructor that receives a {@link android.content.Context} and the layout id to inflate.
     *
     * @param context The context
     * @param layoutId
     */
    public HeaderRowItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Sets the title to be displayed at the {@link android.widget.TextView}.
     *
     * @param title
     * @return itself, for method call fluency
     */
    public HeaderRowItem setTitle(String title) {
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
        titleTextView = (TextView) v.findViewById(R.id.titleTextView);
        // Header styling is set once at inflate time because update() only changes the text.
        titleTextView.setBackgroundResource(R.color.colorGrey);
        titleTextView.setTextColor(Color.WHITE);

        return v;
    }

    /**
     * Update views with current values.
     */
    @Override
    public void update() {
        // Needs inflate() to have run first, or titleTextView is still null.
        titleTextView.setText(title);
    }
}
