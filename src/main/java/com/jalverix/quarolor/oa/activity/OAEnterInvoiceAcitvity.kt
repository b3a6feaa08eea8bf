/*
 * Edits a vertical list of invoice rows, each an OAEnerInvoiceView inside ll_content. In add mode
 * it starts with one row loading the image passed as "url" and keeps the add button, so more rows
 * can be added; otherwise it builds one numbered row per TOCRBill passed in and hides that button.
 * A row asks for a date, image or type through updateDate, updateImage or updateType, which store
 * the row in itemView and start a picker. onActivityResult then applies the result to that row and
 * clears itemView, or, for a picked image with no stored row, appends a new row.
 */
package com.jalverix.quarolor.oa.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity
import com.jalverix.quarolor.oa.bean.TOAOCRType
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2
import app.permission.PermissionGranted
import app.permission.PermissionRequester
import app.call.CallManager
import app.oa.listener.AddInvoiceClickListener
import app.oa.listener.HideKeyboardTouchListener
import app.oa.listener.InvoiceConfirmClick
import app.oa.listener.PhotoChoiceHandler
import app.oa.listener.ScrollToBottomRunnable2
import app.oa.listener.ScrollToBottomTask
import app.invoice.dialog.PhotoPickPopup
import app.util2.AppUtils
import app.timewheel.WheelDataFactory
import app.image.PickerBuilder
import kotlinx.android.synthetic.main.act_oa_enter_invoice.*

class OAEnterInvoiceAcitvity : BaseActivity() {
    // Must equal the literal in the @PermissionGranted annotation on onCameraGrant for the grant
    // callback to reach takePhoto.
    val REQ_CAMERA_PERMISSION = 1
    lateinit var selectPicPop: PhotoPickPopup
    // The row waiting for a picker result; null means a returned image creates a new row instead.
    var itemView: OAEnerInvoiceView? = null
    // Bills passed in the intent; in add mode they are never shown and only their count offsets
    // the row numbers.
    lateinit var datas: ArrayList<TOCRBill>
    var num = 0

    companion object {
        /**
         * The extra keys "url", "datas" and "isAdd" are the ones onCreate reads back.
         */
        fun createIntent(context: Context, url: String, datas: ArrayList<TOCRBill>, isAdd: Boolean): Intent {
            OAEnterInvoiceAcitvity()
            val intent = Intent(context, OAEnterInvoiceAcitvity::class.java)
            intent.putExtra("url", url)
            intent.putParcelableArrayListExtra("datas", datas)
            intent.putExtra("isAdd", isAdd)
            return intent
        }
    }

