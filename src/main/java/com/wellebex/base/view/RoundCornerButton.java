/*
 * Makes a CardView clickable and fills it with a centred white TextView. Disabling the button dims
 * the whole card and passes the enabled state to the text, so a text colour state list can follow
 * it.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button with round corners: a CardView holding a centred text. */
public class RoundCornerButton extends CardView {
	private final TextView buttonText;

	public RoundCornerButton(Context context) {
		this(context, null);
	}

	public RoundCornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		buttonText = new TextView(context);
		buttonText.setGravity(Gravity.CENTER);
		buttonText.setTextColor(Color.WHITE);
		// setTextSize(float) takes scaled pixels, so this is 16 sp.
		buttonText.setTextSize(16);
		addView(buttonText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void setButtonText(String text) {
		buttonText.setText(text);
	}

	public TextView getButtonTextView() {
		return buttonText;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		buttonText.setEnabled(enabled);
		// Half alpha dims the whole card, text included, while disabled.
		setAlpha(enabled ? 1f : 0.5f);
	}
}
