/*
 * EditText that hands its full text, as a String, to one optional listener after every edit. The
 * constructors chain to the three-argument one, and that one installs a TextWatcher that forwards
 * from afterTextChanged. The listener can be set or replaced at any time; changes made while none
 * is set go unreported.
 */
package com.wellebex.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports its whole text after each change to an {@link AfterTextChangedListener}.
 */
public class CustomEditText extends EditText {

    private AfterTextChangedListener afterTextChangedListener;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the normal EditText look, background and focus
        // behaviour when the view is inflated or created in code.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added in the constructor, so it also fires for text set from XML or by setText, not only
        // for typing.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChangedListener != null) {
                    // The Editable is copied with toString, so the listener gets a snapshot that
                    // later edits do not alter.
                    afterTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        this.afterTextChangedListener = listener;
    }

    public interface AfterTextChangedListener {
        void onTextChanged(String s);
    }
}
