/*
 * Displays one meeting's details from a MeetingDetailBean passed in the fragment arguments.
 * newInstance stores the bean under the key "meetingDetailBean", and onCreateView reads it back,
 * finds every view, fills in the theme, the start and end dates and times, the address, attendees,
 * absentees, content and copy counts, then hands file and image lists to child fragments for the
 * main section. When the summary text is not empty, onCreateView also fills the summary section
 * and its own pair of attachment fragments. The setData, setCopyPersons and setMakeCopeName
 * helpers rebind parts of the screen and dereference views found in onCreateView, so they work
 * only after it has run.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;

import app.oa.listeners.MeetingDetailClickListener;
import app.util.DateUtils;
import logging.Logger;

import java.util.List;

public class MeetingDetailFragment extends BaseFragment {

    public static Logger logger = Logger.getLogger(MeetingDetailFragment.class);

    /**
     * Factory for the fragment: the bean goes into a Bundle under the same key that onCreateView
     * reads, so both keys must change together.
     */
    public static MeetingDetailFragment newInstance(MeetingDetailBean meetingDetailBean){
        logger.debug("newInstance");
        Bundle arguments = new Bundle();
        MeetingDetailFragment frg = new MeetingDetailFragment();
        arguments.putParcelable("meetingDetailBean", meetingDetailBean);
        frg.setArguments(arguments);
        return frg;
    }

    /**
     * Set to the hosting activity in onCreateView and unset before that.
     */
    public Context context;


    public TextView meetingName;

    public TextView startDateMd;

    public TextView startTimeMs;

    public TextView endDateMd;

    public TextView endTimeMs;

    public TextView address;


    public TextView memberNames;

    //未参加会议人员的名字
    public TextView noJoinMember;


    /**
     * Label for noJoinMember; the two views are always hidden or shown together, depending on
     * whether the absentee names are empty.
     */
    public TextView noJoinMemberLabel;

    ///////////meeting_details

    public TextView meetingDetails;

    /**
     * Container for the meeting content; onCreateView hides it when the content string is empty.
     */
    public LinearLayout llMeetingDetail;


    ///////////summary

    public TextView copyPersons;

    /**
     * Shows the department and colleague counts built in onCreateView, or the name passed to
     * setMakeCopeName.
     */
    public TextView makeCopeName;

    public TextView meetingComment;

    /**
     * Hidden when the summary is empty, in which case the summary copy row and the summary
     * attachments are left untouched.
     */
    public LinearLayout llMeetingSummary;


    public LinearLayout llMeetingCopy;

    public LinearLayout llMakeCopeMeeting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Passed to DateUtils.formatTime for the date part; onCreateView then appends the weekday name
     * in parentheses.
     */
    public String dateFormat = "MM月dd日";
    public String timeFormat = "HH:mm";

    /**
     * Requires llMakeCopeMeeting to be bound, so it is called as the last step of onCreateView;
     * the listener receives this fragment.
     */
    public final void setMakeCopeClickListener(){
        llMakeCopeMeeting.setOnClickListener(new MeetingDetailClickListener(this));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a null absentee list hides the label
     * and the names just like an empty one.
     */
    public void setData(MeetingDetailBean meetingDetailBean){
        noJoinMember.setText(meetingDetailBean.getUnJoinName());

        if(TextUtils.isEmpty(meetingDetailBean.getUnJoinName())){
            noJoinMember.setVisibility(View.GONE);
            noJoinMemberLabel.setVisibility(View.GONE);
        }else{
            noJoinMember.setVisibility(View.VISIBLE);
            noJoinMemberLabel.setVisibility(View.VISIBLE);
        }

        memberNames.setText(meetingDetailBean.getMeetingNames());
    }


    /**
     * Normalises count strings before concatenation: null, "" and the literal text "null" all
     * become "0", and "3" stays "3". This keeps "null" out of the displayed counts.
     */
    public final String valueOrZero(String value){
        if(TextUtils.isEmpty(value) || "null".equals(value)){
            return "0";
        }else {
            return value;
        }
    }

    /**
     * Hides the copy row only when the text exactly matches the zero-count string, with the same
     * spacing as the text built in onCreateView; any other string is shown.
     */
    public void setCopyPersons(String copyPersonStr) {
        if (!("0个部门, 0个同事".equals(copyPersonStr))) {
            copyPersons.setText(copyPersonStr);
            llMeetingCopy.setVisibility(View.VISIBLE);
        } else {
            llMeetingCopy.setVisibility(View.GONE);
        }
    }



    /**
     * A null or empty name hides the row and returns early, so the old text is kept in the hidden
     * view.
     */
    public void setMakeCopeName(String copeName){

        if(copeName == null || copeName.isEmpty()){
            llMakeCopeMeeting.setVisibility(View.GONE);
            return;
        }
        makeCopeName.setText(copeName);
        llMakeCopeMeeting.setVisibility(View.VISIBLE);
    }

    /**
     * Assigned from the arguments in onCreateView; both attachment setters read its cId as the
     * form id.
     */
    public MeetingDetailBean meetingDetailBean;


    /**
     * attachLine is shown only when there are files; discussLine is shown when there are files or
     * images.
     */
    public View attachLine;

    public View discussLine;


    /**
     * Counterparts of the two lines above for the summary section, driven by
     * setSummaryAttachFiles.
     */
    public View attachLineSub;

    public View discussLineSub;


    /**
     * Found by id in the child fragment manager during onCreateView, so the layout must declare
     * these fragment ids.
     */
    public AttachFragment attachFragmentMain;
    public PicGridViewFragment imagesFragmentMain;

    public AttachFragment attachFragmentSub;
    public PicGridViewFragment imagesFragmentSub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logger.debug("onCreateView");

        View v = inflater.inflate(R.layout.fragment_meeting_detail, container, false);

        context = getActivity();

        // Requires the fragment to have been created through newInstance, which puts the bean
        // under this key.
        meetingDetailBean = getArguments().getParcelable("meetingDetailBean");

        meetingName = (TextView) v.findViewById(R.id.tv_meeting_name);

        startDateMd = (TextView) v.findViewById(R.id.tv_meeting_start_md);

        startTimeMs = (TextView) v.findViewById(R.id.tv_meeting_start_ms);

        endDateMd = (TextView) v.findViewById(R.id.tv_meeting_end_md);

        endTimeMs = (TextView) v.findViewById(R.id.tv_meeting_end_ms);

        address = (TextView) v.findViewById(R.id.tv_meeting_address);

        memberNames = (TextView) v.findViewById(R.id.tv_meeting_member);


        noJoinMemberLabel = (TextView) v.findViewById(R.id.tv_nomeeting_member);

        noJoinMember = (TextView) v.findViewById(R.id.nomeeting_member);

        ///////////meeting_details

        meetingDetails = (TextView) v.findViewById(R.id.tv_meeting_details);
        llMeetingDetail = (LinearLayout) v.findViewById(R.id.ll_meeting_detail);

        ///////////summary

        copyPersons = (TextView) v.findViewById(R.id.tv_copy_persons);
        makeCopeName = (TextView) v.findViewById(R.id.tv_makecope_name);
        meetingComment = (TextView) v.findViewById(R.id.tv_meeting_comment);
        llMeetingSummary = (LinearLayout) v.findViewById(R.id.ll_meeting_summery);


        llMeetingCopy = (LinearLayout) v.findViewById(R.id.ll_meeting_copy);
        llMakeCopeMeeting = (LinearLayout) v.findViewById(R.id.ll_makecope_meeting);


        attachLine = v.findViewById(R.id.attach_line);

        discussLine = v.findViewById(R.id.discuss_line);


        attachLineSub = v.findViewById(R.id.attach_line_s);

        discussLineSub = v.findViewById(R.id.discuss_line_s);


        // The calls to hidePicRoot below dereference these fragments, so all four lookups must
        // succeed before the data is bound.
        imagesFragmentMain = (PicGridViewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_images_m);
        attachFragmentMain = (AttachFragment) getChildFragmentManager().findFragmentById(R.id.fragment_attach_m);


        imagesFragmentSub = (PicGridViewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_images_s);
        attachFragmentSub = (AttachFragment) getChildFragmentManager().findFragmentById(R.id.fragment_attach_s);


        // Both picture grids start with their root hidden; setAttachFiles and
        // setSummaryAttachFiles later supply the image lists.
        imagesFragmentMain.hidePicRoot();
        imagesFragmentSub.hidePicRoot();


        meetingName.setText(meetingDetailBean.getMeetingTheme());
        // Produces the formatted date followed by the weekday in parentheses, such as
        // "<date>(<weekday>)"; the end date below uses the same pattern.
        startDateMd.setText(DateUtils.formatTime(meetingDetailBean.getDtOrderStarttime(), dateFormat)+"("+DateUtils.getWeekdayName(meetingDetailBean.getDtOrderStarttime())+")");
        startTimeMs.setText(DateUtils.formatTime(meetingDetailBean.getDtOrderStarttime(), timeFormat));
        endDateMd.setText(DateUtils.formatTime(meetingDetailBean.getDtOrderEndtime(), dateFormat)+"("+DateUtils.getWeekdayName(meetingDetailBean.getDtOrderEndtime())+")");
        endTimeMs.setText(DateUtils.formatTime(meetingDetailBean.getDtOrderEndtime(), timeFormat));
        address.setText(meetingDetailBean.getName());
        memberNames.setText(meetingDetailBean.getMeetingNames());

        // Same visibility rule as in setData: null or empty absentee names hide both the label and
        // the value.
        if(TextUtils.isEmpty(meetingDetailBean.getUnJoinName())){
            noJoinMember.setVisibility(View.GONE);
            noJoinMemberLabel.setVisibility(View.GONE);
        }else{
            noJoinMember.setVisibility(View.VISIBLE);
            noJoinMemberLabel.setVisibility(View.VISIBLE);
        }

        noJoinMember.setText(meetingDetailBean.getUnJoinName());

        // getMeetingContent is dereferenced directly, so the bean must carry non-null content.
        if(!meetingDetailBean.getMeetingContent().isEmpty()){
            llMeetingDetail.setVisibility(View.VISIBLE);
            meetingDetails.setText(meetingDetailBean.getMeetingContent());
        }else{
            llMeetingDetail.setVisibility(View.GONE);
        }

        // With department "null" and employee "", both values become "0" and the row is hidden.
        // With "2" and null, the text reads "2个部门, 0个同事". The else branch only sets the text;
        // visibility keeps whatever the layout defines.
        if("0".equals(valueOrZero(meetingDetailBean.getIccDeptNum())) && "0".equals(valueOrZero(meetingDetailBean.getIccEmpNum())) ){
            llMakeCopeMeeting.setVisibility(View.GONE);
        }else{
            makeCopeName.setText(valueOrZero(meetingDetailBean.getIccDeptNum())+"个部门, "+valueOrZero(meetingDetailBean.getIccEmpNum())+"个同事");
        }

        // The main attachments are bound in every case, even when both lists are empty.
        setAttachFiles(meetingDetailBean.getmFileListM(), meetingDetailBean.getmImageListM());

        // The summary is dereferenced directly, so it must be non-null. An empty summary skips the
        // copy row, the comment text and the summary attachments.
        if(meetingDetailBean.getMeetingSummary().isEmpty()){
            llMeetingSummary.setVisibility(View.GONE);
        }else{

            llMeetingSummary.setVisibility(View.VISIBLE);

            // Here the copy row shows the summary recipients' names, whereas setCopyPersons shows
            // a count string.
            if(meetingDetailBean.getSummaryNames() == null || meetingDetailBean.getSummaryNames().isEmpty()) {
                llMeetingCopy.setVisibility(View.GONE);
            }else{
                llMeetingCopy.setVisibility(View.VISIBLE);
                copyPersons.setText(meetingDetailBean.getSummaryNames());
            }

            meetingComment.setText(meetingDetailBean.getMeetingSummary());

            setSummaryAttachFiles(meetingDetailBean.getmFileListS(), meetingDetailBean.getmImageListS());
        }

        setMakeCopeClickListener();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both lists must be non-null, since their sizes are read for logging. With 0 files and 2
     * images, attachLine is hidden, discussLine is visible and the images go to the grid.
     */
    public void setAttachFiles(List<AttachFileBean> files, List<AttachFileBean> images) {

        logger.debug("setAttachFiles --> files: %d, images: %d", files.size(), images.size());

        if (files.size() == 0) {
            attachLine.setVisibility(View.GONE);
        }else{
            attachLine.setVisibility(View.VISIBLE);

            // The file list and the meeting's cId as form id are passed only when there is at
            // least one file.
            attachFragmentMain.setFiles(files);
            attachFragmentMain.setFormId(meetingDetailBean.getcId());
        }


        if(files.size() == 0 && images.size() == 0){
            discussLine.setVisibility(View.GONE);
        }else{
            discussLine.setVisibility(View.VISIBLE);
        }

        // Always called, so an empty image list still reaches the picture fragment.
        imagesFragmentMain.setAttachFiles(images);
    }


    /**
     * Mirror of setAttachFiles for the summary section, using the sub lines and sub fragments; the
     * same non-null rule applies to both lists.
     */
    public void setSummaryAttachFiles(List<AttachFileBean> files, List<AttachFileBean> images) {

        logger.debug("setAttachFiles --> files: %d, images: %d", files.size(), images.size());

        if (files.size() == 0) {
            attachLineSub.setVisibility(View.GONE);
        }else{
            attachLineSub.setVisibility(View.VISIBLE);

            attachFragmentSub.setFiles(files);
            attachFragmentSub.setFormId(meetingDetailBean.getcId());
        }


        if(files.size() == 0 && images.size() == 0){
            discussLineSub.setVisibility(View.GONE);
        }else{
            discussLineSub.setVisibility(View.VISIBLE);
        }

        imagesFragmentSub.setAttachFiles(images);
    }

}
