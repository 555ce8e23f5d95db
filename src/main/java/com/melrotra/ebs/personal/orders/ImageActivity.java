/*
 * Displays a swipeable series of images from a comma-separated list passed under
 * FirmOrderActivity.TOIMAGEACTIVITY, with a "current/total" page label. initData checks and splits
 * the list, then hands it to ImagePagerAdapter, which builds one ImageFragment per URL. An
 * optional start index comes from TOIMAGEACTIVITYTAG. The screen closes itself when the list is
 * missing or shorter than two characters.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.personal.orders.photoview.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity
{
	private MyViewPager vPager;
	private TextView txtPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image);
		initView();
		initData();
	}

	public void initView()
	{
		vPager = (MyViewPager) findViewById(R.id.image_vPager);
		txtPage = (TextView) findViewById(R.id.image_txtPage);
	}

	public void initData()
	{
		if (!getIntent().hasExtra(FirmOrderActivity.TOIMAGEACTIVITY))
		{
			finish();
		}
		else
		{
			String flag = getIntent().getStringExtra(FirmOrderActivity.TOIMAGEACTIVITY);
			// A null value or one under two characters finishes the activity, and no pager is set
			// up.
			if (flag == null || flag.length() < 2)
			{
				finish();
			}
			else
			{
				// split drops trailing empty strings and the loop also skips entries of one
				// character or less, so "a.jpg,b.jpg," yields two items and the label "1/2".
				final String[] msgs = flag.split(",");
				if (msgs != null && msgs.length > 0)
				{
					datas = new ArrayList<String>();
					for (String item : msgs)
					{
						if (item != null && item.length() > 1)
						{
							datas.add(item);
						}
					}
					txtPage.setText("1/" + datas.size());
					vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
					{

						@Override
						public void onPageSelected(int position)
						{
							// Pages are zero-based, so the label adds one: position 0 shows "1/N".
							txtPage.setText((position + 1) + "/" + datas.size());
						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
						{
						}

						@Override
						public void onPageScrollStateChanged(int state)
						{
						}
					});
					vPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), datas));
					int position = getIntent().getIntExtra(FirmOrderActivity.TOIMAGEACTIVITYTAG, 0);
					// Index 0 is already the pager's first page, so only larger values move it.
					if (position > 0)
					{
						vPager.setCurrentItem(position);
					}
				}
			}
		}
	}

	/**
	 * Off-screen fragments are destroyed and only their saved state is kept, so memory stays
	 * bounded as the user swipes through many images.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter
	{
		public List<String> items;

		public ImagePagerAdapter(FragmentManager fm, List<String> items)
		{
			super(fm);
			this.items = items;
		}

		@Override
		public int getCount()
		{
			// A null list counts as zero pages.
			return items == null ? 0 : items.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			String url = items.get(position);
			return ImageFragment.newInstance(url);
		}
	}

	/**
	 * Filled in initData and read by the page listener for the total count.
	 */
	private List<String> datas;
}
