/*
 * Popup for group voice calls. It shows a horizontal row of members and, depending on the host
 * activity, either a confirm button with a selection count or a guide banner that switches to a
 * cancel/join panel. The constructor inflates the layout and runs initViews, which finds the
 * views, adapts them to the host, builds the member list and binds clicks. This means the adapter
 * exists before any show or setter method uses it. The members list is shared by the adapter, the
 * guide text and the join check: the show and set methods replace it, and onClick reads its size.
 */
package app.call.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.CallManager;
import app.call.ConferenceManager;
import app.chat.adapter.UserListAdapter;
import app.util2.AppUtils;
import app.util.DensityUtil;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组音视频
 */
public class GroupCallPopup extends PopupWindow implements View.OnClickListener {

    public RecyclerView memberList;

    public Button confirmButton;

    public ViewSwitcher switcher;

    public TextView titleText;

    public View bottomBar;

    public Button negativeButton;

    public Button positiveButton;

    public TextView guideText;

    public UserListAdapter adapter;

    /**
     * Starts empty so setupMemberList has a list to hand the adapter. Later it is replaced by
     * assignment, not copied.
     */
    public List<UserEntity> members;
    public Context context;

    public View guideLayout;
    public View contentLayout;

    public View rootView;

    /**
     * Either listener may remain null; onClick checks before calling them.
     */
    public GroupCallPopup.JoinListener joinListener;
    public GroupCallPopup.ConfirmListener confirmListener;


    public GroupCallPopup(Activity activity) {
        this.context = activity;
        this.members = new ArrayList<>();
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.im_call_gm_popupwindow, null);
        setContentView(this.rootView);
        initViews();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup can stay above the soft keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Not focusable and not outside-touchable, so it takes no focus and outside taps do not
        // close it.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * setSelectionListener passes this listener on to UserListAdapter, which decides when it
     * fires.
     */
    public interface MemberSelectionListener {
        void onSelected(List<UserEntity> selectedMembers);
    }

    public interface JoinListener {
        void onClickJoin();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Replaces the members, refreshes the adapter, writes the member count into the voice_call_ing
     * string and shows the popup below the anchor.
     */
    public void showMembersAt(View anchor, List<UserEntity> loadedMembers) {
        this.members = loadedMembers;
        this.adapter.setUsers(this.members);
        String guideContent = String.format(this.context.getResources().getString(R.string.voice_call_ing), loadedMembers.size());
        this.guideText.setText(guideContent);
        showAsDropDown(anchor);
    }

    /**
     * Creates the adapter; it is reached from the constructor through initViews, before any method
     * that calls the adapter.
     */
    public final void setupMemberList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        // Sets the manager's orientation to a horizontal member row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.memberList.setLayoutManager(layoutManager);
        this.adapter = new UserListAdapter(this.context, this.members);
        this.memberList.setAdapter(this.adapter);
    }

    public final void bindClicks() {
        this.confirmButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        this.positiveButton.setOnClickListener(this);
        this.guideLayout.setOnClickListener(this);
    }

