/*
 * Receives the popup's taps: one method per result kind, plus onShowMore, which gets the search
 * type derived from the group's type and the group's title.
 */
package com.wellebex.search.v1.listener;

import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.OffSearchRes;

/**
 * Taps on the global search results.
 */
public interface IGlobalSearchResultClickListener {
    void onSelectOff(OffSearchRes offInfo);

    void onSelectDept(DeptSearchRes deptInfo);

    void onSelectDoc(DocSearchRes docInfo);

    void onShowMore(MainRequestManager.GlobalSearchType searchType, String title);
}
