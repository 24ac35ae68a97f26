/*
 * Builds a bottom navigation tab in code: an icon above a title, stacked in a bottom-aligned
 * vertical LinearLayout, with a badge laid over them at the top centre. Failed resource lookups
 * are logged and fall back to 0 or null rather than throwing, so a missing dimension yields zero
 * size. Selection is forwarded to the icon and the title, so their selector resources switch state
 * together.
 */
package com.wellebex.main.v1.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.viewbadger.BadgeView;

/**
 * 功能模块：底部tab
 */
public class BottomBarTab extends FrameLayout {


    private ImageView logoView;
    private TextView titleView;

    private BadgeView badgeView;

    public BottomBarTab(Context context) {
        super(context);
        init();
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // Width wraps content until setWidth replaces it, and height fills the bar; the bottom
        // padding lifts the content off the bar's lower edge.
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        this.setPadding(0, 0, 0, getDimen(R.dimen.wellebex_main_bottombar_margin));
        this.setBackgroundResource(android.R.color.transparent);
        this.setClickable(true);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        logoView = new ImageView(getContext());

        int logoSize = getDimen(R.dimen.wellebex_main_bottombar_logo_size);
        logoView.setLayoutParams(new LayoutParams(logoSize, logoSize));

        titleView = new TextView(getContext());
        titleView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, getDimen(R.dimen.wellebex_main_bottombar_title_height)));
        titleView.setGravity(Gravity.CENTER);
        try {
            // The colour selector follows the selected state set in setSelected; if the lookup
            // fails, the error is logged and the default text colour stays.
            titleView.setTextColor(getColors(R.color.wellebex_selector_bottombar_textcolor));
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);//sp

        linearLayout.addView(logoView);
        linearLayout.addView(titleView);

        badgeView = new BadgeView(getContext());

        this.addView(linearLayout);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With horizontal centring, the left margin moves the badge right of centre by half the
        // icon size, over the icon's right half. For example, a 48 px icon shifts it 24 px.
        params.leftMargin = logoSize / 2;
        // The margin and padding are raw pixels, not dp, while setTextSize(10) is read as sp.
        params.topMargin = 7;
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setPadding(8, 2, 8, 2);
        badgeView.setTextSize(10);
        // INVISIBLE rather than GONE, so the badge keeps its layout space; showBadgeView and
        // hideBadgeView toggle between INVISIBLE and VISIBLE.
        badgeView.setVisibility(View.INVISIBLE);

        this.addView(badgeView, params);

        this.invalidate();
    }


    public void showBadgeView() {
        badgeView.setVisibility(View.VISIBLE);
    }

    public void hideBadgeView() {
        badgeView.setVisibility(View.INVISIBLE);
    }

    public boolean isBadgeViewShow() {
        return badgeView.getVisibility() == View.VISIBLE;
    }

    public void setBadgeViewText(String text) {
        // Blank text is ignored, so the badge keeps its previous text.
        if (!Handler_String.isBlank(text)) badgeView.setText(text);
    }

    /**
     * Returns 0 when the resource cannot be read.
     */
    private int getDimen(int resId) {
        int dimen = 0;
        try {
            dimen = getContext().getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        return dimen;
    }

    private ColorStateList getColors(int resId) {
        ColorStateList colors = null;
        try {
            colors = getContext().getResources().getColorStateList(resId);
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        return colors;
    }

    public void setDrawableResource(int resId) {
        logoView.setImageResource(resId);
    }

    public void setText(int resId) {
        titleView.setText(resId);
    }

    public void setText(String text) {
        titleView.setText(text);
    }


    @Override
    public void setSelected(boolean selected) {
        logoView.setSelected(selected);
        titleView.setSelected(selected);
    }

    public void setWidth(int width) {
        // Edits the existing layout params in place, which init has already set; it does not call
        // requestLayout itself.
        this.getLayoutParams().width = width;
    }


}
