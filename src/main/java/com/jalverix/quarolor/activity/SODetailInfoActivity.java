package com.jalverix.quarolor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.support.ui.SODetailCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one booked on-site service: the booking, its photos, the hotline and dispatch
 * records, and the button to evaluate the service. Started with the extras "questionId" and
 * "orgid"; SODetailCallback fills the screen.
 */
public class SODetailInfoActivity extends BaseActivity {

    public String questionId;
    public String orgId;
    /** The work order id of the dispatch; empty for a hotline record. */
    public String serviceName;

    /** Small pictures (shown) and original pictures (opened), five slots each. */
    public String[] bigUrls = new String[5];
    public String[] thumbUrls = new String[5];
    public List<String> picUrls = new ArrayList<>();

    public TextView contactText, contactTelText, dateText, statusText, spaceText, nameText, classText, contentText;
    public TextView answerText, donetimeText, aboutServiceText, serviceIdText, servicerText, serviceTimeText;
    public ImageView doneImage, image1, image2, image3, image4, image5;
    public Button evaluateButton;
    public View showLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_so_detail_info);
        setTitle("服务详情");
        questionId = getIntent().getStringExtra("questionId");
        orgId = getIntent().getStringExtra("orgid");
        contactText = findViewById(R.id.tv_contact);
        contactTelText = findViewById(R.id.tv_contact_tel);
        dateText = findViewById(R.id.tv_date);
        statusText = findViewById(R.id.tv_status);
        spaceText = findViewById(R.id.tv_space);
        nameText = findViewById(R.id.tv_name);
        classText = findViewById(R.id.tv_class);
        contentText = findViewById(R.id.tv_content);
        answerText = findViewById(R.id.tv_answer);
        donetimeText = findViewById(R.id.tv_donetime);
        aboutServiceText = findViewById(R.id.tv_about_service);
        serviceIdText = findViewById(R.id.tv_service_id);
        servicerText = findViewById(R.id.tv_servicer);
        serviceTimeText = findViewById(R.id.tv_service_time);
        doneImage = findViewById(R.id.iv_done);
        image1 = findViewById(R.id.iv_pic1);
        image2 = findViewById(R.id.iv_pic2);
        image3 = findViewById(R.id.iv_pic3);
        image4 = findViewById(R.id.iv_pic4);
        image5 = findViewById(R.id.iv_pic5);
        evaluateButton = findViewById(R.id.btn_evaluate);
        showLayout = findViewById(R.id.ll_show);
        loadDetail();
    }

    public void loadDetail() {
        HttpClientFactory.getInstance().createServiceApi(true)
                .getServiceReserveDetail(questionId, orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new SODetailCallback(this)));
    }

    public static Context getContext(SODetailInfoActivity a) { return a; }
    public static String getQuestionId(SODetailInfoActivity a) { return a.questionId; }
    public static String getOrgId(SODetailInfoActivity a) { return a.orgId; }
    public static void setOrgId(SODetailInfoActivity a, String orgId) { a.orgId = orgId; }
    public static String getServiceName(SODetailInfoActivity a) { return a.serviceName; }
    public static void setServiceName(SODetailInfoActivity a, String name) { a.serviceName = name; }
    public static String[] getBigUrls(SODetailInfoActivity a) { return a.bigUrls; }
    public static String[] getThumbUrls(SODetailInfoActivity a) { return a.thumbUrls; }
    public static List<String> getPicUrls(SODetailInfoActivity a) { return a.picUrls; }
    public static TextView getContactText(SODetailInfoActivity a) { return a.contactText; }
    public static TextView getContactTelText(SODetailInfoActivity a) { return a.contactTelText; }
    public static TextView getDateText(SODetailInfoActivity a) { return a.dateText; }
    public static TextView getStatusText(SODetailInfoActivity a) { return a.statusText; }
    public static TextView getSpaceText(SODetailInfoActivity a) { return a.spaceText; }
    public static TextView getNameText(SODetailInfoActivity a) { return a.nameText; }
    public static TextView getClassText(SODetailInfoActivity a) { return a.classText; }
    public static TextView getContentText(SODetailInfoActivity a) { return a.contentText; }
    public static TextView getAnswerText(SODetailInfoActivity a) { return a.answerText; }
    public static TextView getDonetimeText(SODetailInfoActivity a) { return a.donetimeText; }
    public static TextView getAboutServiceText(SODetailInfoActivity a) { return a.aboutServiceText; }
    public static TextView getServiceIdText(SODetailInfoActivity a) { return a.serviceIdText; }
    public static TextView getServicerText(SODetailInfoActivity a) { return a.servicerText; }
    public static TextView getServiceTimeText(SODetailInfoActivity a) { return a.serviceTimeText; }
    public static ImageView getDoneImage(SODetailInfoActivity a) { return a.doneImage; }
    public static ImageView getImage1(SODetailInfoActivity a) { return a.image1; }
    public static ImageView getImage2(SODetailInfoActivity a) { return a.image2; }
    public static ImageView getImage3(SODetailInfoActivity a) { return a.image3; }
    public static ImageView getImage4(SODetailInfoActivity a) { return a.image4; }
    public static ImageView getImage5(SODetailInfoActivity a) { return a.image5; }
    public static Button getEvaluateButton(SODetailInfoActivity a) { return a.evaluateButton; }
    public static View getShowLayout(SODetailInfoActivity a) { return a.showLayout; }
}
