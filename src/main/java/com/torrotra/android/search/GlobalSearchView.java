package com.torrotra.android.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.torrotra.android.R;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.modules.layout.inflater.LayoutInflater;

/**
 * Search bar made of a text field, a clear button, a back arrow and a tint. Text changes and
 * submits go to SearchViewTextListener; leaving goes to SearchViewListener.
 */
public class GlobalSearchView extends FrameLayout {
    /**
     * This variable is used in the {@link #clearFocus} to prevent unintentional the {@link #requestFocus} call
     */
    private boolean mClearingFocus;

    /**
     * This variable is used to keep the search components visible or not
     */
    View mGlobalSearchView;

    private Context mContext;

    // All the views
    EditText mSearchText;

    ImageButton mEmptyTextBtn;

    ImageButton mBackBtn;

    View mTintView;

    private SearchViewListener mSearchViewListener;

    private SearchViewTextListener mSearchViewTextListener;


    public GlobalSearchView(Context context) {
        this(context, null);
    }

    public GlobalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.global_search, this, true);

        // Global search layout
        mGlobalSearchView = findViewById(R.id.global_search_layout);

        // Remove button
        mEmptyTextBtn = findViewById(R.id.empty_text_btn);
        mEmptyTextBtn.setOnClickListener((v) -> onEmptyTextBtnClick());

        // Search text field
        mSearchText = findViewById(R.id.search_text);
        mSearchText.setOnFocusChangeListener(this::onSearchTextFocusChanged);

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                GlobalSearchView.this.afterTextChanged(s);
            }
        });

        // Handle submit button
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            // The search key only hides the keyboard and consumes the action. The query already
            // reaches listeners through text changes. Other actions return false so their default
            // handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AndroidUtils.hideKeyboard(mSearchText);
                return true;
            }
            return false;

        });

        // Back arrow button
        mBackBtn = findViewById(R.id.search_arrow_back_btn);
        mBackBtn.setOnClickListener((v) -> closeSearch());

        // Tint which captures click to avoid click through the back
        mTintView = findViewById(R.id.tint);
        mTintView.setOnClickListener((v) -> closeSearch());

        // Taking focus here triggers onSearchTextFocusChanged, which shows the keyboard.
        mSearchText.requestFocus();
    }

    private void onSearchTextFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            AndroidUtils.showKeyboard(v);
        }
    }

    private void closeSearch() {
        // Clearing the text fires afterTextChanged with an empty query before onBackButton is
        // called.
        mSearchText.setText(null);
        if (mSearchViewListener != null) {
            mSearchViewListener.onBackButton();
        }
    }

    private void afterTextChanged(CharSequence s) {
        // The clear button is visible only while there is text.
        if (TextUtils.isEmpty(s)) {
            mEmptyTextBtn.setVisibility(GONE);
        } else {
            mEmptyTextBtn.setVisibility(VISIBLE);
        }
        if (mSearchViewTextListener != null) {
            mSearchViewTextListener.onQueryTextChange(s.toString());
        }
    }

    /**
     * When the orientation change, the search view must preserve the last query and state. The state and query are stored in a parcelable
     * object.
     *
     * @return a parcelable object which contains the state of the search bar.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.query = userQuery();
        ss.isSearchOpen = isSearchOpen();

        return ss;
    }

    /**
     * Change the search text field to the previous query and reveal the search if the isSearchOpen flag is set.
     *
     * @param state the parcelable object associated with the search bar.
     **/
    @Override
    public void onRestoreInstanceState(Parcelable state) {

        if (!(state instanceof GlobalSearchView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        GlobalSearchView.SavedState ss = (GlobalSearchView.SavedState) state;
        // The query is restored only if the search was open. showSearch clears the text, so
        // setQuery must come after it. Passing false avoids a submit, though a text change is
        // still reported.
        if (ss.isSearchOpen) {
            showSearch();
            setQuery(ss.query, false);
        }
        super.onRestoreInstanceState(ss.getSuperState());
    }


    /**
     * Sets the new query and submits it if requested and the query is not empty.
     */
    public void setQuery(CharSequence query, boolean submit) {
        // setText always goes through afterTextChanged, so onQueryTextChange fires even when
        // submit is false.
        mSearchText.setText(query);

        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public String userQuery() {
        return mSearchText.getText().toString();
    }

    @Override
    public boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
        // Ignore focus requests while the focus is being cleared.
        if (mClearingFocus) {
            return false;
        }

        // Check if the view can receive focus
        if (!isFocusable()) {
            return false;
        }
        // Delegate the focus request to the search text field.
        return mSearchText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        // While this flag is set, requestFocus refuses every call. This keeps the field from
        // taking focus back while focus is being cleared. The flag must be reset at the end.
        mClearingFocus = true;
        AndroidUtils.hideKeyboard(this);
        super.clearFocus();
        mSearchText.clearFocus();
        mClearingFocus = false;
    }

    private void onSubmitQuery() {
        final CharSequence query = mSearchText.getText();
        if (mSearchViewTextListener != null) {
            mSearchViewTextListener.onQueryTextSubmit(query.toString());
            // The keyboard is hidden only when a text listener is set.
            AndroidUtils.hideKeyboard(mSearchText);
        }
    }

    public void onEmptyTextBtnClick() {
        mSearchText.setText(null);
        mSearchViewTextListener.onQueryTextSubmit("");
    }

    private void showSearch() {
        // If the search is already open, the current text is kept and not cleared.
        if (isSearchOpen()) {
            return;
        }

        mSearchText.setText(null);
        mSearchText.requestFocus();
        mGlobalSearchView.setVisibility(VISIBLE);
    }

    public boolean isSearchOpen() {
        // "Open" means only that the inner search layout is visible.
        return mGlobalSearchView.getVisibility() == VISIBLE;
    }

    /**
     * Callback notified when the user leaves the search view.
     */
    public interface SearchViewListener {

        void onBackButton();
    }

    public void setSearchViewListener(SearchViewListener mSearchViewListener) {
        this.mSearchViewListener = mSearchViewListener;
    }

    /**
     * This interface is used by the search view to pass the current user query to any class which want to listen for query change while user type in the search text field.
     */
    public interface SearchViewTextListener {
        /**
         * @param query the new query.
         */
        boolean onQueryTextSubmit(String query);

        /**
         * @param newText user query.
         */
        boolean onQueryTextChange(String newText);

    }

    public void setSearchViewTextListener(SearchViewTextListener mSearchViewTextListener) {
        this.mSearchViewTextListener = mSearchViewTextListener;
    }

    /**
     * The state and the query of the search view are saved in this custom parcelable to preserve those values when the orientation of device change and restore the previous state of the
     * search view.
     */
    public static class SavedState extends BaseSavedState {
        String query;
        boolean isSearchOpen;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them, after the super state.
         * isSearchOpen travels as 1 or 0.
         */
        private SavedState(Parcel in) {
            super(in);
            query = in.readString();
            isSearchOpen = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(query);
            out.writeInt(isSearchOpen ? 1 : 0);
        }

        /**
         * Parcelable requires CREATOR so the saved state can be rebuilt during restore.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
