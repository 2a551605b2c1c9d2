/*
 * Shows a property description screen with four image buttons that act as mutually exclusive tabs
 * for overview, video, photo and location. Each click handler sets its own flag and swaps its
 * button to the highlighted drawable. It then resets whichever other button was flagged to its
 * grey drawable and switches which of the text views and the image pager are visible. The pager is
 * fed by an inner adapter holding three drawable resources. The options menu opens a notification
 * list when a network is connected and otherwise shows an alert through showAlertDialog; it also
 * offers sharing a link and opening an about screen.
 */
package com.calvilor.gujmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Propertydes extends Activity {
	ViewPager viewPager;
	Customswipeadapter adapter;
	ImageButton buttonoverview,buttonvideo,buttonphoto,buttonlocation;
	TextView textviewdesc,textv1,textv2,textv3;
	/**
	 * The four flags record which tab is highlighted. After any click exactly one of them is true,
	 * and each handler reads the others to know which button to return to its grey drawable.
	 */
	Boolean isOnePressed = false;
	Boolean isSecondPressed = false;
	Boolean isThirdPressed = false;
	Boolean isFourthPressed = false;
	ImageView image;
	ImageLoader imgLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propertydes);
		
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		// A local ImagePagerAdapter backs the pager, and the pager asks it for page views as they
		// are needed.
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		 viewPager.setAdapter(adapter);
		 
		 buttonoverview =(ImageButton)findViewById(R.id.buttonoverview);
		 buttonvideo =(ImageButton)findViewById(R.id.buttonvideo);
		 buttonphoto =(ImageButton)findViewById(R.id.buttonphoto);
		 buttonlocation =(ImageButton)findViewById(R.id.buttonlocation);
		 textv1 =(TextView)findViewById(R.id.textv1);
		 textv2 =(TextView)findViewById(R.id.textv2);
		 textv3 =(TextView)findViewById(R.id.textv3);
		
		 textviewdesc  = (TextView)findViewById(R.id.textviewdesc);

		 
		 // The overview content starts visible, which matches the overview tab being highlighted
		 // just below.
		 textv1.setVisibility(View.VISIBLE);
		 textv2.setVisibility(View.VISIBLE);
		 textv3.setVisibility(View.VISIBLE);
		 
		 textviewdesc.setVisibility(View.VISIBLE);
		 
		 
		
		 // Marks overview as the starting tab. The other flags all start false, so none of the
		 // reset branches below fires on a fresh activity.
		 isOnePressed = true;
		 buttonoverview.setBackgroundResource(R.drawable.overviewo);
			if(isSecondPressed) {
				buttonvideo.setBackgroundResource(R.drawable.vediobw);
				isSecondPressed = false;
			}
			
			
			if(isThirdPressed) {
				buttonphoto.setBackgroundResource(R.drawable.photosbw);
				isThirdPressed = false;
			}
			
			
			if(isFourthPressed) {
				buttonlocation.setBackgroundResource(R.drawable.locationbw);
				isFourthPressed = false;
			}
			
		  
			// Overview tab: shows the three text views and the description, and hides the pager.
			buttonoverview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Pressing a tab that is already highlighted only reapplies its own drawable,
					// because only the other tabs' flags are checked.
					isOnePressed = true;
					buttonoverview.setBackgroundResource(R.drawable.overviewo);
					if(isSecondPressed) {
						buttonvideo.setBackgroundResource(R.drawable.vediobw);
						isSecondPressed = false;
					}
					
					
					if(isThirdPressed) {
						buttonphoto.setBackgroundResource(R.drawable.photosbw);
						isThirdPressed = false;
					}
					
					
					if(isFourthPressed) {
						buttonlocation.setBackgroundResource(R.drawable.locationbw);
						isFourthPressed = false;
					}
					
					
					
					 textv1.setVisibility(View.VISIBLE);
					 textv2.setVisibility(View.VISIBLE);
					 textv3.setVisibility(View.VISIBLE);
					 
					 textviewdesc.setVisibility(View.VISIBLE);
					 viewPager.setVisibility(View.INVISIBLE);
					 
					
				}
			});
			
			
			// Video tab: hides every text view and the pager, so none of the views managed here
			// stays visible.
			buttonvideo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					isSecondPressed = true;
					buttonvideo.setBackgroundResource(R.drawable.vedioo);
					
					if(isOnePressed) {
						buttonoverview.setBackgroundResource(R.drawable.overviewbw);
						isOnePressed = false;
					}
					
					if(isThirdPressed) {
						buttonphoto.setBackgroundResource(R.drawable.photosbw);
						isThirdPressed = false;
					}
					
					
					if(isFourthPressed) {
						buttonlocation.setBackgroundResource(R.drawable.locationbw);
						isFourthPressed = false;
					}
					
					textv1.setVisibility(View.INVISIBLE);
					 textv2.setVisibility(View.INVISIBLE);
					 textv3.setVisibility(View.INVISIBLE);
					 
					 textviewdesc.setVisibility(View.INVISIBLE);
					
					 viewPager.setVisibility(View.INVISIBLE);
				}
			});
			
			
			// Photo tab: this is the only handler that makes the pager visible, and it hides all
			// the text.
			buttonphoto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					 isThirdPressed = true;
					buttonphoto.setBackgroundResource(R.drawable.photoso);
					
					if(isOnePressed) {
						buttonoverview.setBackgroundResource(R.drawable.overviewbw);
						isOnePressed = false;
					}
					
					if(isSecondPressed) {
						buttonvideo.setBackgroundResource(R.drawable.vediobw);
						isSecondPressed = false;
					}
					
					if(isFourthPressed) {
						buttonlocation.setBackgroundResource(R.drawable.locationbw);
						isFourthPressed = false;
					}
					
					
					
					 textv1.setVisibility(View.INVISIBLE);
					 textv2.setVisibility(View.INVISIBLE);
					 textv3.setVisibility(View.INVISIBLE);
					 
					 textviewdesc.setVisibility(View.INVISIBLE);
					 
					 viewPager.setVisibility(View.VISIBLE);
					 
					 
					 
				}
			});
			
			
			// Location tab: like video, it hides all text views and the pager.
			buttonlocation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					isFourthPressed = true;
					buttonlocation.setBackgroundResource(R.drawable.locationo);
					
					if(isOnePressed) {
						buttonoverview.setBackgroundResource(R.drawable.overviewbw);
						isOnePressed = false;
					}
					
					if(isSecondPressed) {
						buttonvideo.setBackgroundResource(R.drawable.vediobw);
						isSecondPressed = false;
					}
					
					if(isThirdPressed) {
						buttonphoto.setBackgroundResource(R.drawable.photosbw);
						isThirdPressed = false;
					}
					
					
					
					 textv1.setVisibility(View.INVISIBLE);
					 textv2.setVisibility(View.INVISIBLE);
					 textv3.setVisibility(View.INVISIBLE);
					 
					 textviewdesc.setVisibility(View.INVISIBLE);
					 viewPager.setVisibility(View.INVISIBLE);
					
				}
			});
			 
			ImageView view1 = (ImageView) findViewById(R.id.imageView1);
			imgLoader = new ImageLoader(getApplicationContext());
			
		
	}

	
	 public static final int DELAY = 5000;
	    private Handler mHandler;
	    /**
	     * These fields are static, so every instance of this activity shares them. NUM_PAGES is
	     * filled in by instantiateItem.
	     */
	    private static int currentPage = 0;
	    private static int NUM_PAGES = 0;
	   
	        private class ImagePagerAdapter extends PagerAdapter {

	            /**
	             * The order of this array is the page order, and its length of three is the page
	             * count.
	             */
	            private int[] mImages = new int[]{
	                    R.drawable.swipeone,
	                    R.drawable.swipetwo,
	                    R.drawable.swipethree,
	            };

	            @Override
	            public int getCount() {
	                return mImages.length;
	            }

	            @Override
	            public boolean isViewFromObject(View view, Object object) {
	                // Pages are keyed by the ImageView itself, because instantiateItem returns the
	                // same view it adds.
	                return view == ((ImageView) object);
	            }

	            @Override
	            public Object instantiateItem(ViewGroup container, int position) {
	                Context context = Propertydes.this;
	                ImageView imageView = new ImageView(context);
	                // The padding comes from a dimension resource and is converted to whole pixels
	                // for this device.
	                int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
	                imageView.setPadding(padding, padding, padding, padding);
	                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	                // Writes the static page count again, as 3, every time a page is built.
	                NUM_PAGES = mImages.length;
	                imageView.setImageResource(mImages[position]);
	                ((ViewPager) container).addView(imageView, 0);
	                return imageView;
	            }

	            /**
	             * Removes exactly the ImageView that instantiateItem returned for that position,
	             * so pages the pager drops leave the view tree.
	             */
	            @Override
	            public void destroyItem(ViewGroup container, int position, Object object) {
	                ((ViewPager) container).removeView((ImageView) object);
	            }
	        }
	    
	
	    /**
	     * Builds and shows a one-button alert. A status of true picks the success icon and false
	     * picks the fail icon; a null status would throw when it is unboxed.
	     */
	    public void showAlertDialog(Context context, String title, String message, Boolean status) {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setIcon((status) ? R.drawable.success: R.drawable.fail);
			
			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						// The listener is empty; the dialog still closes because alert dialog
						// buttons dismiss it by default.
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					
			alertDialog.show();
		}
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Returning true makes the inflated menu show.
			getMenuInflater().inflate(R.menu.propertydes, menu);
			return true;
		}

	    @Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Handle item selection
			switch (item.getItemId()) {

			case R.id.notification:

				// Open the notification list only when a network connection is available
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when no network is active, so the null check
				// must come before isConnected.
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {

					Intent i = new Intent(Propertydes.this, Notification_list.class);
					startActivity(i);
				}

				else {
					// Passing false selects the fail icon.
					showAlertDialog(Propertydes.this, "No Internet Connection",
							"Your device doesn't have mobile internet", false);
				}

				// Returns true in both branches to mark the item as handled.
				return true;

			case R.id.share:

				// A plain-text send intent, wrapped in a chooser so the user picks which app
				// receives it.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);

				sharingIntent.setType("text/plain");
				// With this flag, the chosen share activity is cleared from the task when the task
				// is reset, so coming back to the app lands on this screen.
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Any Ror, Any Map, GUj Map, Area Calculator");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.calvilor.gujmap");
				startActivity(Intent.createChooser(sharingIntent, "Share link!"));
				return true;

			case R.id.developer:

				// Opens the about screen with no extras.
				Intent i = new Intent(Propertydes.this, About_developer.class);
				startActivity(i);
				return true;

			
			default:
				// Items not handled here go to the base class.
				return super.onOptionsItemSelected(item);
			}
		}

}
