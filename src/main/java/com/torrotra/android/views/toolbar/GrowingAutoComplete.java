/*
 * Shows contact suggestions for mentions in a list with a spinner view beneath it, and tells every
 * registered listener which contact row was clicked. `init` inflates the layout, wires the list to
 * a single-delegate adapter and reads a height cap from the `layout_height` attribute.
 * `setContacts` first hides both children through `clear`, then either stops or shows the list,
 * shifts this view up by the anchor's height and sizes the spinner. `onMeasure` keeps the measured
 * height within the cap. `setAnchor` must be called before `setContacts` for the upward shift to
 * happen.
 */
package com.torrotra.android.views.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.contacts.ContactsAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.ui.core.ViewExtension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GrowingAutoComplete extends FrameLayout {
    /**
     * Fraction of a row added to the buffer height; with `ROWS_COUNT` it makes the buffer 3.3 rows
     * tall.
     */
    private static final double ROW_FACTOR_JUMP = 0.3;
    private static final int ROWS_COUNT = 3;

    private RecyclerView mMentionsListView;
    private View mSpinnerView;
    private BaseRecyclerViewListDelegatingAdapter<Contact> mContactsAdapter;
    /**
     * Held in a hash set, so adding the same listener twice registers it once, and the order of
     * notification is not fixed.
     */
    private final Set<OnContactSelectedListener> mListeners = new HashSet<>();
    /**
     * Height cap in pixels used by `onMeasure`; taken from `layout_height` or 400 when no
     * attributes are given.
     */
    private int mMaxHeight;
    private View mAnchorView;
    /**
     * Fixed spinner height: for a 48 px row, 48 × 3.3 = 158.4, truncated to 158 by the int cast.
     */
    private int mBufferHeight;

    public GrowingAutoComplete(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GrowingAutoComplete(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GrowingAutoComplete(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // 3 rows + 0.3 of a row
        mBufferHeight = (int) (context.getResources().getDimensionPixelSize(R.dimen.row_mention_height) * (ROWS_COUNT + ROW_FACTOR_JUMP));

        // Passing `this` as the parent attaches the inflated layout to this view, so the later
        // `findViewById` calls search its children.
        final View rootView = inflate(getContext(), R.layout.mentions_autocomplete, this);
        mMentionsListView = rootView.findViewById(R.id.mentions_list);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mMentionsListView.setLayoutManager(layoutManager);
        mContactsAdapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), new ContactsAdapterDelegate());
        mMentionsListView.setAdapter(mContactsAdapter);

        ViewExtension.addDivider(mMentionsListView, R.drawable.divider_full_width);
        // A click looks the contact up by adapter position and notifies listeners only when that
        // lookup returns a contact.
        mContactsAdapter.setOnItemClickListener((view, position) -> {
                    final Contact contact = mContactsAdapter.getItem(position);

                    if (contact != null) {
                        for (final OnContactSelectedListener listener : mListeners) {
                            listener.onContactSelected(contact);
                        }
                    }
                }
        );
        mSpinnerView = rootView.findViewById(R.id.mentions_list_spinner);

        if (attrs != null) {
            // Reads back the height declared for this view in XML and reuses it as the maximum
            // measured height.
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
            try {
                // 400 is the fallback when the attribute has no value.
                mMaxHeight = typedArray.getDimensionPixelSize(0, 400);
            } finally {
                // Recycling in `finally` returns the `TypedArray` even if reading the dimension
                // throws.
                typedArray.recycle();
            }
        } else {
            mMaxHeight = 400;
        }
    }

    public void addListener(@NonNull OnContactSelectedListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(@NonNull OnContactSelectedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Hides both children first, so stale results disappear even when nothing new is shown; for
     * example, an empty list with `showBuffer` true still shows the empty list and the spinner.
     */
    public void setContacts(@NonNull List<Contact> contacts, boolean showBuffer) {
        clear();

        if (CollectionUtils.isEmpty(contacts) && !showBuffer) {
            return; // Nothing to show and no buffer requested
        }

        // Position ourselves above the anchor view.
        if (mAnchorView != null) {
            // Moves the whole view up by the anchor's current height, so it sits directly above
            // the anchor; the height is read at call time.
            setTranslationY(-mAnchorView.getHeight());
        }

        mMentionsListView.setVisibility(View.VISIBLE);
        mContactsAdapter.setItems(contacts);

        // The list is made visible before the spinner is sized, so after this call both children
        // have their final visibility.
        setBuffer(showBuffer);
    }

    /**
     * Gives the spinner a fixed height on every call, whether or not it is shown.
     */
    private void setBuffer(boolean showBuffer) {
        final ViewGroup.LayoutParams layoutParams = mSpinnerView.getLayoutParams();
        layoutParams.height = mBufferHeight;
        mSpinnerView.setLayoutParams(layoutParams);

        // `INVISIBLE` rather than `GONE` keeps the spinner's space in the layout when no buffer is
        // wanted.
        mSpinnerView.setVisibility(showBuffer ? VISIBLE : INVISIBLE);
    }

    /**
     * The parent's height spec is replaced outright by an `AT_MOST` spec of `mMaxHeight`, so
     * children can measure shorter than the cap but never taller.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure ourselves within the constraint of the maximum height.
        final int newMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                MeasureSpec.AT_MOST);


        super.onMeasure(widthMeasureSpec, newMeasureSpec);
    }

    /**
     * Only the children are hidden; this view's own visibility is left unchanged.
     */
    public void clear() {
        mMentionsListView.setVisibility(View.GONE);
        mSpinnerView.setVisibility(View.GONE);
    }

    /**
     * Detaches the adapter and hides this view itself; `clear` and `setContacts` only touch the
     * children's visibility.
     */
    public void disable() {
        mMentionsListView.setAdapter(null);
        setVisibility(View.GONE);
    }

    /**
     * Only stores the anchor; it takes effect on the next `setContacts` call.
     */
    public void setAnchor(@NonNull View anchorView) {
        mAnchorView = anchorView;
    }

    /**
     * Called once per click for each registered listener, with a non-null contact.
     */
    public interface OnContactSelectedListener {
        void onContactSelected(@NonNull Contact contact);
    }
}
