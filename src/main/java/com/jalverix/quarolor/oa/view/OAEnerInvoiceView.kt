/*
 * Lays out one invoice card inside the invoice-entry activity and fills it either from an OCR
 * recognition of a picked photo or from a saved TOCRBill. The photo path runs from
 * loadInvoiceImage through compression to submitOcr, which uploads the file and gets a task id.
 * pollOcr then queries that task until applyOcrResult receives the JSON or an empty string.
 * Whichever way the card is filled, inflateTemplate first swaps in the input template for the
 * invoice type and stores it in the shared view field, then fillFromJson or fillFromBillByType
 * write into its fields. getTOCRBillBean later reads the same template back into a bill and
 * records the first validation problem in dataCheck.
 */
package com.jalverix.quarolor.oa.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.media.picker.ImageLoader
import app.cache2.NumberFormatter
import app.net.FormParams
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.util2.AppUtils
import app.download2.FileCallback
import app.download2.ImageCompressor
import app.net.ApiCallback
import com.jalverix.quarolor.R
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.bean.TOAOCRType
import com.jalverix.quarolor.oa.bean.TOCRBill
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * The host context is cast to OAEnterInvoiceAcitvity in several click handlers and callbacks, so
 * the card only works when it is placed inside that activity.
 */
class OAEnerInvoiceView : LinearLayout {

