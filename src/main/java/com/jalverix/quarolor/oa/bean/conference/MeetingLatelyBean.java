/*
 * Parses a response of the shape {result, data:[...]} into a result string and a list of DataBean,
 * each of which parses its own nested list into SortItem objects. Neither constructor throws on
 * bad JSON: the error is printed and whatever was parsed before it is kept. ListBean is a separate
 * plain holder with its own JSON constructor, and neither of the other constructors here creates
 * it.
 */
package com.jalverix.quarolor.oa.bean.conference;

import com.jalverix.quarolor.bean.SortItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingLatelyBean {

	public String result;
	public List<DataBean> data;
	
	public MeetingLatelyBean(JSONObject option) {
		result = option.optString("result");
		// data is created before parsing so that it is an empty list, not null, when parsing
		// fails.
		data = new ArrayList<DataBean>();
		
		try {
			// Reading data through optString accepts either a JSON array or a string holding one;
			// a missing key gives "", whose parse throws and leaves data empty. If one element
			// fails, the entries before it are kept and the rest are skipped.
			JSONArray array = new JSONArray(option.optString("data"));
			for (int i = 0; i < array.length(); i++) {
				DataBean dataBean = new DataBean(array.getJSONObject(i));
				data.add(dataBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getResult() {
		return result;
	}

	public List<DataBean> getData() {
		return data;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		public String mettingName;
		public int depcount;
		public int empcount;
		public String mettingId;
		public String check;
		public List<SortItem> list;
		
		public DataBean(JSONObject option) {
			try {
				// getInt throws on a missing or non-numeric count and jumps to the outer catch. If
				// depcount fails, every field stays unset; if empcount fails, only depcount is
				// set, and mettingId, mettingName, check and list stay null.
				depcount = option.getInt("depcount");
				empcount = option.getInt("empcount");
				mettingId = option.optString("mettingId");
				mettingName = option.optString("mettingName");
				// Every entry starts unchecked as N, whatever the JSON holds.
				check = "N";
				
				list = new ArrayList<SortItem>();
				
				// The inner try lets a bad list leave the entry's other fields intact, with list
				// holding the items parsed before the error.
				try {
					JSONArray array = new JSONArray(option.optString("list"));
					for (int i = 0; i < array.length(); i++) {
						SortItem listBean = new SortItem(array.getJSONObject(i), true, false);
						list.add(listBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		public String getCheck() {
			return check;
		}
		public int getDepcount() {
			return depcount;
		}
		public int getEmpcount() {
			return empcount;
		}
		public List<SortItem> getList() {
			return list;
		}

		public String getMettingId() {
			return mettingId;
		}
		public String getMettingName() {
			return mettingName;
		}
		public void setCheck(String check) {
			this.check = check;
		}
		public void setDepcount(int depcount) {
			this.depcount = depcount;
		}
		public void setEmpcount(int empcount) {
			this.empcount = empcount;
		}
		public void setList(List<SortItem> list) {
			this.list = list;
		}
		public void setMettingId(String mettingId) {
			this.mettingId = mettingId;
		}

		public void setMettingName(String mettingName) {
			this.mettingName = mettingName;
		}

		public static class ListBean {
			public String type;
			public String id;
			public String checked;
			public String name;
			public String pingyin;
			public String photo;
			public String post;
		
			public int viewType ;// 条目类型 Item or Section
            public int sectionPosition;  // 第几个section
			
			public ListBean() {}
			
			/**
			 * post is not read here, so it stays null until setPost is called; viewType and
			 * sectionPosition start at 0.
			 */
			public ListBean(JSONObject option) {
				try {
					checked = option.optString("checked");
					id = option.optString("id");
					name = option.optString("name");
					pingyin = option.optString("pingyin");
					type = option.optString("type");
					photo = option.optString("photo");
					sectionPosition = 0;
					viewType = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			public String getChecked() {
				return checked;
			}
			public String getId() {
				return id;
			}
			public String getName() {
				return name;
			}
			public String getPhoto() {
				return photo;
			}
			public String getPingyin() {
				return pingyin;
			}
			public String getPost() {
				return post;
			}
			public int getSectionPosition() {
				return sectionPosition;
			}
			public String getType() {
				return type;
			}
			public int getViewType() {
				return viewType;
			}
			public void setChecked(String checked) {
				this.checked = checked;
			}
			public void setId(String id) {
				this.id = id;
			}
			public void setName(String name) {
				this.name = name;
			}
			public void setPhoto(String photo) {
				this.photo = photo;
			}
			public void setPingyin(String pingyin) {
				this.pingyin = pingyin;
			}
			public void setPost(String post) {
				this.post = post;
			}
			public void setSectionPosition(int sectionPosition) {
				this.sectionPosition = sectionPosition;
			}
			public void setType(String type) {
				this.type = type;
			}
			public void setViewType(int viewType) {
				this.viewType = viewType;
			}
			
		}
	}
}
