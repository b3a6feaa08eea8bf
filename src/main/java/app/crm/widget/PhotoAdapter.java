/*
 * Shows work-order photo slots in a RecyclerView, each with an optional title chosen by type and
 * an image loaded from a server id, a local file, or a "drawable" placeholder. Callers change the
 * list themselves and pass it back through onPhotoRemoved or onPhotoChanged, which only swap the
 * reference and notify. Taps go through PhotoItemClickListener to onPhotoClicked, which reports to
 * the registered OnPhotoClickListener; setOnPhotoClickListener must be called before any tap.
 */
package app.crm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;

import app.cache.FileUrlHelper;
import app.crm.util.CommonUtils;

import java.util.List;

/**
 * 工单照片适配器
 */
public class PhotoAdapter extends
		RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
	/**
	 * Overwritten on every bind, so it holds only the URL of the most recently bound item.
	 */
	public String imageUrl;
	public OnPhotoClickListener listener;
	/** 类型为2时使用的照片标题 **/
	public String[] labels = { "\u95e8\u5934\u7167", "\u8d22\u52a1\u5ba4",
			"\u4fdd\u9669\u67dc", "\u529e\u516c\u7167" };
	public Context context;
	public List<TEditWorkPhoto> photos;
	/**
	 * Selects the title scheme in onBindViewHolder: 0 shows no title, and 1 to 5 show fixed or
	 * numbered titles.
	 */
	public int type;

	public PhotoAdapter(Context context, List<TEditWorkPhoto> photos, int type) {
		this.context = context;
		this.photos = photos;
		this.type = type;
	}

	/**
	 * Expects a list from which the item has already been removed; it swaps the reference, then
	 * notifies the removal and rebinds the items that moved up.
	 */
	public void onPhotoRemoved(List<TEditWorkPhoto> photos, int position) {
		this.photos = photos;
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, this.photos.size() - position);
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	public void onPhotoChanged(List<TEditWorkPhoto> photos, int position) {
		this.photos = photos;
		notifyItemChanged(position);
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_crm_photo, null);
		return new PhotoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		// Type 2 indexes labels by position, so it supports at most four items. Types 3 and 5 give
		// position 0 its own text and append the position to the rest (position 2 gives prefix
		// plus "2"). Type 4 numbers from 1 (position 0 gives prefix plus "1").
		switch (type) {
		case 0:
			holder.title.setVisibility(View.GONE);
			break;
		case 1:
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(position == 0 ? R.string.crm_photo_Doorhead
					: R.string.crm_photo_office);
			break;
		case 2:
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(labels[position]);
			break;
		case 3:
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(position == 0 ? "\u4f01\u4e1a\u95e8\u5934\u7167"
					: String.format("%s%s", "\u4f01\u4e1a\u5916\u89c2\u7167",
							position));
			break;
		case 4:
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(String.format("%s%s",
					"\u5de5\u4f5c\u573a\u6240\u7167", position + 1));
			break;
		case 5:
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(position == 0 ? "\u4fdd\u9669\u67dc\u7167"
					: String.format("%s%s", "\u8d22\u52a1\u5ba4\u7167", position));
			break;
		}
		TEditWorkPhoto photo = photos.get(position);
		String path = photo.getPath();
		// 路径前缀，"drawable"表示本地资源
		String scheme = path.split(":")[0];
		if (!TextUtils.isEmpty(photo.getId())) {
			imageUrl = FileUrlHelper.getInstance(context).buildDownloadUrl(photo.getId());
		} else if ("drawable".equals(scheme)) {
			imageUrl = path;
		} else {
			imageUrl = "file://" + path;
		}
		if ("drawable".equals(scheme) && TextUtils.isEmpty(photo.getId())) {
			// "drawable://..." marks an empty slot: it shows the add-photo icon, there is nothing
			// to load.
			holder.loading.setVisibility(View.GONE);
			holder.image.setImageResource(R.mipmap.icon_addimage);
		} else {
			CommonUtils.loadImage(imageUrl, holder.image, R.mipmap.no_pic,
					holder.loading);
		}
		// The listener captures the position at bind time; onPhotoRemoved's range change rebinds
		// later items so their positions stay current.
		holder.root.setOnClickListener(new PhotoItemClickListener(this,
				position));
	}

	public final void onPhotoClicked(int position, View view) {
		// isDrawable depends only on the path prefix, and is true for a "drawable" path whether or
		// not the photo has an id.
		String scheme = photos.get(position).getPath().split(":")[0];
		listener.onPhotoClick("drawable".equals(scheme), position, view);
	}

	public void setOnPhotoClickListener(OnPhotoClickListener listener) {
		this.listener = listener;
	}

	public interface OnPhotoClickListener {
		void onPhotoClick(boolean isDrawable, int position, View view);
	}

	public class PhotoViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout root;
		public ImageView image;
		public TextView title;
		public ProgressBar loading;

		public PhotoViewHolder(View itemView) {
			super(itemView);
			root = (RelativeLayout) itemView.findViewById(R.id.ll_root);
			image = (ImageView) itemView
					.findViewById(com.jalverix.quarolor.R.id.iv);
			title = (TextView) itemView.findViewById(R.id.tv_name);
			loading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
		}
	}
}