    /**
     * The per-type input template currently shown inside ll_moving_view; it stays uninitialized
     * until inflateTemplate has matched a type at least once.
     */
    lateinit var view: View
    /**
     * Formats derived amounts with exactly two decimals, so 9.0 becomes "9.00" and 9.005 is
     * rounded to two places.
     */
    var decimalFormat = DecimalFormat("0.00")
    /**
     * Type key of the template in use; it is written by inflateTemplate and fillFromBill, and
     * getTOCRBillBean switches on it.
     */
    var type = ""
    /**
     * JSON file-list string taken from a saved bill; it is opened on tap and copied back into the
     * bill's fileList.
     */
    var fileMessage = ""
    /**
     * Number shown in the "发票(n)" title; loadInvoiceImage only overwrites it with positive values.
     */
    var num = 1
    /**
     * Polls left for the current OCR task; submitOcr resets it to 10 and pollOcr decrements it
     * once per query.
     */
    var count = 10

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews()
    }

    /**
     * Inflates the card layout into this LinearLayout, which is why a root is passed with attach
     * set to true, and wires the card-level buttons.
     */
    fun initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.item_oa_enter_invoice, this, true)

        // Delete-picture button: it clears the type label and the template and shows the
        // add-picture entry again; the type field itself is left as it was.
        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            findViewById<TextView>(R.id.tv_type).text = ""
            findViewById<RelativeLayout>(R.id.rl_orc_pic).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_del).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_moving_view).removeAllViews()
            findViewById<LinearLayout>(R.id.ll_add_pic).visibility = View.VISIBLE
        }
        // The activity's picker is expected to come back through loadInvoiceImage with the chosen
        // file path.
        findViewById<LinearLayout>(R.id.ll_add_pic).setOnClickListener {
            (context as OAEnterInvoiceAcitvity).selectPic()
        }
        // Removing the whole card is handed to the activity, which receives this view.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            (context as OAEnterInvoiceAcitvity).removeInvoice(this)
        }
        // The type list is fetched by the activity, which then calls back into setOcrType for this
        // card.
        findViewById<LinearLayout>(R.id.ll_type).setOnClickListener {
            (context as OAEnterInvoiceAcitvity).doTypeRequest(this)
        }
        // This default handler opens the saved file list; loadInvoiceImage replaces it with a
        // local preview for freshly picked photos.
        findViewById<ImageView>(R.id.iv_invoice_pic).setOnClickListener {
            AppUtils.openFileByWorks(context, fileMessage)
        }
        // Non-image attachments shown by fillFromBill open through the same file-list string.
        findViewById<LinearLayout>(R.id.ll_attach).setOnClickListener {
            AppUtils.openFileByWorks(context, fileMessage)
        }
    }

    /**
     * Shows a local picture with the loading state, then compresses it and submits it for OCR; the
     * delete button stays hidden until applyOcrResult runs.
     */
    fun loadInvoiceImage(url: String, num: Int) {
        // A num of zero or less keeps the current position label, so a caller can reload a picture
        // without renumbering the card.
        if (num > 0) {
            this.num = num
        }
        findViewById<TextView>(R.id.tv_position).text = "发票(" + this.num + ")"
        findViewById<RelativeLayout>(R.id.rl_orc_pic).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_del).visibility = View.GONE

        // The url is a plain file path here, so the file scheme is prefixed for the image loader.
        ImageLoader.loadImage(findViewById(R.id.iv_invoice_pic), "file://" + url)
        findViewById<ImageView>(R.id.iv_invoice_pic).setOnClickListener { (context as OAEnterInvoiceAcitvity).previewPic(url) }
        val file = File(url)
        val params = FormParams()
        // Upload name is millis, a random integer below 100000 and ".png" joined together, for
        // example 1700000000000 + 4821 + ".png".
        val fileName = String.format("%s%s%s", System.currentTimeMillis(), (Math.random() * 100000).toInt(), ".png")
        val compressor = ImageCompressor.with(context)
        compressor.setFile(file)
        compressor.setQuality(4)
        compressor.setMaxSize(1000)
        // Whether compression succeeds or fails, one file is attached under "imgFile" and
        // submitted, so OCR always starts.
        compressor.compress(object : FileCallback {

            override fun onStart() {
            }

            override fun onSuccess(compressed: File) {
                params.appendFiles("imgFile", linkedMapOf(fileName to compressed))
                submitOcr(params)
            }

            // On a compression error the uncompressed original is uploaded instead.
            override fun onError(throwable: Throwable) {
                params.appendFiles("imgFile", linkedMapOf(fileName to file))
                submitOcr(params)
            }
        })
    }

    /** 轮询 OCR 识别结果，次数用完后按识别失败处理 */
    fun pollOcr(taskId: String) {
        // A count of -1 stops polling without touching the UI; the shown code never sets that
        // value itself.
        if (count == -1) {
            return
        }
        // The attempts are used up, so this is treated as a failed recognition, which shows a
        // toast and unlocks manual entry.
        if (count == 0) {
            applyOcrResult("")
            return
        }
        // Decrementing before the request means at most 10 queries go out per submitOcr call
        // before the zero check ends polling.
        count--
        val jsonStr = "{\"taskId\":\"" + taskId + "\"}"
        HttpClientFactory.getInstance()
                .createOaService(true)
                .queryOcrResultNew(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(BaseObserver<ResponseBody>(context, null, object : ApiCallback<ResponseBody>() {
                    override fun success(response: ResponseBody) {
                        // The response body is read once as a string; status 0 means finished, -1
                        // means still running, and a missing status defaults to -2, which falls to
                        // the failure branch.
                        val data = JSONObject(response.string()).optJSONObject("data")
                        if (data != null && 0 == data.optInt("status", -2)) {
                            // On status 0 the nested jsonString carries the recognition result
                            // that applyOcrResult parses.
                            applyOcrResult(data.optString("jsonString"))
                        } else if (data != null && -1 == data.optInt("status", -2)) {
                            // Still pending: ask again after a second.
                            postDelayed({ pollOcr(taskId) }, 1000)
                        } else {
                            // A missing data object or any other status ends recognition as a
                            // failure.
                            applyOcrResult("")
                        }
                    }

                    // A network or server error ends polling at once rather than retrying.
                    override fun failure(throwable: Throwable) {
                        applyOcrResult("")
                    }
                }))
    }

    /**
     * Writes into the current template's date field, so a template must already have been
     * inflated.
     */
    fun setInvoiceDate(date: String?) {
        view.findViewById<TextView>(R.id.tv_date).text = date
    }

    /** OCR 识别结果处理： json 识别 JSON */
    fun applyOcrResult(json: String) {
        // An empty result only adds a toast; the steps below still leave the loading state so the
        // user can pick a type and type values by hand.
        if (TextUtils.isEmpty(json)) {
            AppUtils.showToast(context, "识别失败，请手工录入")
        }
        findViewById<TextView>(R.id.tv_type).text = ""
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_type).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_position).text = "发票(" + num + ")"
        // The second check stops here only after the card is unlocked, so a failure still ends in
        // an editable state.
        if (TextUtils.isEmpty(json)) {
            return
        }

        val jsonObj = JSONObject(json)
        val result = jsonObj.optString("data")
        // sub_type takes priority; only when it is empty is type used, and vat_electronic_invoice
        // is renamed to the key that the templates use.
        var type = jsonObj.optString("sub_type")
        if (TextUtils.isEmpty(type)) {
            type = jsonObj.optString("type")
            if (TextUtils.equals("vat_electronic_invoice", type)) {
                type = "vat_electronic_common_invoice"
            }
        }
        // The display name is looked up by the activity, while the raw key drives the template and
        // the field mapping.
        val typeName = (context as OAEnterInvoiceAcitvity).getTypeName(type)
        findViewById<TextView>(R.id.tv_type).text = typeName

        // The template must be inflated before filling, because fillFromJson writes into the new
        // view.
        inflateTemplate(type)
        fillFromJson(type, result)
    }

    /**
     * Rebuilds the card from a saved bill: it sets type, file list and title, shows either the
     * picture or the attachment name, then fills the template.
     */
    fun fillFromBill(bean: TOCRBill, num: Int) {
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_type).visibility = View.VISIBLE
        // type_id is preferred; otherwise the stored category is passed through the activity's
        // getTypeName.
        type = bean.type_id
        if (TextUtils.isEmpty(type)) {
            type = (context as OAEnterInvoiceAcitvity).getTypeName(bean.invoiceCategory)
        }
        fileMessage = bean.fileList
        findViewById<TextView>(R.id.tv_type).text = bean.type
        findViewById<TextView>(R.id.tv_position).text = "发票(" + num + ")"
        try {
            // Only the first entry of the file-list array decides whether a picture or an
            // attachment row is shown.
            val array = JSONArray(bean.fileList)
            val url = array.optJSONObject(0).optString("fullUrl")
            if (AppUtils.isImageFile(url)) {
                findViewById<LinearLayout>(R.id.ll_attach).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_orc_pic).visibility = View.VISIBLE
                ImageLoader.loadImage(findViewById(R.id.iv_invoice_pic), url)
            } else {
                val name = array.optJSONObject(0).optString("name")
                findViewById<LinearLayout>(R.id.ll_attach).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_orc_pic).visibility = View.GONE
                findViewById<TextView>(R.id.tv_attach_name).text = name
            }
        } catch (e: Exception) {
            e.message
        }

        // Unlike fillFromJson, dates here are written as stored in the bean and are not passed
        // through formatDate.
        inflateTemplate(type)
        fillFromBillByType(type, bean)
    }

    /** 根据识别类型填充输入模板的内容（JSON 版） */
    fun fillFromJson(type: String, result: String?) {
        // An empty result returns early, which is what lets selectType reuse this method just to
        // show an empty template.
        if (TextUtils.isEmpty(result)) {
            return
        }
        val invoice = JSONObject(result)
        when (type) {
            "quota_invoice" -> {
                // The numeric price is preferred, and price_word is the fallback when it is empty.
                var amountStr = invoice.optString("price")
                if (TextUtils.isEmpty(amountStr)) {
                    amountStr = invoice.optString("price_word")
                }
                // Each setText is followed by setSelection to the text length so the cursor sits
                // at the end of the filled value.
                view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(amountStr))
                view.findViewById<EditText>(R.id.et_amount).setSelection(view.findViewById<EditText>(R.id.et_amount).text.toString().length)
            }
            "general_machine_invoice",
            "used_car_purchase_invoice" -> {
                // Both types share template and fields but read different JSON keys: used-car
                // invoices use bill_date and total_price_digits, machine invoices use date and
                // price_word.
                val oaDatekey = if (type == "used_car_purchase_invoice") "bill_date" else "date"
                val oaAmountkey = if (type == "used_car_purchase_invoice") "total_price_digits" else "price_word"
                val date = invoice.optString(oaDatekey)
                val amount = invoice.optString(oaAmountkey)
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(date)
                view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(amount))
                view.findViewById<EditText>(R.id.et_amount).setSelection(view.findViewById<EditText>(R.id.et_amount).text.toString().length)
            }
            "train_ticket",
            "火车票",
            "bus_ticket" -> {
                val name = invoice.optString("passenger_name")
                // departure_time is preferred, and date is used when it is absent.
                var date = invoice.optString("departure_time")
                if (TextUtils.isEmpty(date)) {
                    date = invoice.optString("date")
                }
                val amount = invoice.optString("price")
                view.findViewById<EditText>(R.id.et_name).setText(name)
                view.findViewById<EditText>(R.id.et_name).setSelection(view.findViewById<EditText>(R.id.et_name).text.toString().length)
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(date)
                // Setting the fare fires its watcher, so the tax and ex-tax fields are recomputed
                // from the recognized fare.
                view.findViewById<EditText>(R.id.et_fare).setText(NumberFormatter.formatPrice(amount))
                view.findViewById<EditText>(R.id.et_fare).setSelection(view.findViewById<EditText>(R.id.et_fare).text.toString().length)
            }
            "vat_common_invoice",
            "vat_electronic_common_invoice",
            "vat_special_invoice",
            "vat_electronic_toll_common_invoice",
            "vat_electronic_special_invoice" -> {
                // Setting tax and ex-tax each fire a watcher that rewrites the total as their sum;
                // the recognized total, when present, is written last and so replaces that sum.
                val date = invoice.optString("vat_invoice_data")
                val tax = invoice.optString("vat_invoice_tax")
                val exTax = invoice.optString("vat_invoice_price")
                val total = invoice.optString("vat_invoice_price_tax_total_figure")
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(date)
                view.findViewById<EditText>(R.id.et_tax).setText(NumberFormatter.formatPrice(tax))
                view.findViewById<EditText>(R.id.et_tax).setSelection(view.findViewById<EditText>(R.id.et_tax).text.toString().length)
                view.findViewById<EditText>(R.id.et_ex_tax_amount).setText(NumberFormatter.formatPrice(exTax))
                view.findViewById<EditText>(R.id.et_ex_tax_amount).setSelection(view.findViewById<EditText>(R.id.et_ex_tax_amount).text.toString().length)
                if (!TextUtils.isEmpty(total)) {
                    view.findViewById<EditText>(R.id.et_total).setText(NumberFormatter.formatPrice(total))
                    view.findViewById<EditText>(R.id.et_total).setSelection(view.findViewById<EditText>(R.id.et_total).text.toString().length)
                }
            }
            "flight_itinerary" -> {
                view.findViewById<EditText>(R.id.et_name).setText(invoice.optString("passenger_name"))
                view.findViewById<EditText>(R.id.et_name).setSelection(view.findViewById<EditText>(R.id.et_name).text.toString().length)
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(invoice.optString("date"))
                // Each amount setText fires the watcher that re-sums etTotal; the recognized
                // price_total is written last and replaces that sum.
                view.findViewById<EditText>(R.id.et_price).setText(NumberFormatter.formatPrice(invoice.optString("plane_fare")))
                view.findViewById<EditText>(R.id.et_price).setSelection(view.findViewById<EditText>(R.id.et_price).text.toString().length)
                view.findViewById<EditText>(R.id.et_fuel_surcharge).setText(NumberFormatter.formatPrice(invoice.optString("fuel_surcharge")))
                view.findViewById<EditText>(R.id.et_fuel_surcharge).setSelection(view.findViewById<EditText>(R.id.et_fuel_surcharge).text.toString().length)
                view.findViewById<EditText>(R.id.et_fund).setText(NumberFormatter.formatPrice(invoice.optString("civil_aviation_fund")))
                // The fund field is filled without moving the cursor, unlike the fields around it.
                view.findViewById<EditText>(R.id.et_other_tax).setText(NumberFormatter.formatPrice(invoice.optString("other_taxes")))
                view.findViewById<EditText>(R.id.et_other_tax).setSelection(view.findViewById<EditText>(R.id.et_other_tax).text.toString().length)
                view.findViewById<EditText>(R.id.et_total).setText(NumberFormatter.formatPrice(invoice.optString("price_total")))
                view.findViewById<EditText>(R.id.et_total).setSelection(view.findViewById<EditText>(R.id.et_total).text.toString().length)
            }
            "taxi_ticket" -> {
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(invoice.optString("date"))
                view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(invoice.optString("price")))
                view.findViewById<EditText>(R.id.et_amount).setSelection(view.findViewById<EditText>(R.id.et_amount).text.toString().length)
            }
            "vehicle_toll_invoice" -> {
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(invoice.optString("date"))
                view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(invoice.optString("price")))
                view.findViewById<EditText>(R.id.et_amount).setSelection(view.findViewById<EditText>(R.id.et_amount).text.toString().length)
            }
            "vat_roll_invoice" -> {
                // Roll invoices use the VAT template, but only the date and total are filled from
                // OCR.
                val date = invoice.optString("date")
                val amount = invoice.optString("price_total")
                view.findViewById<TextView>(R.id.tv_date).text = formatDate(date)
                view.findViewById<EditText>(R.id.et_total).setText(NumberFormatter.formatPrice(amount))
                view.findViewById<EditText>(R.id.et_total).setSelection(view.findViewById<EditText>(R.id.et_total).text.toString().length)
            }
            "motor_vehicle_purchase_invoice" -> {
                // Motor-vehicle purchase invoices fill the VAT template from their own keys; the
                // total is only overwritten when the OCR text has one.
                val oaDatekey = "bill_date"
                val date = invoice.optString(oaDatekey)
                val taxAmountStr = invoice.optString("tax_amount")
                val exTaxAmountStr = invoice.optString("price_without_tax")
                val totalStr = invoice.optString("total_price_digits")

                view.findViewById<TextView>(R.id.tv_date).text = formatDate(date)
                view.findViewById<EditText>(R.id.et_tax).setText(NumberFormatter.formatPrice(taxAmountStr))
                view.findViewById<EditText>(R.id.et_tax).setSelection(view.findViewById<EditText>(R.id.et_tax).text.toString().length)
                view.findViewById<EditText>(R.id.et_ex_tax_amount).setText(NumberFormatter.formatPrice(exTaxAmountStr))
                view.findViewById<EditText>(R.id.et_ex_tax_amount).setSelection(view.findViewById<EditText>(R.id.et_ex_tax_amount).text.toString().length)
                if (!TextUtils.isEmpty(totalStr)) {
                    view.findViewById<EditText>(R.id.et_total).setText(NumberFormatter.formatPrice(totalStr))
                    view.findViewById<EditText>(R.id.et_total).setSelection(view.findViewById<EditText>(R.id.et_total).text.toString().length)
                }
            }
        }
    }

    /**
     * Mirror of fillFromJson for saved bills; the same groups of types map to the same template
     * fields, read from TOCRBill properties instead of JSON keys.
     */
    fun fillFromBillByType(type: String, bean: TOCRBill) {
        if (type == "train_ticket" ||
                type == "火车票" ||
                type == "bus_ticket") {
            // For tickets the passenger name is stored in buyerName and the fare in taxAmount,
            // matching what getTOCRBillBean writes.
            val name = bean.buyerName
            val date = bean.invoiceTime
            val amount = NumberFormatter.formatPrice(bean.taxAmount)
            val etName = view.findViewById<EditText>(R.id.et_name)
            val tvDate = view.findViewById<TextView>(R.id.tv_date)
            val etFare = view.findViewById<EditText>(R.id.et_fare)
            etName.setText(name)
            etName.setSelection(etName.text.toString().length)
            tvDate.setText(date)
            // Setting the fare triggers the tax estimate, so the saved tax is not written back
            // here.
            etFare.setText(amount)
            etFare.setSelection(etFare.text.toString().length)
        } else if (type == "vat_common_invoice" ||
                type == "vat_electronic_common_invoice" ||
                type == "vat_special_invoice" ||
                type == "vat_electronic_toll_common_invoice" ||
                type == "vat_electronic_special_invoice" ||
                type == "vat_roll_invoice" ||
                type == "motor_vehicle_purchase_invoice") {

            // totalTax fills the tax field, taxFreeAmount the ex-tax field and taxAmount the
            // total, the reverse of getTOCRBillBean.
            val date = bean.date
            val tax = NumberFormatter.formatPrice(bean.totalTax)
            val exTax = NumberFormatter.formatPrice(bean.taxFreeAmount)
            val total = NumberFormatter.formatPrice(bean.taxAmount)
            val tvDate = view.findViewById<TextView>(R.id.tv_date)
            val etTax = view.findViewById<EditText>(R.id.et_tax)
            val etExTaxAmount = view.findViewById<EditText>(R.id.et_ex_tax_amount)
            val etTotal = view.findViewById<EditText>(R.id.et_total)
            tvDate.setText(date)
            etTax.setText(tax)
            etTax.setSelection(etTax.text.toString().length)
            etExTaxAmount.setText(exTax)
            etExTaxAmount.setSelection(etExTaxAmount.text.toString().length)
            // The total is written last so it replaces the sum the tax and ex-tax watchers just
            // computed.
            etTotal.setText(total)
            etTotal.setSelection(etTotal.text.toString().length)
        } else if (type == "flight_itinerary") {
            // The name and date are written without moving the cursor, unlike the ticket branch.
            view.findViewById<EditText>(R.id.et_name).setText(bean.buyerName)
            view.findViewById<TextView>(R.id.tv_date).setText(bean.date)
            // For flights, ticketAmount fills the price field, matching what getTOCRBillBean
            // stores.
            view.findViewById<EditText>(R.id.et_price).setText(NumberFormatter.formatPrice(bean.ticketAmount))
            view.findViewById<EditText>(R.id.et_fuel_surcharge).setText(NumberFormatter.formatPrice(bean.fuelSurcharge))
            view.findViewById<EditText>(R.id.et_fund).setText(NumberFormatter.formatPrice(bean.fundAmount))
            view.findViewById<EditText>(R.id.et_other_tax).setText(NumberFormatter.formatPrice(bean.otherTaxAmount))
            view.findViewById<EditText>(R.id.et_total).setText(NumberFormatter.formatPrice(bean.taxAmount))
        } else if (type == "taxi_ticket") {
            view.findViewById<TextView>(R.id.tv_date).setText(bean.date)
            view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(bean.taxAmount))
        } else if (type == "vehicle_toll_invoice") {
            view.findViewById<TextView>(R.id.tv_date).setText(bean.date)
            view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(bean.taxAmount))
        } else if (type == "quota_invoice") {
            view.findViewById<EditText>(R.id.et_amount).setText(NumberFormatter.formatPrice(bean.taxAmount))
        } else if (type == "general_machine_invoice" ||
                type == "used_car_purchase_invoice") {
            val date = bean.date
            val amount = NumberFormatter.formatPrice(bean.taxAmount)
            val tvDate = view.findViewById<TextView>(R.id.tv_date)
            val etAmount = view.findViewById<EditText>(R.id.et_amount)
            tvDate.setText(date)
            etAmount.setText(amount)
            etAmount.setSelection(etAmount.text.toString().length)
        }
    }

    /** 根据不同类型加载不同的输入模版 */
    fun inflateTemplate(type: String) {
        // The type is recorded even when it is empty, so an empty call clears the current type
        // while leaving the old template on screen.
        this.type = type

        if (TextUtils.isEmpty(type)) {
            return
        }

        // The old template is removed first; if no branch below matches, view still holds the
        // previous template and that one is added back.
        findViewById<LinearLayout>(R.id.ll_moving_view).removeAllViews()

        when (type) {
            // 出租车费
            "taxi_ticket" -> {
                // Template 2 is a single amount field; taxi, toll and machine invoices also show
                // its date row, and quota invoices leave it hidden.
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template2, null)
                view.findViewById<View>(R.id.ll_date).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_date_key).text = "乘车日期"
                // The watcher limits the amount to two decimals and eight integer digits through
                // validateEditable.
                view.findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        validateEditable(s)
                    }
                })
            }
            // 定额
            "quota_invoice" -> {
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template2, null)
                view.findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        validateEditable(s)
                    }
                })
            }
            // 通用机打发票、二手车销售发票
            "general_machine_invoice",
            "used_car_purchase_invoice" -> {
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template2, null)
                view.findViewById<View>(R.id.ll_date).visibility = View.VISIBLE
                view.findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        validateEditable(s)
                    }
                })
            }
            // 车辆通行费发票
            "vehicle_toll_invoice" -> {
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template2, null)
                view.findViewById<View>(R.id.ll_date).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_date_key).text = "日期"
                view.findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        validateEditable(s)
                    }
                })
            }
            // 增值税普通发票/专用发票/（电子、卷票）、机动车销售发票
            "vat_common_invoice",
            "vat_electronic_common_invoice",
            "vat_special_invoice",
            "vat_electronic_toll_common_invoice",
            "vat_electronic_special_invoice",
            "vat_roll_invoice",
            "motor_vehicle_purchase_invoice" -> {
                // Template 1 holds tax, ex-tax and total fields; the total is recomputed whenever
                // either part changes.
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template1, null)
                val etTax = view.findViewById<EditText>(R.id.et_tax)
                val etExTaxAmount = view.findViewById<EditText>(R.id.et_ex_tax_amount)
                val etTotal = view.findViewById<EditText>(R.id.et_total)

                etTax.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        // Example: tax 13 and ex-tax 100 give a total of "113.00"; an empty field
                        // counts as zero.
                        etTotal.setText(decimalFormat.format(sumAmounts(etTax, etExTaxAmount)))
                    }
                })
                etExTaxAmount.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        etTotal.setText(decimalFormat.format(sumAmounts(etTax, etExTaxAmount)))
                    }
                })
            }
            // 火车票、汽车票
            "train_ticket",
            "火车票",
            "bus_ticket" -> {
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template3, null)
                val etFare = view.findViewById<EditText>(R.id.et_fare)
                val etTax = view.findViewById<EditText>(R.id.et_tax)
                // tv_ex_tax_a is a read-only label filled only by the watchers below.
                val tvExTax = view.findViewById<TextView>(R.id.tv_ex_tax_a)
                // 税率：火车票 9%，其他 3%
                val rate = if (TextUtils.equals(type, "train_ticket") || TextUtils.equals(type, "火车票")) 0.09 else 0.03
                // A tax change, whether typed or set by the fare watcher, recomputes ex-tax as
                // fare minus tax, with a floor of zero.
                etTax.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        tvExTax.text = decimalFormat.format(diffAmount(etFare, etTax))
                    }
                })
                etFare.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        val fare = sumAmounts(etFare)
                        // Tax is taken out of a tax-inclusive fare: a train fare of 109 gives 109
                        // / 1.09 * 0.09 = 9.00, and a bus fare of 103 gives 3.00; the tax watcher
                        // then sets ex-tax to 100.00.
                        etTax.setText(decimalFormat.format(fare / (1 + rate) * rate))
                    }
                })
            }
            // 飞机行程单
            "flight_itinerary" -> {
                // Template 4 chains its watchers: any of the four cost fields resets the total,
                // and the total or tax then updates the ex-tax label.
                view = View.inflate(context, R.layout.view_oa_enter_invoice_template4, null)
                val etPrice = view.findViewById<EditText>(R.id.et_price)
                val etFuelSurcharge = view.findViewById<EditText>(R.id.et_fuel_surcharge)
                val etFund = view.findViewById<EditText>(R.id.et_fund)
                val etOtherTax = view.findViewById<EditText>(R.id.et_other_tax)
                val etTotal = view.findViewById<EditText>(R.id.et_total)
                val etTax = view.findViewById<EditText>(R.id.et_tax)
                val tvExTax = view.findViewById<TextView>(R.id.tv_ex_tax_a)
                etPrice.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        // Example: price 500, fuel surcharge 50, fund 50 and other tax 0 give a
                        // total of "600.00".
                        etTotal.setText(decimalFormat.format(sumAmounts(etPrice, etFuelSurcharge, etFund, etOtherTax)))
                    }
                })
                etFuelSurcharge.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        etTotal.setText(decimalFormat.format(sumAmounts(etPrice, etFuelSurcharge, etFund, etOtherTax)))
                    }
                })
                etFund.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        etTotal.setText(decimalFormat.format(sumAmounts(etPrice, etFuelSurcharge, etFund, etOtherTax)))
                    }
                })
                etOtherTax.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        etTotal.setText(decimalFormat.format(sumAmounts(etPrice, etFuelSurcharge, etFund, etOtherTax)))
                    }
                })
                etTax.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (validateEditable(s)) return
                        // Ex-tax is total minus tax, with a floor of zero: total 600 and tax 49.54
                        // give "550.46".
                        tvExTax.text = decimalFormat.format(diffAmount(etTotal, etTax))
                    }
                })
                etTotal.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // This fires both for typing and for the sums written by the cost
                        // watchers, which keeps the label in step with the total.
                        if (validateEditable(s)) return
                        tvExTax.text = decimalFormat.format(diffAmount(etTotal, etTax))
                    }
                })
            }
        }

        // The guard covers the case where no template has been inflated yet and an unknown type
        // arrives.
        if (::view.isInitialized) {
            view.findViewById<View>(R.id.ll_date).let {
                // Every template gets the date picker bound to its ll_date row, including quota
                // invoices whose row stays hidden.
                bindDateClick(it)
            }
            // The template becomes the only child of ll_moving_view, and getTOCRBillBean reads
            // that child count to tell whether an invoice is present.
            findViewById<LinearLayout>(R.id.ll_moving_view).addView(view)
        }
    }

    /**
     * Unlike loadInvoiceImage, any value, including zero, is stored here.
     */
    fun setTitlePosition(num: Int) {
        this.num = num
        findViewById<TextView>(R.id.tv_position).text = "发票(" + this.num + ")"
    }

    /**
     * A null type is ignored; otherwise the label shows the chosen name and an empty template for
     * the type key is built.
     */
    fun setOcrType(type: TOAOCRType?) {
        if (type != null) {
            findViewById<TextView>(R.id.tv_type).text = type.typeName
            selectType(type.type)
        }
    }

    /**
     * Collects the template values into a new bill; a non-empty dataCheck carries the first
     * problem found, and fileList is only filled when every check passes.
     */
    fun getTOCRBillBean(): TOCRBill {

        val bill = TOCRBill()

        // A recognition in progress blocks collection before anything else is checked.
        if (findViewById<LinearLayout>(R.id.ll_loading).visibility == View.VISIBLE) {
            bill.dataCheck = "发票正在识别中"
            return bill
        }

        // No template means nothing was added or the picture was deleted.
        if (findViewById<LinearLayout>(R.id.ll_moving_view).childCount == 0) {
            bill.dataCheck = "请添加发票"
            return bill
        }

        // The category is the display text of the label, while type_id below is the raw key.
        bill.invoiceCategory = findViewById<TextView>(R.id.tv_type).text.toString()

        // The type is checked after the category is read, so a bill rejected here still carries
        // the label text.
        if (TextUtils.isEmpty(type)) {
            bill.dataCheck = "请选择发票类型"
            return bill
        }

        bill.type_id = type

        // Types that match no branch pass with no field checks.
        when (type) {
            "general_machine_invoice",
            "used_car_purchase_invoice" -> {
                val date = view.findViewById<TextView>(R.id.tv_date).text.toString()
                val amount = view.findViewById<EditText>(R.id.et_amount).text.toString()
                bill.invoiceTime = date
                bill.taxAmount = amount
                if (TextUtils.isEmpty(bill.invoiceTime)) {
                    bill.dataCheck = "请选择日期"
                    return bill
                }
                if (TextUtils.isEmpty(bill.taxAmount)) {
                    bill.dataCheck = "请输入金额"
                    return bill
                }
            }
            "vat_common_invoice",
            "vat_electronic_common_invoice",
            "vat_special_invoice",
            "vat_electronic_toll_common_invoice",
            "vat_electronic_special_invoice",
            "vat_roll_invoice",
            "motor_vehicle_purchase_invoice" -> {
                val date = view.findViewById<TextView>(R.id.tv_date).text.toString()
                val tax = view.findViewById<EditText>(R.id.et_tax).text.toString()
                val exTax = view.findViewById<EditText>(R.id.et_ex_tax_amount).text.toString()
                val total = view.findViewById<EditText>(R.id.et_total).text.toString()
                bill.invoiceTime = date
                bill.totalTax = tax
                bill.taxFreeAmount = exTax
                bill.taxAmount = total
                if (TextUtils.isEmpty(bill.invoiceTime)) {
                    bill.dataCheck = "请选择日期"
                    return bill
                }
                if (TextUtils.isEmpty(bill.totalTax)) {
                    bill.dataCheck = "请输入税额"
                    return bill
                }
                if (TextUtils.isEmpty(bill.taxFreeAmount)) {
                    bill.dataCheck = "请输入不含税金额"
                    return bill
                }
                if (TextUtils.isEmpty(bill.taxAmount)) {
                    bill.dataCheck = "请输入合计金额"
                    return bill
                }
            }
            "train_ticket",
            "火车票",
            "bus_ticket" -> {
                val name = view.findViewById<EditText>(R.id.et_name).text.toString()
                val date = view.findViewById<TextView>(R.id.tv_date).text.toString()
                val fare = view.findViewById<EditText>(R.id.et_fare).text.toString()
                bill.buyerName = name
                bill.invoiceTime = date
                bill.taxAmount = fare
                // Tax and ex-tax come from the derived fields and are not required; only name,
                // date and fare are checked.
                bill.totalTax = view.findViewById<EditText>(R.id.et_tax).text.toString()
                bill.taxFreeAmount = view.findViewById<TextView>(R.id.tv_ex_tax_a).text.toString()
                if (TextUtils.isEmpty(bill.buyerName)) {
                    bill.dataCheck = "请输入乘客姓名"
                    return bill
                }
                if (TextUtils.isEmpty(bill.invoiceTime)) {
                    bill.dataCheck = "请选择日期"
                    return bill
                }
                if (TextUtils.isEmpty(bill.taxAmount)) {
                    bill.dataCheck = "请输入票价"
                    return bill
                }
            }
            "flight_itinerary" -> {
                val name = view.findViewById<EditText>(R.id.et_name).text.toString()
                val date = view.findViewById<TextView>(R.id.tv_date).text.toString()
                val price = view.findViewById<EditText>(R.id.et_price).text.toString()
                val fuelSurcharge = view.findViewById<EditText>(R.id.et_fuel_surcharge).text.toString()
                val fund = view.findViewById<EditText>(R.id.et_fund).text.toString()
                val otherTax = view.findViewById<EditText>(R.id.et_other_tax).text.toString()
                val amount = view.findViewById<EditText>(R.id.et_total).text.toString()
                val tax = view.findViewById<EditText>(R.id.et_tax).text.toString()
                val exTax = view.findViewById<TextView>(R.id.tv_ex_tax_a).text.toString()
                bill.buyerName = name
                bill.invoiceTime = date
                bill.ticketAmount = price
                bill.fuelSurcharge = fuelSurcharge
                bill.fundAmount = fund
                bill.otherTaxAmount = otherTax
                // The total goes into taxAmount and the price into ticketAmount, which is where
                // fillFromBillByType reads them from.
                bill.taxAmount = amount
                bill.totalTax = tax
                bill.taxFreeAmount = exTax
                if (TextUtils.isEmpty(bill.buyerName)) {
                    bill.dataCheck = "请输入乘客姓名"
                    return bill
                }
                if (TextUtils.isEmpty(bill.invoiceTime)) {
                    bill.dataCheck = "请选择日期"
                    return bill
                }
                // Checks the price input, so an empty price is reported as a missing fare.
                if (TextUtils.isEmpty(bill.ticketAmount)) {
                    bill.dataCheck = "请输入票价"
                    return bill
                }
                if (TextUtils.isEmpty(bill.fuelSurcharge)) {
                    bill.dataCheck = "请输入燃油附加费"
                    return bill
                }
            }
            "taxi_ticket" -> {
                val date = view.findViewById<TextView>(R.id.tv_date).text.toString()
                val total = view.findViewById<EditText>(R.id.et_amount).text.toString()
                bill.invoiceTime = date
                bill.taxAmount = total
                if (TextUtils.isEmpty(bill.invoiceTime)) {
                    bill.dataCheck = "请选择日期"
                    return bill
                }
                if (TextUtils.isEmpty(bill.taxAmount)) {
                    bill.dataCheck = "请输入金额"
                    return bill
                }
            }
            "vehicle_toll_invoice" -> {
                val date = view.findViewById<TextView>(R.id.tv_date).text.toString()
                val amount = view.findViewById<EditText>(R.id.et_amount).text.toString()
                bill.invoiceTime = date
                bill.taxAmount = amount
                if (TextUtils.isEmpty(bill.invoiceTime)) {
                    bill.dataCheck = "请选择日期"
                    return bill
                }
                if (TextUtils.isEmpty(bill.taxAmount)) {
                    bill.dataCheck = "请输入金额"
                    return bill
                }
            }
            "quota_invoice" -> {
                val amount = view.findViewById<EditText>(R.id.et_amount).text.toString()
                bill.taxAmount = amount
                if (TextUtils.isEmpty(bill.taxAmount)) {
                    bill.dataCheck = "请输入金额"
                    return bill
                }
            }
        }

        // fileMessage comes only from fillFromBill, so a card built from a fresh photo sends
        // whatever value that field last held.
        bill.fileList = fileMessage

        return bill
    }

    /**
     * Normalizes an OCR date to dashes, or returns "" when it does not split into three non-empty
     * parts.
     */
    fun formatDate(date: String): String {
        if (TextUtils.isEmpty(date)) {
            return ""
        }
        // A trailing time after one space is dropped; any other number of space-separated parts
        // keeps the whole string.
        val dates = TextUtils.split(date, " ")
        val day = if (dates.size == 2) dates[0] else date
        // Chinese year, month and day markers are turned into dashes and the day marker is
        // removed, so "Y年M月D日 hh:mm" becomes "Y-M-D".
        val formatted = day.replace("年", "-").replace("月", "-").replace("日", "")
        val dateArr = TextUtils.split(formatted, "-")
        // Text like "Y-M" or "Y--D" fails the three-part check, so the date field is left empty
        // for the user to pick.
        return if (dateArr.size != 3 ||
                TextUtils.isEmpty(dateArr[0]) ||
                TextUtils.isEmpty(dateArr[1]) ||
                TextUtils.isEmpty(dateArr[2])) {
            ""
        } else {
            formatted
        }
    }

    /**
     * Returns the display name in the type label, not the type key.
     */
    fun getCurrType(): String {
        return findViewById<TextView>(R.id.tv_type).text.toString()
    }

    // 选择了类型，加载对应的输入模版
    fun selectType(type: String) {

        // An empty result makes fillFromJson return at once, so the user gets a blank template for
        // the chosen type.
        inflateTemplate(type)
        fillFromJson(type, "")
    }

    fun sumAmounts(vararg ets: EditText): Double {
        var sum = 0.00
        for (et in ets) {
            sum += if (TextUtils.isEmpty(et.text.toString())) 0.00 else et.text.toString().toDouble()
        }
        return sum
    }

    /**
     * Returns first minus second, floored at zero: 100 and 120 give 0.0, 120 and 100 give 20.0.
     */
    fun diffAmount(et1: EditText, et2: EditText): Double {
        val min = (if (TextUtils.isEmpty(et1.text.toString())) 0.00 else et1.text.toString().toDouble())
        val min2 = (if (TextUtils.isEmpty(et2.text.toString())) 0.00 else et2.text.toString().toDouble())
        return Math.max(min - min2, 0.00)
    }

    /**
     * Trims the Editable in place to at most eight integer digits and two decimals, and returns
     * false unless it is null.
     */
    fun validateEditable(s: Editable?): Boolean {
        s ?: return true
        val afterDotLength = 2
        // A lone dot becomes "0." so the text can be parsed.
        if (TextUtils.equals(".", s.toString())) {
            s.insert(0, "0")
        }

        var amount = s.toString()
        val dot = amount.indexOf(".")
        val price = if (amount.isEmpty()) 0.00 else amount.toDouble()
        // 不存在小数点，小数点前的最大长度为8
        if (dot <= 0) {
            // The limit is checked on the parsed value; 123456789 drops its last digit to
            // 12345678, and the edit fires the watcher again on the shorter text.
            if (price > 99999999.99) {
                s.delete(amount.length - 1, amount.length)
            }
        } else {
            // 存在小数点，小数点后保留2位小数
            if (amount.length - dot - 1 > afterDotLength) {
                // Only the first digit past two decimals is removed per pass, so "12.345" becomes
                // "12.34", and repeated passes through the re-fired watcher trim longer pastes.
                s.delete(dot + afterDotLength + 1, dot + afterDotLength + 2)
            } else if (price > 99999999.99) {
                // With a dot present, an oversized value loses the digit just before the dot:
                // "123456789.5" becomes "12345678.5".
                s.delete(dot - 1, dot)
            }
        }
        // Every non-null input ends here, so the callers' early returns only trigger on null.
        return false
    }

    /**
     * Uploads the collected file parts and, on getting a task id, starts polling with a fresh
     * budget of 10 queries.
     */
    fun submitOcr(builder: FormParams) {
        // Resetting here gives each new picture its own poll budget, even if an earlier task used
        // some up.
        count = 10
        val paramsMap = HashMap<String, String>()
        paramsMap.put("serviceType", "0")
        paramsMap.put("source", "0")
        HttpClientFactory.getInstance()
                .createOaService(true)
                .detectBillNew(HttpClientFactory.buildImageParts(paramsMap, builder.getFiles()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(BaseObserver<ResponseBody>(context, null, object : ApiCallback<ResponseBody>() {
                    override fun success(response: ResponseBody) {
                        // The data field holds the task id as a plain string; a missing or empty
                        // id counts as a failed recognition.
                        val taskId = JSONObject(response.string()).optString("data")
                        if (taskId == null || TextUtils.isEmpty(taskId)) {
                            applyOcrResult("")
                        } else {
                            pollOcr(taskId)
                        }
                    }

                    override fun failure(throwable: Throwable) {
                        applyOcrResult("")
                    }
                }))
    }

    /**
     * Opens a date picker on today's date and writes the chosen date into the current template.
     */
    fun bindDateClick(view: View) {
        view.setOnClickListener {
            // The keyboard is hidden first so the dialog is not covered, which also needs the
            // context to be an Activity.
            AppUtils.hideKeyboard(context as Activity)
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, so monthOfYear + 1 is written; the parts are not
            // zero-padded, giving forms like "Y-5-6".
            val datePickerDialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                setInvoiceDate((year).toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            datePickerDialog.show()
        }
    }
}
