package com.wellebex.interrogationnet.v1.listener;

import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;

/** A tap on a consultation order row: code 1 = the query button, 2 = the row. */
public interface InterrogationnetAdissionItemClickListener {
	void onItemSelected(int code, ConsultationDetailRes item);
}
