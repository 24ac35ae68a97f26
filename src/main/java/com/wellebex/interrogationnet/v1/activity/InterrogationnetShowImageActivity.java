/*
 * Shows a swipeable, full-screen gallery of local image paths received in the launching Intent,
 * and lets the user delete the image on screen. initLayout reads the list and start index, adds
 * the delete menu only when the list is non-empty, and binds a ViewPagerAdapter that inflates one
 * PhotoView page per path. Page changes and deletions both update currentImageIndex and the
 * "n/total" title. Deletions change imageUrls in place and set isChange, and finish() then hands
 * the remaining list back under the same extra key it was read from.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.ui.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InterrogationnetShowImageActivity extends WellebexBaseActivity implements ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener{
	@InjectView
	private ViewPager viewPager;
	
	//传递过来的图片路径列表
	private ArrayList<String> imageUrls;
	
	//传递过来的需要展现的图片角标
	private int currentImageIndex;
	
	//ViewPager的适配器
	private ViewPagerAdapter adapter;
	
	@InjectView
	private Toolbar wellebexToolBar;
	/**
	 * Set by the first deletion. Only then does finish() set a result, so leaving without deleting
	 * returns no list to the caller.
	 */
	private boolean isChange;
	
	/**
	 * Missing extras leave imageUrls null and the index at 0, and getCount then reports no pages.
	 */
	private void getIntentData(){
		Intent intent = getIntent();
		if(intent!=null){
			this.imageUrls = intent.getStringArrayListExtra("onlinechatPicUrl");
			this.currentImageIndex = intent.getIntExtra("imageIndex", 0);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_interrogationnet_show_images_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		getIntentData();
		
		//传过来的URL为0时，则不显示TOOBAR的删除按钮
		if(!Handler_Verify.isListTNull(this.imageUrls)){
			wellebexToolBar.inflateMenu(R.menu.wellebex_menu_delete);
			wellebexToolBar.setOnMenuItemClickListener(this);
			setHintTitle(currentImageIndex);
		}
		
		adapter = new ViewPagerAdapter(this, imageUrls);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentImageIndex);
		viewPager.setOnPageChangeListener(this);
	}

	
	//生成显示图片的控件
	public class ViewPagerAdapter extends PagerAdapter {
		private final LayoutInflater inflater;
		private final List<String> imageUrl;

		public ViewPagerAdapter(Context context, List<String> imageUrl) {
			this.imageUrl = imageUrl;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        View view = getView(position);
	        container.removeView(view);
	        container.addView(view);
	        return view;
	    }
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
			// so a deleted image's page does not stay on screen.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// Reads the activity's list, which is the same object passed to the constructor, so
			// removals made in onMenuItemClick are counted.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(imageUrls!=null){
				View view = (View)object;
				container.removeView(view);
			}
		}

		public View getView(int position) {
			View container = inflater.inflate(R.layout.wellebex_interrogationnet_imageshower_a1, null);
			PhotoView imageView = (PhotoView)container.findViewById(R.id.chatPicView);
			ImageLoader.getInstance().displayImage(String.format("file:///%s", imageUrl.get(position)), imageView);
			return container;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		this.currentImageIndex = position;
		setHintTitle(position);
	}
	
	private void setHintTitle(int index){
		// The title is one-based: index 0 of 5 images shows 1/5.
		setTitle(String.format("%d/%d", index+1, this.imageUrls.size()));
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	//删除当前图片；返回时将删除后的图片列表回传给调用此页面的类
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// size is taken before the removal, so the last-item check compares against the old
		// length. Example: with 3 images, deleting index 2 leaves 2 and moves the index to 1,
		// while deleting index 0 keeps index 0, which now shows the former second image.
		int size = this.imageUrls.size();
		if(this.currentImageIndex >= 0 && size > this.currentImageIndex){
			isChange = true;
			this.imageUrls.remove(this.currentImageIndex);
			if(size>1 && (size-1)==this.currentImageIndex){
				this.currentImageIndex--;
			}
			// Deleting the only image closes the screen; isChange is already true, so the caller
			// gets back an empty list.
			if(this.imageUrls.size()==0){
				finish();
			}else{
				adapter.notifyDataSetChanged();
				viewPager.setCurrentItem(this.currentImageIndex);
				setHintTitle(this.currentImageIndex);
			}
		}
		return false;
	}
	
	@Override
	public void finish() {
		if(isChange){
			Intent intent = new Intent();
			intent.putStringArrayListExtra("onlinechatPicUrl", imageUrls);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
}
