/*
 * Keeps one piece of content and offers it to six share targets from a board docked at the bottom
 * of the screen. The caller builds it with an activity, stores the title, content and link with
 * addShareInfo, then calls startShare. startShare builds a new dialog with one item per PLATFORMS
 * row. Tapping an item dismisses the board and hands the joined text either to an SMS app or to
 * SharePlatformService. When neither takes it, a toast shows that row's fourth column.
 * onActivityResult does nothing.
 */
package com.wellebex.umeng.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.stub.share.SharePlatformService;
import com.wellebex.umeng.R;

/**
 * Holds the content to share and shows the share board of the platforms. SMS goes through the
 * phone's messaging app; the other platforms go to the share service.
 */
public class ShareContentManager {
    /** Per platform: view id, icon, name, message when its client is missing. */
    private static final int[][] PLATFORMS = {
            {R.id.wellebex_socialize_wx, R.drawable.wellebex_socialize_wechat, R.string.wellebex_socialize_wx_hint, R.string.umeng_socialize_text_wechat_no_install},
            {R.id.wellebex_socialize_wxcircle, R.drawable.wellebex_socialize_wxcircle, R.string.wellebex_socialize_wxcircle_hint, R.string.umeng_socialize_text_wechat_no_install},
            {R.id.wellebex_socialize_qq, R.drawable.wellebex_socialize_qq, R.string.wellebex_socialize_qq_hint, R.string.umeng_socialize_text_qq_no_install},
            {R.id.wellebex_socialize_qqzone, R.drawable.wellebex_socialize_qqzone, R.string.wellebex_socialize_qqzone_hint, R.string.umeng_socialize_text_qq_no_install},
            {R.id.wellebex_socialize_sina, R.drawable.wellebex_socialize_sina, R.string.wellebex_socialize_sina_hint, R.string.umeng_socialize_share_fail},
            {R.id.wellebex_socialize_sms, R.drawable.wellebex_socialize_sms, R.string.wellebex_socialize_sms_hint, R.string.umeng_socialize_share_fail},
    };

    /**
     * Serves as the dialog's context and gives the inflater, resources, package manager,
     * startActivity and toasts.
     */
    private final Activity activity;
    private String title;
    private String content;
    private String url;
    /**
     * A fresh dialog replaces this on each startShare; the cancel button and shareTo dismiss
     * whichever one is current.
     */
    private Dialog shareBoard;

    public ShareContentManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first three values are kept. shareTo reads them when a platform is tapped, not when
     * the board opens, so a later call changes what an open board sends.
     */
    public void addShareInfo(String title, String content, String url, String shareCode) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * Shows the board at the bottom of the screen, the platforms in rows of
     * wellebex_socialize_share_content_col.
     */
    public void startShare() {
        // A new dialog is built on every call, so repeated calls inflate the board again rather
        // than reusing it.
        shareBoard = new Dialog(activity, R.style.WellebexStyleShareAlertDialog);
        shareBoard.setContentView(R.layout.wellebex_socialize_shareboard);
        LinearLayout board = (LinearLayout) shareBoard.findViewById(R.id.wellebex_socialize_shareboard_wholeview);
        // The column count comes from resources. With 4 columns, the six platforms start rows at i
        // = 0 and i = 4, giving a row of 4 and a row of 2.
        int cols = activity.getResources().getInteger(R.integer.wellebex_socialize_share_content_col);
        LinearLayout row = null;
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (i % cols == 0) {
                row = new LinearLayout(activity);
                // Each row goes in at index i / cols (0, 1, …), so the rows sit in order ahead of
                // any children the board layout already holds.
                board.addView(row, i / cols, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int[] platform = PLATFORMS[i];
            // The item is inflated against the row so that its layout attributes resolve, but it
            // is not attached here; addView below attaches it with its own weight params.
            View item = activity.getLayoutInflater().inflate(R.layout.wellebex_socialize_shareboard_item, row, false);
            // Each item takes the platform's view id, so it can be found by that id within the
            // board.
            item.setId(platform[0]);
            ((ImageView) item.findViewById(R.id.wellebex_socialize_shareboard_image)).setImageResource(platform[1]);
            ((TextView) item.findViewById(R.id.wellebex_socialize_shareboard_pltform_name)).setText(platform[2]);
            // The listener captures this loop's platform row, so each item shares to its own
            // target.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(platform);
                }
            });
            // Zero width with weight 1 shares a row's width among its items: four items get a
            // quarter each, and a last row of two gets a half each.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        shareBoard.findViewById(R.id.wellebex_socialize_shareboard_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBoard.dismiss();
            }
        });
        // Bottom gravity plus a full-width, wrap-height window makes the dialog a sheet along the
        // lower edge.
        shareBoard.getWindow().setGravity(Gravity.BOTTOM);
        shareBoard.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareBoard.show();
    }

    /**
     * Closes the board first, then sends the text. It returns early on a handled share and
     * otherwise falls through to the failure toast.
     */
    private void shareTo(int[] platform) {
        shareBoard.dismiss();
        // The text is title, content and link on three lines, as they stand when the user taps.
        String text = title + "\n" + content + "\n" + url;
        // SMS uses an empty "smsto:" recipient and the body in "sms_body". It starts only if some
        // app resolves the intent; otherwise it reaches the toast.
        if (platform[0] == R.id.wellebex_socialize_sms) {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sms.putExtra("sms_body", text);
            if (sms.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(sms);
                return;
            }
        } else if (SharePlatformService.share(activity, activity.getString(platform[2]), title, content, url)) {
            return;
        }
        // Reached when no SMS app exists or the service returned false. The message is the
        // platform's fourth column, e.g. the WeChat missing-client text for both WeChat rows.
        Toast.makeText(activity, platform[3], Toast.LENGTH_SHORT).show();
    }

    /**
     * Results of the platform clients would come back here; the share service sends none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
