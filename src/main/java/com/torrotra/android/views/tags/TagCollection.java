/*
 * Lays out added views as pill-shaped tokens that flow left to right into horizontal rows stacked
 * down this vertical layout. Each element is wrapped in a RelativeLayout that takes the taps: a
 * first tap overlays an "X", and a second tap on the same wrapper deletes it, pulls later tokens
 * up into the freed space and reports the original element to the listener. The mSizeLeftOnRow
 * field tracks the width still free on the last row, and rows mirrors the row views added here.
 * The context must be an Activity, because the fallback widths come from its window's display
 * metrics.
 */
package com.torrotra.android.views.tags;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagCollection extends LinearLayout implements View.OnClickListener {

    /**
     * Row layouts in display order; the last one is where addElement appends.
     */
    private ArrayList<LinearLayout> rows = new ArrayList<>();
    private int spacing = 10;
    /**
     * Starts at 0, so the first element with a positive width always opens the first row.
     */
    private int mSizeLeftOnRow = 0;
    private View selectionView = null;
    private View selectedElement = null;
    /**
     * Wrapper to wrapped element, so a deletion can report the caller's view instead of the
     * internal wrapper.
     */
    private Map<View, View> wrapperMap = new HashMap<>();
    private ITagCollectionListener listener;

    public TagCollection(Context context) {
        super(context);
    }

    public TagCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagCollection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagCollection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void addRow() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = spacing;
        LinearLayout nRow = new LinearLayout(getContext());
        nRow.setLayoutParams(params);
        nRow.setOrientation(LinearLayout.HORIZONTAL);
        rows.add(nRow);
        addView(nRow);
    }

    /**
     * Returns the free width of a row: its laid-out width, or 90% of the screen width if it has
     * not been laid out yet, minus each child's width plus spacing, minus one more spacing. For
     * example, with width 900, children of 200 and 300 and spacing 10, the result is 900 - 210 -
     * 310 - 10 = 370.
     */
    private int sizeLeftOnRow(LinearLayout row){
        int start = row.getWidth();
        if (start == 0) {
            DisplayMetrics display = new DisplayMetrics();
            Activity a = (Activity) getContext();
            a.getWindowManager().getDefaultDisplay().getMetrics(display);
            //Use 90% of the screen width
            start = (int) (display.widthPixels * 0.9);
        }
        for(int i = 0; i < row.getChildCount(); i++){
            View chil = row.getChildAt(i);
            int viewSize = chil.getWidth();
            // Children added since the last layout pass report zero width, so their measured width
            // is used instead.
            if(viewSize == 0){
                viewSize = chil.getMeasuredWidth();
            }
            start = start - viewSize - spacing;
        }
        return start - spacing;
    }

    private int calculateDisplayWidth() {
        DisplayMetrics display = new DisplayMetrics();
        Activity a = (Activity) getContext();
        a.getWindowManager().getDefaultDisplay().getMetrics(display);
        return (int) (display.widthPixels * 0.9);
    }

    public void addElement(View element){
        // Measures the element so that its measured width drives the row-fit check and its
        // measured height drives the corner radius in tokenfyElement.
        element.measure(1000000, 1000000);
        int rawWidth = element.getMeasuredWidth();
        // When the element does not fit, a new row is opened and the budget is reset to the full
        // width. For example, with 150 left and an element 200 wide on a 1080-pixel screen, the
        // budget becomes 972 and then 972 - 200 - 10 = 762.
        if(mSizeLeftOnRow < rawWidth){
            addRow();
            mSizeLeftOnRow = calculateDisplayWidth();
        }

        mSizeLeftOnRow = mSizeLeftOnRow - rawWidth - spacing;

        LinearLayout curRow = rows.get(rows.size()-1);

        RelativeLayout wrapper = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams wrapper_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wrapper_params.setMarginEnd(spacing);
        wrapper.setLayoutParams(wrapper_params);

        wrapper.addView(element);

        //Setup tap listeners
        wrapper.setOnClickListener(this);
        wrapperMap.put(wrapper, element);

        // Must run after measure so that the radius uses a real height.
        tokenfyElement(element);
        curRow.addView(wrapper);
    }

    private void tokenfyElement(View element) {
        GradientDrawable shape=new GradientDrawable();
        // Half the height as corner radius rounds the ends into a pill.
        int r = element.getMeasuredHeight() / 2;
        shape.setCornerRadius(r);
        shape.setColor(ColorStateList.valueOf(
                ContextCompat.getColor(this.getContext(), R.color.colorPrimary)));

        element.setBackground(shape);
    }

    private void tokenfyRemoveElement(View element, int size) {
        GradientDrawable shape=new GradientDrawable();
        int r = size / 2;
        shape.setCornerRadius(r);
        // The alpha of 200 out of 255 lets the token underneath show through the overlay.
        shape.setColor(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color
                .dark_gray)).withAlpha(200));
        element.setBackground(shape);
    }

    @Override
    public void onClick(View v){
        if(v == selectedElement){
            deleteElement(v);
        } else {
            selectedElement = v;
            TextView overlay = BaseApp.getCoreComponentFactory().createTextView(this.getContext(),
                    null);
            overlay.setText("X");
            overlay.setGravity(Gravity.CENTER);
            overlay.setPadding(15,15,15,15);
            // Sizes the overlay to the wrapper's laid-out size so it covers the whole token.
            RelativeLayout.LayoutParams overLayParams = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
            overlay.setLayoutParams(overLayParams);
            overlay.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(),
                    R.color.white)));

            tokenfyRemoveElement(overlay, v.getHeight());
            // Removes the previous overlay from its wrapper so that only one token shows the "X"
            // at a time.
            if(selectionView != null) {
                RelativeLayout prev = (RelativeLayout) selectionView.getParent();
                prev.removeView(selectionView);
            }
            selectionView = overlay;
            ((RelativeLayout)v).addView(overlay);
        }
    }

    private void deleteElement(View v){
        // Removes the wrapper from the row that holds it and remembers that row's index as the
        // starting point for reflow.
        int row = -1;
        for(int i = 0; i < rows.size(); i++){
            if(rows.get(i) == v.getParent()){
                rows.get(i).removeView(v);
                row = i;
                break;
            }
        }
        // Pull elements up from the following rows while they fit
        while(row + 1 < rows.size()){
            LinearLayout curRow = rows.get(row);
            LinearLayout nextRow = rows.get(row + 1);
            // Moves the next row's first token up while the current row has more room than its
            // width; order is kept because the token is appended at the end.
            while(nextRow.getChildCount() > 0 && sizeLeftOnRow(curRow) > nextRow.getChildAt(0).getWidth()){
                View child = nextRow.getChildAt(0);
                nextRow.removeView(child);
                curRow.addView(child);
            }
            // An emptied row is dropped and the index stays put, so the row after it becomes the
            // new next row and is checked against the same current row.
            if(nextRow.getChildCount() == 0){
                removeView(nextRow);
                rows.remove(nextRow);
            } else {
                //done for this row
                row = row + 1;
            }
        }
        // Recomputes the budget from the real last row, so later addElement calls append correctly
        // after the reflow; the first row is never removed here, so the list is not empty.
        mSizeLeftOnRow = sizeLeftOnRow(rows.get(rows.size() - 1));

        if(listener != null){
            // Takes the wrapper's entry out of the map to hand the listener the original element.
            View ret = wrapperMap.remove(v);
            listener.onElementRemove(ret);
        }
    }

    public void setListener(ITagCollectionListener l){
        this.listener = l;
    }

    public interface ITagCollectionListener{
        void onElementRemove(View v);
    }

}
