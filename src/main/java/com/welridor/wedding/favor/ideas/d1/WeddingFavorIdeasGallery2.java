/*
 * Shows thirty bundled drawables one at a time, starting at a random index and stepping forward or
 * back with wrap-around through the two button listeners. Each step updates three fields together:
 * intCounter picks the drawable, bm holds its bitmap and curName holds the JPEG file name, so the
 * menu actions always work on the picture on screen. The options menu can save bm to external
 * storage, set the drawable as wallpaper, share the saved file, or open an exit dialog. A banner
 * ad is added, and once an ad arrives the button row is padded by the banner's height.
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

public class WeddingFavorIdeasGallery2 extends Activity {
	private ImageView imgGal;
	private Button btnNext,btnPrev;
	private AdView adView;
	
	private Bitmap bm;
	private String extStorageDirectory;
	
	/**
	 * Resource IDs are kept as decimal strings, and every use runs them back through
	 * Integer.parseInt. The array order fixes the index used in file names, so x0 is index 0.
	 */
	private String[] imgArray={
			""+R.drawable.x0,""+R.drawable.x1,""+R.drawable.x2,
			""+R.drawable.x3,""+R.drawable.x4,""+R.drawable.x5,
			""+R.drawable.x6,""+R.drawable.x7,""+R.drawable.x8,
			""+R.drawable.x9,""+R.drawable.x10,""+R.drawable.x11,
			""+R.drawable.x12,""+R.drawable.x13,""+R.drawable.x14,
			""+R.drawable.x15,""+R.drawable.x16,""+R.drawable.x17,
			""+R.drawable.x18,""+R.drawable.x19,""+R.drawable.x20,
			""+R.drawable.x21,""+R.drawable.x22,""+R.drawable.x23,
			""+R.drawable.x24,""+R.drawable.x25,""+R.drawable.x26,
			""+R.drawable.x27,""+R.drawable.x28,""+R.drawable.x29
	};
	
	/**
	 * Zero-based index into imgArray. The button handlers keep it in 0..length-1.
	 */
	private int intCounter=0;
	/**
	 * One-based position shown in the title, kept in 1..length. It starts at intCounter+1 and
	 * then wraps on its own.
	 */
	private int intCount=1;
	/**
	 * File name of the picture on screen, rebuilt on every step. For example, index 7 gives
	 * wedding_favor_ideas1_2_7.jpg, so saving the same picture again overwrites that file.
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
        // nextInt(length) returns 0..29 here, so the starting index is always valid.
        intCounter=ran.nextInt(imgArray.length);
        intCount=intCounter+1;
        
        imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
        // Save and share both write into this folder.
        extStorageDirectory=Environment.getExternalStorageDirectory().toString()+"/wedding_favors";
        // This must run after setImageResource so the bitmap matches the picture shown; the cast
        // relies on the drawable being a BitmapDrawable.
        bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
        curName="wedding_favor_ideas1_2_"+intCounter+".jpg";
        
        //Create an Ad Banner.
      	adView=new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
      	// layout receives the banner, and layoutButton is the row that gets bottom padding once an
      	// ad is received.
      	final LinearLayout layout=(LinearLayout)findViewById(R.id.layout_ads1);
      	final LinearLayout layoutButton=(LinearLayout)findViewById(R.id.layout_btn1);
      	layout.addView(adView);
      	
      	//Load an Ad
      	AdRequest adRequest=new AdRequest();
      	adView.loadAd(adRequest);
      	
      	adView.setAdListener(new AdListener() {
			public void onReceiveAd(Ad arg0) {
				// The banner has no height until it is laid out, so its height is read in a
				// pre-draw callback rather than here.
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
				// Wraps from the last index to the first, so pressing at 29 gives 0.
				if(intCounter<(imgArray.length-1))
					intCounter++;
				else
					intCounter=0;

				// The title position wraps the same way, from 30 to 1.
				if(intCount<imgArray.length)
					intCount++;
				else
					intCount=1;

				setTitle("Wedding Favor Ideas Gallery 2 - ("+intCount+"/"+imgArray.length+")");
				// The image is set first, then its bitmap is read, then the name is built, so
				// later saves and shares match the screen.
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="wedding_favor_ideas1_2_"+intCounter+".jpg";			
			}
		});
        
        btnPrev.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Wraps backward, so pressing at 0 gives 29.
				if(intCounter<=0)
					intCounter=imgArray.length-1;
				else
					intCounter--;

				// The title position wraps from 1 back to 30.
				if(intCount<=1)
					intCount=imgArray.length;
				else
					intCount--;

				setTitle("Wedding Favor Ideas Gallery 2 - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="wedding_favor_ideas1_2_"+intCounter+".jpg";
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
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.wedding_favor_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		// Menu actions use curName and intCounter as the last button press left them.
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
		// Returns true for every item, including IDs not listed above.
		return true;
	}
	private void saveToSDCard(String strPath, String strFileName)
	{
		File myDir=new File(strPath);
		// If the folder cannot be made, opening the stream below throws FileNotFoundException,
		// which ends in a toast.
		myDir.mkdirs();
		File file=new File(myDir,strFileName);
		try{

			OutputStream outStream=new FileOutputStream(file);
			try{
				// 100 is the top JPEG quality. A false return is turned into an IOException so it
				// reaches the same toast as other write errors.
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
			// Writes the file first so the stream URI below points at it. saveToSDCard handles its
			// own errors, so the chooser opens either way.
			saveToSDCard(strPath, strFileName);

			Intent share=new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Wedding Favor Ideas:"+
			"get more weddin favor ideas pictures at: https://play.google.com/store/apps/details?id=com.samplepublisher.wedding.favor.ideas.d1");
			// The URI is built from the same path and name that the save used.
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
		// Back dismisses the dialog without finishing the activity.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int item) {
				// item follows the order of items: 0 and 1 open store pages before finishing, and
				// 2 just finishes.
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
