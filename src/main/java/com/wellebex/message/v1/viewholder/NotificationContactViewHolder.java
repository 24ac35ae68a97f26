/*
 * Binds one MessageContactDB to a message-tab row. createView inflates the layout and keeps its
 * child views, and showData fills them for each position. showData relies on those fields, so
 * createView must run first on the same holder.
 */
package com.wellebex.message.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.entity.db.MessageContactDB;
import com.wellebex.core.adapter.ViewHolderBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A row of the message tab: avatar, name, last message and its date, unread count. */
public class NotificationContactViewHolder extends ViewHolderBase<MessageContactDB> {
    private final WellebexBaseActivity mParent;
    private final DisplayImageOptions options;
    private ImageView iconIv;
    private TextView nameTv;
    private TextView summaryTv;
    private TextView dateTv;
    private TextView unreadTv;

    public NotificationContactViewHolder(WellebexBaseActivity mParent, DisplayImageOptions options) {
        this.mParent = mParent;
        this.options = options;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent view.
        View view = layoutInflater.inflate(R.layout.wellebex_item_message_contact_v1, null);
        iconIv = (ImageView) view.findViewById(R.id.messageContactIcon);
        nameTv = (TextView) view.findViewById(R.id.messageContactName);
        summaryTv = (TextView) view.findViewById(R.id.messageContactSummary);
        dateTv = (TextView) view.findViewById(R.id.messageContactDate);
        unreadTv = (TextView) view.findViewById(R.id.messageContactUnread);
        return view;
    }

    @Override
    public void showData(int position, MessageContactDB itemData, View convertView) {
        ImageLoader.getInstance().displayImage(itemData.getIcon(), iconIv, options);
        nameTv.setText(itemData.getName());
        summaryTv.setText(itemData.getSummary());
        // A date of 0 shows as blank rather than as the epoch; other dates are formatted in the
        // device's default time zone.
        dateTv.setText(itemData.getDate() == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(itemData.getDate())));
        // The badge shows only when the row is not marked read and its count is above 0; a row
        // with isRead 0 and a count of 0 stays hidden.
        boolean unread = itemData.getIsRead() == 0 && itemData.getUnreadCount() > 0;
        unreadTv.setVisibility(unread ? View.VISIBLE : View.GONE);
        // The count text is set even when the badge is hidden, so a reused view always carries the
        // current value.
        unreadTv.setText(String.valueOf(itemData.getUnreadCount()));
    }
}
