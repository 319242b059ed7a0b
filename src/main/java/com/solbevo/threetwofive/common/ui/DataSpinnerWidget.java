/*
 * Shows one actor at a time from a DataSpinner, between a left and a right arrow button in an
 * inner table. Pressing an arrow moves the spinner back or forward, swaps the actor shown in the
 * container group, then passes the button's change event to the optional listener. The container
 * only ever holds the spinner's current actor, so a change made to the spinner from outside shows
 * only after refresh() or setSelectedItem().
 */
package com.solbevo.threetwofive.common.ui;

import com.solbevo.threetwofive.common.util.DataSpinner;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

/**
 * 表示一些具有有序属性的T类型数据，使用一些箭头进行逐个切换
 */
public class DataSpinnerWidget<T extends Actor> extends Table {
    /**
     * Public, so its cursor can be moved without updating what is shown.
     */
    public DataSpinner<T> spinner;
    private Table root = new Table();

    private Group container = new Group();
    public Cell<Group> itemCell;

    private ChangeListener listener;

    private ImageButton leftNavi;
    public Cell<ImageButton> leftNaviCell;

    private ImageButton rightNavi;
    public Cell<ImageButton> rightNaviCell;

    /**
     * items must not be empty, since DataSpinner rejects an empty array.
     */
    public DataSpinnerWidget(Array<T> items, ImageButton.ImageButtonStyle leftStyle, ImageButton.ImageButtonStyle rightStyle) {
        spinner = new DataSpinner<>(items);
        init(leftStyle, rightStyle);
    }

    private void init(ImageButton.ImageButtonStyle leftStyle, ImageButton.ImageButtonStyle rightStyle) {
        // Cells go into root in this order, so the row reads left arrow, item, right arrow.
        leftNaviCell = setLeftButton(leftStyle);

        container.clear();
        container.addActor(spinner.current());
        itemCell = root.add(container);

        rightNaviCell = setRightButton(rightStyle);
        this.add(root);
    }

    /**
     * 设置当前默认显示的数据对象，如果不存在于序列中，不会进行设置
     */
    public void setSelectedItem(T defaultItem){
        // If the item is not found, the cursor stays and the current item is redrawn; the listener
        // is not called.
        spinner.setCurrentItem(defaultItem);
        container.clear();
        container.addActor(spinner.current());
    }

    /**
     * 获取当前显示的数据对象
     */
    public T getSelectedItem(){
        return spinner.current();
    }

    /**
     * 设置Spinner发生变动的监听器
     */
    public void setListener(ChangeListener listener){
        this.listener = listener;
    }

    /**
     * 刷新当前数据对象
     */
    public void refresh(){
        // Needed after the spinner changes outside this widget, such as when a group moves it.
        container.clear();
        container.addActor(spinner.current());
    }

    private Cell<ImageButton> setLeftButton(ImageButton.ImageButtonStyle style) {
        leftNavi = new ImageButton(style);
        leftNavi.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                container.clear();
                container.addActor(spinner.prev());
                if (listener != null) {
                    // The listener gets the arrow button as actor, not the new item; call
                    // getSelectedItem() for that.
                    listener.changed(event, actor);
                }
            }
        });
        return root.add(leftNavi);
    }

    private Cell<ImageButton> setRightButton(ImageButton.ImageButtonStyle style) {
        rightNavi = new ImageButton(style);
        rightNavi.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                container.clear();
                container.addActor(spinner.next());
                if (listener != null) {
                    listener.changed(event, actor);
                }
            }
        });
        return root.add(rightNavi);
    }
}
