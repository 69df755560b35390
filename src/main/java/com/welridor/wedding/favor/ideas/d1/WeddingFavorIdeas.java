/*
 * Shows a list of the five labels in strItem and, when a row is tapped, opens the matching gallery
 * screen or, for the last row, a store search through an ACTION_VIEW intent. GalList builds the
 * rows from strItem, and the click listener hands the tapped row's position to gotoGallery. The
 * order of strItem and the case numbers in gotoGallery must therefore stay in step.
 */
package com.welridor.wedding.favor.ideas.d1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class WeddingFavorIdeas extends Activity {
	private ListView lstItem;
	private BaseAdapter listAdapter;
	/**
	 * The length of this array sets the row count in GalList, and each index is the position that
	 * gotoGallery switches on.
	 */
	private String[] strItem = {"Gallery 1","Gallery 2","Gallery 3","Gallery 4","More Apps"};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        lstItem = (ListView)findViewById(R.id.lv_gallery);
        listAdapter = new GalList();
        lstItem.setAdapter(listAdapter);  
        
        lstItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent,
        			View view,
        			int position,
        			long id) {
        		gotoGallery(position);
        	}
        });
    }
    
    /**
     * Maps a row position to the screen it starts: 0 to 3 open the four gallery activities and 4
     * opens the store search. Any other position matches no case, so nothing happens.
     */
    private void gotoGallery(int position){
    	switch(position) {
    	case 0:
    		Intent intent0 = new Intent(this,WeddingFavorIdeasGallery1.class);
    		startActivity(intent0);
    		break;
    	case 1:
    		Intent intent1 = new Intent(this,WeddingFavorIdeasGallery2.class);
    		startActivity(intent1);
    		break;
    	case 2:
    		Intent intent2 = new Intent(this,WeddingFavorIdeasGallery3.class);
    		startActivity(intent2);
    		break;
    	case 3:
    		Intent intent3 = new Intent(this,WeddingFavorIdeasGallery4.class);
    		startActivity(intent3);
    		break;
    	case 4:
    		Intent intent4 = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExampleApps"));
        	startActivity(intent4);
    		break;
    	}
    }
    
    class GalList extends BaseAdapter{
    	private LayoutInflater inflater = getLayoutInflater();
    	@Override
    	public int getCount() {
    		return strItem.length;    		
    	}

    	@Override
    	public Object getItem(int position) {
    		// getItem returns null and getItemId returns 0, because the click handler uses only
    		// the position.
    		return null;
    	}

    	@Override
    	public long getItemId(int position) {
    		return 0;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		
    		// Each call inflates a new row from lst_menu and sets its label to the strItem entry
    		// at the same position.
    		View v = inflater.inflate(R.layout.lst_menu, null);
    		TextView txtItem = (TextView)v.findViewById(R.id.txt_menu_item);
    		txtItem.setText(strItem[position]);
    		return v;
    	}

    }
}
