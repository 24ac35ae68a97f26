/*
 * Shows a group of checks booked together in one text view, building a single multi-line string
 * from the group's projects each time the row is bound.
 */
package com.wellebex.checkreservation.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.checkreservation.v1.entity.local.CheckReservationListItem;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationProjectListRes;

/**
 * Row of checks booked together: their names and body parts, one a line.
 */
public class CheckReservationListViewHolder extends ViewHolderBase<CheckReservationListItem> {
    private TextView checkItemTvProjects;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.check_item_reservation, null);
        checkItemTvProjects = (TextView) view.findViewById(R.id.checkItemTvProjects);
        return view;
    }

    @Override
    public void showData(int position, CheckReservationListItem item, View convertView) {
        StringBuilder text = new StringBuilder();
        for (CheckReservationProjectListRes project : item.getItems()) {
            // A newline goes before every project but the first. For example, "CT" with body part
            // "Head" followed by "X-ray" with none gives "CT (Head)\nX-ray".
            text.append(text.length() == 0 ? "" : "\n").append(project.getItemDescribe());
            // Only a null body part is left out; an empty one still adds " ()".
            if (project.getBodyPart() != null) {
                text.append(" (").append(project.getBodyPart()).append(')');
            }
        }
        checkItemTvProjects.setText(text);
    }
}
