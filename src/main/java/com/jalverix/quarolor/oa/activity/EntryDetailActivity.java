/*
 * Shows the detail page of one approval form and lets the viewer act on it. onCreate reads the
 * form id and employee from the launching intent, binds the header views and four fragments
 * declared in the layout, creates an EntryDetailPresenter and asks it to load the form. The
 * presenter answers through the EntryPageView setters below. These fill the header, records and
 * attachments, bind the bottom buttons, and swap a form-type-specific fragment into
 * fragment_container. That fragment is kept in currentFragment for later cc and payee updates.
 * Button taps reach handleAction as action strings, and successful child-activity results come
 * back through onActivityResult, where most of them reload the detail.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.bean.enums.BillTypeApplyType;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.im.imservice.entity.TOAForwardContent;
import com.jalverix.quarolor.oa.bean.AttenErrorItemBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractFile;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.bean.pack.PayInfoBean;
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail;
import com.jalverix.quarolor.oa.fragment.AdvanceInvoiceDetailFragment;
import com.jalverix.quarolor.oa.fragment.ApprovalRecordFragment;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.AttendErrorDetailFragment;
import com.jalverix.quarolor.oa.fragment.BusinessDetailFrag;
import com.jalverix.quarolor.oa.fragment.CmFormDetailFragment;
import com.jalverix.quarolor.oa.fragment.ContractDetailFragment;
import com.jalverix.quarolor.oa.fragment.CostDetailFragment;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;
import com.jalverix.quarolor.oa.fragment.LeaveDetailFragment;
import com.jalverix.quarolor.oa.fragment.LeonDetailFragment;
import com.jalverix.quarolor.oa.fragment.NewReimburseDetailFragment;
import com.jalverix.quarolor.oa.fragment.OfficeDetailFragment;
import com.jalverix.quarolor.oa.fragment.OutBusinessDetailFrag;
import com.jalverix.quarolor.oa.fragment.OverWorkDetailFrag;
import com.jalverix.quarolor.oa.fragment.PayDetailFragment;
import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment;
import com.jalverix.quarolor.oa.model.NewReimburseModel;
import com.jalverix.quarolor.view.changeview.ChangeLinearLayout;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.chat.export.ImageLoader;
import app.oa.listener.EntryDetailTextListener;
import app.oa.listener.EntryDetailDismissListener;
import app.oa.listener.EntryDetailConfirmListener;
import app.oa.listener.EntryResendListener;
import app.oa.listener.EntryVisibilityTask;
import app.oa.listener.EntryBackListener;
import app.oa.listener.EntryTouchListener;
import app.oa.listener.OpenPersonInfoListener;
import app.oa.listener.EntryDetailCheckFlowListener;
import app.oa.listener.EntryDetailLinkPInListener;
import app.oa.listener.EntryDetailDismissListener2;
import app.oa.listener.EntryDetailForwardListener;
import app.oa.listener.EntryDetailRecordListener;
import app.oa.listener.EntryDetailReplyListener;
import app.oa.entry.EntryListPresenter;
import app.oa.entry.view.EntryPageView;
import app.oa.entry.EntryDetailPresenter;
import app.cache2.ForwardRouter;
import app.invoice.dialog.OperatePopupWindow;
import app.home.popup.CustomDialog;
import app.home.popup.SimpleDialog;
import app.util2.AppContext;
import app.prefs.LoginPrefs;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请详细页
 * 
 */
