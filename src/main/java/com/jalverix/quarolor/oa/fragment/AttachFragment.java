/*
 * Shows a list of attachments and opens a download screen when one is tapped. onCreateView first
 * finds the views in initView, then initData attaches an AttachAdapter with an empty list. Callers
 * fill the list later through setFiles or setDataList, which copy beans into attachFiles, pass
 * them to the adapter and hide the list when it is empty. The adapter reads nameVisible and
 * deletable only when it binds a row, so changing them affects only rows bound afterwards. The
 * fields formId, ccList and remark are set from outside and used when a row is tapped.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;

import app.prefs.LoginPrefs;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.oa.listeners.AttachRemoveClickListener;
import app.util.DesUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item click callback; initData registers it, so every tap arrives in
 * onItemClick.
 */
public class AttachFragment extends BaseFragment implements BaseRecyclerAdapter.ItemClickListener {
    public List<AttachFileBean> allFiles = new ArrayList<>();
    /**
     * Holds the rows on screen in adapter order; onItemClick and bindItem both index this list by
     * adapter position, so the two must stay in step.
     */
    public List<AttachFileBean> attachFiles = new ArrayList<>();
    public RecyclerView recyclerView;
    public View fileItemView;
    public View nameView;
    /**
     * Defaults to true, and initView applies it, so a value set before the view exists still takes
     * effect.
     */
    public boolean nameVisible = true;
    public boolean deletable;
    public AttachAdapter adapter;
    public String formId;
    public String ccList;
    public String remark;
    public AttachSelectListener selectListener;

    // Accessors used by the item listeners
    public static List attachFilesOf(AttachFragment fragment) {
        return fragment.attachFiles;
    }

    public static boolean nameVisibleOf(AttachFragment fragment) {
        return fragment.nameVisible;
    }

    public static boolean deletableOf(AttachFragment fragment) {
        return fragment.deletable;
    }

    public static List allFilesOf(AttachFragment fragment) {
        return fragment.allFiles;
    }

    public static AttachSelectListener selectListenerOf(AttachFragment fragment) {
        return fragment.selectListener;
    }

    public List<AttachFileBean> getAllFiles() {
        return allFiles;
    }

