package com.wellebex.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.WholeView;

/**
 * Base of the app's fragments: inflates getLayoutId(), fills the @InjectView fields from it, then calls
 * initLayout(). mParent is the hosting WellebexBaseActivity.
 */
public abstract class WellebexBaseFragment extends Fragment {
	public static final int SUCCESS_VIEW = WholeView.SUCCESS_VIEW;
	public static final int EMPTY_VIEW = WholeView.EMPTY_VIEW;
	public static final int FAIL_VIEW = WholeView.FAIL_VIEW;

	protected WellebexBaseActivity mParent;

	private View root;
	private WholeView wholeView;

	protected abstract int getLayoutId();

	protected abstract void initLayout();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof WellebexBaseActivity) {
			mParent = (WellebexBaseActivity) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(getLayoutId(), container, false);
		// a holder, so that initWholeView() can put the status views in the layout's place
		FrameLayout holder = new FrameLayout(inflater.getContext());
		holder.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		wholeView = null;
		InjectView.Injector.inject(this, WellebexBaseFragment.class, root);
		initLayout();
		return holder;
	}

	/** Status views (loading, empty, fail) over the fragment's layout. */
	protected void initWholeView() {
		wholeView = WholeView.wrap(root, null, 0, null, 0, false, 0);
	}

	private WholeView wholeView() {
		if (wholeView == null) {
			initWholeView();
		}
		return wholeView;
	}

	protected void startProgress() {
		wholeView().startProgress();
	}

	public void endProgress() {
		wholeView().endProgress();
	}

	/** SUCCESS_VIEW, EMPTY_VIEW or FAIL_VIEW; returns the view shown. */
	public View setViewByStatus(int status) {
		return wholeView().setViewByStatus(status);
	}
}