public class EntryDetailActivity extends BaseActivity implements
 View.OnLayoutChangeListener, EntryPageView {

	public static Logger logger = Logger.getLogger(EntryDetailActivity.class);
	/**
	 * Used as a startActivityForResult request code; on RESULT_OK with this code, onActivityResult
	 * reloads the form detail.
	 */
	public static int ApproveIdea_changed = 592;
	/**
	 * Request code that, on RESULT_OK, makes this page report RESULT_OK and finish.
	 */
	public static int GoFinish = 597;
	/**
	 * Set by setLinkedProcess and exposed through getLinkedProcesses; it stays null until the
	 * presenter delivers the list.
	 */
	public List<LinkedProcessBean> linkedProcesses;
	/**
	 * Assigned this in onCreate; goApply uses it as the Context for the type-15 apply intent.
	 */
	public Activity hostActivity;

	/* application formId. */
	public String formId;
	/**
	 * Owner of the form as delivered to setHeader; compared there with the logged-in employee id
	 * to choose which display name to show.
	 */
	public String ownerId;
	/**
	 * Read from the intent extra named "employeeId", which holds the whole EmployeeInfoBean rather
	 * than an id; onCreate finishes the page when it is missing.
	 */
	public EmployeeInfoBean employeeInfo;

	/* presenter of this page. */
	public EntryDetailPresenter presenter;
	
	/**
	 * Created lazily by the first setButtons call that has buttons to show, then reused for later
	 * calls.
	 */
	public OperatePopupWindow buttonBar;
	
	/* ***UI controls *** */
	public RelativeLayout checkFlowLayout;
	public RelativeLayout rootView;
	public ImageView headerImage, delFlagImage;
	public ChangeWordTextView nameText, notesText, statusText, linkedProcessText;
	public ChangeLinearLayout subBar;
	public ChangeRelativeLayout linkProcessLayout;
	public View lineView;
	public LinearLayout bottomButtonsLayout;
	public ScrollView scrollView;

	/* fragments. */
	public BaseFragment currentFragment;
	public PicGridViewFragment imagesFragment;
	public AttachFragment attachFragment;
	public ApprovalRecordFragment approvalFragment;
	public DiscussFragment discussFragment;

	/**
	 * isAdmin defaults to true when the extra is absent and turns off the bottom buttons and
	 * record and reply interaction; isMy also defaults to true.
	 */
	public boolean isAdmin, isMy;
	/** Same as isAdmin; the record and reply rows read this name. */
	public boolean isAdminUser;
	/**
	 * Read from the "appType" extra with -1 when absent, and handed to the presenter's
	 * constructor.
	 */
	public int appType;
	
	/**
	 * Created during construction on the main thread, so tasks posted by setBottomButtonsVisible
	 * run on the UI thread.
	 */
	public Handler mHandler = new Handler();

	/**
	 * Created eagerly so getForwardContent never returns null; setForward fills it once the form
	 * data arrives.
	 */
	public TOAForwardContent forwardContent = new TOAForwardContent();

	/**
	 * Filled in onCreate from AppContext.getScreenHeight(); keyboardThreshold is a third of it,
	 * e.g. 1920 gives 640 pixels.
	 */
	public int screenHeight = 0; // 屏幕高度
	public int keyboardThreshold = 0; // 软键盘判定高度差
	/**
	 * Request code for the cc-copy picker started by the COPY action; sendRequestCode is the code
	 * for the forward target picker.
	 */
	public int copyRequestCode = 1;
	public int sendRequestCode = 3;

	/**
	 * The static getters here return the live field of the given activity with no copy, so callers
	 * see later changes.
	 */
	public static EntryDetailPresenter getPresenter(EntryDetailActivity activity) {
		return activity.presenter;
	}

	public static LinearLayout getBottomButtonsLayout(EntryDetailActivity activity) {
		return activity.bottomButtonsLayout;
	}

	/**
	 * Parallel to statusColors: updateContractStatus indexes both with the numeric contract
	 * status, so they must keep the same length and order, covering indexes 0 through 4.
	 */
	public String[] statusTexts = { "发起失败", "待签署", "已完成", "已过期", "发起失败" };
	public int[] statusColors = { R.color.oa_status_disagree,
			R.color.oa_status_yellow, R.color.oa_status_agree,
			R.color.oa_status_disagree, R.color.oa_status_disagree, };

	public static boolean isAdminUser(EntryDetailActivity activity) {
		return activity.isAdmin;
	}

	public static String getFormId(EntryDetailActivity activity) {
		return activity.formId;
	}

	public static EmployeeInfoBean getEmployeeInfo(EntryDetailActivity activity) {
		return activity.employeeInfo;
	}

	public static List getLinkedProcesses(EntryDetailActivity activity) {
		return activity.linkedProcesses;
	}

	public static String getOwnerId(EntryDetailActivity activity) {
		return activity.ownerId;
	}

	public static Activity getHostActivity(EntryDetailActivity activity) {
		return activity.hostActivity;
	}

	public static TOAForwardContent getForwardContent(EntryDetailActivity activity) {
		return activity.forwardContent;
	}

	public static ScrollView getScrollView(EntryDetailActivity activity) {
		return activity.scrollView;
	}

	/**
	 * Static entry point to dispatchTag for code that holds only the activity reference.
	 */
	public static void performDispatchTag(EntryDetailActivity activity) {
		activity.dispatchTag();
	}

	@Override
	public void goApply(int type) {
		if (type == 15) {
			NewReimburseModel model = new NewReimburseModel(presenter.getDetailModel(), "EXPENSED");
			startActivityForResult(EntryApplyActivity.createIntent(hostActivity, type, employeeInfo, "", "", null, model), 2);
		} else {
			startActivityForResult(EntryApplyActivity.createIntent(this, -1, employeeInfo, formId), 2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored entirely. GoFinish is not part of the else-if chain below,
		// but 597 matches none of the other codes, so finishing runs nothing else.
		if (resultCode == RESULT_OK) {
			if(requestCode == GoFinish){
				setResult(RESULT_OK);
				finish();
			}
			if (requestCode == ApproveIdea_changed) {
				// authflag is re-read from the launching intent on every reload, so it stays
				// constant for the page's lifetime; the two createIntent overloads without
				// authflag yield false.
				presenter.queryEntryDetail(this, formId, employeeInfo,
						getIntent().getBooleanExtra("authflag", false));
			} else if (requestCode == copyRequestCode && data != null) {
				// The picker returns its selection as a SortItem list; nothing is copied when
				// every item was already checked or the list is empty, because makeCopyString then
				// returns "".
				List<SortItem> list = data
						.getParcelableArrayListExtra("makeCopyList");
				String sponsors = makeCopyString(list);
				if (!TextUtils.isEmpty(sponsors)) {
					presenter.copyEntry(this, formId, employeeInfo, sponsors);
				}
			} else if (requestCode == 2) {
				presenter.queryEntryDetail(this, formId, employeeInfo,
						getIntent().getBooleanExtra("authflag", false));
			} else if (requestCode == sendRequestCode) {
				// Long target names are cut to 14 characters plus an ellipsis, e.g. a 20-character
				// name shows its first 14 characters followed by "...". The forward itself only
				// runs when the user confirms the dialog, and it receives the returned data.
				String name = data.getStringExtra("name");
				if (name != null && name.length() > 14) {
					name = name.substring(0, 14) + "...";
				}
				SimpleDialog.Builder b = new SimpleDialog.Builder(this);
				b.setTitle("确定发送给：");
				b.setMessage(name);
				b.setPositiveButton("是", new EntryDetailForwardListener(this, data));
				b.setNegativeButton("否", new EntryDetailDismissListener2(this));
				b.create().show();
			}
		}
	}
	
	/**
	 * Builds the "id#name#type" list sent to copyEntry. Items whose check flag is "Y" are skipped,
	 * and the rest are joined with commas, with the trailing comma cut off. Example: items (7, A,
	 * 1) checked "Y" and (9, B, 2) unchecked give "9#B#2". A null or empty list, or one where
	 * every item is checked, gives "".
	 */
	public static String makeCopyString(List<SortItem> list) {
		String emps = "";
		if (list != null && list.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (SortItem item : list) {
				if (item.getCheck() != null && "Y".equals(item.getCheck())) {
					continue;
				}
				sb.append(String.format("%s#%s#%s,", item.getId(),
						item.getName(), item.getType()));
			}
			String s = sb.toString();
			if (!"".equals(s)) {
				emps = s.subSequence(0, s.length() - 1).toString();
			}
		}
		return emps;
	}

	/**
	 * The EmployeeInfoBean goes under the key "employeeId", which onCreate reads back; authflag is
	 * not set, so the page uses false.
	 */
	public static Intent createIntent(Context context, String formId,
			EmployeeInfoBean employeeInfo, boolean isAdmin, boolean isMy) {
		Intent intent = new Intent(context, EntryDetailActivity.class);
		intent.putExtra("formId", formId);
		intent.putExtra("employeeId", employeeInfo);
		intent.putExtra("isAdmin", isAdmin);
		intent.putExtra("isMy", isMy);
		return intent;
	}

	/**
	 * Same as the five-argument form, plus appType, which onCreate reads with -1 as default.
	 */
	public static Intent createIntent(Context context, String formId,
			EmployeeInfoBean employeeInfo, boolean isAdmin, boolean isMy,
			int appType) {
		Intent intent = new Intent(context, EntryDetailActivity.class);
		intent.putExtra("formId", formId);
		intent.putExtra("employeeId", employeeInfo);
		intent.putExtra("isAdmin", isAdmin);
		intent.putExtra("isMy", isMy);
		intent.putExtra("appType", appType);
		return intent;
	}

	/**
	 * Unlike the other overloads, this one carries authflag, which is passed to every
	 * queryEntryDetail call; note the boolean order is authflag, isAdmin, isMy.
	 */
	public static Intent createIntent(Context context, String formId,
			EmployeeInfoBean employeeInfo, boolean authflag, boolean isAdmin,
			boolean isMy) {
		Intent i = new Intent(context, EntryDetailActivity.class);
		i.putExtra("formId", formId);
		i.putExtra("employeeId", employeeInfo);
		i.putExtra("isAdmin", isAdmin);
		i.putExtra("isMy", isMy);
		i.putExtra("authflag", authflag);
		return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LAYOUT_STABLE keeps the content layout from resizing as system bars show and hide.
		this.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		logger.debug("onCreate");
		setContentView(R.layout.act_oa_entry_detail);
		Intent i = getIntent();
		hostActivity = this;
		formId = i.getStringExtra("formId");
		employeeInfo = i.getParcelableExtra("employeeId");
		isAdmin = i.getBooleanExtra("isAdmin", true);
		// Mirrors isAdmin into the second field; both are set once here and not changed
		// afterwards.
		isAdminUser = isAdmin;
		EmployeeInfoBean baseEmployee = new EmployeeInfoBean(
				LoginPrefs.getCurrentUser(this));
		isMy = i.getBooleanExtra("isMy", true);
		appType = i.getIntExtra("appType", -1);
		
		// Without a form id or employee nothing can be loaded, so the page ends with RESULT_OK
		// before any view or presenter is set up; the return stops the rest of onCreate from
		// running.
		if (formId == null || employeeInfo == null) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		setTitle("审批");
		subBar = (ChangeLinearLayout) findViewById(R.id.subbar);
		subBar.getSize();
		// Hidden until setHeader or setHeaderState shows it, so the header stays empty-free while
		// loading.
		subBar.setVisibility(View.GONE);
		headerImage = (ImageView) findViewById(R.id.header);
		nameText = (ChangeWordTextView) findViewById(R.id.name);
		notesText = (ChangeWordTextView) findViewById(R.id.notes);
		statusText = (ChangeWordTextView) findViewById(R.id.status);
		scrollView = (ScrollView) findViewById(R.id.sv_scrollview);
		delFlagImage = (ImageView) findViewById(R.id.delflag);
		bottomButtonsLayout = (LinearLayout) findViewById(R.id.ll_btn_bottom);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		checkFlowLayout = (RelativeLayout) findViewById(R.id.check_apply_progress);
		linkProcessLayout = (ChangeRelativeLayout) findViewById(R.id.link_process);
		linkProcessLayout.getSize();
		ChangeWordTextView linkFlowText = (ChangeWordTextView)findViewById(R.id.textView2);
		linkedProcessText = (ChangeWordTextView) findViewById(R.id.linked_process);
		lineView = findViewById(R.id.line);
		getDefaultTitleBar().setOnBackClickListener(new EntryBackListener(this));
		// Lets onLayoutChange watch the root view's height to detect the soft keyboard.
		rootView.addOnLayoutChangeListener(this);

		screenHeight = AppContext.getScreenHeight(); // 获取屏幕高度
		keyboardThreshold = screenHeight / 3;
		
		// Must run before the presenter is created and queried, since the presenter's callbacks
		// write into these fragments.
		initFragments();
		
		presenter = new EntryDetailPresenter(this, appType);
		scrollView.setOnTouchListener(new EntryTouchListener(this));
		headerImage.setOnClickListener(new OpenPersonInfoListener(this));

		this.checkFlowLayout.setOnClickListener(new EntryDetailCheckFlowListener(this));
		
		addChangeView(subBar, nameText, statusText, linkedProcessText, notesText, linkProcessLayout, linkFlowText);
		
		// Starts the load; results arrive through the set* callbacks of EntryPageView.
		presenter.queryEntryDetail(this, formId, employeeInfo, getIntent()
				.getBooleanExtra("authflag", false));
		
		linkProcessLayout.setOnClickListener(new EntryDetailLinkPInListener(this));
	}

	/**
	 * Looks up the four fragments declared in the layout by id; each cast fails if the layout
	 * changes their classes. For admins, the record list is marked loaded and discussion items
	 * become unclickable, the same lock setDelFlag applies to deleted forms.
	 */
	public final void initFragments() {
		logger.debug("initFragment");
		
		imagesFragment = (PicGridViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_images);
		imagesFragment.hidePicRoot();
		attachFragment = (AttachFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_attach);
		approvalFragment = (ApprovalRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_approval_record);
		approvalFragment.setListener(new EntryDetailRecordListener(this));
		discussFragment = (DiscussFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_discuss);
		discussFragment.setListener(new EntryDetailReplyListener(this));
		if(isAdmin) {
			approvalFragment.markLoaded();
			discussFragment.disableItemClick();
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A bottom edge rising by more than the threshold means the window shrank, which is
		// treated as the keyboard opening, so the buttons are hidden. Example with a threshold of
		// 640: oldBottom 1800 and bottom 1000 differ by 800, which hides them. A zero on either
		// side, as on the first layout, is ignored.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)){
			logger.debug("onLayoutChange 1");//软键盘弹出
			setBottomButtonsVisible(true, false);
		}else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)){
			logger.debug("onLayoutChange 2");//软键盘收起
			setBottomButtonsVisible(false, true);
		}else{
			logger.debug("onLayoutChange 3");//不变
		}
	}

	/**
	 * 动态设置底部按钮布局的显示状态 <br>
	 * 高于 KITKAT_WATCH 的版本直接设置view的显示状态，其余版本延时50ms设置。
	 * 
	 * @param old
	 *            未使用
	 * @param vis
	 *            view 的新状态；
	 */
	public final void setBottomButtonsVisible(boolean old, boolean vis) {
		// API 21 and above apply the visibility immediately; older versions post an
		// EntryVisibilityTask with the new state to run 50 ms later.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			this.bottomButtonsLayout.setVisibility(vis ? View.VISIBLE
					: View.GONE);
		} else {
			mHandler.postDelayed(new EntryVisibilityTask(this, vis), 50);
		}
	}

	@Override
	public void setHeader(String headerUrl, String name, String selfName,
			String notes, int status, int statusColor, String ownerId) {
		logger.debug("setHeader --> %s | %s | %s | %d | %X", headerUrl, name,
				notes, status, statusColor);
		this.ownerId = ownerId;
		
		// Admins, and anyone who does not own the form, see the name field. Only the owner viewing
		// their own form sees selfName. ownerId must be non-null here.
		if (isAdmin || !ownerId.equals(LoginPrefs.getCurrentUser(hostActivity).getEmployeeId())) {
			nameText.setText(name);
		}else{
			nameText.setText(selfName);
		}
		notesText.setText(notes);
		// statusColor is a color resource id, resolved here, while the status number is turned
		// into text by EntryListPresenter.
		statusText.setTextColor(this.getResources().getColor(statusColor));
		statusText.setText(EntryListPresenter.getStatusText(this, status));
		ImageLoader.loadImage(headerImage, headerUrl);
		subBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setHeaderState(int status, int statusColor) {
		logger.debug("setHeaderState --> %d | %X", status, statusColor);
		statusText.setTextColor(this.getResources().getColor(statusColor));
		statusText.setText(EntryListPresenter.getStatusText(this, status));
		subBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setPic(List<AttachFileBean> images) {

	}

	@Override
	public void setAttachFiles(List<AttachFileBean> files,
			List<AttachFileBean> images, String ccNames, String remark) {
		logger.debug("setAttachFiles --> files: %d, images: %d", files.size(),
				images.size());
		if (files.size() == 0) {
			findViewById(R.id.attach_line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.attach_line).setVisibility(View.VISIBLE);
			attachFragment.setFiles(files);
			attachFragment.setFormId(formId);
			attachFragment.setCcList(ccNames);
			attachFragment.setRemark(remark);
		}
		imagesFragment.setAttachFiles(images);
	}

	@Override
	public void refreshCopyRecord(String nameStr) {
		if (this.currentFragment instanceof ReimburseDetailFragment) {
			ReimburseDetailFragment f = (ReimburseDetailFragment) currentFragment;
			f.showCopyScope(nameStr);
		} else if (this.currentFragment instanceof LeonDetailFragment) {
			LeonDetailFragment f = (LeonDetailFragment) currentFragment;
			f.setCc(nameStr);
		} else if (this.currentFragment instanceof BusinessDetailFrag) {
			BusinessDetailFrag f = (BusinessDetailFrag) currentFragment;
			f.updateCc(nameStr);
		} else if (this.currentFragment instanceof LeaveDetailFragment) {
			LeaveDetailFragment f = (LeaveDetailFragment) currentFragment;
			f.setCc(nameStr);
		} else if (this.currentFragment instanceof OverWorkDetailFrag) {
			OverWorkDetailFrag f = (OverWorkDetailFrag) currentFragment;
			f.updateCc(nameStr);
		} else if (this.currentFragment instanceof OutBusinessDetailFrag) {
			OutBusinessDetailFrag f = (OutBusinessDetailFrag) currentFragment;
			f.updateCc(nameStr);
		} else if (this.currentFragment instanceof CmFormDetailFragment) {
			CmFormDetailFragment f = (CmFormDetailFragment) currentFragment;
			f.showCcRange(nameStr);
		} else if (this.currentFragment instanceof PayDetailFragment) {
			PayDetailFragment f = (PayDetailFragment) currentFragment;
			f.setCcText(nameStr);
		} else if (this.currentFragment instanceof OfficeDetailFragment) {
			OfficeDetailFragment f = (OfficeDetailFragment) currentFragment;
			f.updateCc(nameStr);
		} else if (this.currentFragment instanceof AttendErrorDetailFragment) {
			AttendErrorDetailFragment f = (AttendErrorDetailFragment) currentFragment;
			f.updateCc(nameStr);
		} else if (this.currentFragment instanceof AdvanceInvoiceDetailFragment) {
			AdvanceInvoiceDetailFragment f = (AdvanceInvoiceDetailFragment) currentFragment;
			f.setCcText(nameStr);
		} else if (this.currentFragment instanceof OutBusinessDetailFrag) {
			OutBusinessDetailFrag f = (OutBusinessDetailFrag) currentFragment;
			f.updateCc(nameStr);
		}
	}

	/**
	 * Static entry point to handleAction for code that holds only the activity reference.
	 */
	public static void performAction(EntryDetailActivity host, String action) {
		host.handleAction(action);
	}

	/* 分发Tag指定的事件。 */
	public final void dispatchTag() {
		// The scroll view's tag holds the reply target. A String is an employee id replying to the
		// form itself, with scope "form". An OperationRecordBean replies to the record's employee.
		// A ReplyRecordBean replies to an existing reply, passing its id and sender. Any other
		// tag, null included, does nothing.
		Object tag = scrollView.getTag();
		if (tag instanceof String) {
			presenter.approveReply(this, null, employeeInfo,
					(String) scrollView.getTag(), "form");
		} else if (tag instanceof OperationRecordBean) {
			OperationRecordBean i = (OperationRecordBean) tag;
			presenter.approveReply(this, null, employeeInfo, i.getEmpid(), "");
		} else if (tag instanceof ReplyRecordBean) {
			ReplyRecordBean i = (ReplyRecordBean) tag;
			presenter.approveReply(this, i.getId(), employeeInfo,
					i.getFromid(), "");
		}
	}

	/* 按钮点击 action */
	public final void handleAction(final String action) {
		// action must be non-null, since a switch on a null String throws; unknown actions fall
		// through and nothing happens.
		switch (action) {

			case "REAPPLY":
				presenter.editEntry(this, this.employeeInfo);
				break;

			case "EXECUTE":
				String[] applyTypeNames = { "请假单", "报销单", "差旅单", "借款单", "申领单",
						"加班单", "通用单", "付款单", "考勤异常说明单", "开票审批", "外出单", "合同单",
						"费用单", "日常报销单", "差旅报销单" };

				// The apply type is 1-based. Example: op 3 picks applyTypeNames[2]. Values outside
				// 1 through the BillTypeApplyType count get the fallback name. The task title
				// joins the applicant's name, the type name and the bill code.
				final int op = presenter.getDetailModel().getApplytype();
				String typeName = "";
				if (op >= 1 && op <= BillTypeApplyType.values().length) {
					typeName = applyTypeNames[op - 1];
				} else {
					typeName = "未知审批";
				}

				String eoprelation = "0";
				// Only apply types 14 and 15 send relation "3" to the new task; every other type
				// sends "0".
				if (op == 14 || op == 15) {
					eoprelation = "3";
				}
				startActivity(TaskNewActivity.createIntent(EntryDetailActivity.this,
						formId, eoprelation, presenter.getDetailModel().getEmpName() + typeName + presenter.getDetailModel()
								.getBillcode(), employeeInfo));
				break;

			case "DELETE":
				presenter.confirmDelete(this, employeeInfo, formId);
				break;

			case "EXPENSED":
				presenter.loadEntryState(this, employeeInfo);
				break;

			case "COPY":
				Intent copyIntent = new Intent(this,
						ChoosePersonOrDepartmentAct.class);
				copyIntent.putExtra("type", "2");
				copyIntent.putExtra("employeeInfo", this.employeeInfo);
				copyIntent.putExtra("formId", this.formId);
				// Result returns in onActivityResult under copyRequestCode and is turned into a
				// copy request there.
				startActivityForResult(copyIntent, copyRequestCode);
				break;

			case "REPLY":
				// When the form has no applicant id, the tag keeps whatever value it held before,
				// so dispatchTag may act on an earlier record or reply target.
				if (presenter.getDetailModel().getEmpId() != null) {
					this.scrollView.setTag(presenter.getDetailModel().getEmpId());
				}
				this.dispatchTag();
				break;

			case "TRANSACT":
				// Each approval action passes its own numeric code, 1 through 5, to approveIdea.
				presenter.approveIdea(this, employeeInfo, 4);
				break;

			case "TO_BE_APPROVED":
				presenter.approveIdea(this, employeeInfo, 3);
				break;

			case "TO_BE_TRANSACT":
				presenter.approveIdea(this, employeeInfo, 5);
				break;

			case "AGREE":
				presenter.approveIdea(this, employeeInfo, 1);
				break;

			case "DISAGREED":
				presenter.approveIdea(this, employeeInfo, 2);
				break;

			case "FORWARD":
				// The chosen target returns under sendRequestCode, where a confirm dialog sends
				// forwardContent.
				ForwardRouter.startForwardSelect(this, this.employeeInfo,
						this.sendRequestCode);
				break;

			case "CANCEL":
				final CustomDialog.Builder builder = new CustomDialog.Builder(
						this);
				builder.setMessage("是否取消单据？");
				// The cancel runs only from the positive button's listener; the negative one just
				// closes the dialog.
				builder.setPositiveButton("确定", new EntryDetailConfirmListener(this));
				builder.setNegativeButton("取消", new EntryDetailDismissListener(this));
				builder.create().show();
				break;
		}
	}

	@Override
	public void setCheckFlow(String is) {
		// Only "1" shows the check-flow entry; any other value leaves it as it was, so it is never
		// hidden once shown.
		if ("1".equals(is)) {
			checkFlowLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setButtons(String buttons) {
		// Admins never get action buttons, and an empty button string leaves the bar as it was.
		if (!this.isAdmin && !TextUtils.isEmpty(buttons)) {
			if(buttonBar == null) {
				buttonBar = new OperatePopupWindow();
			}
			buttonBar.bindButtons(this, buttons, this.bottomButtonsLayout, 1, new EntryDetailTextListener(this));
		}
	}

	@Override
	public void setForward(String name, String title, String mFormxml, String employeeId) {
		// Form type "1" and this page's formId are fixed; the other fields come from the loaded
		// detail. This object is what a FORWARD sends.
		forwardContent.setFormtype("1");
		forwardContent.setTitle(title);
		forwardContent.setName(name);
		forwardContent.setEmployeeid(employeeId);
		forwardContent.setFormContent(mFormxml);
		forwardContent.setFormId(formId);
	}

	@Override
	public void setDelFlag(boolean isDelFlag) {
		// A deleted form shows the marker and gets the same record and reply lock as an admin
		// view; clearing the flag hides only the marker.
		if (isDelFlag) {
			delFlagImage.setVisibility(View.VISIBLE);
			approvalFragment.markLoaded();
			discussFragment.disableItemClick();
		} else {
			delFlagImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setLinkedProcess(List<LinkedProcessBean> linkedFlowId) {
		// The list must be non-null; its size decides visibility, e.g. three linked processes show
		// "3个", while none hides both the row and its divider.
		this.linkedProcesses = linkedFlowId;
		if (linkedFlowId.size() == 0) {
			linkProcessLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		} else {
			linkProcessLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			linkedProcessText.setText(String.format("%d个", linkedFlowId.size()));
		}
	}

	@Override
	public void setOWorkDetailFragment(float total, List<OWorkDetailItemBean> itemList, String ccNames, String remark) {
		// Like every form setter below, this replaces the container's fragment and records it in
		// currentFragment so refreshCopyRecord can reach it. Note this factory takes remark before
		// ccNames.
		this.currentFragment = OverWorkDetailFrag.newInstance(total, itemList, remark, ccNames);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setLeaveFragment(List<LeaveApplicationBean> applicationBeen, String startTime, String endTime, String selectList, String name,
	       String type, String total, int leaveOrNot) {
		// The factory takes endTime before startTime and gets the page's employeeInfo in addition
		// to the form values.
		this.currentFragment = LeaveDetailFragment.newInstance(applicationBeen, selectList, endTime, startTime, name, type, total, leaveOrNot, employeeInfo);
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, currentFragment);
			transaction.commit();
		}
	}

	@Override
	public void setOfficeFragment(List<OfficeItemdesBean> item, String totalAmt, String ccNames, String remark) {
		this.currentFragment = OfficeDetailFragment.newInstance(item, totalAmt, ccNames, remark);
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, currentFragment);
			transaction.commit();
		}
	}

	@Override
	public void setBusinessFragment(List<BusinessItem> list, String startTime, String endTime,
									String ccNames, String remark) {
		this.currentFragment = BusinessDetailFrag.newInstance(list, startTime, endTime, ccNames, remark);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setReplyRecords(List<ReplyRecordBean> rrs) {
		// rrs must be non-null; its size is logged before the list is handed to the discussion
		// fragment.
		logger.debug("setReplyRecords --> %d", rrs.size());
		discussFragment.setItems(rrs);
	}
	
	@Override
	public void setInvoceFragment(List<AdvanceInvoiceDetailBean> detailBeen, String ccNames, String remark, String title, String date) {
		this.currentFragment = AdvanceInvoiceDetailFragment.newInstance(detailBeen, ccNames, remark, title, date);
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, currentFragment);
			transaction.commit();
		}
	}

	@Override
	public void setPayFragment(List<PayInfoBean> payInfoBeen, String ccNames, String remark,
							   List<TCostAttribution> mCostAttribution) {
		this.currentFragment = PayDetailFragment.newInstance(payInfoBeen, ccNames, remark, mCostAttribution);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setLeonFragment(String name, String total, String ccNames, String remark) {
		this.currentFragment = LeonDetailFragment.newInstance(name, total, ccNames, remark);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setOperationRecords(List<OperationRecordBean> irs) {
		// irs must be non-null; the list replaces the approval record fragment's items.
		logger.debug("setOperationRecords --> %d", irs.size());
		approvalFragment.setItems(irs);
	}

	@Override
	public void setReimburseFragment(List<ReimbursemenBean> collectionList, String ccNames, String remark,
									 String reimBursementid, List<ReimTravelBean> traveList, int isExpense, String expenseName,
									 int travelerNum, String subsidy, String hotelFee, List<LinkedInvoiceBean> invoiceList, String travelers, String totalAmt,
									 List<TCostAttribution> mCostAttribution, List<TTravelAllowance> travelAllowances, List<OtherRbBean> otherRbBeenList) {
		logger.debug("setReimburseFragment --> %s %s %s", ccNames, remark,
				reimBursementid);
		// All reimbursement data is passed straight through to the fragment; the null check only
		// guards the transaction.
		this.currentFragment = ReimburseDetailFragment.newInstance(collectionList,
				ccNames, remark, reimBursementid, traveList, isExpense, expenseName,
				travelerNum, subsidy, hotelFee, invoiceList, travelers, totalAmt,
				mCostAttribution, travelAllowances, otherRbBeenList);
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, currentFragment);
			transaction.commit();
		}
	}

	@Override
	public void setNewReimburseFragment(List<TRbDetail> risList, String expenseName,
											   String reimBursementId, String ccNames, int expenseTypeId, String expenseTypeName) {
		// risList must really be an ArrayList, or this cast throws ClassCastException.
		this.currentFragment = NewReimburseDetailFragment.Companion.newInstance((ArrayList<TRbDetail>)risList, expenseName, reimBursementId,
				ccNames, expenseTypeId, expenseTypeName);
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, currentFragment);
			transaction.commit();
		}
	}

	@Override
	public void updatePayeeInfo(OAPayeeInfoBean info) {
		// Payee details reach only the new-style reimbursement fragment; for any other current
		// fragment, or with no data, the call does nothing.
		if (currentFragment == null || info == null) {
			return;
		}
		if (currentFragment instanceof NewReimburseDetailFragment) {
			((NewReimburseDetailFragment) currentFragment).updatePayeeInfo(info);
		}
	}

	@Override
	public void setCostFragment(String name, String total, String ccNames, String remark, List<TCostAttribution> costAttrs) {
		this.currentFragment = CostDetailFragment.newInstance(name, total, ccNames, remark, costAttrs);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setCmFormFragment(String cCntype, String name, String ccNames) {
		CmFormDetailFragment fragment = CmFormDetailFragment.newInstance(cCntype, name);
		// Appends ccNames to the trimmed header name already shown, so it depends on setHeader
		// having run first. A second call appends again.
		nameText.setText(nameText.getText().toString().trim() + ccNames);
		this.currentFragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setOutBusinessDetailFragment(int reimBursementId,
		List<OutBusinessItemBean> itemList, String ccNames, String remark) {
		// As with overtime, the factory takes remark before ccNames.
		this.currentFragment = OutBusinessDetailFrag.newInstance(reimBursementId,
				itemList, remark, ccNames);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setAttendErrorFragment(ArrayList<AttenErrorItemBean> itemBean, String startTime, String endTime, String ccNames, String remark) {
		this.currentFragment = AttendErrorDetailFragment.newInstance(itemBean, startTime, endTime, ccNames, employeeInfo, remark);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public void setContractFragment(final List<ContractBean> mContract, String startTime, String endTime, ContractFile mContractFile, int isElec) {
		this.currentFragment = ContractDetailFragment.newInstance(mContract, startTime, endTime, mContractFile);
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, currentFragment);
			transaction.commit();
		}
		// Only the first contract decides the status row. It is updated only when that contract's
		// isElec is "1" and it has a non-empty status; the int isElec parameter then decides
		// whether the row is shown.
		if (!mContract.isEmpty()) {
			String status = mContract.get(0).getElecStatus();
			if ("1".equals(mContract.get(0).getIsElec()) && !TextUtils.isEmpty(status)) {
				this.updateContractStatus(status, isElec, mContract.get(0).getErrorMsg());
			}
		}
	}

	@Override
	public void updateContractStatus(String status, int isElec, final String errorMsg) {
		// With isElec 1, the status text picks statusTexts and statusColors entries, and statuses
		// 0 and 4 also show the failure marker. A non-numeric status throws in parseInt before any
		// view changes. A number outside 0 through 4 throws at the array lookup after the row was
		// made visible. Both are swallowed by the catch.
		if (isElec == 1) {
			try {
				int s = Integer.parseInt(status);
				findViewById(R.id.ll_contract_status).setVisibility(View.VISIBLE);
				TextView stv = (TextView) findViewById(R.id.tv_contract_status);
				if (s == 0 || s == 4) {
					findViewById(R.id.tv_contract_fail).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.tv_contract_fail).setVisibility(View.GONE);
				}
				stv.setText(statusTexts[s]);
				stv.setTextColor(this.getResources().getColor(statusColors[s]));
				// The row's click listener gets the numeric status and the server's error message
				// for this contract.
				findViewById(R.id.ll_contract_status).setOnClickListener(new EntryResendListener(this, s, errorMsg));
			} catch (Exception e) {
				e.getMessage();
			}
		} else {
			findViewById(R.id.ll_contract_status).setVisibility(View.GONE);
		}
	}

	/**
	 * Instance forms of the static getScrollView and performDispatchTag.
	 */
	public ScrollView getScrollView() {
		return scrollView;
	}

	public void dispatchTagAction() {
		dispatchTag();
	}
}
