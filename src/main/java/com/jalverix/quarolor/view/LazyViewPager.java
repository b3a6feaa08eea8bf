package com.jalverix.quarolor.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

import app.home.popup.SavedStateCreator;

/**
 * A ViewPager for pages that load their content when they are shown: only the pages next to the
 * shown one are kept (offscreen limit 1), so a page is created as the user reaches it.
 */
public class LazyViewPager extends ViewPager {

    /** Hears page scrolls and selections, as ViewPager.OnPageChangeListener. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** One page as the pager keeps it: the adapter's object and its place. */
    public static class ItemInfo {
        public Object object;
        public int position;
        public boolean scrolling;
        public float widthFactor;
        public float offset;
    }

    /** The shown page and the adapter's own state, kept over a configuration change. */
    public static class SavedState extends AbsSavedState {
        public int position;
        public Parcelable adapterState;
        public ClassLoader loader;

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }

    public LazyViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(1);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}
