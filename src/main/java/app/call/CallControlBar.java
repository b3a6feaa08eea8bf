/*
 * Drives a call screen's row of up to four control buttons, each an icon plus a label found in an
 * inflated layout. The outer constructor stores the root view and builds a ButtonGroup, which
 * wraps the left, centre call, right and below slots as ControlButton objects. Callers pass
 * ButtonAction values that hold icon and label resource ids and a listener. setButtons picks a
 * layout by how many actions it is given, and setButtonAt fills one slot. A click on either the
 * icon or the label of a slot reaches the action's listener along with the slot and the clicked
 * view.
 */
package app.call;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class CallControlBar
{

    public View rootView;
    public ButtonGroup controls;
    /**
     * Callback for a slot click; it receives the ControlButton that was hit, so one listener can
     * serve several slots, and also the view (icon or label) that was tapped.
     */
    public interface OnButtonClickListener
    {
        void onClick2(ControlButton cb, View v);
    }

    /**
     * Fixed description of what one slot shows and does; a resource id of 0 hides the icon or
     * label instead of setting it, and a null listener leaves the slot unclickable.
     */
    public static class ButtonAction
    {
        public final int iconRes;
        public final int labelRes;
        public final OnButtonClickListener listener;

        public ButtonAction(int iconRes, int labelRes, OnButtonClickListener listener)
        {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.listener = listener;
        }
    }

    /**
     * Treats one ImageButton and one TextView as a single clickable slot. Setters return this so
     * calls can chain, as bindAction does. The object registers itself as the click listener of
     * both views and forwards clicks to the stored OnButtonClickListener.
     */
    public static class ControlButton implements View.OnClickListener
    {
        public ImageButton icon;
        public TextView label;
        public OnButtonClickListener clickListener;

        public ControlButton(ImageButton icon, TextView label)
        {
            this.icon = icon;
            this.label = label;
        }

        public ControlButton setIconRes(int iconRes)
        {
            // A zero id hides the icon, but a non-zero id only sets the image and does not make a
            // hidden icon visible again, which is why ButtonGroup sets visibility before binding.
            if (iconRes == 0)
                icon.setVisibility(View.GONE);
            else
                icon.setImageResource(iconRes);
            return this;
        }

        public ControlButton setIconVisibility(int visibility)
        {
            icon.setVisibility(visibility);
            return this;
        }

        public ControlButton setLabelRes(int labelRes)
        {
            if (labelRes == 0)
                label.setVisibility(View.GONE);
            else
                label.setText(labelRes);
            return this;
        }

        public ControlButton setLabelVisibility(int visibility)
        {
            label.setVisibility(visibility);
            return this;
        }

        public ControlButton setVisibility(int visibility)
        {
            setLabelVisibility(visibility);
            setIconVisibility(visibility);
            return this;
        }

        /**
         * A null listener detaches this object from both views, so taps do nothing; otherwise both
         * views report to onClick, which forwards to the new listener.
         */
        public ControlButton setClickListener(final OnButtonClickListener listener)
        {
            icon.setOnClickListener(listener == null ? null : this);
            label.setOnClickListener(listener == null ? null : this);
            clickListener = listener;
            return this;
        }

        @Override
        public void onClick(View v)
        {
            if (clickListener != null)
                clickListener.onClick2(this, v);
        }

        /**
         * Applies icon, label and listener in that order; because binding runs after
         * setVisibility(VISIBLE), an action with id 0 still ends up with that part hidden.
         */
        public void bindAction(ButtonAction action)
        {
            setIconRes(action.iconRes).setLabelRes(action.labelRes).setClickListener
                    (action.listener);
        }
    }

    /**
     * Inner class so that it can reach the outer rootView. The three layout containers are found
     * through root, but the four slots are found through rootView, so the outer constructor must
     * assign rootView before it creates the group.
     */
    class ButtonGroup
    {
        public ControlButton leftButtons;
        public ControlButton rightButtons;
        public ControlButton belowButtons;
        public ControlButton callButtons;
        public View leftLayout;
        public View rightLayout;
        public View callLayout;

        @SuppressLint("CutPasteId")
        public ButtonGroup(View root)
        {
            leftLayout = root.findViewById(R.id.ll_left);
            callLayout = root.findViewById(R.id.ll_call_control);
            rightLayout = root.findViewById(R.id.ll_right);
            leftButtons = new ControlButton((ImageButton) rootView.findViewById(R.id.iv_left), (TextView) rootView.findViewById(R.id.tv_left));
            callButtons = new ControlButton((ImageButton) rootView.findViewById(R.id.iv_call_control), (TextView) rootView.findViewById(R.id.tv_call_cancel));
            rightButtons = new ControlButton((ImageButton) rootView.findViewById(R.id.iv_right), (TextView) rootView.findViewById(R.id.tv_right));
            belowButtons = new ControlButton((ImageButton) rootView.findViewById(R.id.iv_call_control_below), (TextView) rootView.findViewById(R.id.tv_below));
        }

        public void showOne(ButtonAction actionCallCancel)
        {
            leftButtons.setVisibility(View.GONE);
            rightButtons.setVisibility(View.GONE);
            belowButtons.setVisibility(View.GONE);
            callButtons.setVisibility(View.VISIBLE).bindAction(actionCallCancel);
        }

        public void showTwo(ButtonAction actionCallReceive, ButtonAction actionRefuse)
        {
            leftButtons.setVisibility(View.VISIBLE).bindAction(actionCallReceive);
            rightButtons.setVisibility(View.VISIBLE).bindAction(actionRefuse);
            callButtons.setVisibility(View.GONE);
            belowButtons.setVisibility(View.GONE);
        }

        public void showThree(ButtonAction actionMute, ButtonAction actionCallCancel, ButtonAction
                actionHandfree)
        {
            leftButtons.setVisibility(View.VISIBLE).bindAction(actionMute);
            callButtons.setVisibility(View.VISIBLE).bindAction(actionCallCancel);
            rightButtons.setVisibility(View.VISIBLE).bindAction(actionHandfree);
            belowButtons.setVisibility(View.GONE);
        }

        public void showFour(ButtonAction actionMute, ButtonAction actionCallCancel, ButtonAction
                actionCameraSwitch, ButtonAction actionCamera)
        {
            leftButtons.setVisibility(View.VISIBLE).bindAction(actionMute);
            rightButtons.setVisibility(View.VISIBLE).bindAction(actionCameraSwitch);
            callButtons.setVisibility(View.VISIBLE).bindAction(actionCallCancel);
            belowButtons.setVisibility(View.VISIBLE).bindAction(actionCamera);
        }

        /**
         * Chooses the layout by the number of actions: 1 shows only the centre call slot, 2 the
         * left and right slots, 3 the left, centre and right slots, and 4 all slots, with the
         * fourth action in the below slot. Zero actions or more than four change nothing.
         */
        public void showButtons(ButtonAction... actions)
        {
            if (actions.length == 1)
                showOne(actions[0]);
            else if (actions.length == 2)
                showTwo(actions[0], actions[1]);
            else if (actions.length == 3)
                showThree(actions[0], actions[1], actions[2]);
            else if (actions.length == 4)
                showFour(actions[0], actions[1], actions[2], actions[3]);
        }

        /**
         * Shows and binds a single slot without touching the others: 0 is left, 1 the centre call
         * slot, 2 right and 3 below; any other index is ignored.
         */
        public void setButtonAt(int index, ButtonAction action)
        {
            switch (index)
            {
                case 0:
                    leftButtons.setVisibility(View.VISIBLE).bindAction(action);
                    break;
                case 1:
                    callButtons.setVisibility(View.VISIBLE).bindAction(action);
                    break;
                case 2:
                    rightButtons.setVisibility(View.VISIBLE).bindAction(action);
                    break;
                case 3:
                    belowButtons.setVisibility(View.VISIBLE).bindAction(action);
                    break;
            }
        }
    }

    public CallControlBar(View root)
    {
        // Assigned before ButtonGroup is built because its constructor reads rootView.
        rootView = root;
        controls = new ButtonGroup(root);
    }

    public void setButtons(ButtonAction... actions)
    {
        controls.showButtons(actions);
    }

    public void setButtonAt(int index, ButtonAction action)
    {
        controls.setButtonAt(index, action);
    }
}
