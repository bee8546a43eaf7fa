/*
 * Shows a list of strings on a NumberPicker by mapping each index to a displayed text; the
 * picker's value is the index into a stored copy of the list.
 */
package com.briralix.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one of a list of texts.
 */
public class ZimWheelView extends NumberPicker {

    private final List<String> items = new ArrayList<>();

    public ZimWheelView(Context context) {
        super(context);
    }

    public ZimWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // NumberPicker needs the displayed array to cover the whole range whenever the range
        // changes, so the old array is cleared first; otherwise, growing from 3 to 5 items would
        // index past the end of the old array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public String getSelectedItem() {
        // An empty list gives null; otherwise the range starts at 0 and ends at the last index, so
        // the value is always a valid index.
        return items.isEmpty() ? null : items.get(getValue());
    }
}
