/*
 * Lists entries parsed from an XML resource and filters them by the prefix typed into a search
 * box. Tapping an entry opens Description with that entry's title and resource name.
 * myBooksOriginal keeps every entry, while myBooksSearching holds the rows currently shown. Click
 * positions index into myBooksSearching, so it must always back the adapter in use. On creation,
 * an interstitial ad may load, gated by a day-of-month value that AdManager keeps in shared
 * preferences.
 */
package com.ixrenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.my.target.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class MainActivity extends Activity {

	/**
	 * Map keys: PILL_NAME holds a pill tag's first attribute (the raw resource name), and BOOK_KEY
	 * holds its second (the shown title).
	 */
	private static final String PILL_NAME = "pillname";
	private static final String BOOK_KEY = "bookname";
	private static final int AD_SLOT_ID = 0;
	
	private ListView mListView;
	private ArrayList<HashMap<String, Object>> myBooksOriginal;
	private ArrayList<HashMap<String, Object>> myBooksSearching;
	private EditText inputSearch;
	private AdManager mAdManager;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       
        // Must be created before initAd, which reads the stored day through it.
        mAdManager = new AdManager(this);
        mListView = findViewById(R.id.lister);
        inputSearch = findViewById(R.id.inputSearch);
        
        myBooksOriginal = new ArrayList<HashMap<String, Object>>();
        myBooksSearching = new ArrayList<HashMap<String, Object>>();
        initAd();
        try {
            XmlPullParser xpp = getResources().getXml(R.xml.beatles);
            // Walks parser events until END_DOCUMENT. Each "pill" start tag yields one map, with
            // attributes read by position, not by name. Any error ends parsing silently and keeps
            // the entries read so far.
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xpp.getEventType() == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("pill")) {
                        HashMap<String, Object> hm;
                        hm = new HashMap<String, Object>();
                        hm.put(PILL_NAME, xpp.getAttributeValue(0));
                        hm.put(BOOK_KEY, xpp.getAttributeValue(1));
                        myBooksOriginal.add(hm);
                        // The same map goes into both lists, so click positions match the initial
                        // adapter, which is backed by myBooksOriginal.
                        myBooksSearching.add(hm);
                    }
                }
                xpp.next();
            }
        } catch (Throwable t) {
        }

        SimpleAdapter myAdapter;

        myAdapter = new SimpleAdapter(this, myBooksOriginal, R.layout.my_list_item, new String[] {BOOK_KEY}, new int[] {R.id.text1});
            
        mListView.setAdapter(myAdapter);
        
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	     
        	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        		Intent intent = new Intent(MainActivity.this, Description.class);
        		// The "pill" extra carries the title and "name" carries the resource name, which
        		// Description uses as its heading and to find the text.
        		intent.putExtra("pill",myBooksSearching.get(position).get(BOOK_KEY).toString());
        		intent.putExtra("name",myBooksSearching.get(position).get(PILL_NAME).toString());
        		startActivity(intent);
        	}
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
        	
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
        		// Rebuilt from the full list on each change, so deleting characters widens results
        		// again. Empty text has length 0 and matches every title. Typing "ab" keeps "Abc"
        		// and "ABD"; the length check skips "a", since its subSequence would run past its
        		// end.
        		int textlength = inputSearch.getText().length();
        		myBooksSearching = new ArrayList<HashMap<String, Object>>(); 
        		
        		// keep entries whose title starts with the typed text, ignoring case
        		for (int i=0;i<myBooksOriginal.size() ;i++)        		
        		{
        			if (textlength <= myBooksOriginal.get(i).get(BOOK_KEY).toString().length()) {
        				if(inputSearch.getText().toString().equalsIgnoreCase(
               						(String)myBooksOriginal.get(i).get(BOOK_KEY).toString().subSequence(0, textlength))) {
        						HashMap<String, Object> hm2;
        						hm2 = new HashMap<String, Object>();
        						// Copies both values into a new map instead of sharing the
        						// original.
        						hm2.put(PILL_NAME, myBooksOriginal.get(i).get(PILL_NAME).toString());
        						hm2.put(BOOK_KEY, myBooksOriginal.get(i).get(BOOK_KEY).toString());
        						myBooksSearching.add(hm2);
        				}
        			}
        		}

                // A fresh adapter over the new list keeps the shown rows and the click lookup on
                // the same list.
                SimpleAdapter adapter1 = new SimpleAdapter(MainActivity.this, myBooksSearching, R.layout.my_list_item, new String[] {BOOK_KEY}, new int[] {R.id.text1});
                mListView.setAdapter(adapter1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
	
    // shows an interstitial at most once per day of month
    private void initAd()
    {
    	// Only the day number is compared. A stored 5 blocks the ad again on the 5th of the next
    	// month. The default 0 never equals a real day, so the first launch loads an ad. The day
    	// is saved before loading, so a load that finds no ad still uses up that day.
    	int currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (currentDayOfMonth!=mAdManager.getDay())
		{
			mAdManager.setDay(currentDayOfMonth);
			InterstitialAd interstitialAd = new InterstitialAd(AD_SLOT_ID, MainActivity.this);
			interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
			    @Override
				public void onLoad(InterstitialAd ad) {
			        // The ad is shown as soon as it loads. The other callbacks do nothing.
			        ad.show();
			    }
			    @Override
				public void onNoAd(String reason, InterstitialAd ad) { }
			    @Override
				public void onClick(InterstitialAd ad) { }
			    @Override
				public void onDismiss(InterstitialAd ad) { }
			    @Override
				public void onDisplay(InterstitialAd ad) { }

				@Override
				public void onVideoCompleted(InterstitialAd ad) {

				}
			});
			interstitialAd.load();
		}
    }

	/**
	 * Keeps the last ad day under "DAY_OF_MONTH" in the private "AD_PREFS" preferences. setDay
	 * writes with apply, so the save finishes asynchronously.
	 */
	public class AdManager {

    private SharedPreferences mSharedPreferences;

    AdManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("AD_PREFS", Activity.MODE_PRIVATE);
    }

    int getDay() {
        return mSharedPreferences.getInt("DAY_OF_MONTH", 0);
    }

    void setDay(int dayOfMonth) {
    	mSharedPreferences.edit().putInt("DAY_OF_MONTH", dayOfMonth).apply();
    }

    /**
     * Returns a value from 1 to 100 inclusive, since nextInt(100) yields 0 to 99.
     */
    int rand() {
    	Random rnd = new Random();
        return 1 + rnd.nextInt(100);
    }
}

}
