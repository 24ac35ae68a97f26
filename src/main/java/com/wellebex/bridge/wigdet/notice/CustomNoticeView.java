package com.wellebex.bridge.wigdet.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellebex.netbus.v1.config.DynamicConfigUtil;

/**
 * Notice bar whose text is a system configuration value; it is shown only when that value is set.
 */
public class CustomNoticeView extends TextView {

    public CustomNoticeView(Context context) {
        this(context, null);
    }

    public CustomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFFFF8E1);
        setTextColor(0xFFE65100);
    }

    /** Shows the configuration value of module / type / code, or hides the bar when it is blank. */
    public void setContent(String module, String type, String code) {
        String content = DynamicConfigUtil.getSysConfig(module, type, code);
        boolean show = content != null && content.trim().length() > 0;
        setText(show ? content : "");
        setVisibility(show ? VISIBLE : GONE);
    }
}
