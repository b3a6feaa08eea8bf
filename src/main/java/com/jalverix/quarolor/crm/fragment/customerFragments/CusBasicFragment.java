/*
 * Shows a customer's basic profile: a header with phone numbers, region, branch, industry, scope,
 * scale and level, above a list of addresses. onCreateView inflates the page and a separate header
 * and reads the customer id from CustomerActivity's static field. It then wires the header and
 * list and requests the customer's contacts and basic data through CrmController. onEvent takes a
 * CustomerBasicResult and binds its customer into the header. showVisitDialog and handleResponse
 * cover creating a return-visit task from an address, and the static accessors expose state to the
 * listener classes.
 */
package com.jalverix.quarolor.crm.fragment.customerFragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerBasic;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.CustomerBasicResult;
import app.crm.customer.list.CusBasicDetailClickListener;
import app.crm.customer.list.CustomerAddressAdapter;
import app.crm.customer.list.DialogDismissListener;
import app.crm.customer.list.DispatchInfoDialogListener;
import app.crm.customer.list.NearbyEnterpriseClickListener;
import app.crm.customer.list.PhoneSaveClickListener;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CusBasicFragment extends BaseEventFragment {
	/**
	 * 客户Id
	 */
	public String customerId;

	/**
	 * Null until a checked CustomerBasicResult with a customer arrives.
	 */
	public TCustomerBasic customer;

	/**
	 * 顶部View
	 */
	public View headerView;
	public TextView telText;
	public TextView phoneText;
	public TextView timeText;
	public TextView areaText;
	public TextView branchText;
	public TextView categoryText;
	public TextView rangeText;

	public TextView addressText;
	public ListView listView;

	/**
	 * 基本信息中的地址列表
	 */
	public List<TCustomerAddress> addresses = new ArrayList<TCustomerAddress>();

	public BaseListAdapter<TCustomerAddress> addressAdapter;
	public Button editButton;
	public TextView nearbyText;
	/**
	 * 客户规模
	 */
	public TextView scaleText;
	/**
	 * 客户等级
	 */
	public TextView levelText;

	/**
	 * Changed only through the static accessors below.
	 */
	public int addressCursor = 0;
	public int selectedIndex;

	public View rootView;

	/**
	 * Returns an empty string rather than null while no customer has been loaded.
	 */
	public String getMobile() {

		return customer == null ? "" : customer.getMOBILE();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cus_base, container, false);
		// The header is inflated without a parent and then added to the list, so it scrolls with
		// the addresses.
		headerView = inflater.inflate(R.layout.view_cus_basic_top, null, false);
		customerId = CustomerActivity.customerId;
		initHeaderViews();
		return rootView;
	}

	public final void initHeaderViews() {
		telText = (TextView) headerView.findViewById(R.id.cus_tel);
		phoneText = (TextView) headerView.findViewById(R.id.cus_phone);
		timeText = (TextView) headerView.findViewById(R.id.cus_time);
		areaText = (TextView) headerView.findViewById(R.id.cus_area);
		branchText = (TextView) headerView.findViewById(R.id.cus_fenju);
		categoryText = (TextView) headerView.findViewById(R.id.cus_category);
		rangeText = (TextView) headerView.findViewById(R.id.cus_range);
		addressText = (TextView) headerView.findViewById(R.id.text_address);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		editButton = (Button) headerView.findViewById(R.id.btn_basic_edit);
		nearbyText = (TextView) headerView.findViewById(R.id.tv_nearby_qy);
		scaleText = (TextView) headerView.findViewById(R.id.cus_cust_scale);
		levelText = (TextView) headerView.findViewById(R.id.crm_cust_level);

		nearbyText.setOnClickListener(new NearbyEnterpriseClickListener(CusBasicFragment.this));

		listView.setFocusable(false);
		editButton.setOnClickListener(new CusBasicDetailClickListener(this));

		addressAdapter = new CustomerAddressAdapter(this, getActivity(), addresses, R.layout.item_crm_address);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);

		listView.setAdapter(addressAdapter);
		loadAddresses();
	}

	/**
	 * Needs customer to be set; onEvent calls it only after storing a non-null customer.
	 */
	public final void bindCustomerInfo() {
		List<String> tels = new ArrayList<String>();
		if (customer.getTEL1() != null) {
			tels.add(customer.getTEL1());
		}
		if (customer.getTEL2() != null) {
			tels.add(customer.getTEL2());
		}
		if (customer.getTEL3() != null) {
			tels.add(customer.getTEL3());
		}
		StringBuilder telSb = new StringBuilder();
		// Joins only the non-null numbers with a comma and space: TEL1 "123", TEL2 null and TEL3
		// "456" give "123, 456".
		for (int i = 0; i < tels.size(); i++) {
			if (telSb.length() > 0) {
				telSb.append(", ");
			}
			if (tels.get(i) != null) {
				telSb.append(tels.get(i));
			}
		}
		telText.setText(telSb.toString());
		phoneText.setText(customer.getMOBILE());
		timeText.setText(customer.getUSER_DEFINE03());
		areaText.setText(customer.getREGION_NAME());

		branchText.setText(customer.getTAX_AUTHORITY_NAME());
		categoryText.setText(customer.getINDUSTRY_NAME());
		rangeText.setText(customer.getBUSINESS_SCOPE());

		scaleText.setText(customer.getCUST_SCALE_NAME());
		levelText.setText(customer.getCUST_LEVEL_NAME());
		// Reassigning the field does not call the adapter. Here it only decides whether the
		// address label shows; the list rows are set through updateAddresses.
		addresses = customer.getAddrList();
		if (addresses == null || addresses.size() == 0) {
			addressText.setVisibility(View.GONE);
		} else {
			addressText.setVisibility(View.VISIBLE);
		}
	}

	public void loadAddresses() {
		// Sends the contacts query first, then the basic query, and then hands the list to the
		// host activity for its scroll handling.
		CrmController.getInstance().queryCustomerContacts(getActivity(), customerId);
		CrmController.getInstance().queryCustomerBasic(getActivity(), customerId);
		((CustomerActivity) getActivity()).setScrollRule(listView);
	}

	public void updateAddresses(List<TCustomerAddress> addresses) {
		addressAdapter.setItems(addresses);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CustomerBasicResult result) {
		// Removes any sticky copy of the result so it is not delivered again.
		EventBus.getDefault().removeStickyEvent(result);
		// Only a checked result that carries a customer is bound. Otherwise the result's label is
		// shown as a toast and any earlier customer stays displayed.
		if (result.checked && result.customerBasic != null) {
			customer = result.customerBasic;
			bindCustomerInfo();
		} else {
			CommonUtils.showTextToast(getActivity(), result.label);
		}
	}

	/**
	 * Opens a dialog prefilled with the address's mobile number. The first button dismisses it,
	 * and the second hands the edited text, the address and the dialog to the save listener.
	 */
	public void showVisitDialog(Context context, final TCustomerAddress item) {
		final Dialog dialog = new Dialog(context, R.style.dialogStyle);
		View contentView = View.inflate(context, R.layout.dialog_visitback_view, null);
		final EditText et = (EditText) contentView.findViewById(R.id.et_content);
		et.setText(item.getMOBILE());
		contentView.findViewById(R.id.btn1).setOnClickListener(new DialogDismissListener(this,dialog));
		contentView.findViewById(R.id.btn2).setOnClickListener(new PhoneSaveClickListener(this, et, item, dialog));
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * 处理回访任务响应
	 */
	public final void handleResponse(JSONObject response) {
		// optBoolean yields false when the key is missing, so such a response falls through to the
		// toast, whose optString message is then empty.
		if (response.optBoolean("result")) {
			// On success the attendance data is queried again, and a dialog offers to stay on the
			// page or to view the new return-visit form.
			CrmController.getInstance().queryAttendance(getActivity(), customerId);

			CrmDialogs.showDialog(getActivity(), "留在本页", "成功生成回访单", "查看回访单", new DispatchInfoDialogListener(this,
					response));
		} else {
			CommonUtils.showTextToast(getActivity(), response.optString("msg"));
		}
	}

    // accessors for the listeners and callbacks of this screen
    public static int getAddressCursor(CusBasicFragment fragment) {
        return fragment.addressCursor;
    }

    public static List<TCustomerAddress> getAddresses(CusBasicFragment fragment) {
        return fragment.addresses;
    }

    public static String getCustomerId(CusBasicFragment fragment) {
        return fragment.customerId;
    }

    /**
     * Returns the value it set so the call can be used inside an expression.
     */
    public static int setAddressCursor(CusBasicFragment fragment, int value) {
        fragment.addressCursor = value;
        return value;
    }

    public static int setSelectedIndex(CusBasicFragment fragment, int value) {
        fragment.selectedIndex = value;
        return value;
    }
}
