/*
 * Shows a group's videos in a grid with pull-to-refresh. init resolves the group from the
 * "group_imid" extra, finishes if it is unknown, and then connects the adapter,
 * VideoListPtrHandler and the item click listener. Videos are loaded through ImActionController
 * into VideoListLoadCallback. Static accessors return the grid, group, list, refresh layout and
 * adapter of a given activity, and requestVideos reloads the list.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.VideoListAdapter;
import app.ui.callbacks.VideoListPtrHandler;
import app.ui.callbacks.VideoListItemClickListener;
import app.ui.callbacks.VideoListLoadCallback;
import app.chat.export.IntentNavigator;
import app.chat.api.ImActionController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout searchLayout;
    public PtrClassicFrameLayout refreshLayout;
    public GridView videoGrid;
    public ArrayList<VideoBean> videos = new ArrayList<>();
    public BaseListAdapter<VideoBean> videoAdapter;
    public FinanceGroup group;

    public static GridView getVideoGrid(VideoListActivity activity) {
        return activity.videoGrid;
    }

    public static void requestVideos(VideoListActivity activity) {
        activity.loadVideos();
    }

    public static FinanceGroup getGroup(VideoListActivity activity) {
        return activity.group;
    }

    public static ArrayList getVideos(VideoListActivity activity) {
        return activity.videos;
    }

    public static PtrClassicFrameLayout getRefreshLayout(VideoListActivity activity) {
        return activity.refreshLayout;
    }

    public static BaseListAdapter getVideoAdapter(VideoListActivity activity) {
        return activity.videoAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_list);
        init();
    }

    public final void init() {
        // A missing extra gives 0. Any id with no matching group finishes the activity and
        // returns, so no later line reads a null group.
        int group_imid = getIntent().getIntExtra("group_imid", 0);
        group = IMGroupManager.instance().findFinanceGroup(group_imid);
        if (group == null) {
            finish();
            return;
        }
        getDefaultTitleBar();
        titleBar.setTitleText(group.gname);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_root_search);
        searchLayout.setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        videoGrid = (GridView) findViewById(R.id.gv_video);
        // Color 0 is fully transparent, so tapping a cell shows no selection highlight.
        videoGrid.setSelector(new ColorDrawable(0));
        videoAdapter = new VideoListAdapter(this,this, videos, R.layout.item_video);
        refreshLayout.setPtrHandler(new VideoListPtrHandler(this));
        videoGrid.setAdapter(videoAdapter);
        videoGrid.setOnItemClickListener(new VideoListItemClickListener(this));
        loadVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_search:
                // Search opens only when at least one video has loaded, and it receives the loaded
                // list; otherwise a short toast is shown.
                if(videos != null && videos.size() > 0){
                    IntentNavigator.openVideoSearch(this,v,group.getGroupImid(),videos);
                }else{
                    Toast.makeText(VideoListActivity.this, "暂无视频", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public final void loadVideos() {
        // The query is keyed by the group's groupId and the logged-in user's id. Results arrive in
        // VideoListLoadCallback; both init and requestVideos use this method.
        ImActionController.getInstance().queryVideoList(group.groupId,
                IMLoginManager.instance().getUserId(),
                new VideoListLoadCallback(this));
    }
}
