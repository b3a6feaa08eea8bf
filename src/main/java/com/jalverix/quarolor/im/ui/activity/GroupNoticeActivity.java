package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.TGroupNotice;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;

import app.chat.api.ImActionController;
import app.net.ApiCallback;
import app.ui.callbacks.AnnouncementFileAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One group announcement: its title, text, author and time, and the files attached to it (tap
 * one to download it). Opened with the announcement in the "content" extra; its latest state is
 * fetched from the server, and a notice the server no longer has shows as removed.
 */
public class GroupNoticeActivity extends BaseActivity {

    public TAnnouncementContent content;
    public TextView titleText;
    public TextView contentText;
    public TextView creatorText;
    public TextView timeText;
    public View emptyView;
    public View noticeLayout;
    public ListView fileList;
    public final List<TAnnouncementContent.AppendixFile> files = new ArrayList<>();
    public AnnouncementFileAdapter fileAdapter;

    public static void showEmptyNotice(GroupNoticeActivity activity) {
        activity.noticeLayout.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    public static void refreshNotice(GroupNoticeActivity activity) {
        activity.loadNotice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_notice);
        setTitle(R.string.group_notice);
        content = (TAnnouncementContent) getIntent().getSerializableExtra("content");
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        creatorText = (TextView) findViewById(R.id.tv_creator);
        timeText = (TextView) findViewById(R.id.tv_time);
        emptyView = findViewById(R.id.empty_view);
        noticeLayout = findViewById(R.id.notice_layout);
        fileList = (ListView) findViewById(R.id.file_list);
        fileAdapter = new AnnouncementFileAdapter(this, this, files, R.layout.item_announcement_file);
        fileList.setAdapter(fileAdapter);
        if (content == null) {
            showEmptyNotice(this);
            return;
        }
        if (content.notice_content != null) {
            bindNotice(content.notice_content.title, content.notice_content.content, content.notice_content.creator,
                    content.notice_content.updatetime, content.notice_content.fileList);
        }
        loadNotice();
    }

    public void loadNotice() {
        if (content == null) {
            return;
        }
        ImActionController.getInstance().queryGroupNotice(content, new ApiCallback<TGroupNotice>() {
            @Override
            public void success(TGroupNotice notice) {
                if (isFinishing()) {
                    return;
                }
                if (notice == null) {
                    showEmptyNotice(GroupNoticeActivity.this);
                    return;
                }
                bindNotice(notice.title, notice.content, notice.creator, notice.updatetime, notice.fileList);
            }

            @Override
            public void failure() {
                if (!isFinishing() && content.notice_content == null) {
                    showEmptyNotice(GroupNoticeActivity.this);
                }
            }
        });
    }

    public void bindNotice(String title, String text, String creator, long time, List<TAnnouncementContent.AppendixFile> attached) {
        noticeLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        titleText.setText(title);
        contentText.setText(text);
        // The author comes as an IM id, as the notice list reads it (NoticeAdapter).
        creatorText.setText(IMGroupManager.instance().getShowName(0, Integer.parseInt(creator)));
        // Server times are in milliseconds; older notices carry seconds.
        long millis = time < 100000000000L ? time * 1000L : time;
        timeText.setText(time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis)) : "");
        files.clear();
        if (attached != null) {
            files.addAll(attached);
        }
        fileAdapter.notifyDataSetChanged();
        fileList.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
