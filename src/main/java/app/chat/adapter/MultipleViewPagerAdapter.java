package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.im.ui.widget.MultipleItemVcView;

import c.A.a.a_2;

import java.util.List;

public class MultipleViewPagerAdapter extends a_2 {

    /**
     * Holds the caller's list itself, so later changes to that list show through here.
     */
    public List<MultipleItemVcView> views;

    public MultipleViewPagerAdapter(List<MultipleItemVcView> views) {
        this.views = views;
    }

    @Override
    public int a() {
        return views.size();
    }

    @Override
    public int a(Object object) {
        if (views.contains(object)) {
            return views.indexOf(object);
        }
        // 不在列表中的视图返回 -2
        return -2;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // An out-of-range position or a failing addView is printed and yields null.
        try {
            final MultipleItemVcView vcView = views.get(position);
            container.addView(vcView);
            return vcView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean a(View view, Object object) {
        // A page is the view itself, so matching is by identity.
        return view == object;
    }
}
