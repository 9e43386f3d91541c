/*
 * Presents a raw, untyped list as a sequence of MapParser objects, reached by index or by
 * iteration. Each element is wrapped on access by safeWrap: a Map becomes a MapParser over it, and
 * any other element yields an empty MapParser, so callers never see a cast error. A null list is
 * treated as empty.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListParser implements Iterable<MapParser> {

    @NonNull
    @SuppressWarnings("rawtypes")
    private final List mList;

    @SuppressWarnings("rawtypes")
    public ListParser(@Nullable List list) {
        mList = list != null ? list : Collections.EMPTY_LIST;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MapParser getMapParser(int position) {
        // Bounds are not checked here, so an out-of-range position throws from List.get.
        return safeWrap(mList.get(position));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static MapParser safeWrap(@NonNull Object object) {
        // A null element casts without error, and MapParser replaces the null map with an empty
        // one, giving the same result as a non-map element.
        try {
            Map map = (Map) object;
            return new MapParser(map);
        } catch (ClassCastException e) {
            Log.d(e, "Failed to get MapParser");
            return new MapParser();
        }
    }

    public int size() {
        return mList.size();
    }

    @NonNull
    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public Iterator<MapParser> iterator() {
        return new ListParserIterator(mList.iterator());
    }

    /**
     * Only hasNext and next are overridden, so remove keeps the Iterator default and throws
     * UnsupportedOperationException.
     */
    public static class ListParserIterator implements Iterator<MapParser> {

        @NonNull
        private final Iterator mIterator;

        private ListParserIterator(@NonNull Iterator iterator) {
            mIterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return mIterator.hasNext();
        }

        @SuppressWarnings("unchecked")
        @Override
        public MapParser next() {
            return safeWrap(mIterator.next());
        }

    }

}
