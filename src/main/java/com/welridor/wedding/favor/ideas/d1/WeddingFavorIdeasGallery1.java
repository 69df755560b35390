/*
 * Shows the thirty drawables in imgArray one at a time, starting at a random index. Next and Prev
 * buttons wrap around at both ends, an ad banner sits below the image, and an options menu can set
 * the wallpaper, save, share or exit. The button handlers keep intCounter, intCount, bm and
 * curName in step with the image on screen. The menu actions read those fields, so they always act
 * on the current image. Sharing first saves the current bitmap as a JPEG under the external
 * storage folder and then sends a file URI to it.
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
import android.view.MenuInflater;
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

public class WeddingFavorIdeasGallery1 extends Activity {
	private ImageView imgGal;
	private Bitmap bm;
	/**
	 * Resource ids are stored as decimal strings and turned back into ints with Integer.parseInt
	 * wherever an image is shown or set as the wallpaper.
	 */
	private String[] imgArray = {""+R.drawable.w0,""+R.drawable.w1,""+R.drawable.w2,""+R.drawable.w3,""+R.drawable.w4,""+R.drawable.w5,""+R.drawable.w6,""+R.drawable.w7,""+R.drawable.w8,""+R.drawable.w9,
			""+R.drawable.w10,""+R.drawable.w11,""+R.drawable.w12,""+R.drawable.w13,""+R.drawable.w14,""+R.drawable.w15,""+R.drawable.w16,""+R.drawable.w17,""+R.drawable.w18,""+R.drawable.w19,""+R.drawable.w20,""+R.drawable.w21,
			""+R.drawable.w22,""+R.drawable.w23,""+R.drawable.w24,""+R.drawable.w25,""+R.drawable.w26,""+R.drawable.w27,""+R.drawable.w28,""+R.drawable.w29};
	/**
	 * Zero-based index into imgArray of the image on screen, kept within 0 to length-1.
	 */
	private int intCounter = 0;
	/**
	 * One-based position shown in the title. It stays equal to intCounter+1 because both counters
	 * wrap at the same presses.
	 */
	private int intCount = 1;
	private Button btnNext;
	private Button btnPrev;
	private String extStorageDirectory;
	/**
	 * File name used for saving and sharing, built from intCounter. For example, index 7 gives
	 * "wedding_favor_ideas1_1_7.jpg", so saving the same image again writes to the same file.
	 */
	private String curName="";
	private AdView adView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wedding_favor_gallery);
		
		imgGal = (ImageView)findViewById(R.id.img_wedding_favors1);
		
		btnNext = (Button)findViewById(R.id.btn_next1);
		btnPrev = (Button)findViewById(R.id.btn_prev1);
		
		Random ran = new Random();
		// nextInt(30) returns 0 to 29, so any image can be shown first.
		intCounter = ran.nextInt(imgArray.length);
		intCount = intCounter + 1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/wedding_favors";
		// The cast requires the drawable to be a bitmap. bm is what saveToSDCard compresses to
		// disk.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		curName = "wedding_favor_ideas1_1_" + intCounter + ".jpg";
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_ads1);
		// Declared final so the pre-draw listener inside the ad callback can pad this layout.
		final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
        layout.addView(adView);
        
		AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);      
        // Only onReceiveAd does anything. If no ad arrives, the button layout keeps no extra
        // bottom padding.
        adView.setAdListener(new AdListener() {
    		public void onDismissScreen(Ad arg0) {
				
			}    		
    		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}
    		public void onLeaveApplication(Ad arg0) {
				
			}    		
    		public void onPresentScreen(Ad arg0) {
				
			}
    		public void onReceiveAd(Ad arg0) {
    	        // keep the buttons above the banner once it has a height
    	        ViewTreeObserver obs = adView.getViewTreeObserver();
    	        obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
    				@Override
    				public boolean onPreDraw() {
    					// The padding is set to the banner's height on the first pre-draw after
    					// each ad, then the listener goes; returning true lets the draw go ahead.
    					layoutButton.setPadding(0, 0, 0, adView.getHeight());
    					adView.getViewTreeObserver().removeOnPreDrawListener(this);
    					return true;
    				}
    	        });
    		}
    	});
		
		btnNext.setOnClickListener(new Button.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Moves from the last index, 29, back to 0, while intCount moves from 30 back to
				// 1.
				if (intCounter < imgArray.length - 1){
					intCounter = intCounter + 1;
				}else{
					intCounter = 0;
				}
				
				if (intCount < imgArray.length){
					intCount = intCount + 1;
				}else{
					intCount = 1;
				}
				// When intCounter is 7, the title reads "(8/30)".
				setTitle("Wedding Favor Ideas Gallery 1 - (" + intCount + "/" + imgArray.length + ")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// bm and curName are refreshed so that later menu actions use the image now on
				// screen.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "wedding_favor_ideas1_1_" + intCounter + ".jpg";
			}
		});
		
		btnPrev.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Going back from index 0 wraps to 29, and intCount wraps from 1 to 30.
				if (intCounter <= 0){
					intCounter = imgArray.length - 1;
				}else{
					intCounter = intCounter - 1;
				}
				
				if (intCount <= 1){
					intCount = imgArray.length;
				}else{
					intCount = intCount - 1;
				}
				setTitle("Wedding Favor Ideas Gallery 1 - (" + intCount + "/" + imgArray.length + ")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "wedding_favor_ideas1_1_" + intCounter + ".jpg";
			}
		});	
	}
	
	@Override
	public void onDestroy() {
		// Releases the banner before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.wedding_favor_menu,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_set:
			// The wallpaper is set from the current resource id, not from bm.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory,curName);
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory,curName);
			break;
		case R.id.menu_exit:
			doExit();
			break;
		}
		// Returns true for every item, including items that match no case.
		return true;
	}
	
	private void saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);
		// If the folder cannot be created, opening the stream below throws FileNotFoundException,
		// which is reported in a toast.
		myDir.mkdirs();
		File file = new File(myDir, strFileName);
		try {
			OutputStream outStream = new FileOutputStream(file);
			try {
				// Quality 100 is the highest JPEG setting. A false result from compress is turned
				// into an IOException so that it reaches the same error toast as other write
				// failures.
				if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
					throw new IOException("Could not write " + file);
				}
				outStream.flush();
			} finally {
				// The finally block closes the stream even when compress fails or throws.
				outStream.close();
			}
			// The message is built from the fields rather than the parameters. Every caller here
			// passes those same fields, so the path shown matches the file written.
			Toast.makeText(this, "Saved to " + extStorageDirectory + "/" + curName, Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {	
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();			
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void setWallpaper(int resID){	
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try{
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		}
		catch(IOException e){
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doShare(String strPath,String strFileName){
		try{
			// saveToSDCard reports its own errors in a toast and does not throw them, so the
			// chooser is started whatever the result of the save.
			saveToSDCard(strPath, strFileName);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Wedding Favor Ideas:get more weddin favor ideas pictures at: https://play.google.com/store/apps/details?id=com.exampleapps.wedding.favor.ideas.d1");
			// The URI points to the file just written, made from the folder path plus the file
			// name.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + strPath + "/" + strFileName));
        	// The chooser lets the user pick which app receives the image.
        	startActivity(Intent.createChooser(share, "Share Wedding Favor Ideas"));
		}catch (Exception e){
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}		
	}
	
	private void doExit(){
		// The item indexes 0 to 2 match the cases in the click handler below.
		CharSequence[] items = {"More Apps", "Rate This App.", "Exit"};
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Because the dialog is cancelable, the back key closes it without a choice and leaves
		// this screen open.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch(which){
				case 0:
					Intent intentMore = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExampleApps"));
		        	startActivity(intentMore);					
					// After the store page is started, finish also closes this gallery screen.
					finish();
					break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.exampleapps.wedding.favor.ideas.d1"));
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
