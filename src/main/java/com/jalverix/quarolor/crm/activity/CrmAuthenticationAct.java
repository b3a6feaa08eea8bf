/*
 * Lets the user mark one entry in a list and enter a contact name and phone for it. With type 0,
 * initData asks CrmController for a category list, and the list arrives later as a sticky
 * EditSelectResult in onEvent. With type 1, it fills three fixed entries. Both paths end in
 * refreshItems, which sizes the names and phones arrays to the list, finds the position of the
 * initially chosen id and redraws. ContactAdapter shows the input fields only on the selected row
 * and prefills them from the contact beans. Listeners and callbacks reach this state through the
 * static accessors at the end, and readItemValues reads the typed text back.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TSkEditInfo;

import app.crm.CrmController;
import app.crm.callback.CrmAuthConfirmListener;
import app.crm.callback.CrmAuthItemClickListener;
import app.event.EditSelectResult;
import crm.input.InputFilters;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.ui.adapter.BaseViewHolder;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加认证人员 && 修改选择认证人员
 */
public class CrmAuthenticationAct extends BaseCrmEventActivity {

    public RecyclerView recyclerView;
    public List<TEditselectList> items = new ArrayList<>();
    public ContactAdapter adapter;
    /**
     * ContactAdapter compares this with each item's id, not with a position. It starts from the
     * "id" extra.
     */
    public int selectedId = -1;
    /**
     * selectedIndex is found from this id, and the row whose id equals it is prefilled from
     * contactMap.
     */
    public int initialId;      //已选中的id
    public int pendingId = -1;
    /**
     * refreshItems replaces these arrays with all-null arrays of items.size(). While an entry is
     * null, onBindViewHolder prefills that row from the contact beans.
     */
    public String[] names, phones;
    public CustomMessageDialog progressDialog;
    /**
     * Start empty and are filled only through the static setters that the listeners call.
     */
    public String contactName = "", contactPhone = "", contactExtra = "";
    public TSkEditInfo.DataBean.MainBean.ContactMapBean contactMap;
    public TSkEditInfo.DataBean.MainBean.ContactMapBean bsContact;
    public TSkEditInfo.DataBean.MainBean.ContactMapBean cwContact;
    public int type;       // 类型0：添加认证人员时，认证类别   1：添加认证人员时，认证人员
    /**
     * Position of the item whose id equals initialId. It keeps its earlier value (0 at first) when
     * no item matches.
     */
    public int selectedIndex;

