/*
 * List item whose content and icon are read through the Builder that built it, because the item
 * keeps a reference to the builder rather than its own copies. Builder setters return the builder
 * so calls can be chained. The resource-id overloads turn an id into a drawable or a string
 * through the builder's context and then delegate to the value setters. Changing a builder after
 * build() therefore also changes items already built from it.
 */
package com.wellebex.ui.materialdialogs.simplelist;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ali.fixHelper;

/**
 * Simple object which holds the content of a list item.
 * Use the {@link Builder} for creating these.
 */
public class MaterialSimpleListItem {
    private Builder mBuilder;

    static {
        fixHelper.fixfunc(new int[]{492, 493, 494});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private MaterialSimpleListItem(Builder builder) {
        mBuilder = builder;
    }

    public CharSequence getContent() {
        return mBuilder.mContent;
    }

    public Drawable getIcon() {
        return mBuilder.mIcon;
    }

    @Override
    public String toString() {
        // An item built without content throws a NullPointerException here, because getContent()
        // is then null.
        return getContent().toString();
    }

    public static class Builder {

        private Context mContext;

        protected CharSequence mContent;
        protected Drawable mIcon;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder icon(Drawable icon) {
            this.mIcon = icon;
            return this;
        }

        public Builder icon(int iconRes) {
            // The drawable is resolved immediately with the builder's context, so a Builder made
            // with a null context cannot use this overload or content(int).
            return icon(ContextCompat.getDrawable(mContext, iconRes));
        }

        public Builder content(CharSequence content) {
            this.mContent = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(mContext.getString(contentRes));
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}
