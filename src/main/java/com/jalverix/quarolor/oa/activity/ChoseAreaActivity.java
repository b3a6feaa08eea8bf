/*
 * Lets the user pick a city and returns it to the calling screen as the activity result. The city
 * list is loaded from the server, and the user can pick from it, from a name search, from a letter
 * side bar, from up to three recent cities or from five fixed shortcut cities. onCreate runs
 * initView, initData and initListener in that order, because the later steps use views found by
 * the earlier one. Most picks run updateRecentCities, then saveRecentCities, then
 * finish(CityBean); recent cities are kept as name/id pairs in SharedPreferences. The server
 * result is delivered to ChoseAreaLoadCallback on the main thread, and the static accessors at the
 * end give outside listener classes access to the lists, views and adapter.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.CityBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.adapter.CityAdapter;
import app.oa.listener.ChoseAreaLoadCallback;


import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择地区的Activity
 */
public class ChoseAreaActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Full city list; initView adds a header row at position 0, so list positions are one higher
	 * than indexes into cities.
	 */
	public ListView cityListView;

	/**
	 * Shown in place of cityListView only while the search box holds text; its items index
	 * searchResults directly, with no header offset.
	 */
	public ListView searchListView;

	public SideLatterBar sideBar;

	public TextView letterOverlay;

	public ClearEditText searchEdit;

	/**
	 * initData fills these in list order and makes visible one view per stored recent city, so
	 * recentTwo and recentThree are shown only when that many exist.
	 */
	public TextView recentOne;
	public TextView recentTwo;
	public TextView recentThree;

	/**
	 * Starts empty, so the search, the side bar and the shortcut cities find nothing until the
	 * loaded cities are put in this list.
	 */
	public List<CityBean> cities = new ArrayList<>();
	public List<CityBean> searchResults = new ArrayList<>();
	/**
	 * Most recent first; updateRecentCities keeps it at three entries or fewer.
	 */
	public List<CityBean> recentCities = new LinkedList<CityBean>();

	public View headerView;
	public CityAdapter cityAdapter;
	public CityAdapter searchAdapter;

	/**
	 * "1" selects the departure-city result key in finish(CityBean); any other value, including
	 * null, selects the arrival key.
	 */
	public String type;

	/**
	 * The tag is stored under "type", which initData reads back into the type field.
	 */
	public static Intent createIntent(Context context, String tag) {
		Intent intent = new Intent(context, ChoseAreaActivity.class);
		intent.putExtra("type", tag);
		return intent;
	}

	/**
	 * Puts the city under "leaveForCity" or "ArriveCity", depending on type, then closes with
	 * RESULT_OK.
	 */
	public void finish(CityBean cityBean) {
		Intent intent = new Intent();

		if ("1".equals(type)) {// 出发地
			intent.putExtra("leaveForCity", cityBean);
		} else {
			intent.putExtra("ArriveCity", cityBean);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_city);
		setTitle(R.string.chose_city);
		initView();
		initData();
		initListener();
	}

	public final void initView() {
		cityListView = (ListView) findViewById(R.id.listView);
		// The header is inflated with no parent and starts hidden, but it still takes list
		// position 0.
		headerView = getLayoutInflater().inflate(
				R.layout.oa_choose_city_head, null);
		headerView.setVisibility(View.GONE);
		cityListView.addHeaderView(headerView);
		searchListView = (ListView) findViewById(R.id.search_listView);
		sideBar = (SideLatterBar) findViewById(R.id.sideBar);
		
		letterOverlay = (TextView) findViewById(R.id.letter_text);
		searchEdit = (ClearEditText) findViewById(R.id.search_city);
		recentOne = (TextView) findViewById(R.id.recent1);
		recentTwo = (TextView) findViewById(R.id.recent2);
		recentThree = (TextView) findViewById(R.id.recent3);
	}

	public final void initData() {
		type = getIntent().getStringExtra("type");
		// The same file and key names are written by saveRecentCities; both methods must use
		// matching names.
		SharedPreferences pref = getSharedPreferences("rencntCity", MODE_PRIVATE);

		// A slot is loaded only if its id is non-empty. Loaded slots are appended in order, so if
		// only slot two is stored it becomes index 0.
		if (!TextUtils.isEmpty(pref.getString("recentCityOneId", ""))) {
			recentCities.add(new CityBean(pref.getString("recentCityOneId", ""), pref.getString("recentCityOne", ""), ""));
		}

		if (!TextUtils.isEmpty(pref.getString("recentCityTwoId", ""))) {
			recentCities.add(new CityBean(pref.getString("recentCityTwoId", ""), pref.getString("recentCityTwo", ""), ""));
		}
		if (!TextUtils.isEmpty(pref.getString("recentCityThreeId", ""))) {
			recentCities.add(new CityBean(pref.getString("recentCityThreeId", ""), pref.getString("recentCityThree", ""), ""));
		}
					
				// With zero recent cities, no view is changed.
				switch (recentCities.size()) {
				case 1:
					recentOne.setText(recentCities.get(0).getName());
					recentOne.setVisibility(View.VISIBLE);
					break;
				case 2:
					recentOne.setText(recentCities.get(0).getName());
					recentOne.setVisibility(View.VISIBLE);
					recentTwo.setText(recentCities.get(1).getName());
					recentTwo.setVisibility(View.VISIBLE);
					break;
				case 3:
					recentOne.setText(recentCities.get(0).getName());
					recentOne.setVisibility(View.VISIBLE);
					recentTwo.setText(recentCities.get(1).getName());
					recentTwo.setVisibility(View.VISIBLE);
					recentThree.setText(recentCities.get(2).getName());
					recentThree.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
		
		
		sideBar.setTextView(letterOverlay);
		// The request runs asynchronously, so cities is still empty when the adapter below is
		// built over the same list object.
		loadCities();
		cityAdapter = new CityAdapter(this, cities);
		// cityAdapter is attached to the search list here; the first non-empty search text
		// replaces that adapter with searchAdapter.
		searchListView.setAdapter(cityAdapter);

	}

	/**
	 * Writes one name/id pair per entry, in list order; with an empty list nothing is written,
	 * although commit still runs.
	 */
	public final void saveRecentCities() {
		SharedPreferences pref = getSharedPreferences("rencntCity", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		switch (recentCities.size()) {
		case 1:
			editor.putString("recentCityOne", recentCities.get(0).getName());
			editor.putString("recentCityOneId", recentCities.get(0).getId());	
			break;
		case 2:
			editor.putString("recentCityOne", recentCities.get(0).getName());
			editor.putString("recentCityOneId", recentCities.get(0).getId());
			editor.putString("recentCityTwo", recentCities.get(1).getName());
			editor.putString("recentCityTwoId", recentCities.get(1).getId());
			break;
		case 3:
			editor.putString("recentCityOne", recentCities.get(0).getName());
			editor.putString("recentCityOneId", recentCities.get(0).getId());
			editor.putString("recentCityTwo", recentCities.get(1).getName());
			editor.putString("recentCityTwoId", recentCities.get(1).getId());
			editor.putString("recentCityThree", recentCities.get(2).getName());
			editor.putString("recentCityThreeId", recentCities.get(2).getId());
			break;
		default:
			break;
		}
		// commit writes synchronously, so the new order is stored before the caller's finish
		// closes the screen.
		editor.commit();
	}

	public final void initListener() {
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one for the header row at position 0.
				CityBean cityBean = cities.get(position - 1);
				updateRecentCities(cityBean);
				saveRecentCities();
				finish(cityBean);
			}
		});
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityBean cityBean = searchResults.get(position);
				updateRecentCities(cityBean);
				saveRecentCities();
				finish(cityBean);
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideLatterBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(char s) {
				// 该字母首次出现的位置
				int position = getPositionForSection(s);
				// -1 means no city starts with that letter; the +1 skips the header row.
				if (position != -1)
					cityListView.setSelection(position + 1);
			}
		});

		recentOne.setOnClickListener(this);
		recentTwo.setOnClickListener(this);
		recentThree.setOnClickListener(this);
		// Each of these five views maps to a fixed city name in onClick.
		findViewById(R.id.tv_1).setOnClickListener(this);
		findViewById(R.id.tv_2).setOnClickListener(this);
		findViewById(R.id.tv_3).setOnClickListener(this);
		findViewById(R.id.tv_4).setOnClickListener(this);
		findViewById(R.id.tv_5).setOnClickListener(this);

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text restores the full list and drops the previous matches.
				if (TextUtils.isEmpty(s)) {
					cityListView.setVisibility(View.VISIBLE);
					searchResults.clear();
					searchListView.setVisibility(View.GONE);
				} else {
					cityListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.VISIBLE);
					searchResults.clear();
					for (int i = 0; i < cities.size(); i++) {
						// Case-sensitive substring match on the name; for example, "州" matches
						// both "广州市" and "杭州市".
						if (cities.get(i).getName().contains(s)) {
							searchResults.add(cities.get(i));
						}
					}
					// A new adapter is built on every text change, over the freshly rebuilt
					// searchResults.
					searchAdapter = new CityAdapter(ChoseAreaActivity.this,
							searchResults);
					searchListView.setAdapter(searchAdapter);
				}
			}
		});

		cityListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 隐藏软键盘
				((InputMethodManager) ChoseAreaActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// Returning false leaves the touch to the list, so scrolling and item clicks still
				// work after the keyboard is hidden.
				return false;
			}
		});

		searchListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 隐藏软键盘
				((InputMethodManager) ChoseAreaActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				return false;
			}
		});
	}

	public void loadCities() {
		// The request is made on the IO scheduler, and the result is delivered on the main thread
		// to ChoseAreaLoadCallback, which receives this activity.
		HttpClientFactory.getInstance().createOaService(true).getCities()
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(this, loddingProgress, new ChoseAreaLoadCallback(this)));

	}

	/**
	 * Compares the upper-cased first character of each city's letter field with the touched letter
	 * and returns the first matching index, or -1 if none match.
	 */
	public int getPositionForSection(int section) {
		int result = -1;
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getLattar().toUpperCase().charAt(0) == section) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recent1:
			// The first recent city is already at the front, so it is returned without reordering
			// or saving.
			if (recentCities.size() > 0) {
				finish(recentCities.get(0));
			}
			break;
		case R.id.recent2:
			// Moves the second city to the front: [A, B, C] becomes [B, A, C] before it is saved.
			CityBean cityBean1 = recentCities.get(1);
			recentCities.remove(1);
			recentCities.add(0,cityBean1);
			saveRecentCities();
			finish(cityBean1);
			break;
		case R.id.recent3:
			// Moves the third city to the front, like updateRecentCities;
			// saved order becomes third, first, second.
			CityBean cityBean2 = recentCities.get(2);
			recentCities.remove(2);
			recentCities.add(0,cityBean2);
			saveRecentCities();
			finish(cityBean2);
			break;
		case R.id.tv_1:
			// Each shortcut looks up its city by exact name; if the list has no such entry,
			// selectCityByName returns and the screen stays open.
			selectCityByName("北京",null);
			break;
		case R.id.tv_2:
			selectCityByName("上海",null);
			break;
		case R.id.tv_3:
			selectCityByName("广州市",null);
			break;
		case R.id.tv_4:
			selectCityByName("深圳市",null);
			break;
		case R.id.tv_5:
			selectCityByName("杭州市",null);
			break;
		}
	}

	/**
	 * Scans every city, so the last exact name match wins; the passed cityBean is used only when
	 * nothing matches, and every caller here passes null.
	 */
	public final void selectCityByName(String name,CityBean cityBean) {
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getName().equals(name)) {
				cityBean = cities.get(i);
			}
		}

		if (cityBean == null) {
			return;
		}
		updateRecentCities(cityBean);
		saveRecentCities();
		finish(cityBean);
	}

	
	/**
	 * Moves a known city to the front, or inserts a new one at the front and drops the oldest when
	 * three are held. For example, [A, B, C] with D becomes [D, A, B], and with C becomes [C, A,
	 * B].
	 */
	public final void updateRecentCities(CityBean cityBean) {
		int index = -1;
		for (int i = 0; i < recentCities.size(); i++) {
			if (recentCities.get(i).getId().equals(cityBean.getId())) {
				index = i;
			}
		}
		// A match at index 0, or a one-entry list, needs no change.
		if (index >= 0) {
						switch (recentCities.size()) {
						case 2:
							if (index == 1) {
								recentCities.remove(1);
								recentCities.add(0, cityBean);
							}
							break;
						case 3:
							if (index == 1) {
								recentCities.remove(1);
								recentCities.add(0, cityBean);
							}else if(index == 2){
								recentCities.remove(2);
								recentCities.add(0, cityBean);
							}
							break;
						default:
							break;
						}
					
				
		} else {
				if (recentCities.size() == 3) {
					recentCities.remove(2);
				} 
				recentCities.add(0, cityBean);
			}
		}

	/**
	 * Returns the live list, the same object as getAllCities and getCityList.
	 */
	public List<CityBean> getCities() {
		return cities;
	}

	// ---------------- accessors used by the listeners in app.oa.listener ----------------

	public static List<CityBean> getCityList(ChoseAreaActivity a) { return a.cities; }
	public static List<CityBean> getResultCityList(ChoseAreaActivity a) { return a.searchResults; }
	public static ListView getListView(ChoseAreaActivity a) { return a.cityListView; }
	public static CityAdapter getCityAdapter(ChoseAreaActivity a) { return a.cityAdapter; }
	/**
	 * Only replaces the field; it does not attach the adapter to any ListView.
	 */
	public static void setCityAdapter(ChoseAreaActivity a, CityAdapter adapter) { a.cityAdapter = adapter; }
	/**
	 * Changes only the in-memory order; saveHistory must follow for the change to be stored.
	 */
	public static void setSelectedCity(ChoseAreaActivity a, CityBean city) { a.updateRecentCities(city); }
	public static void saveHistory(ChoseAreaActivity a) { a.saveRecentCities(); }

	public ListView getSearchListView() { return searchListView; }

	public ListView getCityListView() { return cityListView; }

	public List<CityBean> getSearchResults() { return searchResults; }

	public List<CityBean> getAllCities() { return cities; }

	public ClearEditText getSearchEdit() { return searchEdit; }

	public CityAdapter getSearchAdapter() { return searchAdapter; }
}
