/*
 * Row of page dots. setCount sizes the row to a page count by reusing, inflating or removing
 * item_indicator children, and setIndex swaps one dot's image to the highlighted drawable. A count
 * of minCount or less hides the row but keeps its space. When the row is shown, setCount always
 * ends by selecting the first dot.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;

import java.util.ArrayList;
import java.util.List;

public class TaxAppIndicator extends LinearLayout {

    public LayoutInflater inflater;
    public List<ImageView> indicators;
    /**
     * -1 means no dot is selected; setCount resets it so its final setIndex(0) is not skipped as a
     * repeat.
     */
    public int index = -1;
    public int minCount = 1;

    public TaxAppIndicator(Context context) {
        super(context);
        init(context);
    }

    public TaxAppIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxAppIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public int getIndex() {
        return index;
    }

    public void setCount(int count) {
        index = -1;

        int childCount = getChildCount();

        // The hidden path returns early, so the existing children and the indicators list stay as
        // they were.
        if (count <= minCount) {
            setVisibility(View.INVISIBLE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        // With the same count, the children and the indicators list built when they last changed
        // are kept.
        if (childCount == count) {
            setIndex(0);
            return;
        }

        if (count > childCount) {
            for (int i = childCount; i < count; i++) {
                View view = inflater.inflate(R.layout.item_indicator, this, false);
                addView(view);
            }
        } else {
            // Trims from the end: 5 children with count 3 removes the views at positions 3 and 4.
            removeViews(count, childCount - count);
        }

        indicators = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Each inflated child must contain an ImageView with the id indicator.
            ImageView indicator = (ImageView) getChildAt(i).findViewById(R.id.indicator);
            indicators.add(indicator);
        }

        setIndex(0);
    }

    public void setIndex(int index) {
        // Ignored until setCount has built a list with more than minCount entries.
        if (indicators == null || indicators.size() <= minCount) return;
        if (this.index == index) return;

        this.index = index;

        for (int i = 0; i < indicators.size(); i++) {
            ImageView indicator = indicators.get(i);
            if (i == index) {
                indicator.setImageResource(R.mipmap.tax_indicator_in);
            } else {
                indicator.setImageResource(R.mipmap.tax_indicator);
            }
        }
    }

}
