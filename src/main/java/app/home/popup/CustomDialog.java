/*
 * Builds a titled dialog from a shared layout. Builder collects title, message, image, content
 * view and button settings through chained setters. Then create() or createSimple() inflates the
 * layout (unless a custom view was supplied), sizes the window, and shows or hides each section to
 * match those settings. Both build methods write back into the builder: the inflated view goes
 * into customView, the container into contentContainer, and default callbacks into the listener
 * fields. The two methods differ in default colours, padding handling, the positive-button
 * background and the listener classes they attach.
 */
package app.home.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.ui.frame.R;

import pl.droidsonroids.gif.GifImageView;

public class CustomDialog extends Dialog {
    
    /**
     * A plain Dialog constructor; all window and layout setup happens in the builder's create or
     * createSimple.
     */
    public CustomDialog(Context context) {
        super(context);
    }
    
    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        
        /**
         * Resolves string resources in the int setters, and in create() reaches the inflater and
         * colour resources.
         */
        public Context context;
        /**
         * When null, both the centered title view and the divider under it are hidden.
         */
        public String title;
        /**
         * Second title slot, independent of title. It is shown only when non-null, and it does not
         * bring back the title divider.
         */
        public String titleLeft;
        public String message;
        /**
         * Checked before message and wins when both are set. It is only used when no contentView
         * is given.
         */
        public SpannableString spannableMessage;
        /**
         * Overrides the message colour. create() first applies crm_textbg, then this value if
         * non-null; createSimple() applies only this value.
         */
        public ColorStateList messageColor;
        /**
         * Text size in raw pixels. 0, the default, leaves the layout's size untouched.
         */
        public float messageSize;
        public String positiveText;
        public String negativeText;
        /**
         * When set, it is added to contentContainer and the message branch is skipped entirely.
         * That skips the text, colour, gravity, size and the image URI.
         */
        public View contentView;
        /**
         * Root of the dialog. If null at build time it is filled with the inflated default layout.
         * A supplied view must carry every id looked up while building (message, titles, buttons,
         * divider lines, containers), because findViewById returns null for missing ids.
         */
        public View customView;
        /**
         * Passed to Dialog.setCancelable as the last build step; false unless setCancelable(true)
         * is called.
         */
        public boolean cancelable;
        /**
         * Button callbacks. For a button that has text, a null callback is replaced by a default
         * class during building.
         */
        public DialogInterface.OnClickListener positiveListener,
            negativeListener;
        /**
         * Reassigned on every build from the layout's contentContainer id, so a value set
         * beforehand is overwritten.
         */
        public ViewGroup contentContainer;
        /**
         * Drawable resource id for the positive button; 0 selects the built-in background.
         */
        public int positiveBackground;
        /**
         * When true, the image row is shown and contentContainer is hidden. setImage sets it
         * together with imageUri.
         */
        public boolean hasImage = false;
        public Uri imageUri;
        /**
         * Only affects the message text, so it has no effect when a contentView is set.
         */
        public boolean messageGravityLeft = false;
        /**
         * Only used when contentView is set. It zeroes the container's padding, and in create()
         * also replaces its layout params with zero margins.
         */
        public boolean clearContentPadding;
        
        /**
         * Only the context is stored; every other field keeps its default until a setter or direct
         * assignment changes it.
         */
        public Builder(Context context) {
            this.context = context;
        }
        
