package app.view.home;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalverix.quarolor.view.home.TaxAppView;

/** The single page of the tax bureau's app grid when it has no apps: a "no apps" hint. */
public class EmptyPagerAdapter extends PagerAdapter {
    public final TaxAppView appView;

    public EmptyPagerAdapter(TaxAppView appView) {
        this.appView = appView;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView hint = new TextView(TaxAppView.getAppContext(appView));
        hint.setText("暂无应用");
        hint.setTextColor(Color.parseColor("#9B9B9B"));
        hint.setGravity(Gravity.CENTER);
        container.addView(hint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return hint;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
