/*
 * Stand-in for the EasyListView library (no registry serves it): a ListView whose rows are the
 * holders of its row source, each drawn by its holder's inflate() and update() and tagged with the
 * holder's tag.
 */
package org.nes.easylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class EasyListView extends ListView {

    private final List<RowHolder> rowSource = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rowSource.size();
        }

        @Override
        public Object getItem(int position) {
            return rowSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder = rowSource.get(position);
            View view = holder.inflate(parent);
            holder.update();
            view.setTag(holder.getTag());
            return view;
        }
    };

    public EasyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<RowHolder> getRowSource() {
        return rowSource;
    }

    public void reloadData() {
        if (getAdapter() == null) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One row: its layout, its views and its values. The tag is 0 until it is set.
     */
    public abstract static class RowHolder {
        private final Context context;
        private final int layoutId;
        private int tag;

        RowHolder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        protected View getInflatedView(ViewGroup parent) {
            return LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        public abstract View inflate(ViewGroup parent);

        public abstract void update();

        public void setDefaultValues() {
        }

        public void onClick() {
        }
    }

    public abstract static class BaseEasyRow extends RowHolder {
        public BaseEasyRow(Context context, int layoutId) {
            super(context, layoutId);
        }
    }

    public abstract static class BaseEasyHeader extends RowHolder {
        public BaseEasyHeader(Context context, int layoutId) {
            super(context, layoutId);
        }
    }
}
