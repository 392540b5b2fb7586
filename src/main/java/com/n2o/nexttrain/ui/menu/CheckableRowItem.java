package com.n2o.nexttrain.ui.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.n2o.nexttrain.R;

import org.nes.easylistview.EasyListView;

/**
 *
 * {@link EasyListView.BaseEasyRow} implementation.
 * It has a {@link android.widget.TextView} and {@link android.widget.CheckBox} inside.
 *
 */
public class CheckableRowItem extends EasyListView.BaseEasyRow {
    /**
     * State is kept in fields and only pushed to the views by update(), so setters take effect on
     * the next update() call.
     */
    boolean checked;
    String title;
    TextView titleTextView;
    CheckBox checkCheckBox;
    boolean enabled = true;

    /**
     * Constructor that receives a {@link android.content.Context} and the layout id to inflate.
     *
     * @param context The context
     * @param layoutId
     */
    public CheckableRowItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Sets the title to be displayed at the {@link android.widget.TextView}.
     *
     * @param title
     * @return itself, for method call fluency
     */
    public CheckableRowItem setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the state of the {@link android.widget.CheckBox}.
     *
     * @param checked
     * @return itself, for method call fluency
     */
    public CheckableRowItem setChecked(boolean checked) {
        // Only the field changes here; the CheckBox shows it after update() runs.
        this.checked = checked;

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
        // These view references stay null until inflate() runs, so update() must not be called
        // before it.
        titleTextView = (TextView) v.findViewById(R.id.titleTextView);
        checkCheckBox = (CheckBox) v.findViewById(R.id.checkCheckBox);
        return v;
    }

    /**
     * Update views with current values.
     */
    @Override
    public void update() {
        titleTextView.setText(title);
        checkCheckBox.setChecked(checked);
        checkCheckBox.setEnabled(enabled);
    }

    /**
     * As the row is clickable, we just define what to do after the row click.
     * In this case, we just change the checkbox state.
     */
    @Override
    public void onClick() {
        // Toggles the stored state first so that update() pushes the new value to the CheckBox.
        checked = !checked;
        update();
    }

    /**
     * Set the default values for this view.
     */
    @Override
    public void setDefaultValues() {
        // Resets to unchecked and enabled, then refreshes the views, so inflate() must already
        // have run.
        checked = false;
        enabled = true;

        update();
    }

    /**
     * Unlike the other setters this returns nothing and does not refresh the view; the change
     * shows on the next update().
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
