/*
 * Shows a full-width bottom sheet of options over a CsChatActivity and dims that activity's window
 * while it is open. The constructor inflates pop_window_cs, sets size, focus, animation and
 * background, registers a PopupDismissListener and wires the option views in bindViews. showDimmed
 * drops the window alpha to 0.5 before showing. Every dismissal calls restoreAlpha through that
 * listener, which puts the alpha back to 1 and clears the dim flag.
 */
package app.home.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

/*
   客服聊天操作弹出框
 */
 public class CsChatPopup extends PopupWindow implements View.OnClickListener {
    public TextView titleText;       // 显示标题
    public TextView firstOption;     // 选项按钮1
    public TextView secondOption;    // 选项按钮2
    public TextView thirdOption;     // 选项按钮3
    public TextView cancelButton;    // 取消按钮
    public View anchorView;          // 依附的视图
    public CsChatActivity chatActivity; // 关联的Activity

    public CsChatPopup(CsChatActivity chatActivity, View anchorView) {

       super(chatActivity);
       this.chatActivity = chatActivity;
       this.anchorView = anchorView;

       // 加载布局
       LayoutInflater inflater =
          (LayoutInflater) chatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // With a null parent the root layout params of pop_window_cs are ignored, so the width and
       // height set below decide the popup's size.
       View popupView = inflater.inflate(R.layout.pop_window_cs, null);
       setContentView(popupView);

       // 设置弹窗尺寸
       setWidth( ViewGroup.LayoutParams.MATCH_PARENT);
       setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

       // 设置基本属性
       setFocusable(true);
       setAnimationStyle(R.style.PopupAnimation);
       setBackgroundDrawable(new ColorDrawable(0xb0000000));

       // 设置消失监听
       setOnDismissListener(new PopupDismissListener(this));

       // Must follow setContentView, because the option views are looked up inside popupView.
       bindViews(popupView);
    }

    /**
     * 显示弹窗并暗化背景
     */
    public void showDimmed() {
       // 暗化背景
       WindowManager.LayoutParams params = chatActivity.getWindow().getAttributes();
       params.alpha = 0.5f;
       chatActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
       // Editing params alone changes nothing until setAttributes hands them back to the window.
       chatActivity.getWindow().setAttributes(params);

       // 显示在指定视图底部居中
       showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static CsChatActivity getActivity(CsChatPopup popup) {
       return popup.chatActivity;
    }


    @Override
    public void onClick(View v) {
       // A click on tv_cancle matches no case and only reaches dismiss() below.
       int viewId = v.getId();
       switch (viewId) {
          case R.id.text_2: // 选项2
             chatActivity.finishCs(1,"");
             break;

          case R.id.text_3: // 选项3
             chatActivity.finishCs(2,"");
             break;

          case R.id.text_4: // 选项4
             // 延迟执行跳转
             v.postDelayed(new DelayedCloseRunnable(this), 250);
             break;
       }
       dismiss();
    }

    /**
     * 初始化视图引用
     */
    public final void bindViews(View container) {
       titleText = container.findViewById(R.id.text_1);
       firstOption = container.findViewById(R.id.text_2);
       secondOption = container.findViewById(R.id.text_3);
       thirdOption = container.findViewById(R.id.text_4);
       cancelButton = container.findViewById(R.id.tv_cancle);

       // 设置点击监听
       firstOption.setOnClickListener(this);
       secondOption.setOnClickListener(this);
       thirdOption.setOnClickListener(this);
       cancelButton.setOnClickListener(this);
    }

    /**
     * 恢复背景的透明度
     */
    public void restoreAlpha() {
       WindowManager.LayoutParams params = chatActivity.getWindow().getAttributes();
       params.alpha = 1.0f;
       chatActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
       chatActivity.getWindow().setAttributes(params);
    }
}
