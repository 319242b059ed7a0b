/*
 * Keeps a cursor into a non-empty array and steps it back or forward with wraparound, skipping
 * items that the optional DataSpinnerGroup rejects.
 */
package com.solbevo.threetwofive.common.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Predicate;

/**
 * 可循环前后切换的有序数据序列，所属分组可限制哪些数据可被选中
 */
public class DataSpinner<T> {
    private DataSpinnerGroup<T> group;
    private Predicate<T> predicate;
    private Array<T> items;
    int cursor;

    public DataSpinner(Array<T> items) {
        this(items, 0);
    }

    public DataSpinner(Array<T> items, int initIndex) {
        // With no group, every item can be selected.
        this.predicate = new Predicate<T>() {
            @Override
            public boolean evaluate(T t) {
                if (group != null) {
                    return group.canSelectItem(t);
                } else {
                    return true;
                }
            }
        };
        if (items.size == 0)
            throw new IllegalArgumentException("Items shoudn't be empty!");
        if (initIndex >= items.size || initIndex < 0)
            throw new IllegalArgumentException("Invalid start index!");
        this.items = items;
        this.cursor = initIndex;
    }

    protected void setGroup(DataSpinnerGroup<T> group) {
        this.group = group;
    }

    public void setCurrentItem(T item){
        // With identity false, indexOf compares by equals; the group filter is not applied here.
        int index = items.indexOf(item, false);
        if (index != -1)
            this.cursor = index;
    }

    public T current() {
        return items.get(cursor);
    }

    public T prev() {
        int cur = cursor;
        // The loop takes at most items.size steps. Inside a group, the spinner's own current item
        // always fails the check. So when nothing is free, for example with size 3 and cursor 0,
        // the cursor visits 1 and 2, then comes back to 0 and stays there.
        for (int i = 0; i < items.size; i++) {
            cur = decrease(cur);
            if (predicate.evaluate(items.get(cur)))
                break;
        }
        this.cursor = cur;
        return current();
    }

    public T next() {
        int cur = cursor;
        for (int i = 0; i < items.size; i++) {
            cur = increase(cur);
            if (predicate.evaluate(items.get(cur)))
                break;
        }
        this.cursor = cur;
        return current();
    }

    private int decrease(int cur) {
        // Adding size keeps the result non-negative: cursor 0 with size 3 gives 2.
        return (cur - 1 + items.size) % items.size;
    }

    private int increase(int cur) {
        return (cur + 1) % items.size;
    }
}
