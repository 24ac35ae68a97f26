package com.wellebex.netbus.v1.response.interrogationnet;

import java.util.List;

/** One page of online doctors and the total count of the query. */
public class InterrogationnetDocPageListRes {
    private List<InterrogationnetDocListRes> list;
    private int total;

    public List<InterrogationnetDocListRes> getList() {
        return list;
    }

    public void setList(List<InterrogationnetDocListRes> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
