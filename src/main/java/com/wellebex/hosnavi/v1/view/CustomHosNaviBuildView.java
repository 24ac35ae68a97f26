/*
 * Turns a TextView into a dropdown title. Tapping the title opens or closes a PopupWindow holding
 * a ListView inside a card, and picking a row closes the popup, shows the row text in the title
 * and passes the pick on. The arrow icon on the title follows the popup: it switches to up on open
 * and back to down in the dismiss listener. Callers supply rows with setAdapter and must call
 * attach with an anchor view before the first open, because the popup drops down from that view.
 * The popup is built on first open, and the list height is measured at that moment.
 */
package com.wellebex.hosnavi.v1.view;

import a.does.not.Exists2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.PixValue;

public class CustomHosNaviBuildView
{
	public CustomHosNaviBuildView( @NonNull final Context context, @NonNull TextView targetView, AdapterView.OnItemClickListener itemClickListener )
	{
		this.targetView = targetView;
		this.context = context;
		// A single ListView lasts as long as this object; it is placed into the popup's card on
		// first open and reused after that.
		mListView = new ListView( context );
		mListView.setScrollbarFadingEnabled( true );
		mListView.setCacheColorHint( 0 );
		mListView.setSelector( R.drawable.wellebex_selector_common );
		mListView.setFadingEdgeLength( 0 );
		mListView.setOnItemClickListener( new OnItemClickEffectiveListener()
		{
			// Packer runtime hook
			static
			{
				fixHelper.fixfunc( new int[]{ 627, 1 } );
				if ( Build.VERSION.SDK_INT <= 0 )
				{
					Exists2.class.toString();
				}
			}
			
			/**
			 * Closes the list, shows the picked row as the title and passes the pick on.
			 */
			@Override
			public void onItemClickEffective( AdapterView<?> parent, View view, int position, long id )
			{
				// Dismissing first lets the dismiss listener reset the title arrow before the
				// caller's listener runs.
				dismissPopupWindow();
				Object item = parent.getItemAtPosition( position );
				if ( item != null )
				{
					// Rows are shown through toString, which matches what an ArrayAdapter displays
					// for String items.
					targetView.setText( item.toString() );
				}
				if ( itemClickListener != null )
				{
					itemClickListener.onItemClick( parent, view, position, id );
				}
			}
		} );
		radius = context.getResources().getDimensionPixelSize( R.dimen.wellebex_dimen_large_corners );
		padding = context.getResources().getDimensionPixelSize( R.dimen.wellebex_dimen_small_spacing );
		// Starts with the down arrow, and the padding keeps it apart from the title text.
		targetView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.wellebex_hosnavi_titledown, 0 );
		targetView.setCompoundDrawablePadding( padding );
		targetView.setOnClickListener( new OnClickEffectiveListener()
		{
			// Packer runtime hook
			static
			{
				fixHelper.fixfunc( new int[]{ 718, 1 } );
				if ( Build.VERSION.SDK_INT <= 0 )
				{
					Exists2.class.toString();
				}
			}
			
			/**
			 * The title toggles the list.
			 */
			@Override
			public void onClickEffective( View v )
			{
				// The open state is read from the popup itself, so a close caused by an outside
				// touch is also seen here.
				if ( popupWindow != null && popupWindow.isShowing() )
				{
					dismissPopupWindow();
				}
				else
				{
					initPopupWindow();
				}
			}
		} );
	}
	
	public void setAdapter( ArrayAdapter<String> adapter )
	{
		if ( mListView != null )
		{
			mListView.setAdapter( adapter );
		}
	}
	
	public void attach( @NonNull final View rootParent )
	{
		this.attachView = rootParent;
	}
	
	private void initPopupWindow()
	{
		if ( popupWindow == null )
		{
			// Built only once; the list height below is fixed from whatever the adapter holds at
			// this first build.
			popupWindow = new PopupWindow( context );
			popupWindow.setWidth( PixValue.width() );
			popupWindow.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
			// A non-null background is set so the window can take outside touches and close on
			// them.
			popupWindow.setBackgroundDrawable( new ColorDrawable() );
			popupWindow.setFocusable( true );
			popupWindow.setOutsideTouchable( true );
			CardView cardContainer = new CardView( context );
			cardContainer.setCardBackgroundColor( Color.WHITE );
			cardContainer.setCardElevation( context.getResources().getDimensionPixelSize( R.dimen.wellebex_dimen_huge_divide ) );
			cardContainer.setRadius( radius );
			cardContainer.setUseCompatPadding( true );
			// The list takes the full screen width and the height from getListViewHeight, which
			// measures the rows one by one.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( PixValue.width(), getListViewHeight() );
			cardContainer.addView( mListView, lp );
			popupWindow.setContentView( cardContainer );
			popupWindow.setOnDismissListener( new PopupWindow.OnDismissListener()
			{
				// Packer runtime hook
				static
				{
					fixHelper.fixfunc( new int[]{ 681, 1 } );
					if ( Build.VERSION.SDK_INT <= 0 )
					{
						Exists2.class.toString();
					}
				}
				
				/**
				 * The arrow points down again once the list is closed.
				 */
				@Override
				public void onDismiss()
				{
					CustomHosNaviBuildView.this.targetView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.wellebex_hosnavi_titledown, 0 );
					CustomHosNaviBuildView.this.targetView.setCompoundDrawablePadding( padding );
				}
			} );
		}
		if ( !popupWindow.isShowing() )
		{
			// Shown shifted left and up by radius pixels from the anchor's lower-left corner, and
			// the arrow flips to up while the list is open.
			popupWindow.showAsDropDown( attachView, -radius, -radius );
			targetView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.wellebex_hosnavi_titleup, 0 );
			targetView.setCompoundDrawablePadding( padding );
		}
	}
	
	private void dismissPopupWindow()
	{
		if ( popupWindow != null && popupWindow.isShowing() )
		{
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Sum of item and divider heights, capped at half the screen height.
	 */
	private int getListViewHeight()
	{
		ListAdapter listAdapter = mListView.getAdapter();
		int totalHeight;
		if ( listAdapter == null )
		{
			totalHeight = 0;
		}
		else
		{
			int itemsHeight = 0;
			for ( int i = 0; i < listAdapter.getCount(); i++ )
			{
				View listItem = listAdapter.getView( i, null, mListView );
				// measure(0, 0) means UNSPECIFIED in both directions, so each row reports its
				// natural height.
				listItem.measure( 0, 0 );
				itemsHeight += listItem.getMeasuredHeight();
			}
			// One row still adds one divider height, while n rows add n-1. Example: 3 rows of 48
			// px with 1 px dividers give 144 + 2 = 146.
			if ( listAdapter.getCount() == 1 )
			{
				totalHeight = itemsHeight + mListView.getDividerHeight();
			}
			else
			{
				totalHeight = itemsHeight + mListView.getDividerHeight() * ( listAdapter.getCount() - 1 );
			}
			int windowH = getWindowHeight();
			// Example: on a 1920 px tall display the cap is 960, so 30 rows of 48 px (1440 plus
			// dividers) are cut to 960 and the list scrolls.
			if ( totalHeight > windowH / 2 )
			{
				totalHeight = windowH / 2;
			}
		}
		return totalHeight;
	}
	
	private int getWindowHeight()
	{
		// Read from the system resources, so this needs no Context.
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
	
	private View attachView;
	private Context context;
	private ListView mListView;
	private PopupWindow popupWindow = null;
	private TextView targetView;
	private int padding;
	private int radius;
}
