/*
 * Static helpers that reorder or filter lists in place and convert between arrays, lists and sets.
 * The converters return null rather than an empty collection when given null or empty input, so
 * filter(T[]) builds its own empty list for that case.
 */
package com.talrinex.phone.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CollectionUtil {
    public static interface Checker<T> {
        public boolean check(T t);
    }

    /**
     * Moves one element in place and returns the same list. Example: [a,b,c,d] with source 1 and
     * target 3 removes b to get [a,c,d], then inserts at 3 giving [a,c,d,b]; source 3 and target 1
     * gives [a,d,b,c].
     */
    public static <T> Collection<T> move(List<T> collection, int source, int target) {
        int pos = collection.size() - 1;
        // Equal indices or an index past the last element leave the list untouched.
        if (source == target || source > pos || target > pos)
            return collection;
        if (source < target) {
            T tmp = collection.get(source);
            collection.remove(source);
            // insert after the element that was at the target position
            collection.add(target, tmp);
        } else {
            T tmp = collection.get(source);
            collection.remove(source);
            collection.add(target, tmp);
        }
        return collection;
    }

    public static <T> List<T> filter(List<T> collection, Checker<T> checker) {
        // Removes every element the checker rejects through the iterator, so the passed list
        // itself changes and must support remove.
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            if (!checker.check(t))
                iterator.remove();
        }
        return collection;
    }

    public static <T> List<T> filter(T[] collection, Checker<T> checker) {
        // The empty case is handled here because toArrayList returns null for an empty array.
        List<T> list = collection.length == 0 ? new ArrayList<T>() : toArrayList(collection);
        return filter(list, checker);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> list, Class<T> _class) {
        if (list == null || list.size() == 0) {
            return null;
        }
        int length = list.size();
        T[] ret = null;
        try {
            // The typed array is sized to the collection, so toArray fills and returns it; an
            // exception is printed and null returned.
            ret = list.toArray((T[]) Array.newInstance(_class, length));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Set<T> set, Class<T> _class) {
        if (set == null || set.size() == 0) {
            return null;
        }

        int length = set.size();
        T[] ret = null;
        try {
            ret = set.toArray((T[]) Array.newInstance(_class, length));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static <T> HashSet<T> toHashSet(T[] array) {
        if (array == null || array.length == 0)
            return null;
        HashSet<T> set = new HashSet<T>();
        Collections.addAll(set, array);
        return set;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> toArrayList(T[] array) {
        if (array == null || array.length == 0)
            return null;
        ArrayList<T> list = new ArrayList<T>();
        Collections.addAll(list, array);
        return list;
    }
}