    /**
     * Builds one JSON object per entry of attachFiles, with the keys cId, cName, fullurl, cUrl and
     * cSize. If a JSONException occurs, only that entry is dropped from the array. An empty list
     * gives an empty array.
     */
    public JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < attachFiles.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            AttachFileBean fileBean = attachFiles.get(i);
            try {
                jsonObject.put("cId", fileBean.getId());
                jsonObject.put("cName", fileBean.getName());
                jsonObject.put("fullurl", fileBean.getFullurl());
                jsonObject.put("cUrl", fileBean.getUrl());
                jsonObject.put("cSize", fileBean.getCSize());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public List<AttachFileBean> getAttachFiles() {
        return attachFiles;
    }

    public void refreshList() {
        // Reapplies visibility and resends attachFiles to the adapter; call this after changing
        // attachFiles directly.
        recyclerView.setVisibility(attachFiles.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.replaceItems(attachFiles);
    }

    public void hideFileItem() {
        fileItemView.setVisibility(View.GONE);
    }

    public void showFileItem() {
        fileItemView.setVisibility(View.VISIBLE);
    }

    /**
     * Besides toggling nameView, this switches bindItem between the bare file name and a labelled
     * title, but only for rows bound later; it needs initView to have run because it touches
     * nameView.
     */
    public void setNameVisible(boolean visible) {
        this.nameVisible = visible;
        // 名称前面的文字
        nameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    //设置附件
    public void setFiles(List<AttachFileBean> files) {
        // The whole file item is shown even when files is empty; in that case only the list inside
        // it is hidden.
        fileItemView.setVisibility(View.VISIBLE);
        attachFiles.clear();
        // Copies the entries into the fragment's own list, so later changes to the caller's list
        // do not reach the adapter.
        attachFiles.addAll(files);
        recyclerView.setVisibility(attachFiles.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.replaceItems(attachFiles);
    }

    public final void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; rows arrive only through replaceItems.
        adapter = new AttachAdapter(getActivity(), new ArrayList<>(), R.layout.item_oa_attach);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    public final void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycleView);
        fileItemView = rootView.findViewById(R.id.item_file);
        nameView = rootView.findViewById(R.id.tv_name);
        nameView.setVisibility(nameVisible ? View.VISIBLE : View.GONE);
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setCcList(String ccList) {
        this.ccList = ccList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oa_attach, null);
        // initView must run first because initData uses recyclerView.
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onItemClick(int position, Object data, List allItems) {
        // Reads the bean from attachFiles rather than from the data argument.
        AttachFileBean fileBean = attachFiles.get(position);
        String fileName = position + "";
        String url = fileBean.getFullurl();
        // The local file name defaults to the position; when formId is longer than five characters
        // it becomes its last five characters plus the position. For example, formId "AB123456" at
        // position 2 gives "234562". A formId of exactly five characters keeps the default.
        if (!TextUtils.isEmpty(formId) && formId.length()>5) {
            fileName = formId.substring(formId.length()-5,formId.length()) + position;
        }
        // Links with this prefix need a formId; without one the tap does nothing.
        if (url.startsWith("https://vfile-oa")) {
            if (TextUtils.isEmpty(formId)) {
                return;
            }
            try {
                url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
                url = url.replaceAll("%3A", ":").replaceAll("%2F","/");
                // Adds the encrypted default company id, formId and source=1 as query parameters.
                // If any step throws, the error is printed and url keeps the value it had reached,
                // and the download still starts.
                url = String.format("%s?companyId=%s&formId=%s&source=1",url, DesUtils.encrypt(LoginPrefs.getCurrentUser(getActivity()).getDefCompanyId()),formId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Intent intent = OADownLoadActivity.OnCreateIntent(getActivity(), fileBean.getName(), url, fileName, ccList, remark,fileBean.getCSize());
        startActivity(intent);
    }

    /**
     * An inner class, so bindItem reads the fragment's current attachFiles, nameVisible and
     * deletable each time a row binds.
     */
    public class AttachAdapter extends BaseRecyclerAdapter<AttachFileBean> {
        public final AttachFragment attachFragment = AttachFragment.this;

        public AttachAdapter(Context context, List<AttachFileBean> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindItem(BaseViewHolder holder, AttachFileBean item, int position) {
            // Hides the divider on the last row; the last row is judged by attachFiles.size(), not
            // by the adapter's own count.
            holder.findView(R.id.divider_begin).setVisibility(attachFiles.size()-1 == position ? View.GONE : View.VISIBLE);
            String title = nameVisible ? item.getName() : String.format("附件：%s", item.getName());
            holder.setText(R.id.name, title);
            if (deletable) {
                holder.findView(R.id.delete_attend).setVisibility(View.VISIBLE);
                TextView nameText = (TextView) holder.findView(R.id.name);
                // While the delete control is visible, the title's right padding is set to 42
                // pixels.
                nameText.setPadding(nameText.getPaddingLeft(), nameText.getPaddingTop(), 42, nameText.getPaddingBottom());
            } else {
                holder.findView(R.id.delete_attend).setVisibility(View.GONE);
            }

            // The remove listener is attached even when the delete control is hidden; it gets the
            // adapter, the position and the bean.
            holder.findView(R.id.delete_attend).setOnClickListener(new AttachRemoveClickListener(this, position, item));
        }
    }

    public void setOnSelectListener(AttachSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Set through setOnSelectListener and read by listeners through selectListenerOf; it receives
     * the chosen bean and the full list.
     */
    public interface AttachSelectListener {
        void onSelect(AttachFileBean currentBean, List<AttachFileBean> allBeans);
    }

    public void setDataList(List<AttachFileBean> files) {
        setFiles(files);
    }
}
