/*
 * Builds a project header from the check_view_sch_section layout and gives setters for its three
 * text lines. The notice is the only line that collapses, so a project with no notice takes no
 * space for it.
 */
package com.wellebex.checkreservation.v1.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.Handler_String;

/**
 * Header of a check project on the scheduling screen: its name, body part and notice (hidden when
 * blank).
 */
public class ReservationSchSectionView extends LinearLayout {
    private final TextView checkSectionTvName;
    private final TextView checkSectionTvBody;
    private final TextView checkSectionTvNotice;

    public ReservationSchSectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates the layout into this view; the three TextViews can be found only after this
        // call.
        inflate(context, R.layout.check_view_sch_section, this);
        checkSectionTvName = (TextView) findViewById(R.id.checkSectionTvName);
        checkSectionTvBody = (TextView) findViewById(R.id.checkSectionTvBody);
        checkSectionTvNotice = (TextView) findViewById(R.id.checkSectionTvNotice);
    }

    public void setReservationProjectName(String name) {
        checkSectionTvName.setText(name);
    }

    public void setReservationBodyName(String bodyPart) {
        checkSectionTvBody.setText(bodyPart);
    }

    public void setReservationNotice(String notice) {
        checkSectionTvNotice.setText(notice);
        // GONE rather than INVISIBLE, so a blank notice leaves no empty line below the body part.
        checkSectionTvNotice.setVisibility(Handler_String.isBlank(notice) ? View.GONE : View.VISIBLE);
    }
}