    // Serves both as the choice list handed to SelectTypeAct and as the source of typeNames.
    private val ocrTypes = ArrayList<TOAOCRType>().apply {
        add(TOAOCRType("增值税专用发票", "vat_special_invoice"))
        add(TOAOCRType("增值税电子专用发票", "vat_electronic_special_invoice"))
        add(TOAOCRType("机动车销售统一发票", "motor_vehicle_purchase_invoice"))
        add(TOAOCRType("增值税电子普通发票（通行费）", "vat_electronic_toll_common_invoice"))
        add(TOAOCRType("增值税普通发票", "vat_common_invoice"))
        add(TOAOCRType("增值税电子普通发票", "vat_electronic_common_invoice"))
        add(TOAOCRType("增值税普通发票（卷式）", "vat_roll_invoice"))
        add(TOAOCRType("通用机打发票", "general_machine_invoice"))
        add(TOAOCRType("二手车销售统一发票", "used_car_purchase_invoice"))
        add(TOAOCRType("火车票", "train_ticket"))
        add(TOAOCRType("航空客运机票行程单", "flight_itinerary"))
        add(TOAOCRType("客运发票", "bus_ticket"))
        add(TOAOCRType("出租车发票", "taxi_ticket"))
        add(TOAOCRType("通行费", "vehicle_toll_invoice"))
        add(TOAOCRType("定额发票", "quota_invoice"))
    }
    // Each type is stored in both directions, display name to code and code to display name, so
    // getTypeName resolves either form; the 15 types give 30 keys as long as no name equals a
    // code.
    private val typeNames = HashMap<String, String>().apply {
        ocrTypes.forEach {
            put(it.typeName, it.type)
            put(it.type, it.typeName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_enter_invoice)
        selectPicPop = PhotoPickPopup(this)
        setTitle("录发票")
        getDefaultTitleBar().setBackText("", R.color.text_color_2C)
        var url = intent.getStringExtra("url")
        // Defaults to true when the extra is missing.
        isAdd = intent.getBooleanExtra("isAdd", true)
        // A missing extra gives an empty list, so the loop below adds no rows.
        this.datas = intent.getParcelableArrayListExtra("datas") ?: ArrayList()
        if (isAdd) {
            ll_add.visibility = View.VISIBLE
            val view = OAEnerInvoiceView(this)
            ll_content.addView(view)
            // The url extra must be present in add mode. getDataSize runs after addView, so with 3
            // passed bills this first row is numbered 3 + 1 = 4.
            view.loadInvoiceImage(url!!, getDataSize())
        } else {
            ll_add.visibility = View.GONE
            for (index in 0 until datas.size) {
                val data = datas[index]
                val view = OAEnerInvoiceView(this)
                // Rows built from bills are numbered from 1 in list order.
                view.fillFromBill(data, index + 1)
                ll_content.addView(view)
            }
        }
        initListener()
    }

    fun requestCameraPermission() {
        val requester = PermissionRequester.with(this)
        requester.setShowSettingsDialog(false)
        requester.setSkipRationale(false)
        requester.setRequestCode(REQ_CAMERA_PERMISSION)
        requester.setPermissions(Manifest.permission.CAMERA)
        requester.request()
    }

    @PermissionGranted(requestCode = 1)
    fun onCameraGrant() {
        takePhoto()
    }

    // Renumbers the remaining rows after removal, offset by the passed bill count in add mode
    // only: with 2 bills and two rows left, the rows become 3 and 4; in edit mode they become 1
    // and 2.
    fun deleteItem(itemView: OAEnerInvoiceView) {
        ll_content.removeView(itemView)
        var size: Int = if (isAdd) datas.size else 0
        for (i in 0 until ll_content.childCount) {
            (ll_content.getChildAt(i) as OAEnerInvoiceView).setTitlePosition(i + size + 1)
        }
    }

    // Called right after a row is added, this yields that row's number because childCount already
    // includes it.
    fun getDataSize(): Int {
        return datas.size + ll_content.childCount
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        getDefaultTitleBar().setRightText(R.string.save, InvoiceConfirmClick(this))
        selectPicPop.onItemClickListener = PhotoChoiceHandler(this)
        ll_add.setOnClickListener(AddInvoiceClickListener(this))
        // Touching the scroll view hides the soft keyboard.
        sv.setOnTouchListener(HideKeyboardTouchListener(this))
    }

    val REQUEST_CODE_OCR_TYPE = 100
    fun getTypeName(invoiceCategory: String): String {
        // A key that is neither a known display name nor a known code gives an empty string.
        return typeNames[invoiceCategory] ?: ""
    }

    var isAdd: Boolean = true
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; only a null data Intent stops handling here.
        data ?: return
        if (requestCode == 1) { //选择本地照片
            // Only the first path is used, which matches the photo limit of 1 set in openPic.
            var photoPaths = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS")
            if (photoPaths == null || photoPaths.isEmpty()) {
                return
            }
            if (itemView != null) {
                // Replacing a stored row's image passes -1 instead of a row number.
                itemView!!.loadInvoiceImage(photoPaths[0], -1)
                itemView = null
            } else {
                val view = OAEnerInvoiceView(this)
                ll_content.addView(view)
                view.loadInvoiceImage(photoPaths[0], getDataSize())
                //需要把scrollview滚动到底部
                if (ll_content.childCount > 1) {
                    sv.post(ScrollToBottomRunnable2(this))
                }
            }
        } else if (requestCode == 14) { //拍照
            // A result without a "path" extra ends handling.
            var photoPath: String = data.getStringExtra("path") ?: return
            if (itemView != null) {
                itemView!!.loadInvoiceImage(photoPath, -1)
                itemView = null
            } else {
                val view = OAEnerInvoiceView(this)
                ll_content.addView(view)
                view.loadInvoiceImage(photoPath, getDataSize())
                //需要把scrollview滚动到底部
                if (ll_content.childCount > 1) {
                    sv.post(ScrollToBottomTask(this))
                }
            }
        } else if (requestCode == AddRbDetailedActivity.REQ_FULL_TIME) { //选择时间
            var timeResult = data.getParcelableArrayListExtra<TResultDataWVInfo>("FullTime")
            if (timeResult == null || timeResult.isEmpty()) {
                return
            }
            // A date result is ignored when no row is stored.
            if (itemView != null) {
                itemView!!.setInvoiceDate(timeResult[0].value)
                itemView = null
            }
        } else if (requestCode == REQUEST_CODE_OCR_TYPE) { //选择发票类型
            // Expects the picker to return a TOAOCRType under "type"; the cast throws if it is
            // missing.
            val type = data.getSerializableExtra("type") as TOAOCRType
            if (itemView != null) {
                itemView!!.setOcrType(type)
                itemView = null
            }
        }
    }


