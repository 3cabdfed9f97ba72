/*
 * Reads the sectioned adapter's position types and answers with span sizes. With a span count of
 * 4, a header or footer returns 4 and fills its row, so each section's items start on a fresh row.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Section headers and footers take a whole grid row; items take one span each.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // The span count is read on every call, so a change to it is followed.
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
