/*
 * Shows a single-choice list of rows whose content depends on the integer "type" extra. Type 0 is
 * task level, 1 is approval types fetched from the server, 2 is invoice types and 3 is tax rates
 * parsed from the "array" JSON extra. Each row is inflated from the same item layout, and its
 * check mark is shown when its name equals the "commonType" extra. Row clicks go to
 * CommonTypeSelectListener for plain-text rows and to CommonTypeJsonSelectListener for JSON rows.
 * The static accessors at the end let outside code reach the container and build text rows.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.CommonSelectTypeCallback;
import app.oa.listener.CommonTypeSelectListener;
import app.oa.listener.CommonTypeJsonSelectListener;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSelectTypeActivity extends BaseActivity{
	
	public LinearLayout container;
	
	/**
	 * onCreate overwrites this with the "commonType" extra, so the empty default is replaced even
	 * when that extra is missing.
	 */
	public String commonType = "";
	public int type;
	
	public EmployeeInfoBean employeeInfo;
	
	/**
	 * Leaves out the "array" extra, which only type 3 reads.
	 */
	public static Intent createIntent(Context context, String commonType,int type,EmployeeInfoBean employeeInfo){
		Intent intent = new Intent(context,CommonSelectTypeActivity.class);
		intent.putExtra("commonType", commonType);
		intent.putExtra("type", type);
		intent.putExtra("employeeInfo", employeeInfo);
		return intent;
	}
	
	public static Intent createIntent(Context context, String commonType,int type,EmployeeInfoBean employeeInfo, String array){
		Intent intent = new Intent(context,CommonSelectTypeActivity.class);
		intent.putExtra("commonType", commonType);
		intent.putExtra("type", type);
		intent.putExtra("array", array);
		intent.putExtra("employeeInfo", employeeInfo);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_rank);
		
		container = (LinearLayout) findViewById(R.id.task_rank_ll);
		
		commonType = getIntent().getStringExtra("commonType");
		// The default -1 falls through to initItems' default branch, so no rows are added.
		type = getIntent().getIntExtra("type", -1);
		
		// Read only by type 1, for the company id used in the request.
		employeeInfo = getIntent().getParcelableExtra("employeeInfo");
		
		initItems(type);
		
	}
	
	public final void initItems(int type){
		switch (type) {
		case 0:
			setTitle("任务级别");
			container.addView(createRankItem("普通"));
			container.addView(createRankItem("重要"));
			container.addView(createRankItem("紧急"));
			break;
		case 1:
			
			setTitle("审批类型");
			// This branch adds no rows itself; the raw response body is delivered on the main
			// thread to CommonSelectTypeCallback together with this activity.
			HttpClientFactory.getInstance().createOaService(true).getApprovalTypes(employeeInfo.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver<okhttp3.ResponseBody>(this, loddingProgress, new CommonSelectTypeCallback(this)));
			
			break;
		case 2:
			setTitle("发票类型");
			container.addView(createRankItem("增值税普通发票"));
			container.addView(createRankItem("增值税专用发票"));
			container.addView(createRankItem("增值税电子普通发票"));
			break;
		case 3:
			
			// Expects an object whose "data" array holds objects with a "name", shaped like
			// {"data":[{"name":"..."}]}.
			String arrayJson = getIntent().getStringExtra("array");
			JSONArray array = new JSONArray();
			try {
				JSONObject jsonObject = new JSONObject(arrayJson);
				// optJSONArray returns null when "data" is missing or not an array; the empty
				// array is kept in that case.
				JSONArray data = jsonObject.optJSONArray("data");
				if (data != null) {
					array = data;
				}
			} catch (JSONException e) {
				// On a parse failure the array stays empty, so the title is still set but no rows
				// are shown.
				e.printStackTrace();
			}
			
			setTitle("税率");
			for(int i = 0; i < array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				container.addView(createJsonItem(object));
			}
			break;

		default:
			break;
		}
	}
	
	public final View createRankItem(String rankName){
		View itemView = LayoutInflater.from(this).inflate(R.layout.item_task_rank, null);
		LinearLayout rankLL = (LinearLayout) itemView.findViewById(R.id.item_task_rank);
		TextView itemTv = (TextView) itemView.findViewById(R.id.task_rank_tv);
		final ImageView itemSelect = (ImageView) itemView.findViewById(R.id.task_rank_select);
		ImageView img = (ImageView) itemView.findViewById(R.id.task_rank_img);
		View line = itemView.findViewById(R.id.task_rank_line);
		itemTv.setText(rankName);
		// Only type 0 shows the level icon; the background choices below matter only there.
		if (type == 1 || type == 2||type == 3) {
			img.setVisibility(View.GONE);
		}
		if ("普通".equals(rankName)) {
			img.setBackgroundResource(R.drawable.task_rank_general_bg);
		}else if ("重要".equals(rankName)) {
			img.setBackgroundResource(R.drawable.task_rank_importance_bg);
		}
		// "紧急" is the last type-0 row, so its separator line is hidden.
		if ("紧急".equals(rankName)) {
			line.setVisibility(View.GONE);
			img.setBackgroundResource(R.drawable.task_rank_urgency_bg);
		}
		// This pre-marks the row matching the value passed in by the caller.
		if (commonType.equals(rankName)) {
			itemSelect.setVisibility(View.VISIBLE);
		}
		
		// Text rows give the listener the row's text view, while JSON rows give it the whole
		// object.
		rankLL.setOnClickListener(new CommonTypeSelectListener(this,itemSelect,itemTv));
		
		return itemView;
	}

	public final View createJsonItem(JSONObject object){
		// optString returns an empty string when "name" is missing, so the row shows blank text.
		final String rankName = object.optString("name");
		View itemView = LayoutInflater.from(this).inflate(R.layout.item_task_rank, null);
		LinearLayout rankLL = (LinearLayout) itemView.findViewById(R.id.item_task_rank);
		TextView itemTv = (TextView) itemView.findViewById(R.id.task_rank_tv);
		final ImageView itemSelect = (ImageView) itemView.findViewById(R.id.task_rank_select);
		ImageView img = (ImageView) itemView.findViewById(R.id.task_rank_img);
		View line = itemView.findViewById(R.id.task_rank_line);
		itemTv.setText(rankName);
		if (type == 1 || type == 2||type == 3) {
			img.setVisibility(View.GONE);
		}
		if ("普通".equals(rankName)) {
			img.setBackgroundResource(R.drawable.task_rank_general_bg);
		}else if ("重要".equals(rankName)) {
			img.setBackgroundResource(R.drawable.task_rank_importance_bg);
		}
		if ("紧急".equals(rankName)) {
			line.setVisibility(View.GONE);
			img.setBackgroundResource(R.drawable.task_rank_urgency_bg);
		}
		if (commonType.equals(rankName)) {
			itemSelect.setVisibility(View.VISIBLE);
		}
		
		rankLL.setOnClickListener(new CommonTypeJsonSelectListener(this,itemSelect, object));
		
		return itemView;
	}
	
	

	public static LinearLayout getTypeContainer(CommonSelectTypeActivity a) { return a.container; }
	/**
	 * Builds a row through the text path, so its clicks go to CommonTypeSelectListener and not to
	 * the JSON listener.
	 */
	public static View createTypeView(CommonSelectTypeActivity a, String name) { return a.createRankItem(name); }
}
