/*
 * Links spinners so that no two show equal items: while stepping, each spinner asks canSelectItem,
 * which rejects any item equal to a member's current one.
 */
package com.solbevo.threetwofive.common.util;

import com.badlogic.gdx.utils.Array;

/** 将所有Spinner绑定在一个Group内，设定选择条件，使得若干Spinner的当前意义不会重叠，唯一和Spinner相关联。*/
public class DataSpinnerGroup<T> {
    private Array<DataSpinner<T>> spinners;

    private DataSpinnerGroup(){
        spinners = new Array<>();
    }

    @SafeVarargs
    public static <E> DataSpinnerGroup<E> with(DataSpinner<E> ... spinners){
        DataSpinnerGroup<E> group = new DataSpinnerGroup<>();
        for (DataSpinner<E> spinner : spinners)
            group.addSpinner(spinner);
        return group;
    }

    public void addSpinner(DataSpinner<T> spinner){
        // The group is set before the spinner joins the list, so next() skips items held by
        // earlier members but not the spinner's own item; if no item is free, the clash stays.
        spinner.setGroup(this);
        if (!canSelectItem(spinner.current())){
            spinner.next();
        }
        this.spinners.add(spinner);
    }

    public boolean canSelectItem(T item){
        for (DataSpinner<T> spinner : spinners){
            if (spinner.current().equals(item))
                return false;
        }
        return true;
    }
}