    public static Intent newIntent(Context context, int contactId, TSkEditInfo.DataBean.MainBean.ContactMapBean contactMap,
                                   TSkEditInfo.DataBean.MainBean.ContactMapBean bsMap,
                                   TSkEditInfo.DataBean.MainBean.ContactMapBean cwMap,
                                   int type) {
        Intent intent = new Intent(context, CrmAuthenticationAct.class);
        intent.putExtra("id", contactId);
        intent.putExtra("contactMap", contactMap);
        intent.putExtra("bsMap", bsMap);
        intent.putExtra("cwMap", cwMap);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * This overload sets no "type", so initData reads the default 0 and loads the list from the
     * server.
     */
    public static Intent newIntent(Context context, int contactId, TSkEditInfo.DataBean.MainBean.ContactMapBean contactMap,
                                   TSkEditInfo.DataBean.MainBean.ContactMapBean bsMap,
                                   TSkEditInfo.DataBean.MainBean.ContactMapBean cwMap
                                   ) {
        Intent intent = new Intent(context, CrmAuthenticationAct.class);
        intent.putExtra("id", contactId);
        intent.putExtra("contactMap", contactMap);
        intent.putExtra("bsMap", bsMap);
        intent.putExtra("cwMap", cwMap);
        return intent;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, since the rows hold EditTexts that may have
        // focus.
        AppUtils.hideKeyboard(CrmAuthenticationAct.this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_auth_act);

        // Shown at the start of initData and dismissed in refreshItems. For type 1 it is dismissed
        // right away.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initData();
    }

    public final void initData() {
        progressDialog.show();
        type = getIntent().getIntExtra("type", 0);
        // Both ids start from the same extra, and a missing extra gives -1. For type 1, -1 matches
        // none of the ids 1, 2 and 0.
        initialId = getIntent().getIntExtra("id", -1);
        selectedId = getIntent().getIntExtra("id", -1);
        contactMap = getIntent().getParcelableExtra("contactMap");
        bsContact = getIntent().getParcelableExtra("bsMap");
        cwContact = getIntent().getParcelableExtra("cwMap");
        if (type == 0) {
            // Returns nothing here. The list comes back as a sticky EditSelectResult handled by
            // onEvent.
            CrmController.getInstance().queryCategoryList(mContext, "verifiedType", "", "",34, "", CrmSessionStore.getSessionMap(this).get("crm_serviceid"));
        } else if (type == 1) {
            // Fixed ids 1, 2 and 0. The row with id 0 never shows input fields, even when
            // selected.
            items.clear();
            items.add(new TEditselectList(1, "办税人员"));
            items.add(new TEditselectList(2, "财务总监"));
            items.add(new TEditselectList(0, "采集失败"));
            refreshItems();
        }
    }

    public final void initView() {
        setTitle(R.string.crm_authentivation_title);
        TextView confirm = getDefaultTitleBar().getRightTextView();
        confirm.setText("保存");
        confirm.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
        confirm.setOnClickListener(new CrmAuthConfirmListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds this same list object, so the in-place clear and add calls in initData
        // and onEvent reach it without a new adapter. It shows no rows until refreshItems has
        // allocated names and phones.
        adapter = new ContactAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public final void refreshItems() {
        progressDialog.dismiss();
        // Reallocating here wipes any values kept per position. For example, 3 items give two
        // arrays of length 3, all null.
        names = new String[items.size()];
        phones = new String[items.size()];
        // When several items share initialId, the last match wins.
        for (int i = 0; i < items.size(); i++) {
            if (initialId == items.get(i).getID()) {
                selectedIndex = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public class ContactAdapter extends RecyclerView.Adapter<BaseViewHolder>
    {
        public final CrmAuthenticationAct activity = CrmAuthenticationAct.this;

        /**
         * Aliases the activity's items list, which is updated in place rather than reassigned.
         */
        public List<TEditselectList> items;

        public ContactAdapter(List<TEditselectList> items) {
            this.items = items;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_crm_auth, parent, false);
            // The filters are added once per inflated view, so recycled holders keep them on the
            // name field.
            InputFilters.setFilters(CrmAuthenticationAct.this, (EditText) view.findViewById(R.id.et_name), InputFilters.emojiPattern, 20, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            final TEditselectList item = items.get(position);
            holder.setText(R.id.tv_item_name, item.getNAME());

            final EditText etName = ((EditText) holder.findView(R.id.et_name));
            final EditText etPhone = ((EditText) holder.findView(R.id.et_phone));
            final boolean selected = selectedId == items.get(position).getID();

            // Values stored per position come first. A null or empty entry shows "".
            etName.setText(TextUtils.isEmpty(names[position]) ? "" : names[position]);
            etPhone.setText(TextUtils.isEmpty(phones[position]) ? "" : phones[position]);

            // Prefill applies only while both stored values are null. contactMap goes to the
            // initially chosen id. cwContact goes to id 3 for type 0 or id 2 for type 1. bsContact
            // goes to id 8 for type 0 or id 1 for type 1. For example, with type 1, initialId 1
            // and every bean set, row 1 gets contactMap and row 2 gets cwContact.
            if (names[position] == null && phones[position] == null) {
                if (initialId == item.getID() && contactMap != null) {
                    etName.setText(contactMap.getNAME());
                    etPhone.setText(contactMap.getMOBILE());
                } else if ((type == 0 ? item.getID() == 3 : item.getID() == 2)&& cwContact != null) {
                    etName.setText(cwContact.getNAME());
                    etPhone.setText(cwContact.getMOBILE());
                } else if ((type == 0 ? item.getID() == 8 : item.getID() == 1) && bsContact != null) {
                    etName.setText(bsContact.getNAME());
                    etPhone.setText(bsContact.getMOBILE());
                }
            }

            // 选中项显示输入框，ID为0的项除外
            if (selected && items.get(position).getID() != 0) {
                holder.findView(R.id.ll_edittext).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.ll_edittext).setVisibility(View.GONE);
            }

            // The check mark follows the same selected test, which includes the id-0 row.
            holder.findView(R.id.iv_item).setVisibility(selected ? View.VISIBLE : View.GONE);
            // A new listener is made on each bind, so it always carries the current position.
            holder.findView(R.id.ll_item).setOnClickListener(new CrmAuthItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * 读取RecyclerView每个item的输入框的values
     *
     * @param itemPosition item的位置
     * @return 两个输入框的values
     */
    public final String[] readItemValues(int itemPosition) {
        // The view is looked up by adapter position; off-screen rows return two empty strings.
        final View view = recyclerView.getLayoutManager().findViewByPosition(itemPosition);

        // Both values stay empty when the row is off screen and findViewByPosition returns null.
        String[] name2Phone = new String[]{"", ""};
        if (view != null) {
            final EditText etName = ((EditText) view.findViewById(R.id.et_name));
            final EditText etPhone = ((EditText) view.findViewById(R.id.et_phone));
            name2Phone[0] = etName.getText().toString();
            name2Phone[1] = etPhone.getText().toString();
        }
        return name2Phone;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EditSelectResult result) {
        // The sticky event is removed so that a later subscriber does not get this stale list
        // again.
        EventBus.getDefault().removeStickyEvent(result);
        // The list is replaced in place so the adapter, which holds the same list object, sees the
        // new contents.
        items.clear();
        items.addAll(result.editSelectList);
        refreshItems();
    }

    // accessors for the listeners and callbacks of this screen
    public static TSkEditInfo.DataBean.MainBean.ContactMapBean getBsContact(CrmAuthenticationAct activity) {
        return activity.bsContact;
    }

    public static String getContactName(CrmAuthenticationAct activity) {
        return activity.contactName;
    }

    public static TSkEditInfo.DataBean.MainBean.ContactMapBean getCwContact(CrmAuthenticationAct activity) {
        return activity.cwContact;
    }

    public static List<TEditselectList> getItems(CrmAuthenticationAct activity) {
        return activity.items;
    }

    public static RecyclerView getRecyclerView(CrmAuthenticationAct activity) {
        return activity.recyclerView;
    }

    public static int getSelectedIndex(CrmAuthenticationAct activity) {
        return activity.selectedIndex;
    }

    /**
     * Returns the value it stores, so a caller can use the assignment as an expression.
     */
    public static String setContactName(CrmAuthenticationAct activity, String value) {
        activity.contactName = value;
        return value;
    }

    public static String getContactPhone(CrmAuthenticationAct activity) {
        return activity.contactPhone;
    }

    public static String setContactPhone(CrmAuthenticationAct activity, String value) {
        activity.contactPhone = value;
        return value;
    }

    /** The contact id that goes back with the result. */
    public static String getContactExtra(CrmAuthenticationAct activity) {
        return activity.contactExtra;
    }

    /**
     * Writes contactExtra, the field that getContactExtra reads back.
     */
    public static String setContactId(CrmAuthenticationAct activity, String contactId) {
        activity.contactExtra = contactId;
        return contactId;
    }
}
