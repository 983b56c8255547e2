package com.rendavel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;
    /**
     * One observer exists per view. It is registered on the adapter passed to setAdapter and
     * unregistered from the one that adapter replaces.
     */
    public AdapterDataObserver adapterObserver = new EmptyViewObserver();

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        // Only the XML-inflation constructor exists, so this view is meant to be created from
        // layouts.
        super(context, attrs, 0);

    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        // The empty-state check runs once right away, so visibility is correct even before the
        // adapter first sends a notify.
        adapterObserver.onChanged();
    }

    // Shows the empty view instead of the list while the adapter has no items.
    public class EmptyViewObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();

            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    EmptyRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

    }
}
