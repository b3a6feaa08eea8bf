/*
 * Drives the home classroom card, a three-page ViewPager with tabs. Each page is a cached view
 * holding a non-scrolling RecyclerView plus an empty-state image and text. The pager adapter
 * builds all three pages in its constructor, and onViewCreated attaches that adapter to the
 * inflated card and links the tabs. bind starts only the live-class query; videos and tax news
 * load through the static reload helpers. The update methods copy incoming lists into the
 * adapter's own THomeFunClassroom and notify the matching page adapter.
 */
package app.home.callback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.home.struct.THomeFunClassroom;
import com.jalverix.quarolor.view.ClassroomTabLayout;

import app.chat.api.ImActionController;

public class HomeClassroomFragment extends FunctionHolder
{
    /**
     * A second THomeFunClassroom, separate from the one inside the pager adapter; getClassroom
     * returns this one.
     */
    public THomeFunClassroom classroom = new THomeFunClassroom();
    public ClassroomPagerAdapter pagerAdapter;
    public ClassroomTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Both runnables are created once per card and each holds a reference back to it.
     */
    public Runnable updateRunnable = new ClassroomRefreshTask(this);
    public Runnable loadRunnable = new DelayedRefreshTask(this);

    public HomeClassroomFragment(Activity activity, String tag)
    {
        super(activity, tag, R.layout.home_widget_classroom);
        // Creating the adapter here inflates all three pages at once, so the page views exist
        // before onViewCreated hands the adapter to the pager.
        pagerAdapter = new ClassroomPagerAdapter();
    }

    @Override
    public void onViewCreated(View root)
    {
        super.onViewCreated(root);
        tabLayout = itemView.findViewById(R.id.tab_layout_classroom);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        itemView.findViewById(R.id.ll_title).setOnClickListener(new ClassroomMoreListener(this));
        tabLayout.addOnTabSelectedListener(new ClassroomTabListener(this, viewPager));
    }

    /**
     * These static helpers take the card explicitly and only forward to its fields or load
     * methods.
     */
    public static THomeFunClassroom getClassroom(HomeClassroomFragment fragment)
    {
        return fragment.classroom;
    }

    public static ClassroomPagerAdapter getPagerAdapter(HomeClassroomFragment fragment)
    {
        return fragment.pagerAdapter;
    }

    public static ViewPager getViewPager(HomeClassroomFragment fragment)
    {
        return fragment.viewPager;
    }

    public static void reloadVideos(HomeClassroomFragment fragment)
    {
        fragment.loadVideos();
    }

    public static void reloadTaxNews(HomeClassroomFragment fragment)
    {
        fragment.loadNuoTax();
    }

    /**
     * All three loads go through queryHomeMenu: lives pass 0, videos pass 1, and tax news uses the
     * overload without a number. Each passes a callback bound to this card.
     */
    public final void loadLives()
    {
        ImActionController.getInstance().queryHomeMenu(activity, 0, new LivesCallback(this));
    }

    public final void loadNuoTax()
    {
        ImActionController.getInstance().queryHomeMenu(activity, new TaxNewsCallback(this));
    }

    public final void loadVideos()
    {
        ImActionController.getInstance().queryHomeMenu(activity, 1, new VideosCallback(this));
    }

    @Override
    public void bind(AppFunction appFunction)
    {
        // Binding requests only the live list; the video and tax-news pages fill only when their
        // load methods are called.
        loadLives();
    }

    class ClassroomPagerAdapter extends PagerAdapter
    {
        /**
         * The titles also fix the page count. Every per-page array below has three slots and must
         * stay in step with this list: index 0 is the live page, 1 is videos and 2 is tax news.
         */
        public final String[] titles = {"直播", "视频", "小帆聊财税"};
        public final View[] pageViews = new View[3];
        public final ImageView[] emptyImages = new ImageView[3];
        public final TextView[] emptyTexts = new TextView[3];
        public final RecyclerView.Adapter[] adapters = new RecyclerView.Adapter[3];
        public final RecyclerView[] recyclerViews = new RecyclerView[3];

        /**
         * The adapter's own data holder; the page adapters receive its lists when they are
         * constructed.
         */
        public THomeFunClassroom classroom = new THomeFunClassroom();

