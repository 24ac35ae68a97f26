package com.wellebex.hosnavi.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class HosNaviFragment$3 extends OnClickEffectiveListener
{
	HosNaviFragment$3( HosNaviFragment paramHosNaviFragment )
	{
		fragment = paramHosNaviFragment;
	}
	
	public void onClickEffective(View arg0) {
		// Runs the detail request again, for example as a retry.
		fragment.getHosDetailInfos() ;
	}
	
	final HosNaviFragment fragment;
}
