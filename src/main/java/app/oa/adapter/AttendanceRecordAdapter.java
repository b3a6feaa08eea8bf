/*
 * Binds a day's attendance punch records into a RecyclerView timeline, giving each record one of
 * three row layouts: a no-record or rest-day row, a punched row, or a punched row with a selfie
 * photo. The row type and most visibility rules read the AttendanceRule passed to setRule, so the
 * rule must be set before the list is laid out. Click handlers for the photo, repair, remark and
 * refresh views are separate listener classes. They reach back into the adapter through its static
 * accessors and submitRecord. submitRecord asks the server for abnormal-entry admittance on the
 * rule's date and hands the reply, with the chosen record and position, to ApplyEntryCallback.
 */
package app.oa.adapter;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;

import app.media.picker.ImageLoader;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseViewHolder;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtil;

import java.util.List;

public class AttendanceRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  /**
   * View types produced by getItemViewType and switched on in both onCreateViewHolder and
   * onBindViewHolder; each maps to its own layout.
   */
  public final int TYPE_EXIST = 1;
  public final int TYPE_NO_EXIST = 2;
  public final int TYPE_SELFIE = 3;
  /**
   * Rule of the shown day. getItemViewType and onBindViewHolder dereference it for every row, so
   * it must be set through setRule before binding, or a NullPointerException follows.
   */
  public AttendanceRule rule;
  public Context context;
  public List<AttendantRecordBean> records;
  public EmployeeInfoBean employee;
  public int position = 0;
  /**
   * Compared with -1 to allow the repair button, and passed to canRresh to decide the refresh
   * button.
   */
  public int selectedIndex;

  public AttendanceRecordAdapter(Context context, List<AttendantRecordBean> list) {
    this.context = context;
    this.records = list;
    // Built once from the logged-in user at construction; submitRecord sends its employee and
    // company ids.
    employee = new EmployeeInfoBean(LoginPrefs.getCurrentUser(context));
  }

  /**
   * These static accessors let the listener classes in this package read the adapter's state.
   */
  public static Context getContext(AttendanceRecordAdapter adapter) {
    return adapter.context;
  }

  public static EmployeeInfoBean getEmployee(AttendanceRecordAdapter adapter) {
    return adapter.employee;
  }

  public static AttendanceRule getRule(AttendanceRecordAdapter adapter) {
    return adapter.rule;
  }

  public static List<AttendantRecordBean> getRecords(AttendanceRecordAdapter adapter) {
    return adapter.records;
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Status 0 always gets the no-record layout. Status -1 gets it only on a rest day (cIsWorking
    // "0"). On a working day a status -1 record is a punched row, where the repair-button rule
    // below can apply. Example: status -1 on a working day with no images gives TYPE_EXIST.
    if (records.get(position).getiStatus() == 0
        || (rule.getcIsWorking().equals("0") && records.get(position).getiStatus() == -1)) {

      return TYPE_NO_EXIST;
    } else {
      //自拍签到
      if(!records.get(position).getImageFiles().isEmpty()){
        return TYPE_SELFIE;
      }
      return TYPE_EXIST;
    }
  }

  /**
   * Static entry point that lets listeners start submitRecord for a given record and row.
   */
  public static void submitRecordOf(AttendanceRecordAdapter adapter, AttendantRecordBean bean, int position) {
    adapter.submitRecord(bean, position);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_EXIST:
        View existView = LayoutInflater.from(context)
            .inflate(R.layout.item_oa_attendance_record_exist, parent, false);
        return new BaseViewHolder(existView);
      case TYPE_NO_EXIST:
        View noExistView = LayoutInflater.from(context)
            .inflate(R.layout.item_oa_attendance_record_no_exist, parent, false);
        return new BaseViewHolder(noExistView);
      case TYPE_SELFIE:
        View selfieView = LayoutInflater.from(context)
                .inflate(R.layout.item_oa_selfie_attendance_record_exist, parent, false);
        return new BaseViewHolder(selfieView);
    }
    // Not reached for the types getItemViewType produces, because it only returns the three
    // constants.
    return null;
  }

  public void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  public void setRule(AttendanceRule rule) {
    this.rule = rule;
  }

  @SuppressLint("SetTextI18n") @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {
    final AttendantRecordBean bean = records.get(position);
    int type = getItemViewType(position);
    switch (type) {
      case TYPE_EXIST:
      case TYPE_SELFIE:
        // Selfie rows share all of the punched-row binding below, and the photo is the only extra.
        // Its click listener gets the URL of the first image.
        if (type == TYPE_SELFIE){
          //自拍签到
          ImageView ivPhoto = (ImageView) holder.findView(R.id.iv_photo);
          if(!bean.getImageFiles().isEmpty()){
            String url = bean.getImageFiles().get(0).getFullUrl();
            ImageLoader.loadImage(ivPhoto, url);
            ivPhoto.setOnClickListener(new TipClickListener(this, url));
          }
        }
        TextView errorDecView = (TextView) holder.findView(R.id.error_dec);
        TextView stateView = (TextView) holder.findView(R.id.state);
        TextView refreshView = (TextView) holder.findView(R.id.refresh);
        TextView repairView = (TextView) holder.findView(R.id.repair);
        TextView standTimeView = (TextView) holder.findView(R.id.stand_time);
        TextView lv = (TextView) holder.findView(R.id.location);
        TextView timeView = (TextView) holder.findView(com.jalverix.quarolor.R.id.time);

        // On a working day the state badge is shown, along with the scheduled duty time as "(<duty
        // type> <time>)". On a rest day both are hidden.
        if (rule.getcIsWorking().equals("1")) {
          stateView.setBackgroundResource(bean.getStateIcon());
          stateView.setText(bean.getStateDec());
          stateView.setVisibility(View.VISIBLE);
          standTimeView.setVisibility(View.VISIBLE);
          standTimeView.setText(
              String.format("(%s %s)", bean.getDutyTypeDec(), bean.getDtTime()));
        } else {
          stateView.setVisibility(View.GONE);
          standTimeView.setVisibility(View.GONE);
        }
        // Repair is offered only when all of these hold: the rule type is 0, the record has no
        // punch (status -1), no form has been filed for it yet, and selectedIndex is -1.
        if (rule.getType() == 0
            && bean.getiStatus() == -1
            && TextUtils.isEmpty(bean.getcFormId())
            && selectedIndex == -1) {
          repairView.setVisibility(View.VISIBLE);
          repairView.setOnClickListener(new AttendanceType3ClickListener(this, position));
        } else {
          repairView.setVisibility(View.GONE);
        }
        // With no punch there is no time or location to show.
        if (bean.getiStatus() == -1) {
          timeView.setVisibility(View.GONE);
          holder.findView(R.id.location).setVisibility(View.GONE);
        } else {
          timeView.setVisibility(View.VISIBLE);
          // The attendance date-time has no seconds, so ":00" is appended before parsing. The
          // cutoff is 23:59:59 on the rule's date. A punch after that cutoff, such as an
          // after-midnight clock-out, gets the next-day (次日) wording.
          long time = DateUtils.parseDateTime(bean.getAttendanceDateTime() +":00");
          long currentTime = DateUtils.parseDateTime(rule.getDate() + " 23:59:59");
          String pattern;
          if (time > currentTime){
            pattern = "打卡时间次日%s";
          }else{
            pattern = "打卡时间%s";
          }
          String timeText = String.format(pattern, bean.getDtAttendanceTime());
          Spannable spannable = new SpannableString(timeText);
          spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(context, 15)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(context, 18)), 4, timeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          timeView.setText(spannable);
          String name;
          // The Wi-Fi name is preferred over the attendance site. The location row is hidden when
          // neither is set or when the name equals the reminder_up string.
          if (AppUtils.isEmpty(bean.getWifiName())){
            name = bean.getcAttendanceSite();
          } else {
            name = bean.getWifiName();
          }
          if (AppUtils.isEmpty(name) || name.equals(context.getResources().getString(R.string.reminder_up))){
            lv.setVisibility(View.GONE);
          } else {
            lv.setVisibility(View.VISIBLE);
            holder.setText(R.id.location, name);
          }
        }
        // The remark is hidden for a normal punch (status 1) that has no form. In every other case
        // it shows only on working days.
        if ((bean.getiStatus()) == 1 && TextUtils.isEmpty(bean.getcFormId())) {
          errorDecView.setVisibility(View.GONE);
        } else if (rule.getcIsWorking().equals("1")) {
          errorDecView.setVisibility(View.VISIBLE);
        } else {
          errorDecView.setVisibility(View.GONE);
        }

        //异常说明点击事件
        SpannableString ss = new SpannableString(bean.getRemark());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a filed form, the remark's first seven characters are coloured light blue and the
        // rest take the record's abnormal colour. The remark must then be at least seven
        // characters long, or setSpan throws.
        if (!TextUtils.isEmpty(bean.getcFormId())) {
          ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#4FC3F7"));
          ss.setSpan(span1, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          ForegroundColorSpan span2 =
              new ForegroundColorSpan(context.getResources().getColor(bean.getAbnormalColor()));
          ss.setSpan(span2, 7, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        errorDecView.setText(ss);
        errorDecView.setOnClickListener(new RecordClickListener(this, bean, position));
        //手动刷新按钮事件
        if (bean.isRefresh()
            && !TextUtils.isEmpty(bean.getDtAttendanceTime())
            && bean.canRresh(rule, selectedIndex)
            && TextUtils.isEmpty(bean.getcFormId())) {
          // Refresh shows only when all of these hold: the record allows refreshing, it has a
          // punch time, canRresh passes for the rule and selected index, and no form is filed.
          refreshView.setVisibility(View.VISIBLE);
          // In both of these cases the remark line above is hidden by the errorDec rules, and here
          // the button gets its own 14dp top margin.
          if (bean.getiStatus() == 1 || rule.getcIsWorking().equals("0")) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtil.dpToPx(context, 14), 0, 0);
            refreshView.setLayoutParams(params);
          }
          refreshView.setOnClickListener(new AttendanceType4ClickListener(this, position));
        } else {
          refreshView.setVisibility(View.GONE);
        }
        break;
      case TYPE_NO_EXIST:
        //1：上班
        //0：下班
        if (rule.getcIsWorking().equals("1")) {
          // No-record rows show the scheduled duty on a working day and a rest-day message
          // otherwise.
          holder.setText(com.jalverix.quarolor.R.id.time,
              String.format("%s %s", bean.getDutyTypeDec(), bean.getDtTime()));
        } else {
          holder.setText(com.jalverix.quarolor.R.id.time, "您今天休息");
        }
        break;
    }
    // Every row type sets the duty-type icon here, so each of the three layouts must contain a
    // dutytype view.
    holder.setImageResource(R.id.dutytype, bean.getDutyTypeIcon());

    // The first row gets a 28dp top margin and the last row a 58dp bottom margin. Middle rows have
    // their margins cleared.
    if (position == 0) {
      // A single-record list takes this branch, so its only row keeps the vertical line and gets
      // no 58dp bottom margin.
      holder.findView(R.id.vertical_line).setVisibility(View.VISIBLE);
      ViewGroup.MarginLayoutParams layoutParams =
          (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      layoutParams.setMargins(0, DensityUtil.dpToPx(context, 28), 0, 0);
      holder.itemView.setLayoutParams(layoutParams);
    } else if (position == records.size() - 1) {
      // Only the last row hides the connecting timeline line.
      holder.findView(R.id.vertical_line).setVisibility(View.GONE);
      ViewGroup.MarginLayoutParams layoutParams =
          (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(context, 58));
      holder.itemView.setLayoutParams(layoutParams);
    } else {
      holder.findView(R.id.vertical_line).setVisibility(View.VISIBLE);
      ViewGroup.MarginLayoutParams layoutParams =
          (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      holder.itemView.setLayoutParams(layoutParams);
    }
  }

  public final void submitRecord(AttendantRecordBean bean, int position) {
    // The request is subscribed on the io scheduler and its results are observed on the main
    // thread. EventConsumer runs on subscribe. The context is cast to Activity to build the
    // progress dialog, so it must be one.
    HttpClientFactory.getInstance()
        .createOaService(true, context)
        .getAbnormalAdmittance(employee.getEmployeeId(), employee.getCompanyId(), rule.getDate())
        .observeOn(MainThreadScheduler.get())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new EventConsumer(this))
        .subscribe(
            new BaseObserver(
                context,
                AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                new ApplyEntryCallback(this, bean, position)));
  }
}
