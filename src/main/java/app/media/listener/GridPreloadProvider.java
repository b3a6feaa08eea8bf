/*
 * Supplies Glide's list preloader with what to fetch ahead of scrolling in an image grid. Each
 * adapter position maps to at most one media item from the fragment's item list, and that item's
 * path becomes a Glide load bound to the given activity.
 */
package app.media.listener;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.zenratec.fragment.ImageGridFragment;
import com.zenratec.model.TMediaInfo;

import java.util.Collections;
import java.util.List;

//图片网格预览
public class GridPreloadProvider implements ListPreloader.PreloadModelProvider<TMediaInfo>{

    public final ImageGridFragment fragment;
    public final Activity activity;

    public GridPreloadProvider(ImageGridFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public List<TMediaInfo> getPreloadItems(int position) {
        // The list is read on every call, so positions at or past its current size get an empty
        // list and nothing is preloaded for them.
        if (position < ImageGridFragment.getItems(fragment).size()) {
            return Collections.singletonList(ImageGridFragment.getItems(fragment).get(position));
        }
        return Collections.emptyList();
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(TMediaInfo item) {
        return Glide.with(activity).load(item.getPath());
    }

}