    /**
     * 确认时间
     */
    fun updateDate(itemView: OAEnerInvoiceView) {
        // The row is stored before the picker starts so onActivityResult knows where to put the
        // chosen date.
        this.itemView = itemView
        startActivityForResult(TimeWheelActivityV2.createIntent(this, WheelDataFactory.getDateWheel()), AddRbDetailedActivity.REQ_FULL_TIME)
    }


    /**
     *  修改图片
     */
    fun updateImage(itemView: OAEnerInvoiceView) {
        this.itemView = itemView
        // The popup's choice is handled by PhotoChoiceHandler, set in initListener.
        selectPicPop.showWithDim()
    }

    fun updateType(itemView: OAEnerInvoiceView) {
        this.itemView = itemView
        // Sends the row's current type together with ocrTypes as the selectable list.
        startActivityForResult(
            SelectTypeAct.createIntent(
                this,
                "发票类型",
                SelectTypeAct.GENERAL_TYPE,
                itemView.getCurrType(),
                ocrTypes
            ), REQUEST_CODE_OCR_TYPE)
    }

    fun openPic() {
        selectPicPop.dismiss()
        // Request code 1 is the one the local-photo branch of onActivityResult matches.
        val builder = PickerBuilder.createFromActivity(this, 1)
        builder.setPhotoLimit(1)
        builder.setConfirmText("确定")
        builder.setMode(2)
        builder.start()
    }

    fun takePhoto() {
        selectPicPop.dismiss()
        // The camera is not opened while CallManager reports busy; its busy message is shown
        // instead.
        if (CallManager.getInstance().isBusy()) {
            AppUtils.showToast(this, CallManager.getInstance().getBusyMessage())
            return
        }
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // The camera needs mounted external storage; its result returns under request code 14.
            val intent = ChatCameraActivity.newIntent(this, 3)
            startActivityForResult(intent, 14)
        } else
            AppUtils.showToast(this, "请插入SD卡")
    }

    /** The add-picture entry of a row: pick the invoice picture for the row being edited. */
    fun selectPic() {
        openPic()
    }

    fun removeInvoice(itemView: OAEnerInvoiceView) {
        deleteItem(itemView)
    }

    /** Opens the invoice type list for the row. */
    fun doTypeRequest(itemView: OAEnerInvoiceView) {
        updateType(itemView)
    }

    /** Shows a picked local picture full screen. */
    fun previewPic(path: String) {
        val builder = ui.picbrowse.BigPicBuilder.with(this)
        builder.addUrl(if (path.startsWith("/")) "file://" + path else path)
        builder.setDrag(true)
        builder.setAutoRotation(true)
        builder.start()
    }
}
