package com.wellebex.hosnavi.v1.fragment;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosNaviDetailRes;

import java.util.List;

class HosNaviFragment$1 implements IHttpRequestListener<HosNaviDetailRes>
{
	HosNaviFragment$1( HosNaviFragment paramHosNaviFragment )
	{
		fragment = paramHosNaviFragment;
	}
	
	public void onSuccess(HosNaviDetailRes body,
			List<HosNaviDetailRes> body2, String respSource) {
		// A null body counts as "no data" rather than failure: progress ends and the empty view
		// shows.
		if (body != null)
		{
			fragment.doSuccessEvent(body);
		}
		else
		{
			fragment.endProgress() ;
			fragment.setViewByStatus( HosNaviFragment.EMPTY_VIEW ) ;
		}
	}

	public void onFail(String errTitle, String errMessage) {
		// Transport or server errors go through doFailEvent.
		fragment.doFailEvent() ;
	}
	
	final HosNaviFragment fragment;
}
