/*
 * Makes phone-like digit runs in a text show as colored, clickable spans in a TextView.
 * setTextContent passes a fixed blue to applyPhoneHighlight. That method gets character ranges
 * from findPhoneNumbers, wraps each in a PhoneClickSpan built from this view and the match, and
 * colors and attaches it through applySpans. The public listener field is the shared state, and
 * the static getPhoneClickListener returns it for a given view.
 */
package com.jalverix.quarolor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TCallPhone;

import app.home.popup.PhoneClickSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 *    在一个Textview中，实现部分文字点击功能
 */
@SuppressLint("AppCompatCustomView")
public class PhoneClickTextView  extends TextView {
	//点击监听器
	public PhoneClickListener phoneClickListener;
	
	public static PhoneClickListener getPhoneClickListener(PhoneClickTextView mTextView) {
		return mTextView.phoneClickListener;
	}

	public void setPhoneClickListener(PhoneClickListener phoneClickListener) {
		this.phoneClickListener = phoneClickListener;
	}
	/** 给TextView设置内容，可以多次调用 */
	public void setTextContent(String text) {
		applyPhoneHighlight(text, Color.rgb(18,159,221));
	}

	public PhoneClickTextView(Context context) {
		super(context);
	}

	public PhoneClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 设置分类高亮部分
	 */
    public void applyPhoneHighlight(String text, int keywordColor) {
        // Each call builds a fresh SpannableString from the plain text, so spans from an earlier
        // call are not carried over.
        List<TCallPhone> keywordBeans = findPhoneNumbers(text);
        SpannableString ss = new SpannableString(text);
        //循环应用标签
        for (TCallPhone t : keywordBeans) {
            PhoneClickSpan oCar = new PhoneClickSpan(this,t);
            // Color and click span share the match's exclusive range, so text inserted at either
            // edge does not extend them.
            applySpans(ss,t,keywordColor,oCar);
        }
        setText(ss);
        // Without LinkMovementMethod, taps are not routed to the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
    
	
	public interface PhoneClickListener {
		public void onPhoneClick(String phone);
	}



    /**
     * 找出POI中的电话
     */
    public static List<TCallPhone> findPhoneNumbers(String poi) {
        List<TCallPhone> keys = new ArrayList<TCallPhone>();
        List<TCallPhone> phoneNums = new ArrayList<TCallPhone>();
        // Runs of 20 or more digits are collected first so that phone matches lying wholly inside
        // them can be dropped.
        Pattern sqlSp = Pattern.compile("(\\d{20,})");//20位以上的长数字，不当作电话
        // For "010-1234-5678" the first two alternatives fail, because "010" has fewer than 5
        // digits and "1234" fewer than 5, so the three-group alternative matches the whole string.
        Pattern phoneSp = Pattern.compile("((\\d{5,19})|(\\d{2,4}-\\d{5,11}))|(\\d{3,}-\\d{3,}-\\d{4,})");//电话
        Matcher matcher = sqlSp.matcher(poi);
        while (matcher.find()) {
        	keys.add(new TCallPhone(matcher.start(), matcher.end(), matcher.group()));
        }
        matcher = phoneSp.matcher(poi);
        for (;matcher.find();) {
        	//落在长数字内部的匹配跳过
        	boolean needAdd = true;
        	for (TCallPhone tCallPhone : keys) {
				// A 22-digit run yields a 19-digit match at 0–19 inside 0–22, so it is skipped,
				// and the 3 leftover digits are too short to match; a match that only partly
				// overlaps a run is still kept.
				if((matcher.start() >= tCallPhone.start  && matcher.end() <= tCallPhone.end)){
					needAdd = false;
				}
			}
        	if(needAdd){
        		phoneNums.add(new TCallPhone(matcher.start(), matcher.end(), matcher.group()));
        	}
        }
        return phoneNums;
    }

    /**
     * 设置分类高亮部分
     */
    public static SpannableString applySpans(SpannableString ss, TCallPhone o, int keywordColor, ClickableSpan car) {
        //设置字体颜色
        ss.setSpan(new ForegroundColorSpan(keywordColor), o.start, o.end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // application Click span
        ss.setSpan(car, o.start, o.end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    
}
