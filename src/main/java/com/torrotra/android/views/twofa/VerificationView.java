/*
 * Six single-character fields laid out in a row, used together to enter a six-character code.
 * Typing into a cell moves focus to the next one; clearing a cell, or the edit field's callback
 * firing on an empty cell, moves focus back. `focus` puts focus and the keyboard on the first
 * empty cell, and `getCode` joins all cell texts in order. The list of cells is built once in
 * `init` and shared by every listener through each cell's index.
 */
package com.torrotra.android.views.twofa;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torrotra.android.R;
import com.torrotra.android.utils.SoftKeyboardUtil;
import com.torrotra.android.views.edittext.IEditText;
import com.torrotra.android.views.tokenedittext.IKeyCodesEditText;
import com.torrotra.modules.layout.inflater.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public class VerificationView extends LinearLayout {

    /**
     * Holds the cells in order from `twofa_cell_0` to `twofa_cell_5`; list positions drive the
     * focus moves and the order of the code.
     */
    List<IKeyCodesEditText> mCells;

    public VerificationView(Context context) {
        super(context);
        init();
    }

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VerificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.two_fa_verify_cells, this);

        mCells = new ArrayList<>();

        mCells.add((IKeyCodesEditText) findViewById(R.id.twofa_cell_0));
        mCells.add((IKeyCodesEditText) findViewById(R.id.twofa_cell_1));
        mCells.add((IKeyCodesEditText) findViewById(R.id.twofa_cell_2));
        mCells.add((IKeyCodesEditText) findViewById(R.id.twofa_cell_3));
        mCells.add((IKeyCodesEditText) findViewById(R.id.twofa_cell_4));
        mCells.add((IKeyCodesEditText) findViewById(R.id.twofa_cell_5));

        // One filter array is shared by all cells, and it limits each cell to one character.
        final InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(1);

        for (int i = 0; i < mCells.size(); i++) {
            final IKeyCodesEditText text = mCells.get(i);
            // A final copy of the loop index lets each listener find its neighbouring cells.
            final int index = i;
            text.setFilters(filters);
            text.setCursorVisible(false);
            // When a cell gains focus, the cursor is placed after any existing character.
            text.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    text.setSelection(text.length());
                }
            });
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text moves focus forward, except from the last cell (index 5),
                    // which keeps focus.
                    if (s.length() > 0) {
                        if (index + 1 < mCells.size()) {
                            mCells.get(index + 1).requestFocus();
                        }
                    } else if (s.length() == 0 && before > 0) {
                        // A cell that just became empty through a deletion hands focus to the
                        // previous cell; the first cell has no previous cell and keeps focus.
                        if (index - 1 > -1) {
                            mCells.get(index - 1).requestFocus();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // When the callback fires while this cell is empty, the previous cell is cleared and
            // focused, so repeated callbacks walk back one cell at a time.
            text.setListener(() -> {
                if (text.length() == 0) {
                    if (index - 1 > -1) {
                        mCells.get(index - 1).setText("");
                        mCells.get(index - 1).requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Focuses the first empty cell; for example, with cells 0–2 filled, cell 3 gets focus and the
     * soft keyboard.
     */
    public void focus() {
        for (int i = 0; i < mCells.size(); i++) {
            final IEditText text = mCells.get(i);

            if (text.getText().length() < 1) {
                text.requestFocus();
                SoftKeyboardUtil.showSoftKeyboard(text);
                return;
            }
        }
        // All cells are filled: focus the last one
        final IEditText lastCell = mCells.get(mCells.size() - 1);
        lastCell.requestFocus();
        SoftKeyboardUtil.showSoftKeyboard(lastCell);
    }

    /**
     * Empty cells add nothing, so gaps collapse; for example, "1", "2", "" and "4" give "124".
     */
    public String getCode() {
        String code = "";
        for (IEditText textView : mCells) {
            code += textView.getText();
        }
        return code;
    }
}