    public final void initViews() {
        this.memberList = (RecyclerView) rootView.findViewById(R.id.recycleView);
        this.confirmButton = (Button) rootView.findViewById(R.id.btn_ok);
        this.switcher = (ViewSwitcher) rootView.findViewById(R.id.vs_op);
        this.titleText = (TextView) rootView.findViewById(R.id.tv_group_title);
        this.bottomBar = rootView.findViewById(R.id.ll_bottom_btn);
        this.negativeButton = (Button) rootView.findViewById(R.id.negativeButton);
        this.positiveButton = (Button) rootView.findViewById(R.id.positiveButton);
        this.guideLayout = rootView.findViewById(R.id.ll_call_guide);
        this.guideText = (TextView) rootView.findViewById(R.id.tv_guide_text);
        this.contentLayout = rootView.findViewById(R.id.rl_content);
        // For a member-select host, the switcher moves to its second child and only the confirm
        // button shows. For a chat host, the title and bottom buttons show and the content gets 36
        // dp side margins. Any other host keeps the layout defaults.
        if (context instanceof GroupMemberSelectActivity) {
            this.switcher.showNext();
            this.titleText.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.VISIBLE);
        } else if (context instanceof ChatActivity) {
            this.titleText.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
            this.confirmButton.setVisibility(View.GONE);
            // This cast holds only while the content view's parent is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
            int dpValue = DensityUtil.dpToPx(this.context, 36.0f);
            params.leftMargin = dpValue;
            params.rightMargin = dpValue;
            this.contentLayout.setLayoutParams(params);
        }
        setupMemberList();
        bindClicks();
    }

    /**
     * Resetting the switcher to its first child before dismissing makes the next show start on the
     * first panel.
     */
    public void resetAndDismiss() {
        this.switcher.setDisplayedChild(0);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm only calls the confirm listener; with none set, the tap does nothing.
            case R.id.btn_ok:
                ConfirmListener confirmListener = this.confirmListener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    return;
                }
                return;
            // The guide tap moves to the next panel and pushes the current members to the adapter
            // again.
            case R.id.ll_call_guide:
                this.switcher.showNext();
                adapter.setUsers(this.members);
                return;
            case R.id.negativeButton:
                this.switcher.showPrevious();
                return;
            case R.id.positiveButton:
                // Joining is refused with a toast in three cases: 9 or more members, a busy call,
                // or an existing conference instance. The checks run in that order, so only the
                // first failing reason is shown.
                int size = this.members.size();
                if (size >= 9) {
                    AppUtils.showToast(this.context, "最多9人同时语音通话");
                } else if (CallManager.getInstance().isBusy()) {
                    AppUtils.showToast(this.context, CallManager.getInstance().getBusyMessage());
                } else if (ConferenceManager.getInstance() != null) {
                    AppUtils.showToast(this.context, "正在多人会议，请稍后再试");
                } else {
                    // On success the join listener runs and the switcher steps back one panel.
                    // With no listener, nothing changes.
                    JoinListener joinListener = this.joinListener;
                    if (joinListener != null) {
                        joinListener.onClickJoin();
                        this.switcher.showPrevious();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Stores the members, updates the confirm label and the adapter, then shows or hides the popup
     * at the bottom.
     */
    public void showMembersWithGravity(View anchor, List<UserEntity> loadedMembers, int gravity) {
        setMembers(loadedMembers);
        showAtBottom(anchor, loadedMembers, gravity);
    }

    /**
     * An empty list leaves the label unchanged, so it keeps the last count.
     */
    public void updateConfirmText(List<UserEntity> members) {
        if (!members.isEmpty()) {
            // For 3 members the label reads 确定(3).
            this.confirmButton.setText(String.format("确定(%s)", members.size()));
        }
    }

    public final void setMembers(List<UserEntity> members) {
        this.members = members;
        updateConfirmText(members);
        this.adapter.setUsers(this.members);
    }

     public void showAtBottom(View anchor, List<UserEntity> members, int gravity) {
                updateConfirmText(members);
                // Copies the anchor's current params into RelativeLayout params, so the anchor
                // must sit in a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(anchor.getLayoutParams());
                // An empty list clears the anchor's bottom margin and dismisses. A non-empty list,
                // when not already showing, lifts the anchor 50 dp and shows the popup using the
                // given gravity. When already showing, only the label changes.
                if (members.isEmpty()) {
                    layoutParams.bottomMargin = 0;
                    anchor.setLayoutParams(layoutParams);
                    dismiss();
                } else if (!isShowing()) {
                    layoutParams.bottomMargin = DensityUtil.dpToPx(this.context, 50.0f);
                    anchor.setLayoutParams(layoutParams);
                    showAtLocation(anchor, gravity | 1, 0, 0);
                }
    }

    public List<UserEntity> getMembers() {
        return this.members;
    }

    /**
     * Relies on the adapter built during construction.
     */
    public void setSelectionListener(GroupCallPopup.MemberSelectionListener listener) {
        this.adapter.setListener(listener);
    }

    public void setJoinListener(GroupCallPopup.JoinListener listener) {
        this.joinListener = listener;
    }

    public void setConfirmListener(GroupCallPopup.ConfirmListener listener) {
        this.confirmListener = listener;
    }
}