        /**
         * Static accessors for the callbacks. They return null until a listener is set or a build
         * method has installed a default for a button with text.
         */
        public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }
        
        public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }
        
        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Expects a plain string resource, since the CharSequence from getText is cast to
            // String. The other int overloads behave the same way.
            this.title = (String) context.getText(title);
            return this;
        }
        
        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        
        /**
         * Only takes effect when a contentView is also set.
         */
        public Builder setClearContentPadding(boolean clearContentPadding) {
            this.clearContentPadding = clearContentPadding;
            return this;
        }
        
        public Builder setTitleLeft(String title) {
            this.titleLeft = title;
            return this;
        }
        
        /**
         * At build time the image row becomes visible and contentContainer hidden. The URI reaches
         * the image view only when no contentView is set.
         */
        public Builder setImage(Uri imageUrl) {
            this.hasImage = true;
            this.imageUri = imageUrl;
            return this;
        }
        
        /**
         * Passing 0 falls back to the default background chosen by the build method.
         */
        public Builder setPositiveBackground(int background) {
            this.positiveBackground = background;
            return this;
        }
        
        public Builder setMessageGravityLeft() {
            this.messageGravityLeft = true;
            return this;
        }
        
        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        
        /**
         * Inflates at once with the given context, not the builder's, and with no parent, so the
         * resource's root layout params are not applied.
         */
        public Builder setCustomView(Context context, int customView) {
            this.customView = View.inflate(context, customView, null);
            return this;
        }
        
        /**
         * The view is added to contentContainer during building, so it must not already have a
         * parent when create is called.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }
        
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }
        
        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // The text is resolved right away with the builder's context. A later
            // setPositiveButton overwrites both text and listener.
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Same plain-string expectation as setTitle(int). A later setMessage(String) replaces
            // the value.
            this.message = (String) context.getText(message);
            return this;
        }
        
        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * Returns void, unlike the other setters, so it cannot be chained. Without it, cancelable
         * stays false and the built dialog ignores back presses and outside touches.
         */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }
        
        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // The inflater is only needed when no customView was supplied.
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // instantiate the dialog
            final CustomDialog dialog = new CustomDialog(context);
            // Must run before setContentView at the end of this method, because Android requires
            // window features to be requested before content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The inflated layout is stored back into customView, so the rest of create() works on
            // this same view.
            if (this.customView == null) {
                this.customView = inflater.inflate(
                    R.layout.view_custom_dialog, null);
            }
            
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Rect r = new Rect();
            /*decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
             * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
             * */
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            // Height follows the content, and the width is derived from the screen width below.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            DisplayMetrics displayMetrics = dialog.getContext()
                .getResources()
                .getDisplayMetrics();
            // Leaves 50 dp in total for margins. For example, widthPixels 1080 at density 3.0
            // gives 1080 - 150 = 930 px; the int cast drops any fraction.
            lp.width = (int) (displayMetrics.widthPixels - (50 * displayMetrics.density));
            // A transparent window background lets the layout's own background show without the
            // default dialog frame behind it.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Changes made to the attributes object only reach the window through this call.
            window.setAttributes(lp);
            
            //set the title
            final TextView textMessage = (TextView) this.customView.findViewById(
                R.id.message);
            // Receives imageUri only when hasImage is set and no contentView is given.
            GifImageView gifTitle = (GifImageView) customView.findViewById(
                R.id.title_image);
            // This default colour is set first so that messageColor, applied later on the message
            // path, can override it.
            textMessage.setTextColor(context.getResources()
                .getColor(R.color.crm_textbg));
            if (this.title != null) {
                ((TextView) this.customView.findViewById(R.id.title))
                    .setText(this.title);
            } else {
                this.customView.findViewById(R.id.title)
                    .setVisibility(View.GONE);
            }
            
            // titleLeft is shown or hidden on its own, whatever title holds.
            if (this.titleLeft != null) {
                ((TextView) this.customView.findViewById(R.id.title_left))
                    .setText(this.titleLeft);
                this.customView.findViewById(R.id.title_left)
                    .setVisibility(View.VISIBLE);
            } else {
                this.customView.findViewById(R.id.title_left)
                    .setVisibility(View.GONE);
            }
            
            // The divider under the title follows title alone, so a dialog with only titleLeft
            // gets no divider.
            if (this.title == null) {
                this.customView.findViewById(R.id.dialog_line_title)
                    .setVisibility(View.GONE);
            } else {
                this.customView.findViewById(R.id.dialog_line_title)
                    .setVisibility(View.VISIBLE);
            }
            
            // Reassigned on each build so that contentContainer refers to the container inside the
            // current customView.
            contentContainer = ((ViewGroup) customView.findViewById(
                R.id.contentContainer));
            // With an image, the content area is hidden, so a contentView added below is attached
            // but not visible.
            if (hasImage) {
                this.customView.findViewById(R.id.ll_title_image)
                    .setVisibility(View.VISIBLE);
                this.contentContainer.setVisibility(View.GONE);
            } else {
                this.customView.findViewById(R.id.ll_title_image)
                    .setVisibility(View.GONE);
                this.contentContainer.setVisibility(View.VISIBLE);
            }
            
            // Custom content path: the container's existing children from the layout are removed
            // before the view is added.
            if (contentView != null) {
                contentContainer.removeAllViews();
                // The container gets fresh MATCH_PARENT by WRAP_CONTENT LinearLayout params with
                // zero margins, plus zero padding, before the view is added.
                if (clearContentPadding) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    contentContainer.setLayoutParams(params);
                    contentContainer.setPadding(0, 0, 0, 0);
                }
                contentContainer.addView(contentView);
            } else {
                // Message path: spannableMessage wins over message. With neither, the message view
                // is hidden, though colour, gravity and size are still applied to it.
                if (this.spannableMessage != null) {
                    textMessage.setText(spannableMessage);
                } else {
                    if (this.message != null) {
                        textMessage.setText(this.message);
                    } else {
                        textMessage.setVisibility(View.GONE);
                    }
                }
                
                // The image URI is set only here, so an image combined with a contentView shows
                // the image row without loading imageUri.
                if (hasImage) {
                    gifTitle.setImageURI(imageUri);
                }
                
                if (messageColor != null) {
                    textMessage.setTextColor(messageColor);
                }
                
                // Both dimensions wrap the content, so LEFT gravity places the text block at the
                // left of its parent. These params replace the ones from the layout.
                if (messageGravityLeft) {
                    FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                    args.gravity = Gravity.LEFT;
                    textMessage.setLayoutParams(args);
                }
                
                // COMPLEX_UNIT_PX means 42f gives 42 px at any density, while 0 keeps the layout's
                // size.
                if (messageSize != 0.0) {
                    textMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        messageSize);
                }
            }
            
            // Shapes the button bar from which texts exist. With neither, the whole bottom bar and
            // its top line are hidden. With negative only, the divider and positive button are
            // hidden and the negative button gets the full-corner background.
            if (this.positiveText == null) {
                if (this.negativeText == null) {
                    this.customView.findViewById(R.id.dialog_bottom)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.dialog_line_horizon)
                        .setVisibility(View.GONE);
                } else {
                    this.customView.findViewById(R.id.dialog_line)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.negativeButton)
                        .setBackgroundResource(
                            R.drawable.sel_dialog_btn_conner_b);
                }
            } else {
                // Positive only hides the divider and the negative button. With both texts nothing
                // is hidden here.
                if (this.negativeText == null) {
                    this.customView.findViewById(R.id.dialog_line)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
                }
            }
            
            //set the confirm button
            if (this.positiveText != null) {
                ((Button) this.customView.findViewById(R.id.positiveButton))
                    .setText(this.positiveText);
                // A positive text without a callback gets a NeutralDismissListener, so
                // getPositiveListener returns non-null once the button is wired.
                if (this.positiveListener == null) {
                    this.positiveListener = new NeutralDismissListener(this);
                }
                this.customView.findViewById(R.id.positiveButton)
                    .setOnClickListener(
                        new DialogPositiveActionListener(this, dialog));
                // In create() the default positive background is the same whether or not a
                // negative button is shown.
                if (this.positiveBackground != 0) {
                    this.customView.findViewById(R.id.positiveButton)
                        .setBackgroundResource(this.positiveBackground);
                } else {
                    this.customView.findViewById(R.id.positiveButton)
                        .setBackgroundResource(
                            R.drawable.sel_dialog_btn_conner_b);
                }
            } else {
                this.customView.findViewById(R.id.positiveButton)
                    .setVisibility(View.GONE);
            }
            //set the cancel button
            if (this.negativeText != null) {
                ((Button) this.customView.findViewById(R.id.negativeButton))
                    .setText(this.negativeText);
                ((Button) this.customView.findViewById(R.id.negativeButton))
                    .setTextColor(context.getResources()
                        .getColor(R.color.crm_textbg));
                // The negative side is defaulted the same way, with NegativeDismissListener. Its
                // text colour is forced to crm_textbg above.
                if (this.negativeListener == null) {
                    this.negativeListener = new NegativeDismissListener(this);
                }
                this.customView.findViewById(R.id.negativeButton)
                    .setOnClickListener(
                        new DialogNegativeActionListener(this, dialog));
            } else {
                this.customView.findViewById(R.id.negativeButton)
                    .setVisibility(View.GONE);
            }
            
            // Content is set only after every child view is configured; cancelable comes from the
            // builder field and is applied last.
            dialog.setContentView(this.customView);
            dialog.setCancelable(cancelable);
            
            return dialog;
        }
        
        /**
         * Create the custom dialog
         */
        public CustomDialog createSimple() {
            // Follows the same steps as create(), with these differences. No crm_textbg default is
            // applied to the message or the negative button. Padding is cleared without touching
            // layout params. The positive background depends on whether a negative button exists.
            // The Custom listener classes are attached.
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // instantiate the dialog
            final CustomDialog dialog = new CustomDialog(context);
            // Must precede setContentView at the end, as in create().
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (this.customView == null) {
                this.customView = inflater.inflate(
                    R.layout.view_custom_dialog, null);
            }
            
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Rect r = new Rect();
            /*decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
             * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
             * */
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            DisplayMetrics displayMetrics = dialog.getContext()
                .getResources()
                .getDisplayMetrics();
            // Same width rule as create(): screen width minus 50 dp, truncated to int.
            lp.width = (int) (displayMetrics.widthPixels - (50 * displayMetrics.density));
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(lp);
            
            //set the title
            final TextView textMessage = (TextView) this.customView.findViewById(
                R.id.message);
            GifImageView gifTitle = (GifImageView) customView.findViewById(
                R.id.title_image);
            if (this.title != null) {
                ((TextView) this.customView.findViewById(R.id.title))
                    .setText(this.title);
            } else {
                this.customView.findViewById(R.id.title)
                    .setVisibility(View.GONE);
            }
            
            if (this.titleLeft != null) {
                ((TextView) this.customView.findViewById(R.id.title_left))
                    .setText(this.titleLeft);
                this.customView.findViewById(R.id.title_left)
                    .setVisibility(View.VISIBLE);
            } else {
                this.customView.findViewById(R.id.title_left)
                    .setVisibility(View.GONE);
            }
            
            if (this.title == null) {
                this.customView.findViewById(R.id.dialog_line_title)
                    .setVisibility(View.GONE);
            } else {
                this.customView.findViewById(R.id.dialog_line_title)
                    .setVisibility(View.VISIBLE);
            }
            
            contentContainer = ((ViewGroup) customView.findViewById(
                R.id.contentContainer));
            if (hasImage) {
                this.customView.findViewById(R.id.ll_title_image)
                    .setVisibility(View.VISIBLE);
                this.contentContainer.setVisibility(View.GONE);
            } else {
                this.customView.findViewById(R.id.ll_title_image)
                    .setVisibility(View.GONE);
                this.contentContainer.setVisibility(View.VISIBLE);
            }
            
            // Here the view is added before the padding is cleared, and only padding is zeroed.
            // The container's layout params and margins stay as the layout defines them.
            if (contentView != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
                if (clearContentPadding) {
                    contentContainer.setPadding(0, 0, 0, 0);
                }
            } else {
                if (this.spannableMessage != null) {
                    textMessage.setText(spannableMessage);
                } else {
                    if (this.message != null) {
                        textMessage.setText(this.message);
                    } else {
                        textMessage.setVisibility(View.GONE);
                    }
                }
                
                // With no messageColor, the text keeps the layout's colour, because createSimple()
                // applies no default first.
                if (messageColor != null) {
                    textMessage.setTextColor(messageColor);
                }
                
                if (hasImage) {
                    gifTitle.setImageURI(imageUri);
                }
                
                if (messageGravityLeft) {
                    FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                    args.gravity = Gravity.LEFT;
                    textMessage.setLayoutParams(args);
                }
                
                if (messageSize != 0.0) {
                    textMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        messageSize);
                }
            }
            
            if (this.positiveText == null) {
                if (this.negativeText == null) {
                    this.customView.findViewById(R.id.dialog_bottom)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.dialog_line_horizon)
                        .setVisibility(View.GONE);
                } else {
                    this.customView.findViewById(R.id.dialog_line)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.negativeButton)
                        .setBackgroundResource(
                            R.drawable.sel_dialog_btn_conner_b);
                }
            } else {
                if (this.negativeText == null) {
                    this.customView.findViewById(R.id.dialog_line)
                        .setVisibility(View.GONE);
                    this.customView.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
                }
            }
            
            //set the confirm button
            if (this.positiveText != null) {
                ((Button) this.customView.findViewById(R.id.positiveButton))
                    .setText(this.positiveText);
                // A positive text without a callback gets CustomPositiveDismissListener, so the
                // builder's positive callback is non-null from this point.
                if (this.positiveListener == null) {
                    this.positiveListener = new CustomPositiveDismissListener(this);
                }
                this.customView.findViewById(R.id.positiveButton)
                    .setOnClickListener(new CustomPositiveClickListener(this, dialog));
                /*
                 * 如果支持自定义背景色就自定义，不支持就取默认值
                 * 默认情况下，如果两个按钮都有显示，右下角的使用圆角，否则四个角都使用圆角
                 */
                if (this.positiveBackground != 0) {
                    this.customView.findViewById(R.id.positiveButton)
                        .setBackgroundResource(this.positiveBackground);
                } else {
                    if (this.negativeText != null) {
                        this.customView.findViewById(R.id.positiveButton)
                            .setBackgroundResource(
                                R.drawable.dialog_round_bottomright);
                    } else {
                        this.customView.findViewById(R.id.positiveButton)
                            .setBackgroundResource(
                                R.drawable.sel_dialog_btn_conner_b);
                    }
                }
            } else {
                this.customView.findViewById(R.id.positiveButton)
                    .setVisibility(View.GONE);
            }
            //set the cancel button
            if (this.negativeText != null) {
                ((Button) this.customView.findViewById(R.id.negativeButton))
                    .setText(this.negativeText);
                // The negative side defaults to CustomNegativeDismissListener. Unlike in create(),
                // the button's text colour is left to the layout.
                if (this.negativeListener == null) {
                    this.negativeListener = new CustomNegativeDismissListener(this);
                }
                this.customView.findViewById(R.id.negativeButton)
                    .setOnClickListener(new CustomNegativeClickListener(this, dialog));
            } else {
                this.customView.findViewById(R.id.negativeButton)
                    .setVisibility(View.GONE);
            }
            
            // The layout is attached only after all visibility, text and listener changes, and
            // cancelable is taken from the builder field.
            dialog.setContentView(this.customView);
            dialog.setCancelable(cancelable);
            
            return dialog;
        }
    }
}
