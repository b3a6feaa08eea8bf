package app.face.result;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.facelight.R;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.component.TitleBar;

/**
 * Base fragment that inflates a shared frame and lets subclasses add their content to its
 * contentLayout.
 */
public abstract class BaseFaceFragment extends Fragment implements View.OnClickListener {
   public LayoutInflater inflater;
   public LinearLayout contentLayout;
   public TitleBar titleBar;

   @SuppressWarnings("unchecked")
   public <T> T findView(int id) {
      return (T) this.contentLayout.findViewById(id);
   }

   @SuppressWarnings("unchecked")
   public <T extends View> T findClickableView(int id) {
      View view = this.contentLayout.findViewById(id);
      view.setOnClickListener(this);
      return (T) view;
   }

   /**
    * Returns contentLayout, not the inflated view; the view is added with MATCH_PARENT for both
    * width and height.
    */
   public View addInflatedView(int layoutId) {
      View view = this.inflater.inflate(layoutId, null);
      view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      this.contentLayout.addView(view);
      return this.contentLayout;
   }

   @Override
   public void onClick(View view) {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.inflater = inflater;
      // contentLayout and titleBar must be assigned before initViews, since subclasses look up
      // views through them.
      View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
      this.contentLayout = (LinearLayout) view.findViewById(R.id.wbcf_contain);
      this.titleBar = this.findView(R.id.wbcf_title_bar);
      this.initViews();
      return view;
   }

   public abstract void initViews();

   public void hideTitleBar() {
      this.titleBar.setVisibility(View.GONE);
   }

   /**
    * Hands the outcome of a capture screen (the keys FaceResultFragment reads) to the hosting
    * activity, which shows the result screen.
    */
   public void showResult(Bundle result) {
      if (getActivity() instanceof FaceVerifyActivity) {
         ((FaceVerifyActivity) getActivity()).showFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, result);
      }
   }
}
