/*
 * Binds one medical history record to a list row. createView inflates the row layout and caches
 * its two text views and two buttons. showData uses those cached views, so it must run after
 * createView; it fills the name and description and forwards edit and delete taps with the record
 * to the listener given to the constructor. The holder does not change the record itself.
 */
package com.wellebex.diseasedatabase.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.diseasedatabase.v1.entity.db.NarrateSicknessShowResultDB;
import com.wellebex.diseasedatabase.v1.listener.IHistoryOperationListener;
import com.wellebex.core.adapter.ViewHolderBase;

/**
 * A medical history row: name, description, and its edit and delete buttons.
 */
public class SicknessHistoryListViewHolder extends ViewHolderBase<NarrateSicknessShowResultDB> {
    private final IHistoryOperationListener listener;
    private TextView diseaseTvName;
    private TextView diseaseTvDesc;
    private View diseaseBtnEdit;
    private View diseaseBtnDelete;

    public SicknessHistoryListViewHolder(IHistoryOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View view = inflater.inflate(R.layout.wellebex_item_sickness_history_v1, null);
        diseaseTvName = (TextView) view.findViewById(R.id.diseaseTvName);
        diseaseTvDesc = (TextView) view.findViewById(R.id.diseaseTvDesc);
        diseaseBtnEdit = view.findViewById(R.id.diseaseBtnEdit);
        diseaseBtnDelete = view.findViewById(R.id.diseaseBtnDelete);
        return view;
    }

    @Override
    public void showData(int position, final NarrateSicknessShowResultDB itemData, View convertView) {
        diseaseTvName.setText(itemData.getSicknessName());
        diseaseTvDesc.setText(itemData.getSicknessDesc());
        // The listeners are replaced on every showData call, so a reused row reports the record it
        // shows now, not one it showed before.
        diseaseBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.editHistory(itemData);
            }
        });
        diseaseBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteHistory(itemData);
            }
        });
    }
}