        public ClassroomPagerAdapter()
        {
            // Pages are inflated with the card's itemView only as the layout-parameter parent,
            // since attachToRoot is false, and are added to the pager later in instantiateItem.
            // The live and video pages hide the banner strip.
            adapters[0] = new LiveClassAdapter(this, HomeClassroomFragment.this.activity, classroom.getLives(), R.layout.item_class_live, HomeClassroomFragment.this);
            if (pageViews[0] == null)
            {
                pageViews[0] = HomeClassroomFragment.this.activity.getLayoutInflater().inflate(R.layout.layout_fun_classroom_tab, (ViewGroup) HomeClassroomFragment.this.itemView, false);
                pageViews[0].findViewById(R.id.layout_banner).setVisibility(View.GONE);
                emptyImages[0] = pageViews[0].findViewById(R.id.iv_empty);
                emptyTexts[0] = pageViews[0].findViewById(R.id.tv_empty);
                recyclerViews[0] = pageViews[0].findViewById(R.id.rv);
                recyclerViews[0].setLayoutManager(new NoScrollLayoutManager(HomeClassroomFragment.this.activity));
                recyclerViews[0].setAdapter(adapters[0]);
            }

            adapters[1] = new ReplayClassAdapter(this, HomeClassroomFragment.this.activity, classroom.getVideos(), R.layout.item_class_live, HomeClassroomFragment.this);
            if (pageViews[1] == null)
            {
                pageViews[1] = HomeClassroomFragment.this.activity.getLayoutInflater().inflate(R.layout.layout_fun_classroom_tab, (ViewGroup) HomeClassroomFragment.this.itemView, false);
                pageViews[1].findViewById(R.id.layout_banner).setVisibility(View.GONE);
                emptyImages[1] = pageViews[1].findViewById(R.id.iv_empty);
                emptyTexts[1] = pageViews[1].findViewById(R.id.tv_empty);
                recyclerViews[1] = pageViews[1].findViewById(R.id.rv);
                recyclerViews[1].setLayoutManager(new NoScrollLayoutManager(HomeClassroomFragment.this.activity));
                recyclerViews[1].setAdapter(adapters[1]);
            }

            // The tax-news page is the only one that keeps its banner strip visible, and tapping
            // the strip goes to MoreClickListener.
            adapters[2] = new TaxNewsAdapter(this, HomeClassroomFragment.this.activity, classroom.getNuoTax(), R.layout.item_class_nuotax, HomeClassroomFragment.this);
            if (pageViews[2] == null)
            {
                pageViews[2] = HomeClassroomFragment.this.activity.getLayoutInflater().inflate(R.layout.layout_fun_classroom_tab, (ViewGroup) HomeClassroomFragment.this.itemView, false);
                emptyImages[2] = pageViews[2].findViewById(R.id.iv_empty);
                emptyTexts[2] = pageViews[2].findViewById(R.id.tv_empty);
                RelativeLayout layout_banner = pageViews[2].findViewById(R.id.layout_banner);
                layout_banner.setVisibility(View.VISIBLE);
                layout_banner.setOnClickListener(new MoreClickListener(this, HomeClassroomFragment.this));
                recyclerViews[2] = pageViews[2].findViewById(R.id.rv);
                recyclerViews[2].setLayoutManager(new NoScrollLayoutManager(HomeClassroomFragment.this.activity));
                recyclerViews[2].setAdapter(adapters[2]);
            }
        }

        /**
         * Empty data always replaces the stored list and refreshes, so old rows are cleared behind
         * the empty-state views. Non-empty data refreshes only when equalsLives reports a
         * difference, but the visibility toggles run every time. For example, two identical
         * non-empty responses in a row cause one notifyDataSetChanged, while two empty ones cause
         * two.
         */
        public final void updateLives(THomeFunClassroom lives)
        {
            if (lives.getLives().size() == 0)
            {
                emptyTexts[0].setVisibility(View.VISIBLE);
                emptyImages[0].setVisibility(View.VISIBLE);
                recyclerViews[0].setVisibility(View.GONE);

                this.classroom.setLives(lives.getLives());
                adapters[0].notifyDataSetChanged();
            }
            else
            {
                emptyTexts[0].setVisibility(View.GONE);
                emptyImages[0].setVisibility(View.GONE);
                recyclerViews[0].setVisibility(View.VISIBLE);

                if (!this.classroom.equalsLives(lives))
                {
                    this.classroom.setLives(lives.getLives());
                    adapters[0].notifyDataSetChanged();
                }
            }
        }

        /**
         * Follows the same rules as updateLives, applied to page 1 and compared with equalsVideos.
         */
        public final void updateVideos(THomeFunClassroom videos)
        {
            if (videos.getVideos().size() == 0)
            {
                emptyTexts[1].setVisibility(View.VISIBLE);
                emptyImages[1].setVisibility(View.VISIBLE);
                recyclerViews[1].setVisibility(View.GONE);

                this.classroom.setVideos(videos.getVideos());
                adapters[1].notifyDataSetChanged();
            }
            else
            {
                emptyTexts[1].setVisibility(View.GONE);
                emptyImages[1].setVisibility(View.GONE);
                recyclerViews[1].setVisibility(View.VISIBLE);

                if (!this.classroom.equalsVideos(videos))
                {
                    this.classroom.setVideos(videos.getVideos());
                    adapters[1].notifyDataSetChanged();
                }
            }
        }

        /**
         * The more value is copied before the emptiness check, so it updates even when the list is
         * empty or unchanged. The list itself follows the same rules as updateLives on page 2.
         */
        public final void updateNuoTax(THomeFunClassroom nuoTax)
        {
            classroom.setNuoTaxMore(nuoTax.getNuoTaxMore());
            if (nuoTax.getNuoTax().size() == 0)
            {
                emptyTexts[2].setVisibility(View.VISIBLE);
                emptyImages[2].setVisibility(View.VISIBLE);
                recyclerViews[2].setVisibility(View.GONE);

                this.classroom.setNuoTax(nuoTax.getNuoTax());
                adapters[2].notifyDataSetChanged();
            }
            else
            {
                emptyTexts[2].setVisibility(View.GONE);
                emptyImages[2].setVisibility(View.GONE);
                recyclerViews[2].setVisibility(View.VISIBLE);

                if (!this.classroom.equalsNuoTax(nuoTax))
                {
                    this.classroom.setNuoTax(nuoTax.getNuoTax());
                    adapters[2].notifyDataSetChanged();
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Position must be 0 to 2; any other index falls outside titles.
            return titles[position];
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Page views are reused rather than rebuilt, and a view can have only one parent. The
            // view is therefore detached from any earlier container first; otherwise addView would
            // throw.
            View pageView = pageViews[position];
            ViewGroup parent = (ViewGroup) pageView.getParent();
            if (parent != null)
            {
                parent.removeView(pageView);
            }
            container.addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // This only detaches the view. It stays in pageViews and is reattached by the next
            // instantiateItem for that position.
            container.removeView((View) object);
        }

        /**
         * Turns off the list's own vertical scrolling, so its rows never scroll inside the page.
         */
        class NoScrollLayoutManager extends LinearLayoutManager
        {
            public NoScrollLayoutManager(Context context)
            {
                super(context);
            }

            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        }
    }
}
