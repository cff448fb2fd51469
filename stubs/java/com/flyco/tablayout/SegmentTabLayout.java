/*
 * Builds one equal-width TextView per title in a horizontal LinearLayout and recolours them all on
 * each selection. The colours and the 13sp text size are fixed here, whereas the library's
 * SegmentTabLayout reads them from its tl_ XML attributes and draws a sliding indicator.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for Flyco's SegmentTabLayout (com.flyco.tablayout): a row of equal segments made from
 * the tab titles; tapping one selects it (or reselects it) and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#1D6FE8");
    private static final int NORMAL_COLOR = Color.WHITE;

    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        currentTab = position;
                        showSelection();
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = Math.min(currentTab, Math.max(0, titles.length - 1));
        showSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            shape.setStroke(1, SELECTED_COLOR);
            tab.setBackground(shape);
            tab.setTextColor(selected ? NORMAL_COLOR : SELECTED_COLOR);
            tab.setSelected(selected);
        }
    }
}
