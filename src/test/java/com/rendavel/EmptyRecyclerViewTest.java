/*
 * Tests EmptyRecyclerView, which hides itself and shows a separate empty view while its adapter
 * has no items. The Items adapter's count is the size of a list the test edits directly, followed
 * by a notify call. The tests cover full and range notifications, that replacing the adapter
 * removes the observer from the old one, and that with no empty view set the list stays visible.
 */
package com.rendavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyRecyclerViewTest {

    /**
     * A minimal adapter: holders are blank Views and binding does nothing, so only the item count
     * matters.
     */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyViewShowsWhileTheAdapterHasNoItems() {
        EmptyRecyclerView list = new EmptyRecyclerView(Host.context(), null);
        View empty = new View(Host.context());
        // Starts GONE so the first assertion proves setAdapter itself makes it visible.
        empty.setVisibility(View.GONE);
        list.setEmptyView(empty);
        Items adapter = new Items();

        // With zero items the two views swap: the empty view shows and the list hides.
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        adapter.items.add("a");
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        adapter.items.clear();
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void rangeNotificationsAndAdapterChangesKeepTheEmptyViewRight() {
        EmptyRecyclerView list = new EmptyRecyclerView(Host.context(), null);
        View empty = new View(Host.context());
        list.setEmptyView(empty);
        Items adapter = new Items();
        list.setAdapter(adapter);

        adapter.items.add("a");
        // Range notifications update visibility as well, not just notifyDataSetChanged.
        adapter.notifyItemRangeInserted(0, 1);
        assertEquals(View.GONE, empty.getVisibility());
        adapter.items.clear();
        adapter.notifyItemRangeRemoved(0, 1);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Setting the same adapter again and then a new one must leave no observer registered on
        // the first adapter.
        list.setAdapter(adapter);
        list.setAdapter(new Items());
        assertFalse(adapter.hasObservers());
    }

    @Test
    public void withoutAnEmptyViewAnEmptyAdapterLeavesTheListShown() {
        EmptyRecyclerView list = new EmptyRecyclerView(Host.context(), null);
        Items adapter = new Items();
        list.setAdapter(adapter);
        // With no empty view set, a change with zero items must not hide the list.
        adapter.notifyDataSetChanged();

        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
