/*
 * Binds each row of a dispatch list: it highlights the search keyword in name, contact and phone,
 * shows a state image for the service type, and sets up to three bottom buttons whose labels
 * depend on the list type string given at construction. onActionClicked picks an action from a
 * TextView's current text, so the labels written in bindItem decide what it does. Until
 * setServerTime is called, timeDistance is 0 and the arrive-list countdown follows the device
 * clock. setCallback must run before a "签到" or "打电话" action, because both call the callback.
 */
package app.crm.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.view.MyCountDownTimer;

import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.chat.export.NetworkUtil;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的适配器(订单的ListView)
 */
public class DispatchListAdapter extends
		BaseListAdapter<TDispatchList.ResultListBean> {
	/** 分配的ID **/
	public String dispatchIdStr = "";
	/** 列表类型 **/
	public String type;
	public Activity activity;
	/**
	 * Phone list reused by "打电话": it is cleared and refilled on each such action, and the same
	 * instance goes to the callback, so a receiver that keeps it sees it change on the next call.
	 */
	public List<String> array = new ArrayList<>();

	/**
	 * 构造函数
	 */
	public DispatchListAdapter(Activity context,
			List<TDispatchList.ResultListBean> list, int resource, String type) {
		super(context, list, resource);
		this.activity = context;
		this.type = type;
	}

	public long serverTime;
	/** 服务器时间与本地时间的差值 **/
	public long timeDistance;
	public DispatchCallback callback;
	public String keyword = "";
	public boolean clickable = true;
	public boolean showDistance = true;

	/**
	 * bindItem reads showDistance, so this takes effect only on rows bound after the call.
	 */
	public void hideDistance() {
		showDistance = false;
	}

	public interface DispatchCallback {
		void onPhonesSelected(List<String> phones);
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		// Server clock minus local clock at call time; for example, server 1,000,060,000 against
		// local 1,000,000,000 gives 60,000, so local time plus timeDistance later estimates server
		// time 60 s ahead of the device.
		timeDistance = serverTime - System.currentTimeMillis();
	}

	@Override
	public void bindItem(ItemViewHolder holder,
			TDispatchList.ResultListBean data, final int position) {

		TextView tvName = (TextView) holder.findView(R.id.tv_company_name);
		TextView contactName = (TextView) holder.findView(R.id.crm_contactsname);
		TextView phone = (TextView) holder.findView(R.id.crm_phone);
		TextView tvDistance = (TextView) holder.findView(R.id.tv_distance);
		tvDistance.setVisibility(showDistance ? View.VISIBLE : View.GONE);
		tvDistance.setText(data.getDistance());

		// Keyword matches are coloured RGB 255,130,1 in the company name, contact and phone fields
		// alike.
		tvName.setText(CommonUtils.highlightKeyword(data.getCustomer_name(),
				keyword, Color.rgb(255, 130, 1)));
		contactName.setText(CommonUtils.highlightKeyword(data.getContact(),
				keyword, Color.rgb(255, 130, 1)));
		// A mobile stored as the literal text "null" is shown as empty; getMobile() itself must
		// not return null or equals throws.
		String phoneStr = data.getMobile().equals("null") ? "" : data
				.getMobile();
		phone.setText(CommonUtils.highlightKeyword(phoneStr, keyword,
				Color.rgb(255, 130, 1)));

		holder.setText(R.id.crm_dis_time, data.getDis_datestr());
		holder.setText(R.id.crm_order_time, data.getReservationstr());
		holder.setText(R.id.crm_address, data.getOffice_space());
		holder.setText(R.id.crm_product, data.getProduct_name());
		// 分配状态图片
		ImageView iv = (ImageView) holder.findView(R.id.crm_state);
		TextView tvA = (TextView) holder.findView(R.id.crm_tv1);
		MyCountDownTimer tvB = (MyCountDownTimer) holder.findView(R.id.crm_tv2);
		TextView tvC = (TextView) holder.findView(R.id.crm_tv3);
		ImageView iB = (ImageView) holder.findView(R.id.iv2);
		ImageView imageV = (ImageView) holder.findView(R.id.iv3);
		View v_a = holder.findView(R.id.ll_btn1);
		View v_b = holder.findView(R.id.ll_btn2);
		View v_c = holder.findView(R.id.ll_btn3);
		LinearLayout lLayout = (LinearLayout) holder.findView(R.id.ll_list_bottom);
		// 转单标志
		holder.findView(R.id.iv_crm_singturn).setVisibility(
				data.getSelf_is_transferorder() == 1 ? View.VISIBLE : View.GONE);
		int serviceTypeFlag = data.getService_type_flag();
		String serviceTypeName = data.getService_type_name();

		// The service flag picks the state image and a first crm_tv2 label; res stays 0 for flags
		// outside 1–4, and list types 0, 2 and 4 below overwrite the label.
		int res = 0;
		// 服务类型对应的状态图片
		switch (serviceTypeFlag) {
		case 1:
			holder.setText(R.id.crm_tv2,
					context.getResources().getString(R.string.crm_qd));
			res = R.mipmap.crm_wh;
			break;
		case 2:
			holder.setText(R.id.crm_tv2,
					context.getResources().getString(R.string.crm_qd));
			res = R.mipmap.crm_return;
			break;
		case 3:
			holder.setText(R.id.crm_tv2,
					context.getResources().getString(R.string.crm_edit));
			res = R.mipmap.crm_sk;
			break;
		case 4:
			holder.setText(R.id.crm_tv2,
					context.getResources().getString(R.string.crm_edit));
			res = R.mipmap.crm_qy;
			break;
		}

		// 列表类型
		int listType = -1;
		// Maps the type to a button layout: "dispatch" 0, "arrive" 1, "complete" 2, "close" 3,
		// "telephone_dispatch" 4; any other string leaves -1, which matches no case below, so the
		// bottom bar is not set up. A null type throws NullPointerException here.
		switch (type) {
		case "dispatch":
			listType = 0;
			break;
		case "arrive":
			listType = 1;
			break;
		case "close":
			listType = 3;
			break;
		case "complete":
			listType = 2;
			break;
		case "telephone_dispatch":
			listType = 4;
			break;
		}
		// 底部按钮
		switch (listType) {
		// Dispatch list: all three slots are used; the middle label and icon follow the service
		// flag, with flags 1–2 using the crm_qd text and location icon, and flags 3–4 using the
		// edit text and icon.
		case 0:
			lLayout.setVisibility(View.VISIBLE);
			v_b.setVisibility(View.VISIBLE);
			v_c.setVisibility(View.VISIBLE);
			tvA.setText(context.getResources().getString(R.string.crm_call));
			tvC.setText(context.getResources().getString(R.string.crm_zd));
			imageV.setImageResource(R.mipmap.crm_sipk_btn);
			iB.setImageResource(R.mipmap.crm_loction_btn);
			switch (data.getService_type_flag()) {
			case 1:
				tvB.setText(context.getResources().getString(R.string.crm_qd));
				iB.setImageResource(R.mipmap.crm_loction_btn);
				break;
			case 2:
				tvB.setText(context.getResources().getString(R.string.crm_qd));
				iB.setImageResource(R.mipmap.crm_loction_btn);
				break;
			case 3:
				tvB.setText(context.getResources().getString(R.string.crm_edit));
				iB.setImageResource(R.mipmap.crm_edit_btn);
				break;
			case 4:
				tvB.setText(context.getResources().getString(R.string.crm_edit));
				iB.setImageResource(R.mipmap.crm_edit_btn);
				break;
			}

			break;
		// Arrive list: the outer slots get the call and edit labels, and the middle slot becomes a
		// countdown with its own icon.
		case 1:
			lLayout.setVisibility(View.VISIBLE);
			v_a.setVisibility(View.VISIBLE);
			v_c.setVisibility(View.VISIBLE);
			tvA.setText(context.getResources().getString(R.string.crm_call));
			tvC.setText(context.getResources().getString(R.string.crm_edit));
			imageV.setImageResource(R.mipmap.crm_edit_btn);

			/* 倒计时开始 */
			iB.setImageResource(R.mipmap.crm_updateback);// 倒计时的按钮
			// The start is the arrive time parsed with the "ymdhms" pattern; the current time
			// passed is the local clock plus timeDistance, so the countdown tracks server time.
			long start = CommonUtils.parseDate(data.getArrive_datestr(),
					"ymdhms");
			tvB.startCountDown(start,
					System.currentTimeMillis() + timeDistance, iB);

			break;
		// Complete list: only the middle slot is shown, labelled edit.
		case 2:
			lLayout.setVisibility(View.VISIBLE);
			v_a.setVisibility(View.GONE);
			v_c.setVisibility(View.GONE);
			tvB.setText(context.getResources().getString(R.string.crm_edit));
			iB.setImageResource(R.mipmap.crm_edit_btn);
			break;
		// Close list: the bottom bar is hidden entirely.
		case 3:
			lLayout.setVisibility(View.GONE);
			break;
		// Telephone dispatch list: only the middle slot is shown, with its own text and icon.
		case 4:
			lLayout.setVisibility(View.VISIBLE);
			v_a.setVisibility(View.GONE);
			v_c.setVisibility(View.GONE);
			tvB.setText(context.getResources().getString(
					R.string.crm_tele_dispatch_btn_text));
			iB.setImageResource(R.mipmap.crm_tele_dispatch_btn);
			break;
		}

		// The state image is shown only when the service type has a name.
		if (!AppUtils.isEmpty(serviceTypeName)) {
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(res);
		} else {
			iv.setVisibility(View.GONE);
		}
		// Each slot's listener receives this adapter, the slot's TextView and the row data, which
		// is the same pair that onActionClicked takes; the whole row gets a separate
		// DispatchDetailClickListener.
		holder.setOnClickListener(R.id.ll_btn1, new DispatchTextClickListener(
				this, tvA, data));
		holder.setOnClickListener(R.id.ll_btn2,
				new DispatchCountdownClickListener(this, tvB, data));
		holder.setOnClickListener(R.id.ll_btn3,
				new DispatchLabelClickListener(this, tvC, data));
		holder.getItemView().setOnClickListener(
				new DispatchDetailClickListener(this, data));
	}

	/**
	 * The action is chosen from the TextView's trimmed text, so a case runs only when the string
	 * resources set in bindItem equal these literals; unmatched text does nothing. dispatchIdStr
	 * is updated from the bean even then.
	 */
	public void onActionClicked(TextView textView,
			TDispatchList.ResultListBean bean) {
		dispatchIdStr = bean.getDispatch_id() + "";
		switch (textView.getText().toString().trim()) {
		case "签到":
			// With no network, the method shows a toast and stops; otherwise it calls the callback
			// with null instead of a phone list.
			if (!NetworkUtil.isNetworkAvailable(this.context)) {
				CommonUtils
						.showTextToast(
								this.context,
								this.context
										.getResources()
										.getString(
												R.string.no_network_notification));
				return;
			}
			callback.onPhonesSelected(null);

			break;

		case "签退":
			CrmNavigator.startUpdateBack(this.context, bean.getDispatch_id(),
					bean.getService_type_flag(), bean.getCustomer_tax_id(),
					108, bean.getCustomer_id(), textView);
			break;

		case "转单":
			CrmNavigator.startPersonnelSelect(this.activity,
					bean.getDispatch_id());
			break;

		case "打电话":
			// The shared list is emptied first so numbers from an earlier row never carry over. A
			// mobile or a landline is added only if CommonUtils.cleanNumber leaves it non-empty,
			// but the raw value is the one added; a usable mobile with a blank tel gives one
			// element.
			if (array.size() > 0) {
				array.clear();
			}
			if (!CommonUtils.cleanNumber(bean.getMobile()).equals("")) {
				array.add(bean.getMobile());
			}
			if (!CommonUtils.cleanNumber(bean.getTel()).equals("")) {
				array.add(bean.getTel());
			}
			callback.onPhonesSelected(array);

			break;

		case "编辑":
			CrmNavigator.startWorkEdit(this.context,
					bean.getService_type_flag(), type, bean.getDispatch_id(),
					108);
			break;

		case "派单":
			WorkEditAct.intentCreate(this.context, 6, bean, 115);
			break;

		default:
			break;
		}
	}

	public void setCallback(DispatchCallback callback) {
		this.callback = callback;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

    // accessors for the listeners and callbacks of this screen
    public static String getType(DispatchListAdapter adapter) {
        return adapter.type;
    }
}
