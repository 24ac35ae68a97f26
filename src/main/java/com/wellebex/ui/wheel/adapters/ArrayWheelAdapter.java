package com.wellebex.ui.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Wheel adapter over an array (null means no items). One row is the selected one, drawn in the
 * selected colour (bold if asked): the row whose text equals the title once one is set, else the
 * row at the current index.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;
    private Integer selectedColor;
    private Integer unSelectedColor;
    private int currentIndex = -1;
    private String title;
    private boolean useBoldText;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    public T[] getItems() {
        return items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setUnSelectedColor(int color) {
        unSelectedColor = color;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        notifyDataChangedEvent();
    }

    public void setUseBoldText(boolean useBoldText) {
        this.useBoldText = useBoldText;
    }

    /** Marks the row showing {@code title} as the selected one. */
    public void setTitle(String title) {
        this.title = title;
        notifyDataChangedEvent();
    }

    protected boolean isSelected(int index) {
        if (title != null) {
            CharSequence text = getItemText(index);
            return text != null && title.equals(text.toString());
        }
        return index == currentIndex;
    }

    @Override
    protected void configureTextView(TextView view, int index) {
        boolean selected = isSelected(index);
        Integer color = selected ? selectedColor : unSelectedColor;
        if (color != null) {
            view.setTextColor(color);
        }
        view.setTypeface(null, useBoldText && selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
