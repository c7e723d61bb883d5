package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/** Stand-in for the support library's RecyclerView: a ListView that shows an Adapter's rows. */
public class RecyclerView extends ListView {
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.list = this;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        adapter.rows = adapter.getItemCount();
        super.setAdapter(adapter);
    }

    /** Adds a listener that hears of each scroll and each new layout of the rows. */
    public void addOnScrollListener(final OnScrollListener listener) {
        // Each call replaces the listener set before, unlike the support library, which keeps
        // every added listener.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // dx and dy are always 0 here, unlike the support library, which passes the scroll
                // distance in pixels.
                listener.onScrolled(RecyclerView.this, 0, 0);
            }
        });
    }

    /** A row's views. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position in the list. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** The rows' source: it counts them, gives a row's type, then makes and binds a row. */
    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {
        // The list must see a new count only with a notice of change, so the count is kept here.
        private int rows;

        public abstract int getItemCount();

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** The row at position has changed. */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        /** Any row may have changed. */
        @Override
        public void notifyDataSetChanged() {
            rows = getItemCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made for every row shown, unlike the support library, which recycles
            // holders of the same view type.
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    /** Hears of the list's scrolls. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
