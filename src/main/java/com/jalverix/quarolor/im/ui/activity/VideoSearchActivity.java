/*
 * Searches a video list passed in the intent by title, then lets the user share one of the results
 * into a group. Typing filters live by lowercase substring and shows the title suggestions. The
 * search button and the keyboard search action refilter with a literal, case-insensitive pattern
 * and show a result grid with a count. Tapping a suggestion opens a single-video card. Tapping a
 * grid item or the card sends a detail query through shareVideo. Both adapters are built over the
 * same filteredVideos list, so every path clears and refills it in place and then notifies an
 * adapter.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.ClearEditText;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.VideoItemAdapter;
import app.ui.callbacks.VideoSearchCallback;
import app.ui.callbacks.VideoSearchFocusTask;
import app.ui.callbacks.VideoSearchResultAdapter;
import app.ui.callbacks.VideoSearchShowKeyboardTask;
import app.chat.export.ImageUtils;
import app.chat.api.ImActionController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VideoSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, View.OnClickListener {

    public LinearLayout titleLayout;
    public ListView titleList;
    public LinearLayout videoLayout;
    public TextView searchedSizeView;
    public GridView videoGrid;

    public LinearLayout singleLayout;
    public ImageView coverImage;
    public TextView contentView;
    public TextView titleView;
    public TextView dateView;

    public ClearEditText searchEdit;
    public TextView searchTextView;
    public List<VideoBean> videoList;

    public BaseListAdapter<VideoBean> titleAdapter;
    public BaseListAdapter<VideoBean> videoAdapter;
    public VideoBean selectedVideo;

    public InputMethodManager inputMethodManager;

    /**
     * Read from "group_imid", defaulting to 0 when the extra is missing; shareVideo returns
     * quietly when no group is found for this id.
     */
    public int groupImId;

    /**
     * The single list backing both the title adapter and the grid adapter; item positions from
     * either view index into it.
     */
    public List<VideoBean> filteredVideos = new ArrayList<>();
    public String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_search);

        init();
    }

    public final void init() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        groupImId = getIntent().getIntExtra("group_imid", 0);

        // A missing "list" extra becomes an empty list, so both filters simply find nothing.
        videoList = getIntent().getParcelableArrayListExtra("list");
        if(videoList == null){
            videoList = new ArrayList<>();
        }

        searchEdit = findViewById(R.id.et_question_search);

        titleLayout = findViewById(R.id.search_show_title);
        titleList = findViewById(R.id.lv_title);

        videoLayout = findViewById(R.id.search_show_video);
        searchedSizeView = findViewById(R.id.tv_searched_size);
        videoGrid = findViewById(R.id.gv_video);

        singleLayout = findViewById(R.id.search_show_single);
        coverImage = findViewById(R.id.cover_image);
        contentView = findViewById(R.id.text);
        titleView  = findViewById(R.id.tv_title);
        dateView  = findViewById(R.id.tv_date);

        searchTextView = findViewById(R.id.tv_search_text);

        View exitView = findViewById(R.id.exit_video_main);
        exitView.setOnClickListener(this);

        View singleView = findViewById(R.id.single_video);
        singleView.setOnClickListener(this);

        View searchView = findViewById(R.id.search_start);
        searchView.setOnClickListener(this);

        titleAdapter = new VideoSearchResultAdapter(this, this, filteredVideos, R.layout.item_title_search);
        videoAdapter = new VideoItemAdapter(this, this, filteredVideos, R.layout.item_video);

        titleList.setAdapter(titleAdapter);
        videoGrid.setAdapter(videoAdapter);

        titleList.setOnItemClickListener(this);
        videoGrid.setOnItemClickListener(this);
        searchTextView.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        // Posted 500 ms later rather than run now, so it runs after this setup has finished.
        searchEdit.postDelayed(new VideoSearchShowKeyboardTask(this), 500);
    }

    @Override
    public void onClick(View v) {
        // Both the search button and the keyboard search action (onEditorAction) lead to
        // searchVideos.
        switch (v.getId()) {
            case R.id.search_start:
                searchVideos(searchEdit.getText().toString());
                break;
            case R.id.exit_video_main:
                finish();
                break;
            case R.id.tv_search_text:
                switchSearchBox(true);
                break;
            case R.id.single_video:
                // selectedVideo is the item that showSingleVideo last displayed on the card.
                shareVideo(selectedVideo);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the search action, to consume it; any other action returns false
        // and gets the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchVideos(searchEdit.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Suggestion rows open the detail card, while grid cells share directly; both look up
        // filteredVideos by position.
        if (parent.getId() == R.id.lv_title) {
            showSingleVideo(filteredVideos.get(position));
        } else {
            shareVideo(filteredVideos.get(position));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rebuilds the suggestions on every edit, e.g. keyword "Cat" matches the title "my cat
        // clip" because both sides are lowercased. An empty keyword leaves the list empty, so
        // clearing the box shows no suggestions.
        keyword = s.toString();
        filteredVideos.clear();

        if (!TextUtils.isEmpty(keyword)) {
            for (VideoBean video : videoList) {
                if (video.title != null && video.title.toLowerCase().contains(keyword.toLowerCase())) {
                    filteredVideos.add(video);
                }
            }
        }

        showSearchTitles();
    }

    public final void showSearchTitles() {
        titleLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        singleLayout.setVisibility(View.GONE);
        titleAdapter.notifyDataSetChanged();
    }

    public final void showSingleVideo(VideoBean video) {
        selectedVideo = video;
        // setText fires onTextChanged, which refills filteredVideos and switches to the suggestion
        // panel. The visibility changes below must come after this call, or the card would be
        // hidden again.
        searchEdit.setText(video.title);
        // The title is non-null here because both filters add only videos with a non-null title;
        // the cursor is placed at its end.
        searchEdit.setSelection(video.title.length());

        titleLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        singleLayout.setVisibility(View.VISIBLE);

        ImageUtils.loadImage(video.coverUrl, coverImage, R.mipmap.video_cover_default);
        contentView.setText(video.getTT());
        titleView.setText(video.title);
        dateView.setText(video.getDateTime());

        switchSearchBox(false);
    }

    /**
     * Swaps between the editable box and a read-only label. Showing the box focuses it through a
     * task posted 100 ms later. Hiding it copies the current text to the label and closes the soft
     * keyboard.
     */
    public final void switchSearchBox(boolean show) {
        if (show) {
            searchTextView.setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
            searchEdit.postDelayed(new VideoSearchFocusTask(this), 100);
        } else {
            searchEdit.setVisibility(View.GONE);
            searchTextView.setText(searchEdit.getText());
            searchTextView.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final void searchVideos(String keyword){
        titleLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        singleLayout.setVisibility(View.GONE);

        filteredVideos.clear();
        // The text is read again from the box, and this.keyword is set to it, so suggestions and
        // results are based on the same string.
        this.keyword = searchEdit.getText().toString();

        if (!TextUtils.isEmpty(this.keyword)) {
            // LITERAL makes characters such as "." or "(" match themselves rather than act as
            // regex syntax, so any typed text compiles. CASE_INSENSITIVE without UNICODE_CASE
            // folds only ASCII letters, unlike the toLowerCase used in onTextChanged.
            Pattern pattern = Pattern.compile(this.keyword,Pattern.CASE_INSENSITIVE | Pattern.LITERAL);

            for (VideoBean video : videoList) {
                // Null or empty titles are skipped before matching.
                if (!TextUtils.isEmpty(video.title) && pattern.matcher(video.title).find()) {
                    filteredVideos.add(video);
                }
            }
        }

        // The count reflects the list just built, e.g. 3 matches put 3 into the text; the grid
        // adapter is then notified of the same list.
        searchedSizeView.setText(String.format("共%d个搜索结果", filteredVideos.size()));
        videoAdapter.notifyDataSetChanged();
        switchSearchBox(false);
    }

    public final void shareVideo(VideoBean video){
        // The group is looked up by the IM id from the intent; if none is found, nothing is sent
        // and no message is shown.
        FinanceGroup financeGroup = IMGroupManager.instance().findFinanceGroup(groupImId);

        if(financeGroup == null){
            return;
        }

        // The request uses the group's own groupId, not the IM id, plus the current user id and
        // the video id; the reply is handled by a VideoSearchCallback built with this activity.
        ImActionController.getInstance().queryVideoDetail(
                financeGroup.groupId,
                IMLoginManager.instance().getUserId(),
                video.id,
                new VideoSearchCallback(this)
        );
    }

    /**
     * Static accessors that give callers outside this class the keyword, the edit box and the
     * input manager.
     */
    public static String getKeyword(VideoSearchActivity activity) {
        return activity.keyword;
    }

    public static ClearEditText getSearchEdit(VideoSearchActivity activity) {
        return activity.searchEdit;
    }

    public static InputMethodManager getInputMethodManager(VideoSearchActivity activity) {
        return activity.inputMethodManager;
    }
}
