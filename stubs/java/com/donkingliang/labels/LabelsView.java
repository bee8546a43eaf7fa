// Stand-in for com.donkingliang.labels.LabelsView: a plain horizontal row that shows one TextView per label.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Labels stay on one row in this stub and never wrap. The library lays them out like a flow
 * layout, over as many lines as they need.
 */
public class LabelsView extends LinearLayout {

    /**
     * The library also offers SINGLE_IRREVOCABLY, which this stub does not have.
     */
    public enum SelectType { NONE, SINGLE, MULTI }

    /** Gives the text of the label shown for one item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private int minSelect;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setOnClickListener(this::toggle);
            addView(label);
        }
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        clearAllSelect();
    }

    /** The most labels selected at once; 0 means no limit. */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /** The fewest labels that stay selected. */
    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
    }

    /** Clears the selection. */
    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    private void toggle(View label) {
        if (selectType == SelectType.NONE) {
            return;
        }
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected++;
            }
        }
        if (label.isSelected()) {
            if (selected > minSelect) {
                label.setSelected(false);
            }
        } else if (selectType == SelectType.SINGLE) {
            clearAllSelect();
            label.setSelected(true);
        } else if (maxSelect <= 0 || selected < maxSelect) {
            label.setSelected(true);
        }
    }
}
