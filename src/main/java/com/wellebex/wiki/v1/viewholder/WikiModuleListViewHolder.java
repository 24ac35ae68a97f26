/*
 * Row holder for a board's module list. createView inflates the item layout, whose root is a
 * TextView, and keeps it. showData then writes the module's name into that same view.
 */
package com.wellebex.wiki.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.wiki.WikiMoudleDetailRes;

/**
 * A module row of a wiki board: its name.
 */
public class WikiModuleListViewHolder extends ViewHolderBase<WikiMoudleDetailRes> {
    private TextView wikiModuleItemName;

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent, so the root itself is the TextView; the returned view and the
        // kept field are one object.
        wikiModuleItemName = (TextView) inflater.inflate(R.layout.wellebex_item_wiki_module_v1, null);
        return wikiModuleItemName;
    }

    @Override
    public void showData(int position, WikiMoudleDetailRes itemData, View convertView) {
        wikiModuleItemName.setText(itemData.getName());
    }
}
