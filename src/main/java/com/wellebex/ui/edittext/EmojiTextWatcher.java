package com.wellebex.ui.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Removes emoji (characters outside the basic plane, and the pictograph / dingbat blocks) from an
 * EditText as they are typed or pasted.
 */
public class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the Editable calls this watcher again; that pass finds nothing to remove.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (isEmoji(s.charAt(i))) {
                s.delete(i, i + 1);
                return;
            }
        }
    }

    static boolean isEmoji(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)   // misc symbols, dingbats
                || (c >= 0x2B00 && c <= 0x2BFF)   // arrows, stars
                || c == 0xFE0F || c == 0x200D;    // variation selector, joiner
    }
}
