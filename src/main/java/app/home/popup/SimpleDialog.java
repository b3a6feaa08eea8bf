/*
 * Builds a simpler dialog from view_custom2_dialog. Builder holds a title, a message or content
 * view, and up to two buttons. create() inflates the layout, sizes the window, and shows or hides
 * the title, message and buttons to match. Clicks go through PositiveClickListener and
 * NegativeClickListener, which dismiss the dialog and then call the builder's callbacks via the
 * static getters. When a button has text but no callback, create() first installs
 * DefaultPositiveListener or DefaultNegativeListener. create() also writes the inflated view,
 * container and defaults back into the builder.
 */
package app.home.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class SimpleDialog extends Dialog {
    
    public SimpleDialog(Context context) {
        super(context);
    }
    
    /*
     * 对话框创建类，主要用于创建dialog.
     */
    public static class Builder {
        
        /**
         * Null hides the title view.
         */
        public String                            title;
        public String                            message;
        /**
         * Checked before message and wins when both are set.
         */
        public SpannableString                   spannableMessage;
        public ColorStateList                    messageColor;
        /**
         * Size in raw pixels; 0 keeps the layout's size.
         */
        public float                             messageSize;
        public String                            positiveText;
        public String                            negativeText;
        /**
         * When set, it replaces the message together with its colour, gravity and size settings.
         */
        public View                              contentView;
        /**
         * Overwritten in create() with the layout's contentContainer.
         */
        public ViewGroup                         contentContainer;
        /**
         * Read at click time through the static getters. For a button with text, create() replaces
         * a null callback with a default.
         */
        public DialogInterface.OnClickListener   positiveListener, negativeListener;
        /**
         * Drawable resource id; 0 selects a default that depends on whether a negative button
         * exists.
         */
        public int                               positiveBackground;
        public boolean                           clearContentPadding;
        /**
         * When null, create() inflates view_custom2_dialog and stores it here. A supplied view
         * must have the same ids.
         */
        public View                              customView;
        /**
         * This builder has no setter for this field, so unless it is assigned directly, create()
         * makes a dialog that back presses and outside touches do not close.
         */
        public boolean                           cancelable;
        public boolean                           messageGravityLeft = false;
        public Context                           context;
        
        public Builder(Context context) {
            this.context = context;
        }
        
        /**
         * Used by PositiveClickListener and NegativeClickListener to fetch the callback when the
         * button is clicked.
         */
        public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }
        
        public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }
        
        /**
         * 设置Dialog contentView的message内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    
        /**
         * 设置Dialog titleView的内容
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        
        /**
         * 取消按钮内容和监听器
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * 确定按钮内容和监听器
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * 创建对话框
         */
        public SimpleDialog create() {
            // The inflater is used only when customView is null.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE); 
            
            final SimpleDialog dialog = new SimpleDialog(context);   // 创建dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   // 隐藏自带的标题
            if (this.customView == null) {
                this.customView = inflater.inflate(R.layout.view_custom2_dialog, null); // 设置dialog布局文件
            }
            
    
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
    
            /*decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
             * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
             * */
            Rect r = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // dialog高度设置为包裹内容
            DisplayMetrics displayMetrics = dialog.getContext()
                .getResources()
                .getDisplayMetrics();
            // For example, 720 px at density 2.0 gives 720 - 100 = 620 px.
            lp.width = (int) (displayMetrics.widthPixels - (50 * displayMetrics.density));  // dialog宽度为屏幕宽度减去50dp
            window.setBackgroundDrawableResource(android.R.color.transparent);  // 设置dialog四角背景透明
            window.setAttributes(lp);   // 将属性设置给窗体

    
            // The message and title views are looked up on every path, so a supplied customView
            // must contain both ids.
            final TextView textMessage = (TextView) this.customView.findViewById(com.vivo.push.R.id.message);
            if (this.title != null) {
                ((TextView) this.customView.findViewById(com.jalverix.util.R.id.title)).setText(this.title);
            } else {
                this.customView.findViewById(com.jalverix.util.R.id.title).setVisibility(View.GONE);
            }
            
            // titleview以下的contentview部分
            contentContainer = ((ViewGroup) customView.findViewById(R.id.contentContainer));
            // Custom content first removes the container's default children from the layout.
            if (contentView != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
            
                // 去除内容容器的padding
                if (clearContentPadding) {
                    contentContainer.setPadding(0, 0, 0, 0);
                }
            } else {
                // With neither message form, the message view is hidden, yet its colour, gravity
                // and size are still set below.
                if (this.spannableMessage != null) {
                    textMessage.setText(spannableMessage);
                } else {
                    if (this.message != null) {
                        textMessage.setText(this.message);
                    } else {
                        textMessage.setVisibility(View.GONE);
                    }
                }
               
                // 对话框内容文字颜色设置给textMessage中
                if (messageColor != null) {
                    textMessage.setTextColor(messageColor);
                }

                // 内容文字居左
                if (messageGravityLeft) {
                    FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
                    args.gravity = Gravity.LEFT;
                    textMessage.setLayoutParams(args);
                }
            
                // 设置内容文字大小
                if (messageSize != 0.0) {
                    textMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
                }
            }

            // 确定取消按钮bg
            if (this.positiveText == null) {
                // With neither text, the bottom bar and its top line are hidden. With negative
                // only, the divider and positive button go, and the negative button takes the
                // full-corner background.
                if (this.negativeText == null) {
                    this.customView.findViewById(R.id.dialog_bottom).setVisibility(View.GONE);
                    this.customView.findViewById(R.id.dialog_line_horizon).setVisibility(View.GONE);
                } else {
                    this.customView.findViewById(R.id.dialog_line).setVisibility(View.GONE);
                    this.customView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                    this.customView.findViewById(R.id.negativeButton).setBackgroundResource(R.drawable.sel_dialog_btn_conner_b);
                }
            } else {
                // Positive only hides the divider and the negative button. With both texts nothing
                // is hidden here.
                if (this.negativeText == null) {
                    this.customView.findViewById(R.id.dialog_line).setVisibility(View.GONE);
                    this.customView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                }
            }
            
            // 确定按钮文字和监听
            if (this.positiveText != null) {
                ((Button) this.customView.findViewById(R.id.positiveButton))
                    .setText(this.positiveText);
                if (this.positiveListener == null) {
                    // Makes getPositiveListener non-null before PositiveClickListener can call it.
                    positiveListener = new DefaultPositiveListener(this);
                }
                this.customView.findViewById(R.id.positiveButton)
                    .setOnClickListener(new PositiveClickListener(this, dialog));
                // 设置确定按钮的背景
                if (this.positiveBackground != 0) {
                    this.customView.findViewById(R.id.positiveButton)
                        .setBackgroundResource(this.positiveBackground);
                } else {
                    // With both buttons, the positive one gets dialog_round_bottomright. Alone, it
                    // takes sel_dialog_btn_conner_b, the same background a lone negative button
                    // gets.
                    if (negativeText != null) {
                        this.customView.findViewById(R.id.positiveButton)
                            .setBackgroundResource(R.drawable.dialog_round_bottomright);
                    } else {
                        this.customView.findViewById(R.id.positiveButton)
                            .setBackgroundResource(R.drawable.sel_dialog_btn_conner_b);
                    }
                }
            } else {
                this.customView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // 取消按钮文字和监听
            if (this.negativeText != null) {
                ((Button) this.customView.findViewById(R.id.negativeButton))
                    .setText(this.negativeText);
                if (this.negativeListener == null) {
                    // The negative side is defaulted the same way and paired with
                    // NegativeClickListener.
                    this.negativeListener = new DefaultNegativeListener(this);
                }
                this.customView.findViewById(R.id.negativeButton)
                    .setOnClickListener(new NegativeClickListener(this, dialog));
            } else {
                this.customView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            
            // Content is set last, after the window feature was requested at the top, which keeps
            // the order Android requires.
            dialog.setContentView(this.customView);
            dialog.setCancelable(cancelable);
            
            return dialog;
        }
    }
}
