/*
 * Switches an EditTextFocusView between a stacked floating-title layout and a single-row label
 * layout as its field gains and loses focus. Gaining focus shows the keyboard and stacks a small
 * title above the field. Losing focus hides the keyboard, then keeps the stacked layout with a
 * grey title if the field holds non-blank text, or returns to a 70dp row with a 16-size title
 * beside the field if it is blank. Each branch reaches the title, field and container through
 * static accessors on EditTextFocusView, fetching layout params, changing them and setting them
 * back.
 */
package app.invoice.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.view.EditTextFocusView;
import app.util2.AppUtils;

public class EditFocusChangeListener
        implements View.OnFocusChangeListener
{
    /**
     * The composite view whose child views this listener restyles; it is fixed at construction.
     */
    public final EditTextFocusView editView;

    public EditFocusChangeListener(final EditTextFocusView view)
    {
        editView=view;
    }

    @Override public void onFocusChange(final View v, final boolean hasFocus)
    {
        if (hasFocus) {
            // The view's context is cast to BaseActivity, so this listener only works inside a
            // BaseActivity; otherwise the cast throws.
            AppUtils.showKeyboard((BaseActivity)EditTextFocusView
                    .getViewContext(editView),EditTextFocusView
                    .getEditText(editView));
            EditTextFocusView.getTitleText(editView).setTextColor(Color.parseColor("#FE8604"));
            EditTextFocusView.getTitleText(editView).setTextSize(12);
            // A top padding of 12dp leaves room inside the field for the small title drawn above
            // it in the stacked layout.
            EditTextFocusView.getEditText(editView).setPadding(0, in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(12.0F), 0, 0);
            LayoutParams param_titletxt= EditTextFocusView.getTitleText(editView)
                    .getLayoutParams();
            param_titletxt.width = LayoutParams.MATCH_PARENT;
            EditTextFocusView.getTitleText(editView).setLayoutParams(param_titletxt);
            LayoutParams param_etetxt= EditTextFocusView.getEditText(editView)
                    .getLayoutParams();
            LayoutParams param_container= EditTextFocusView.getContainer(editView)
                    .getLayoutParams();
            param_etetxt.width = LayoutParams.MATCH_PARENT;
            // Vertical orientation puts the title above the field, and WRAP_CONTENT height lets
            // the container grow to fit both instead of the fixed 70dp of the blank state.
            EditTextFocusView.getContainer(editView).setOrientation(LinearLayout.VERTICAL);
            param_container.height = LayoutParams.WRAP_CONTENT;
            EditTextFocusView.getContainer(editView).setLayoutParams(param_container);
            // The edit text receives its own params object.
            EditTextFocusView.getEditText(editView).setLayoutParams(param_etetxt);
        } else {
            // Blankness is judged after trim, so a field holding only spaces takes the blank
            // branch below.
            if (!hasFocus && !TextUtils.isEmpty(EditTextFocusView
                    .getEditText(editView)
                    .getText()
                    .toString()
                    .trim())){
                AppUtils.hideKeyboard((BaseActivity)EditTextFocusView.getViewContext(editView));
                EditTextFocusView.getTitleText(editView).setTextColor(Color.parseColor("#9B9B9B"));
                EditTextFocusView.getTitleText(editView).setTextSize(12);
                EditTextFocusView.getEditText(editView).setPadding(0,in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(12.0F),0,0);
                // Only this branch pads the container, by 12dp on every side; the focused branch
                // leaves the container padding as it was.
                EditTextFocusView.getContainer(editView).setPadding(in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(12.0F), in.srain.cube.views.ptr.util.PtrLocalDisplay
                        .dp2px(12.0F), in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(12.0F), in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(12.0F));
                LayoutParams param_titletxt= EditTextFocusView.getTitleText(editView)
                        .getLayoutParams();
                param_titletxt.width = LayoutParams.MATCH_PARENT;
                EditTextFocusView.getTitleText(editView).setLayoutParams(param_titletxt);
                LayoutParams param_etetxt= EditTextFocusView.getEditText(editView)
                        .getLayoutParams();
                LayoutParams param_container= EditTextFocusView.getContainer(editView)
                        .getLayoutParams();
                param_etetxt.width = LayoutParams.MATCH_PARENT;
                EditTextFocusView.getContainer(editView).setOrientation(LinearLayout.VERTICAL);
                param_container.height = LayoutParams.WRAP_CONTENT;
                EditTextFocusView.getContainer(editView).setLayoutParams(param_container);
                EditTextFocusView.getEditText(editView).setLayoutParams(param_etetxt);
            } else {
                if(!hasFocus && TextUtils.isEmpty(EditTextFocusView
                        .getEditText(editView)
                        .getText()
                        .toString()
                        .trim())){
                    AppUtils.hideKeyboard((BaseActivity)EditTextFocusView.getViewContext(editView));
                    EditTextFocusView.getTitleText(editView).setTextColor(Color.parseColor("#4A4A4A"));
                    EditTextFocusView.getTitleText(editView).setTextSize(16);
                    // Padding moves from the top to the left side, where 12dp separates the field
                    // from the title in the row.
                    EditTextFocusView.getEditText(editView).setPadding(in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(12.0F),0, 0, 0);
                    LayoutParams param_titletxt= EditTextFocusView.getTitleText(editView)
                            .getLayoutParams();
                    // The title gets a fixed 112dp width here, in place of the full width it takes
                    // in the two stacked states.
                    param_titletxt.width = in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(112.0F);
                    EditTextFocusView.getTitleText(editView).setLayoutParams(param_titletxt);
                    LayoutParams param_etetxt= EditTextFocusView.getEditText(editView)
                            .getLayoutParams();
                    LayoutParams param_container= EditTextFocusView.getContainer(editView)
                            .getLayoutParams();
                    // In the horizontal row the field fills the width left beside the title.
                    param_etetxt.width = LayoutParams.MATCH_PARENT;
                    EditTextFocusView.getContainer(editView).setOrientation(LinearLayout.HORIZONTAL);
                    EditTextFocusView.getContainer(editView).setHorizontalGravity(Gravity.CENTER_VERTICAL);
                    EditTextFocusView.getContainer(editView).setGravity(Gravity.CENTER_VERTICAL);
                    // A fixed 70dp row height replaces WRAP_CONTENT, and the CENTER_VERTICAL
                    // gravity set above centres the title and field within it.
                    param_container.height = in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(70.0F);
                    EditTextFocusView.getContainer(editView).setLayoutParams(param_container);
                    EditTextFocusView.getEditText(editView).setLayoutParams(param_etetxt);
                }
            }
        }
    }
}
