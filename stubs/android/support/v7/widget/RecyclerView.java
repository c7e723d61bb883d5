package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/** Stand-in for the support library's RecyclerView: a ListView that shows an a_2 adapter's rows. */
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

    public void setAdapter(a_2<?> adapter) {
        adapter.rows = adapter.a();
        super.setAdapter(adapter);
    }

    /** Adds a listener that hears of each scroll and each new layout of the rows. */
    public void a(final m listener) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                listener.a(RecyclerView.this, 0, 0);
            }
        });
    }

    /** A row's views; a is the row's view. */
    public abstract static class v {
        public final View a;
        int position;

        public v(View itemView) {
            a = itemView;
        }

        /** The row's position in the list. */
        public final int e() {
            return position;
        }
    }

    /** The rows' source: a() counts them, a(int) gives a row's type, then a row is made and bound. */
    public abstract static class a_2<VH extends v> extends BaseAdapter {
        // The list must see a new count only with a notice of change, so the count is kept here.
        private int rows;

        public abstract int a();

        public int a(int position) {
            return 0;
        }

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        /** The row at position has changed. */
        public final void c(int position) {
            notifyDataSetChanged();
        }

        /** Any row may have changed. */
        public final void c() {
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            rows = a();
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
            VH holder = a(parent, a(position));
            holder.position = position;
            a(holder, position);
            return holder.a;
        }
    }

    /** Hears of the list's scrolls. */
    public abstract static class m {
        public void a(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
