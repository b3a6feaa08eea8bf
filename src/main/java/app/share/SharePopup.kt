/*
 * Builds and shows a bottom share sheet. SharePopupBuilder collects an optional title, text, urls,
 * callbacks, click listener and target list; build passes the builder to the SharePopup
 * constructor, which copies each value, puts defaults in place of null ones and then inflates the
 * view. The targets fill a three-column grid through ShareTargetAdapter, and taps go to
 * clickListener, which is DefaultShareTargetHandler unless one was set. showWithDim hides the
 * keyboard and dims the activity, and PopupDismissRestorer undoes the dimming on close.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.prefs.LoginPrefs
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

import com.jalverix.quarolor.R

class SharePopup(builder: SharePopupBuilder) : PopupWindow() {
    val activity: Activity
    var title: String
    var imageUrl: String
    var text: String
    var url: String
    var contentCallback: ShareContentCustomizeCallback
    var platformListener: PlatformActionListener?
    var clickListener: ShareTargetListener
    private var inputMethodManager: InputMethodManager? = null
    var shareTargets  = mutableListOf<SharePopupBuilder.ShareTarget>()

    init {
        activity = builder.getActivity()
        // When the builder has targets this is the builder's own list, so the NY removal below
        // also changes the builder; with none, a new list holding all five is used.
        shareTargets = builder.getTargets()
        val user = LoginPrefs.getCurrentUser(activity)
        // A current user whose type is 2 never sees the NY target, so the default five become
        // four: one full row and one single cell.
        if (user.getCUserType() == 2) {
            shareTargets.remove(SharePopupBuilder.ShareTarget.NY)
        }
        // Null fields fall back to defaults here: the app name string for the title, a fixed image
        // url, and empty text and url.
        title = builder.getTitle() ?: activity.getString(R.string.app_flavor_name)
        imageUrl = builder.getImageUrl() ?: "http://gdown.baidu.com/img/0/512_512/c9b8ac5d656ba7315ff822e1d1fb9e0b.png"
        text = builder.getText() ?: ""
        url = builder.getUrl() ?: ""
        // These defaults get this popup before initView runs, but they read its fields only when a
        // share happens, by which time all of them are set.
        contentCallback = builder.getContentCallback() ?: ShortMessageCustomizer(this)
        platformListener =  builder.getPlatformListener()
        clickListener = builder.getClickListener() ?: DefaultShareTargetHandler(this)
        initView()
    }

    fun initView() {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating against the decor view with attach set to false gives the root its layout
        // parameters without adding it to the window.
        var contentLayout = inflater.inflate(R.layout.layout_pop_share, activity.window.decorView as ViewGroup, false)
        setContentView(contentLayout)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        setBackgroundDrawable(ColorDrawable(0x50000000))
        setOnDismissListener(PopupDismissRestorer(this))
        // Stored for showWithDim, which unwraps it with !!; the constructor always calls initView,
        // so it is set before any show.
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // share target list view
        val shareRecyclerView = contentView.findViewById<RecyclerView>(R.id.share_recycleview)
        // Three columns: the default five targets lay out as a row of three, then a row of two.
        val layoutManager = GridLayoutManager(activity, 3)
        shareRecyclerView.layoutManager = layoutManager
        shareRecyclerView.adapter = ShareTargetAdapter(this, activity, shareTargets, R.layout.item_pop_share)

        // 取消按钮逻辑
        val cancelTxt = contentView.findViewById<TextView>(R.id.tv_cancle)
        cancelTxt.setOnClickListener(ClosePopupClickListener(this))
    }

    /**
     * Combines window alpha 0.5 with FLAG_DIM_BEHIND; PopupDismissRestorer clears both on dismiss.
     */
    fun showWithDim(){
        inputMethodManager!!.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        val lp = activity.window.attributes
        lp.alpha = 0.5f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)  //设置窗口背景变暗
        activity.window.attributes = lp
        showAtLocation(activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Setters return the builder for chaining. The popup constructor copies each string and
     * callback, so setting one after build has no effect on that popup.
     */
    class SharePopupBuilder constructor(private val activity: Activity) {
        private var title: String? = null
        private var imageUrl: String? = null
        private var text: String? = null
        private var url: String? = null
        private var contentCallback: ShareContentCustomizeCallback?= null
        private var platformListener: PlatformActionListener? = null
        private var clickListener: ShareTargetListener? = null
        private var targets = mutableListOf<ShareTarget>()

        enum class ShareTarget {
            WX, WXC, QQ, NY, SMS
        }

        fun addTarget(target: ShareTarget): SharePopupBuilder {
            targets.add(target)
            return this
        }

        fun getActivity(): Activity {
            return activity
        }

        fun setTitle(value: String?): SharePopupBuilder {
            this.title = value
            return this
        }

        fun setImageUrl(value: String?): SharePopupBuilder {
            this.imageUrl = value
            return this
        }

        fun setText(value: String?): SharePopupBuilder {
            this.text = value
            return this
        }

        fun setUrl(value: String?): SharePopupBuilder {
            this.url = value
            return this
        }

        fun getTitle(): String? {
            return title
        }

        fun getImageUrl(): String? {
            return imageUrl
        }

        fun getText(): String? {
            return text
        }

        fun getUrl(): String? {
            return url
        }

        fun setContentCallback(value: ShareContentCustomizeCallback?): SharePopupBuilder {
            this.contentCallback = value
            return this
        }

        fun setPlatformListener(value: PlatformActionListener?): SharePopupBuilder {
            this.platformListener = value
            return this
        }

        fun getContentCallback(): ShareContentCustomizeCallback? {
            return contentCallback
        }

        fun getPlatformListener(): PlatformActionListener? {
            return platformListener
        }

        fun setClickListener(value: ShareTargetListener?): SharePopupBuilder {
            this.clickListener = value
            return this
        }

        fun getClickListener(): ShareTargetListener? {
            return clickListener
        }

        fun getTargets(): MutableList<ShareTarget> {
            // An empty list means addTarget was never called, so the default order WX, WXC, QQ,
            // NY, SMS applies; adding the same target twice shows it twice.
            return if (targets.size > 0)
                targets
            else mutableListOf(SharePopupBuilder.ShareTarget.WX,SharePopupBuilder.ShareTarget.WXC, SharePopupBuilder.ShareTarget.QQ, SharePopupBuilder.ShareTarget.NY, SharePopupBuilder.ShareTarget.SMS)
        }

        fun build(): SharePopup {
            return SharePopup(this)
        }
    }

    /**
     * Receives the tapped target and its popup; the grid click path does not close the popup, so
     * an implementation that wants it closed must dismiss it.
     */
    interface ShareTargetListener {
        fun onShareTarget(target: SharePopupBuilder.ShareTarget, popupWindow: SharePopup)
    }

}
