/*
 * Shows thirty bundled drawables one at a time, starting at a random index and moving forward or
 * back with wrap-around through the two button listeners. Each move updates intCounter, bm and
 * curName together, so the options menu's save, wallpaper and share actions act on the picture on
 * screen. Share first saves bm as a JPEG in a folder on external storage and then sends that file.
 * A banner ad sits at the bottom, and once an ad arrives the button row is padded by the banner's
 * height.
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

public class WeddingFavorIdeasGallery3 extends Activity {
	private ImageView imgGal;
	private Button btnNext,btnPrev;
	private AdView adView;
	
	private Bitmap bm;
	private String extStorageDirectory;
	
	/**
	 * Resource IDs are held as decimal strings and turned back into ints with Integer.parseInt at
	 * every use. Position in the array is the index that goes into file names, so y0 is index 0.
	 */
	private String[] imgArray={
			""+R.drawable.y0,""+R.drawable.y1,""+R.drawable.y2,
			""+R.drawable.y3,""+R.drawable.y4,""+R.drawable.y5,
			""+R.drawable.y6,""+R.drawable.y7,""+R.drawable.y8,
			""+R.drawable.y9,""+R.drawable.y10,""+R.drawable.y11,
			""+R.drawable.y12,""+R.drawable.y13,""+R.drawable.y14,
			""+R.drawable.y15,""+R.drawable.y16,""+R.drawable.y17,
			""+R.drawable.y18,""+R.drawable.y19,""+R.drawable.y20,
			""+R.drawable.y21,""+R.drawable.y22,""+R.drawable.y23,
			""+R.drawable.y24,""+R.drawable.y25,""+R.drawable.y26,
			""+R.drawable.y27,""+R.drawable.y28,""+R.drawable.y29
	};	
	/**
	 * Zero-based index into imgArray, kept in 0..length-1 by the button handlers.
	 */
	private int intCounter=0;
	/**
	 * One-based position for the title, held in 1..length. It starts at intCounter+1 and then wraps
	 * independently of it.
	 */
	private int intCount=1;
	/**
	 * Name of the JPEG for the picture on screen. For example, index 12 gives
	 * wedding_favor_ideas1_3_12.jpg, so saving the same picture again overwrites the earlier file.
	 */
	private String curName="";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wedding_favor_gallery);
        
        imgGal=(ImageView)findViewById(R.id.img_wedding_favors1);
        btnNext=(Button)findViewById(R.id.btn_next1);
        btnPrev=(Button)findViewById(R.id.btn_prev1);
        
        Random ran=new Random();
        // nextInt(length) yields 0..29 here, so the first index is always in range.
        intCounter=ran.nextInt(imgArray.length);
        intCount=intCounter+1;
        
        imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
        // This folder is shared by save and share.
        extStorageDirectory=Environment.getExternalStorageDirectory().toString()+"/wedding_favors";
        // Must follow setImageResource so bm is the picture just shown; the cast relies on a
        // BitmapDrawable.
        bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
        curName="wedding_favor_ideas1_3_"+intCounter+".jpg";
        
        //Create an Ad Banner.
      	adView=new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
      	// layout hosts the banner, and layoutButton is the row that later gets bottom padding.
      	final LinearLayout layout=(LinearLayout)findViewById(R.id.layout_ads1);
      	final LinearLayout layoutButton=(LinearLayout)findViewById(R.id.layout_btn1);
      	layout.addView(adView);
      	
      	//Load an Ad
      	AdRequest adRequest=new AdRequest();
      	adView.loadAd(adRequest);
      	
      	adView.setAdListener(new AdListener() {
			public void onReceiveAd(Ad arg0) {
				// The banner's height is known only after layout, so it is read in a pre-draw
				// callback instead of here.
				ViewTreeObserver obs = adView.getViewTreeObserver();
				obs.addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
				        public boolean onPreDraw() {
				            //Keep the buttons above the ad banner
				        	layoutButton.setPadding(0, 0, 0, adView.getHeight());
				        	// Once is enough for this ad; the next ad adds a new listener.
				        	adView.getViewTreeObserver().removeOnPreDrawListener(this);
				            return true;
				        }
				    }
				);
					
			}		
			public void onPresentScreen(Ad arg0) {
				
			}
			
			public void onLeaveApplication(Ad arg0) {
				
			}
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}			
			public void onDismissScreen(Ad arg0) {
				
			}
		});
        
        btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// At the last index, 29, a press wraps to 0.
				if(intCounter<(imgArray.length-1))
					intCounter++;
				else
					intCounter=0;

				// The title position wraps from 30 back to 1.
				if(intCount<imgArray.length)
					intCount++;
				else
					intCount=1;

				setTitle("Wedding Favor Ideas Gallery 3 - ("+intCount+"/"+imgArray.length+")");
				// The image is set, then its bitmap is read, then the name is rebuilt, in that
				// order, so later menu actions match the screen.
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="wedding_favor_ideas1_3_"+intCounter+".jpg";			
			}
		});
        
        btnPrev.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// At index 0, a press wraps to 29.
				if(intCounter<=0)
					intCounter=imgArray.length-1;
				else
					intCounter--;

				// The title position wraps from 1 to 30.
				if(intCount<=1)
					intCount=imgArray.length;
				else
					intCount--;

				setTitle("Wedding Favor Ideas Gallery 3 - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="wedding_favor_ideas1_3_"+intCounter+".jpg";
			}
		});
    }
    
    @Override
    public void onDestroy() {
    	// Frees the banner before the activity goes away.
    	adView.destroy();
    	super.onDestroy();
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.wedding_favor_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		// Each action uses curName and intCounter as the last button press left them.
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory, curName);
			break;
		case R.id.menu_set:
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory, curName);
			break;
		case R.id.menu_exit:
			doExit();
			break;
		}
		// Returns true for every item, including IDs not handled above.
		return true;
	}
	private void saveToSDCard(String strPath, String strFileName)
	{
		File myDir=new File(strPath);
		// If the folder cannot be created, opening the stream below throws FileNotFoundException,
		// which ends in a toast.
		myDir.mkdirs();
		File file=new File(myDir,strFileName);
		try{

			OutputStream outStream=new FileOutputStream(file);
			try{
				// 100 is the top JPEG quality. A false result is turned into an IOException so it
				// is reported like any other write error.
				if(!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)){
					throw new IOException("Could not write "+file);
				}
				outStream.flush();
			}finally{
				// Closes the stream even when compress fails or throws.
				outStream.close();
			}

			Toast.makeText(this, "Saved to "+extStorageDirectory+"/"+curName,
					Toast.LENGTH_LONG).show();

		}catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void setWallpaper(int resID)
	{
		WallpaperManager myWallpaperManager=WallpaperManager.getInstance(getApplicationContext());
		try {
			// Reads the drawable resource directly rather than bm.
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}		
	}
	
	private void doShare(String strPath, String strFileName)
	{	
		try{			
			// The file is written first so the stream URI below refers to it. saveToSDCard reports
			// its own errors, so the chooser still opens.
			saveToSDCard(strPath, strFileName);

			Intent share=new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Wedding Favor Ideas:"+
			"get more weddin favor ideas pictures at: https://play.google.com/store/apps/details?id=com.samplepublisher.wedding.favor.ideas.d1");
			// The URI reuses the exact path and name passed to the save.
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://"+strPath+"/"+strFileName));
			startActivity(Intent.createChooser(share, "Share Wedding Favor Ideas"));			
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doExit()
	{
		final CharSequence[] items={"More Apps","Rate This App.","Exit"};
		AlertDialog.Builder exitBuilder=new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Back closes the dialog without finishing the activity.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int item) {
				// item matches the order of items: 0 and 1 open store pages and then finish, and 2
				// only finishes.
				switch(item){
				case 0:
					Intent intentMore=new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:SamplePublisher"));
					startActivity(intentMore);
					finish();
					break;
				case 1:
					Intent intent=new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.samplepublisher.wedding.favor.ideas.d1"));
					startActivity(intent);
					finish();
					break;
				case 2:
					finish();
					break;
				default:
					finish();
				}
			}
		});

		exitBuilder.show();
	}
}
