/*
 * Shows one picture at a time from a fixed list of thirty drawable resources, starting at a random
 * position and stepping forward or back with wrap-around. Each step updates the title, the shown
 * image, and the shared fields holding its bitmap and file name. The options menu reads those
 * fields to save the picture as a JPEG on external storage, share that saved file, or set the
 * resource as wallpaper. A banner ad is added to its own layout, and once one arrives the button
 * row is padded by the banner's height.
 */
package com.welridor.wedding.favor.ideas.d1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class WeddingFavorIdeasGallery4 extends Activity {
	private ImageView imgGal;
	private Button btnNext, btnPrev;
	/**
	 * Resource ids are kept as decimal strings, and every use parses them back with
	 * Integer.parseInt before passing them to setImageResource or setResource; the array order is
	 * the gallery order.
	 */
	private String imgArray [] = {
			""+R.drawable.z0,
			""+R.drawable.z1,
			""+R.drawable.z2,
			""+R.drawable.z3,
			""+R.drawable.z4,
			""+R.drawable.z5,
			""+R.drawable.z6,
			""+R.drawable.z7,
			""+R.drawable.z8,
			""+R.drawable.z9,
			""+R.drawable.z10,
			""+R.drawable.z11,
			""+R.drawable.z12,
			""+R.drawable.z13,
			""+R.drawable.z14,
			""+R.drawable.z15,
			""+R.drawable.z16,
			""+R.drawable.z17,
			""+R.drawable.z18,
			""+R.drawable.z19,
			""+R.drawable.z20,
			""+R.drawable.z21,
			""+R.drawable.z22,
			""+R.drawable.z23,
			""+R.drawable.z24,
			""+R.drawable.z25,
			""+R.drawable.z26,
			""+R.drawable.z27,
			""+R.drawable.z28,
			""+R.drawable.z29
	};
	
	/**
	 * Zero-based index into imgArray of the picture on screen, always kept within 0 to
	 * imgArray.length - 1.
	 */
	private int intCounter = 0;
	/**
	 * One-based position for the title; the button handlers move it in step with intCounter, so
	 * index 29 shows as 30/30.
	 */
	private int intCount = 1;
	 /**
	  * Bitmap of the current picture, refreshed on every change so a save writes what is on
	  * screen.
	  */
	 private Bitmap bm;
	 private String extStorageDirectory;
	 /**
	  * Name used for saving and sharing, built from the index, so index 7 gives
	  * wedding_favor_ideas1_4_7.jpg.
	  */
	 private String curName = "";
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wedding_favor_gallery);
		
		imgGal = (ImageView)findViewById(R.id.img_wedding_favors1);
		btnNext = (Button)findViewById(R.id.btn_next1);
		btnPrev = (Button)findViewById(R.id.btn_prev1);
		
		Random ran = new Random();
		// nextInt(length) returns 0 to 29 inclusive, so any entry can be shown first.
		intCounter = ran.nextInt(imgArray.length); 
		intCount = intCounter + 1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		// Save folder under the external storage root; saveToSDCard creates it with mkdirs on
		// first use.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/wedding_favors";
		// Read straight after setImageResource; the cast holds only while the resource's drawable
		// is a BitmapDrawable, and any other drawable type would throw ClassCastException here.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		curName = "wedding_favor_ideas1_4_"+ intCounter + ".jpg" ;
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
        // Declared final so the pre-draw listener inside the ad callback can pad it.
        final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
        layout.addView(adView);
        
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        // Only onReceiveAd acts; the other callbacks ignore their events.
        adView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
				
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				
			}

			@Override
			public void onReceiveAd(Ad arg0) {
				 ViewTreeObserver obs = adView.getViewTreeObserver();
                 // The listener removes itself after its first pre-draw, so each ad leaves none
                 // behind.
                 obs.addOnPreDrawListener(
                         new ViewTreeObserver.OnPreDrawListener() {
                             @Override
                             public boolean onPreDraw() {
                            	 // Keep the buttons above the banner once it is laid out
                            	 layoutButton.setPadding(0, 0, 0, adView.getHeight());
                            	 adView.getViewTreeObserver().removeOnPreDrawListener(this);
                                 return true;
                             }
                   });
				
			}
        	
        });
        
        
		
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From the last index this wraps to 0, so 29 becomes 0.
				if(intCounter < imgArray.length - 1){
					intCounter++;
					
				}else{
					intCounter = 0;
				}
				
				// The title position wraps from 30 back to 1 at the same click as the index wraps.
				if(intCount < imgArray.length){
					intCount++;
				}else{
					intCount = 1;
				}
				setTitle("Wedding Favor Ideas Gallery 4 - ("+ intCount +"/" + imgArray.length + ")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "wedding_favor_ideas1_4_"+ intCounter + ".jpg" ;
				
				
			}
			
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From index 0 this wraps to the last index, 29, and the title position below
				// wraps from 1 to 30 with it.
				if(intCounter <= 0){
					intCounter = imgArray.length - 1;
				}else{
					intCounter--;
				}
				
				if(intCount <= 1){
					intCount = imgArray.length;
				}else{
					intCount--;
				}
				setTitle("Wedding Favor Ideas Gallery 4 - ("+ intCount +"/" + imgArray.length + ")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				
				curName = "wedding_favor_ideas1_4_"+ intCounter + ".jpg" ;
			}
			
		});
		
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the activity's own teardown so it releases its
		// resources.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wedding_favor_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {			
		// Sharing saves first so a file exists at the path the share intent points to.
		case R.id.menu_share: doShare(extStorageDirectory, curName);
			break;
		// The wallpaper is set from the resource id itself, not from the cached bitmap.
		case R.id.menu_set: setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_save: saveToSDCard(extStorageDirectory, curName);
			break;
		case R.id.menu_exit: doExit();
			break;
		default:
			break;
		
		}
		
		
		// Returns true for every item, unknown ids included.
		return true;
	}
	
	/**
	 * Creates the folder if absent, writes bm as a JPEG at quality 100, and reports the path in a
	 * toast. A false result from compress is turned into an IOException so it reaches the same
	 * toast as a failure to open the file.
	 */
	private void saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);    
		myDir.mkdirs();        
		
		File file = new File (myDir, strFileName);
		try{
		    OutputStream outStream = new FileOutputStream(file);
		    try{
		        if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)){
		            throw new IOException("Could not write " + file);
		        }
		        outStream.flush();
		    }finally{
		        // Runs in finally so the stream is closed whether or not compress succeeded.
		        outStream.close();
		    }
		    Toast.makeText(WeddingFavorIdeasGallery4.this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
			Toast.makeText(WeddingFavorIdeasGallery4.this, fnfe.toString(), Toast.LENGTH_LONG).show();
		}catch (IOException ioe){
			ioe.printStackTrace();
			Toast.makeText(WeddingFavorIdeasGallery4.this, ioe.toString(), Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * setResource decodes the drawable by id; an IOException is shown to the user as a toast
	 * rather than propagated.
	 */
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setResource(resID);
			Toast.makeText(WeddingFavorIdeasGallery4.this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(WeddingFavorIdeasGallery4.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * saveToSDCard catches its own I/O errors, so the chooser still opens after a failed save; the
	 * outer catch covers exceptions from building or starting the chooser.
	 */
	private void doShare(String strPath, String strFileName){
		try{
			saveToSDCard(strPath, strFileName);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Wedding Favor Ideas:" +
					"get more weddin favor ideas pictures at: " +
					"https://play.google.com/store/apps/details?id=com.example.weddingfavors");
			// Points at the same folder and name the save just used, as a file URI.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath+"/"+strFileName));
			startActivity(Intent.createChooser(share, "Share Wedding Favor Ideas"));
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(WeddingFavorIdeasGallery4.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Item index picks the action: 0 opens a publisher search in the store, 1 opens this app's
	 * store page, and 2 or any other value only finishes; the store choices also finish after
	 * launching.
	 */
	private void doExit(){
		 CharSequence[] items = {"More Apps", "Rate This App.", "Exit"};
		   AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);

		   exitBuilder.setTitle("Exit");
		   // Being cancelable lets the back key dismiss the dialog without finishing the activity.
		   exitBuilder.setCancelable(true);
		   exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int item) {
		            switch (item) {
		            case 0:
		            	Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
                		startActivity(intentMore);
                		finish();
				        break;
					case 1:
						Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.weddingfavors"));
						startActivity(intent);
						finish();
				        break;
					case 2:
						finish();
						break;
						
					default:
				        finish();
				        break;	
		            }
		         }
		      });
		      exitBuilder.show(); 
	}
}
