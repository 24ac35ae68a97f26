package com.wellebex.article.v1.web.entity.request;

import com.wellebex.R;

/**
 * The toolbar button of an article page, as the page asks for it ({"actionItemType":"SHARE"}).
 */
public class JsToolBarActionBtnEntity {
    private ActionItemType actionItemType;

    public ActionItemType getActionItemType() {
        return actionItemType;
    }

    public void setActionItemType(ActionItemType actionItemType) {
        this.actionItemType = actionItemType;
    }

    /**
     * What the button does. A system action is handled by the app; any other is handed to the
     * page's script.
     */
    public enum ActionItemType {
        SHARE(R.string.wellebex_article_share_btn_text, 0, true);

        private final int txtResId;
        private final int icoResId;
        private final boolean systemAction;

        ActionItemType(int txtResId, int icoResId, boolean systemAction) {
            this.txtResId = txtResId;
            this.icoResId = icoResId;
            this.systemAction = systemAction;
        }

        public int getTxtResId() {
            return txtResId;
        }

        public int getIcoResId() {
            return icoResId;
        }

        public boolean isSystemAction() {
            return systemAction;
        }
    }
}
