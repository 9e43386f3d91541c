/*
 * Merges sorted lists and filters lists, returning new ArrayLists and leaving the inputs
 * untouched. The merge methods expect inputs already sorted by the given comparator. They insert
 * new items at their sorted position and drop existing items that equal a new item, where equality
 * comes from an EqualityHashComparator (Objects.equals and hashCode by default). The overloads
 * funnel into two full versions, one for a single entry and one for a list with an update range.
 * Equality checks go through EqualityWrapper, which lets a custom equality work inside a HashSet.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ListUtils {

    /**
     * Decides which existing elements the incoming content fully replaces: an existing element for
     * which this returns true is dropped from the merge even when no new element equals it.
     */
    public interface UpdateRangeContext<T> {

        boolean isInUpdateRange(@NonNull T element);

    }

    public interface Filter<T> {

        // Returns true if element should be filtered out
        boolean shouldBeFilteredOut(T element);
    }
    /**
     * Both methods must agree, meaning equal elements need equal hash codes, because new content
     * is looked up in a HashSet through EqualityWrapper.
     */
    public interface EqualityHashComparator<T> {
        boolean equals (@Nullable T a, @Nullable T b);
        int hashCode(T obj);
    }

    /**
     * Uses Objects.equals and the elements' own hashCode as equality.
     */
    @NonNull
    public static <T> List<T> mergeNewEntry(@NonNull List<T> existingContent,
                                            @NonNull T newEntry,
                                            @NonNull Comparator<T> comparator) {
        return mergeNewEntry(existingContent, newEntry, comparator, createDefaultEqualityComparator());
    }

    /**
     * Precondition: existingContent is sorted by comparator. Example with natural order, existing
     * [1, 3, 5] and newEntry 3: 1 is kept; newEntry compares <= the existing 3, so it goes in
     * first; the old 3 is then skipped as a duplicate and 5 is kept, giving [1, 3, 5] with the new
     * object in place of the old one.
     */
    @NonNull
    public static <T> List<T> mergeNewEntry(@NonNull List<T> existingContent,
                                            @NonNull T newEntry,
                                            @NonNull Comparator<T> comparator,
                                            @NonNull EqualityHashComparator<T> equalityComparator) {

        List<T> newContent = new ArrayList<>();
        int currentIndex = 0;
        boolean hasNewEntryBeenAdded = false;

        EqualityWrapper<T> newEntryWrapper = wrapEntry(newEntry, equalityComparator);

        // The first pass copies existing items smaller than newEntry, dropping any that equal it,
        // until the insertion point is found.
        while (!hasNewEntryBeenAdded && currentIndex < existingContent.size()) {
            T currentEntry = existingContent.get(currentIndex);
            if (comparator.compare(newEntry, currentEntry) <= 0) {
                newContent.add(newEntry);
                hasNewEntryBeenAdded = true;
                // The loop continues without advancing the index, because the existing item at
                // this position still has to be checked in the second pass.
                continue;
            }
            if (!isEntryADuplicate(currentEntry, newEntryWrapper, equalityComparator)) {
                newContent.add(currentEntry);
            }
            currentIndex++;
        }

        // The remaining existing items go after the new entry, again minus duplicates; a duplicate
        // is removed wherever it sits, not only next to the insertion point.
        while (currentIndex < existingContent.size()) {
            T currentEntry = existingContent.get(currentIndex++);
            if(!isEntryADuplicate(currentEntry, newEntryWrapper, equalityComparator)){
                newContent.add(currentEntry);
            }
        }

        // Reached when newEntry sorts after every existing item, or the list was empty, so the
        // entry goes last.
        if (!hasNewEntryBeenAdded) {
            newContent.add(newEntry);
        }

        return newContent;
    }

    @NonNull
    public static <T> List<T> mergeNewContent(@NonNull List<T> existingContent,
                                              @NonNull List<T> newContent,
                                              @NonNull Comparator<T> comparator) {
        return mergeNewContent(existingContent, newContent, comparator, createDefaultEqualityComparator());
    }

    /**
     * With no update range, only the existing items that duplicate new ones are removed.
     */
    @NonNull
    public static <T> List<T> mergeNewContent(@NonNull List<T> existingContent,
                                              @NonNull List<T> newContent,
                                              @NonNull Comparator<T> comparator,
                                              @NonNull EqualityHashComparator<T> equalityComparator) {
        return mergeNewContent(existingContent, newContent, comparator, equalityComparator, t-> false);
    }

    @NonNull
    public static <T> List<T> mergeNewContent(@NonNull List<T> existingContent,
                                              @NonNull List<T> newContent,
                                              @NonNull Comparator<T> comparator,
                                              @NonNull UpdateRangeContext<T> updateRangeContext) {
        return mergeNewContent(existingContent, newContent, comparator, createDefaultEqualityComparator(), updateRangeContext);
    }

    /**
     * Both lists must be sorted by comparator; on a tie the new item comes first. Example with
     * natural order, existing [1, 4, 6], new [2, 4] and no update range: 1 is kept, 2 and the new
     * 4 are inserted, the existing 4 is dropped as a duplicate and 6 is appended, giving [1, 2, 4,
     * 6].
     */
    @NonNull
    public static <T> List<T> mergeNewContent(@NonNull List<T> existingContent,
                                              @NonNull List<T> newContent,
                                              @NonNull Comparator<T> comparator,
                                              @NonNull EqualityHashComparator<T> equalityComparator,
                                              @NonNull UpdateRangeContext<T> updateRangeContext) {

        List<T> mergedContent = new ArrayList<>();
        int currentIndexInExistingContent = 0;
        int currentIndexInNewContent = 0;

        // New items go into a hash set once, so each duplicate check is a lookup rather than a
        // scan of newContent.
        Set<EqualityWrapper<T>> newContentWrapper = wrapContent(newContent, equalityComparator);

        // Iterate through sorted existing content & new content
        // until either one is empty or we have a new item to insert
        while (currentIndexInNewContent < newContent.size() && currentIndexInExistingContent < existingContent.size()) {
            T currentElementInNewContent = newContent.get(currentIndexInNewContent);
            T currentElementInExistingContent = existingContent.get(currentIndexInExistingContent);

            // Insert the new item
            if (comparator.compare(currentElementInNewContent, currentElementInExistingContent) <= 0) {
                mergedContent.add(currentElementInNewContent);
                currentIndexInNewContent++;
                continue;
            }

            // Add current existing item if not already present in merged content and we are outside
            // update range
            if (!updateRangeContext.isInUpdateRange(currentElementInExistingContent) &&
                    !isEntryADuplicate(currentElementInExistingContent, newContentWrapper, equalityComparator)) {
                mergedContent.add(currentElementInExistingContent);
            }
            currentIndexInExistingContent++;
        }
        // Exiting the previous loop means that all remaining items from existing content must be appended
        // in merged content
        // Add them to merged content
        while (currentIndexInExistingContent < existingContent.size()) {
            T currentElementInExistingContent = existingContent.get(currentIndexInExistingContent++);
            if(!updateRangeContext.isInUpdateRange(currentElementInExistingContent) &&
                    !isEntryADuplicate(currentElementInExistingContent, newContentWrapper, equalityComparator)){
                mergedContent.add(currentElementInExistingContent);
            }
        }

        // New content items are sorted. So if there are remaining items they should be appended at the
        // end of the merged content
        while (currentIndexInNewContent < newContent.size()) {
            mergedContent.add(newContent.get(currentIndexInNewContent++));
        }

        return mergedContent;
    }

    /**
     * Keeps the elements for which the filter returns false, in their original order.
     */
    @NonNull
    public static <T> List<T> filterElements(@NonNull List<T> elements, @NonNull Filter<T> filter) {
        List<T> filteredElements =  new ArrayList<>();
        for (T element : elements) {
            if (!filter.shouldBeFilteredOut(element)) {
                filteredElements.add(element);
            }
        }
        return filteredElements;
    }

    private static <T> Set<EqualityWrapper<T>> wrapContent(List<T> contents, EqualityHashComparator<T> equalityComparator){
        Set<EqualityWrapper<T>> wrappers = new HashSet<>();
        for (T t: contents) {
                wrappers.add(wrapEntry(t, equalityComparator));
        }
        return wrappers;
    }

    private static <T> EqualityWrapper<T> wrapEntry(T   t, EqualityHashComparator<T> equalityComparator){
        return new EqualityWrapper<>(t, equalityComparator);
    }

    /**
     * Single-entry check: builds a wrapper for t and compares it with the new entry's wrapper
     * through EqualityWrapper.equals.
     */
    private static <T> boolean isEntryADuplicate(T t, EqualityWrapper<T> newContent, EqualityHashComparator<T> equalityComparator){
        EqualityWrapper<T> tWrapper = new EqualityWrapper<>(t, equalityComparator);
        return newContent.equals(tWrapper);
    }

    private static <T> boolean isEntryADuplicate(T t, Set<EqualityWrapper<T>> newContent, EqualityHashComparator<T> equalityComparator){
        EqualityWrapper<T> tWrapper = new EqualityWrapper<>(t, equalityComparator);
        return newContent.contains(tWrapper);
    }

    /**
     * The default equality is Objects.equals together with the element's own hashCode.
     */
    private static <T> EqualityHashComparator<T> createDefaultEqualityComparator(){
        return new EqualityHashComparator<T>() {
            @Override
            public boolean equals(@Nullable T a, @Nullable T b) {
                return Objects.equals(a,b);
            }

            public int hashCode(T obj) {
                return obj.hashCode();
            }
        };
    }
    /**
     * Bridges an EqualityHashComparator to Object.equals and hashCode so that HashSet uses the
     * custom equality. equals uses this wrapper's comparator, and any argument that is not a
     * wrapper is unequal.
     */
    public static class EqualityWrapper<T>{
        private T mWrappedObject;
        private EqualityHashComparator<T> mEqualityComparator;
        public EqualityWrapper(T t, EqualityHashComparator<T> equalityComparator) {
            mWrappedObject = t;
            mEqualityComparator = equalityComparator;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EqualityWrapper)) {
                return false;
            }
            return mEqualityComparator.equals(mWrappedObject, ((EqualityWrapper<T>)o).mWrappedObject);
        }

        public int hashCode() {
            return mEqualityComparator.hashCode(mWrappedObject);
        }
    }

}
