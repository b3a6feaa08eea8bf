package app.home.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;

/**
 * The common title bar of a screen (layout title_bar2: back on the left, title in the middle, a
 * text and up to two icons on the right). It binds the bar the screen's layout includes; a screen
 * without one gets the bar put on top of its content. Back finishes the host by default.
 */
public class TitleBar2 {
    public final Activity activity;
    public View contentView;
    public View leftLayout;
    public ImageView leftIcon;
    public TextView leftText;
    public TextView titleView;
    public View rightLayout;
    public ImageView rightIcon;
    public TextView rightText;
    public View rightLayout2;
    public ImageView rightIcon2;
    public View closeView;
    public View bottomLine;
    public LinearLayout extraRight;

    public TitleBar2(Activity activity) {
        this.activity = activity;
        View bar = activity.findViewById(R.id.topbar);
        if (bar == null) {
            bar = attachToContent(activity);
        }
        bind(bar);
    }

    public TitleBar2(View root, Fragment fragment) {
        this.activity = fragment.getActivity();
        View bar = root.findViewById(R.id.topbar);
        bind(bar == null ? root : bar);
    }

    /** Puts a title bar above the current content of a screen whose layout has none. */
    public static View attachToContent(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View bar = LayoutInflater.from(activity).inflate(R.layout.title_bar2, content, false);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            column.addView(child, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        column.addView(bar, 0);
        content.addView(column, new ViewGroup.LayoutParams(-1, -1));
        return bar;
    }

    public final void bind(View bar) {
        contentView = bar;
        leftLayout = bar.findViewById(R.id.btLeft);
        leftIcon = (ImageView) bar.findViewById(R.id.ivLeft);
        leftText = (TextView) bar.findViewById(R.id.tvLeft);
        titleView = (TextView) bar.findViewById(R.id.tvTitle);
        rightLayout = bar.findViewById(R.id.btRight);
        rightIcon = (ImageView) bar.findViewById(R.id.ivRight);
        rightText = (TextView) bar.findViewById(R.id.tvRight);
        rightLayout2 = bar.findViewById(R.id.btRight2);
        rightIcon2 = (ImageView) bar.findViewById(R.id.ivRight2);
        closeView = bar.findViewById(R.id.title_close);
        bottomLine = bar.findViewById(R.id.title_line);
        extraRight = (LinearLayout) bar.findViewById(R.id.title_extra_right);
        leftLayout.setOnClickListener(new FinishClickListener(activity));
    }

    // ---- title

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitle(int titleRes) {
        setTitle(activity.getString(titleRes));
    }

    public void setTitle(String title, int colorRes) {
        setTitle(title);
        titleView.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    public void setCenterTitle(String title) {
        setTitle(title);
    }

    public void clearTitle() {
        titleView.setText("");
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getTitleLayout() {
        return titleView;
    }

    public View getContentView() {
        return contentView;
    }

    public View getMenuAnchor() {
        return rightLayout;
    }

    // ---- left

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
    }

    public void setLeftText(String text, int colorRes) {
        setLeftText(text);
        leftText.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void setLeftText(String text, View.OnClickListener listener) {
        setLeftText(text);
        leftLayout.setOnClickListener(listener);
    }

    public void setBackText(String text, int colorRes) {
        setLeftText(text, colorRes);
    }

    public void setLeftIcon(int iconRes) {
        leftIcon.setImageResource(iconRes);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void clearLeftText() {
        leftText.setText("");
        leftText.setVisibility(View.GONE);
    }

    public void clearLeft() {
        clearLeftText();
        leftIcon.setVisibility(View.GONE);
        leftLayout.setOnClickListener(null);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setBackListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setLeftListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public View getLeftView() {
        return leftLayout;
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public View getLeftButton() {
        return leftLayout;
    }

    public View getBackView() {
        return leftLayout;
    }

    public View getBackButton() {
        return leftLayout;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getBackIcon() {
        return leftIcon;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public View getCloseView() {
        return closeView;
    }

    // ---- right

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text, int colorRes) {
        setRightText(text);
        rightText.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void setRightText(int textRes, View.OnClickListener listener) {
        setRightText(activity.getString(textRes));
        rightText.setOnClickListener(listener);
    }

    public void setRightText(int textRes, int color, View.OnClickListener listener) {
        setRightText(textRes, listener);
        rightText.setTextColor(color);
    }

    public void setRightTextWithColor(int textRes, int color, View.OnClickListener listener) {
        setRightText(textRes, color, listener);
    }

    public void setRightTextButton(int textRes, int color, View.OnClickListener listener) {
        setRightText(textRes, color, listener);
    }

    public void showRightButton(int textRes, int color, View.OnClickListener listener) {
        setRightText(textRes, color, listener);
    }

    /** A string resource shows as the right text, anything else as the right icon. */
    public void setRightButton(int res, View.OnClickListener listener) {
        if ("string".equals(activity.getResources().getResourceTypeName(res))) {
            setRightText(res, listener);
        } else {
            setRightIcon(res, listener);
        }
    }

    public void setRightButton(int textRes, int color, View.OnClickListener listener) {
        setRightText(textRes, color, listener);
    }

    public void setOkButton(int textRes, View.OnClickListener listener) {
        setRightText(textRes, listener);
    }

    public void setRightIcon(int iconRes) {
        rightIcon.setImageResource(iconRes);
        rightIcon.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        setRightIcon(iconRes);
        setOnRightClickListener(listener);
    }

    public void setRightIcon(int iconRes, View.OnClickListener listener, int sizeDp) {
        setRightIcon(iconRes, listener);
        setIconSize(rightIcon, sizeDp, sizeDp);
    }

    public void setRightImage(int iconRes) {
        setRightIcon(iconRes);
    }

    public void setRightImage(int iconRes, View.OnClickListener listener) {
        setRightIcon(iconRes, listener);
    }

    /** An icon of its own beside the right button, which keeps its icon or text. */
    public void setActionIcon(int iconRes, View.OnClickListener listener) {
        setSecondRightButton(iconRes, listener);
    }

    public void setSecondRightButton(int iconRes, View.OnClickListener listener) {
        rightIcon2.setImageResource(iconRes);
        rightLayout2.setVisibility(View.VISIBLE);
        rightLayout2.setOnClickListener(listener);
    }

    public void setSecondRightImage(int iconRes, View.OnClickListener listener) {
        setSecondRightButton(iconRes, listener);
    }

    /** Adds one more icon to the right of the bar, sizeDp wide and high. */
    public ImageView addRightIcon(int iconRes, View.OnClickListener listener, int sizeDp) {
        return addRightIcon(iconRes, listener, sizeDp, sizeDp);
    }

    public ImageView addRightIcon(int iconRes, View.OnClickListener listener, int widthDp, int heightDp) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        int margin = DensityUtil.dpToPx(activity, 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(activity, widthDp), DensityUtil.dpToPx(activity, heightDp));
        params.setMargins(margin, 0, margin, 0);
        extraRight.addView(icon, params);
        extraRight.setVisibility(View.VISIBLE);
        return icon;
    }

    public ImageView addRightButton(int iconRes, View.OnClickListener listener, int sizeDp) {
        return addRightIcon(iconRes, listener, sizeDp);
    }

    public final void setIconSize(ImageView icon, int widthDp, int heightDp) {
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = DensityUtil.dpToPx(activity, widthDp);
        params.height = DensityUtil.dpToPx(activity, heightDp);
        icon.setLayoutParams(params);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setOnRightClickListener(listener);
    }

    public void showRightText() {
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void hideRightView() {
        rightLayout.setVisibility(View.GONE);
    }

    public void hideRightButton() {
        rightLayout.setVisibility(View.GONE);
    }

    public void clearRight() {
        rightText.setText("");
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        rightLayout.setOnClickListener(null);
        rightLayout2.setVisibility(View.GONE);
        extraRight.removeAllViews();
        extraRight.setVisibility(View.GONE);
    }

    public TextView getRightView() {
        return rightText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getRightButton() {
        return rightLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public ImageView getRightImageView() {
        return rightIcon;
    }

    // ---- chat screens (ChatActivity, GroupDesActivity)

    /** Title, back and right buttons all send their clicks to listener (it tells them by view id). */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
        rightLayout2.setOnClickListener(listener);
    }

    /**
     * Which buttons the bar shows beside the back button: bit 2 the right button, bit 4 the second
     * right button (6: both, as a chat screen's bar).
     */
    public void setTitleMode(int mode) {
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility((mode & 2) != 0 ? View.VISIBLE : View.GONE);
        rightLayout2.setVisibility((mode & 4) != 0 ? View.VISIBLE : View.GONE);
    }

    /** Multi-select: the bar keeps only its title. */
    public void showSelectModeTitle() {
        leftIcon.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        rightLayout2.setVisibility(View.GONE);
    }

    public void hideRightButton2() {
        rightLayout2.setVisibility(View.GONE);
    }

    public void removeRightButton2() {
        rightLayout2.setOnClickListener(null);
        rightLayout2.setVisibility(View.GONE);
    }

    /** Edit state: the back icon gives way to the left text (cancel) the screen shows. */
    public void showEditState() {
        leftIcon.setVisibility(View.GONE);
    }

    /** Leaves the edit state: the back icon shows again. */
    public void restoreState() {
        leftIcon.setVisibility(View.VISIBLE);
    }

    // ---- whole bar

    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    /** The left side back to its plain state: the back icon, which finishes the screen; the right side stays. */
    public void reset() {
        clearLeftText();
        leftIcon.setImageResource(R.mipmap.title_back);
        leftIcon.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new FinishClickListener(activity));
    }

    public void initTitle() {
        reset();
    }

    public void showNormalState() {
        reset();
    }

    public void refresh() {
        contentView.requestLayout();
    }

    /** Default back: finishes the host screen. */
    public static class FinishClickListener implements View.OnClickListener {
        public final Activity activity;

        public FinishClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
